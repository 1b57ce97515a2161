/*
 * Builds one row view once, then fills it again with the data for each position it shows.
 */
package com.renviza.mycz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ItemHolder<Data> {
    View createView(LayoutInflater inflater, ViewGroup container);
    void bind(int position, Data data);
}
