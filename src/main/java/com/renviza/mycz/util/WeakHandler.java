/*
 * Handler base holding its target weakly; get returns null after collection, so subclasses must
 * check it.
 */
package com.renviza.mycz.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler <T> extends Handler {

    private WeakReference<T> reference;

    public WeakHandler(T t){
        reference = new WeakReference<T>(t);
    }

    public T get() {
        return reference.get();
    }

}
