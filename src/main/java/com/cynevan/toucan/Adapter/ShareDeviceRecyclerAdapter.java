/*
 * Shows the users a device is shared with as rows, each with a name, a state label, a delete icon
 * and a divider line. Binding fills a row from a SkyCloudShareDeviceModel and attaches a delete
 * handler that opens a CommonDialog. The dialog's callback passes the tap to the registered
 * ClickListener, along with parent_position and the row position. Nothing is removed from data
 * here, so whoever owns the listener must change the list and refresh the adapter.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.cynevan.toucan.Dialog.CommonDialog;
import com.cynevan.toucan.R;

import java.util.ArrayList;

public class ShareDeviceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<SkyCloudShareDeviceModel> data;
    /**
     * Set by the creator and passed back unchanged in every itemClicked call, so a listener can
     * tell which adapter instance raised the event.
     */
    private int parent_position;

    public ShareDeviceRecyclerAdapter(Context context,ArrayList<SkyCloudShareDeviceModel> data,int parent_position) {
        this.context = context;
        this.data=data;
        this.parent_position=parent_position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ly_item_share_device, parent, false);
        ShareViewHolder viewHolder = new ShareViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder share_viewholder = (ShareViewHolder) holder;
        share_viewholder.setDate(data.get(position));
        // The lambda captures position at bind time, so if rows shift without a rebind, the dialog
        // text and the reported index refer to the old item.
        share_viewholder.share_delete.setOnClickListener(view -> {
            // Ask for confirmation before removing the share
            new CommonDialog(context, R.style.dialog, context.getString(R.string.Device_shareTO,data.get(position).getDeviceName(),getShareName(data.get(position))), (dialog, positiveButton) -> {
                if (clickListener != null) {
                    clickListener.itemClicked(view, parent_position, position, getItemViewType(position));
                }
            }).setTitle(context.getString(R.string.Delete_share)).setOkButtonText(context.getString(R.string.confirm)).show();

        });
        // The divider is hidden only for the last item; with 3 items, row 2 gets GONE and rows 0
        // and 1 get VISIBLE. Both branches are needed because a recycled holder keeps its earlier
        // visibility.
        if (position == data.size()-1){
            share_viewholder.ll_line.setVisibility(View.GONE);
        }else {
            share_viewholder.ll_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return  data.size();
    }


    public class ShareViewHolder extends RecyclerView.ViewHolder  {
        private TextView share_name,tv_share_state;
        private ImageView share_delete;
        private LinearLayout ll_line;

        public ShareViewHolder(View itemView) {
            super(itemView);
            share_name = itemView.findViewById(R.id.tv_share_name);
            tv_share_state = itemView.findViewById(R.id.tv_share_state);
            share_delete = itemView.findViewById(R.id.iv_share_delete);
            ll_line = itemView.findViewById(R.id.ll_line);
        }
        /**
         * Shows the share name, or the share email when the name is null or empty.
         */
        private void setDate(SkyCloudShareDeviceModel data){
            if (TextUtils.isEmpty(data.getShareName())){
                share_name.setText(data.getShareEmail());
            }else {
                share_name.setText(data.getShareName());
            }

            // The state label is hidden when getShareState() is 1 and shown for any other value.
            if (data.getShareState()==1){
                tv_share_state.setVisibility(View.GONE);
            }else {
                tv_share_state.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same name-or-email fallback as setDate to build the dialog message text.
     */
    private String getShareName(SkyCloudShareDeviceModel data){
        if (TextUtils.isEmpty(data.getShareName())){
            return data.getShareEmail();
        }else {
            return data.getShareName();
        }
    }

    /**
     * Stays null until setClickListener is called; until then, the dialog's callback does nothing.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener=clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int parent_position, int position,int viewtype);

    }
}
