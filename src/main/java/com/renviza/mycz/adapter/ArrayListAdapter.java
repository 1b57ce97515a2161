/*
 * Keeps rows in an internal ArrayList that addItems appends to and clearItems empties. Counts and
 * items come from that list, the id is the position, and subclasses supply getView.
 */
package com.renviza.mycz.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {


    private ArrayList<T> items = new ArrayList<>();

    /**
     * Appends rather than replaces, and a null list is ignored. Neither this nor clearItems sends
     * a change notification, so callers must notify the adapter themselves.
     */
    public void addItems(List<T> items){

        if(items!=null) {
            this.items.addAll(items);
        }
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
