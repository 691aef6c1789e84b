/*
 * Lists light firmware entries, one light_fw row per Fw object, showing the bulb name and the
 * firmware version. The row whose position equals selectpos is drawn in party_2, and every other
 * row in black. A caller that changes the selection through setSelectPos must refresh the affected
 * rows before the colours follow. Taps on a row's version layout go to an optional ClickListener.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Object.Api_Response.Fw;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

import java.util.List;

public class FwLightUpdateRecyclerAdapter extends RecyclerView.Adapter {


    class Fw_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llVerion;
        TextView tv_device_name;
        TextView tv_fwver;

        public Fw_ViewHolder(View v) {
            super(v);
            // Views are found by id directly, so the layout must hold ll_version, tv_device_name
            // and tv_fwver. Otherwise setOnClickListener below runs on null and throws.
            llVerion = (LinearLayout) v.findViewById(R.id.ll_version);
            tv_device_name = (TextView) v.findViewById(R.id.tv_device_name);
            tv_fwver = (TextView) v.findViewById(R.id.tv_fwver);
            llVerion.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.itemClicked(view, getPosition(), getItemViewType());
            }
        }
    }


    /**
     * The second argument receives the row's layout position and the third the view type, which is
     * -1 for every row.
     */
    public interface ClickListener {
        public void itemClicked(View view, int parent_position, int position);
    }

    private ClickListener clickListener;

    private LayoutInflater inflater;
    private Context context;
    private List<Fw> fwList = null;
    private int selectpos = -1;

    public FwLightUpdateRecyclerAdapter(Context cxt, List<Fw> fwList) {
        inflater = LayoutInflater.from(cxt);
        this.context = cxt;
        this.fwList = fwList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.light_fw, parent, false);
        Fw_ViewHolder viewHolder = new Fw_ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Fw fw = fwList.get(position);
        // There is no instanceof check here. The cast holds because every holder comes from
        // onCreateViewHolder above.
        Fw_ViewHolder viewHolder = (Fw_ViewHolder) holder;
        FontsUtil.setStringStyleNormal(viewHolder.tv_device_name, context);
        FontsUtil.setStringStyleNormal(viewHolder.tv_fwver, context);
        viewHolder.tv_device_name.setText(fw.getBulbName());
        viewHolder.tv_fwver.setText(fw.getFwVersion());
        // selectpos starts at -1, which matches no position, so no row is highlighted until
        // setSelectPos is called. Both colours are set on every bind because holders are reused.
        if (position == selectpos) {
            viewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.party_2));
            viewHolder.tv_fwver.setTextColor(context.getResources().getColor(R.color.party_2));
        } else {
            viewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.tv_fwver.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        Log.d("device main", "" + fwList.size());
        return fwList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void setSelectPos(int pos) {
        this.selectpos = pos;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type for all rows; onCreateViewHolder inflates the same layout whatever
        // viewType is.
        return -1;
    }

}
