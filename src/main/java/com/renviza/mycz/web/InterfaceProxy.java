/*
 * Wraps a callback in a dynamic proxy of the given interface. The proxy reaches the callback only
 * through a static map of weak references keyed by the callback's toString text, so holding the
 * proxy does not keep the callback reachable. Once the callback is collected, interface calls
 * return null.
 */
package com.renviza.mycz.web;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class InterfaceProxy implements Serializable{
    public static <T> T newProxy(Class<T> classType, T callBack) {
        MyHandle handler = new MyHandle(callBack.toString());
        T proxy = (T) Proxy.newProxyInstance(callBack.getClass().getClassLoader(), new Class[]{classType}, handler);
        // The key is the toString text, so two callbacks with equal text share one entry, and the
        // later put replaces the earlier one.
        ProxyStore.callBack.put(callBack.toString(), new WeakReference<Object>(callBack));
        return proxy;
    }

    private static class MyHandle implements Serializable, InvocationHandler {
        String generator;

        MyHandle(String who) {
            generator = who;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            // Methods declared by Object, such as hashCode and toString, run on the handler
            // itself, so they still work after the target is gone.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            WeakReference<Object> callBack = ProxyStore.callBack.get(generator);
            Object target = callBack == null ? null : callBack.get();
            if (target == null) {
                return null;
            }
            return method.invoke(target, args);
        }
    }

    private static class ProxyStore {
        private static HashMap<String, WeakReference<Object>> callBack = new HashMap<>();
    }

}
