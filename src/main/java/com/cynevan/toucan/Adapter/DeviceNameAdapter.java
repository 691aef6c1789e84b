/*
 * Lists device names in a RecyclerView and allows one to be selected at a time. Tapping an item
 * stores its position in selectPos, redraws every row so only that row is highlighted, and passes
 * the tapped name to the ClickListener. clearSelect sets selectPos back to -1 so that no row is
 * highlighted.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

public class DeviceNameAdapter extends RecyclerView.Adapter {
    private String[] names ;
    private LayoutInflater inflater;
    /**
     * Position of the highlighted row; -1 means none is selected.
     */
    private int selectPos = -1;
    private ClickListener clickListener;
    private Context context;


    public DeviceNameAdapter(Context context, String[] names) {
        this.inflater = LayoutInflater.from(context);
        this.context =  context;
        this.names = names;
    }

    public void clearSelect (){
         selectPos = -1;
         notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.device_name_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        myViewHolder.tv_name.setText(names[position]);
        // Highlight depends only on selectPos, so a recycled holder is always recolored for its
        // new position.
        if (selectPos == position){
            myViewHolder.tv_name.setTextColor(context.getColor(R.color.promotion_color1));
            myViewHolder.device_name.setBackgroundResource(R.drawable.bg_round_device_group_background);
        }else {
            myViewHolder.tv_name.setTextColor(context.getColor(R.color.group_create_msg1_color));
            myViewHolder.device_name.setBackgroundResource(R.drawable.bg_round_device_group_disable);
        }
    }

    @Override
    public long getItemId(int i) {
        // Returns the position, so an item's id changes whenever the names shift.
        return i;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout device_name;
        private TextView tv_name;
        public MyViewHolder(View v) {
            super(v);
            device_name = (LinearLayout)v.findViewById(R.id.device_name);
            tv_name = (TextView)v.findViewById(R.id.tv_name);
            // Font and click handler are set once per holder, and the handler reads the holder's
            // current position when it is tapped.
            FontsUtil.setStringStyleNormal(tv_name,context);
            device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition reads the holder's position at tap time, so the name reported
                    // matches the row now showing it.
                    selectPos = getPosition();
                    // Full redraw is needed because the previously highlighted row has to return
                    // to its plain style.
                    notifyDataSetChanged();
                    if (clickListener != null) {
                        clickListener.click(names[selectPos]);

                    }
                }
            });
        }
    }
    public interface ClickListener {
        void click(String name);
    }

}
