package com.cynevan.toucan.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList of T. Subclasses write getView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    private ArrayList<T> data = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself, so a change to it shows after notifyDataSetChanged.
     */
    public void setData(ArrayList<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
