/*
 * Creates a fresh ItemHolder for each new row view that ViewHolderAdapter inflates.
 */
package com.renviza.mycz.adapter;

public abstract class HolderFactory<T, Hold extends ItemHolder<T>> {
    public abstract Hold createHolder();
}
