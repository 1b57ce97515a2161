/*
 * Returns a forwarding Listener that looks up the real listener in a static map of weak references
 * keyed by its toString text. Holding the forwarder does not keep the listener reachable, and
 * events are silently dropped once it is collected.
 */
package com.renviza.mycz.web;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ListenerProxyUtils implements Serializable{
    public static ListenerProxy newProxy(Listener callBack) {
        ListenerProxy proxy = new ListenerProxy(callBack.toString());
        // Listeners with equal toString text share one key, so the latest registration receives
        // every forwarded event.
        ProxyStore.callBack.put(callBack.toString(), new WeakReference<Listener>(callBack));
        return proxy;
    }

    private static class ListenerProxy implements Listener {
        String key;
        public ListenerProxy(String key) {
            this.key=key;
        }

        @Override
        public void onCallback(String event) {
            WeakReference<Listener> callBack = ProxyStore.callBack.get(key);
            Listener target = callBack == null ? null : callBack.get();
            if (target != null) {
                target.onCallback(event);
            }
        }
    }

    private static class ProxyStore {
        private static HashMap<String, WeakReference<Listener>> callBack = new HashMap<>();
    }

}
