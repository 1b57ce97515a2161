/*
 * Binds rows of an ArrayListAdapter through ItemHolders. A new row view comes from a holder the
 * factory creates, the holder is kept as the view's tag, and every call rebinds it with the
 * position and item.
 */
package com.renviza.mycz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolderAdapter<T,Holder extends ItemHolder<T>> extends ArrayListAdapter<T> {

    HolderFactory<T, Holder> holderFactory;

    public ViewHolderAdapter(HolderFactory<T, Holder> holderFactory){
        this.holderFactory = holderFactory;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ItemHolder holder;
        if(view == null){
            holder = holderFactory.createHolder();
            view = holder.createView(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            view.setTag(holder);
        } else {
            holder = (ItemHolder)view.getTag();
        }

        holder.bind(i, getItem(i));
        return view;
    }
}
