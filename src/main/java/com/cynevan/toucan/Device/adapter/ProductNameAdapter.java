/*
 * Shows an array of product names as buttons in a RecyclerView. Tapping a button redraws every row
 * and then passes that button's text to the ClickListener, if one is set.
 */
package com.cynevan.toucan.Device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

public class ProductNameAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null, because getItemCount reads its length directly.
     */
    private String[] names;


    private ClickListener clickListener;

    /**
     * Optional; without a listener, a tap only redraws the list.
     */
    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    public  interface ClickListener{
        void click(String name);
    }

    public ProductNameAdapter(Context context , String[] names){
        inflater = LayoutInflater.from(context);
        this.context =context;
        this.names = names;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.product_name_item,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * The cast always succeeds, because onCreateViewHolder only creates MyViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyViewHolder)holder).tv_name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private Button tv_name;
        /**
         * The click listener is attached once per holder and reads the button text at click time,
         * so a recycled holder reports the name it currently shows.
         */
        public MyViewHolder(View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            FontsUtil.setStringStyleNormal(tv_name , context);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every row is rebound before the listener receives the tapped name.
                    notifyDataSetChanged();

                    if(clickListener != null){
                        clickListener.click(tv_name.getText().toString());
                    }
                }
            });
        }
    }
}
