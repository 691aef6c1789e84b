/*
 * Lists devices shared with this user, showing the device type icon, the device name, who shared
 * it and an accept button for shares not yet accepted. Tapping the delete icon opens a
 * confirmation dialog, and only confirming it reaches the listener. Tapping accept reaches the
 * listener directly. Both report the tapped view, the bound position and the row's view type.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sky.qcloud.sdk.model.user.SkyCloudShareDeviceModel;
import com.cynevan.toucan.Dialog.CommonDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;

import java.util.ArrayList;

public class BeSharedDeviceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<SkyCloudShareDeviceModel> data;
    private ClickListener clickListener;
    private Context context;
    public BeSharedDeviceRecyclerAdapter(Context context, ArrayList<SkyCloudShareDeviceModel> deviceinfomeation) {
        this.data = deviceinfomeation;
        this.context = context;
    }
    /**
     * Every row uses one layout whatever the view type, so all holders are ShareViewHolder and the
     * cast in onBindViewHolder always holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootVIew = LayoutInflater.from(context).inflate(R.layout.ly_item_be_shared_device,
                    parent, false);
            return new ShareViewHolder(rootVIew);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
       shareViewHolder.setDate(data.get(position));
       shareViewHolder.be_shared_delete.setOnClickListener((View v)->{
           // The dialog's confirm callback reports v, the delete icon, so the listener can tell a
           // delete from an accept by which view it receives.
           CommonDialog commonDialog = new CommonDialog(context, R.style.dialog, context.getString(R.string.DeleteShare),(dialog,s)-> {
               if (clickListener!=null){
                   // getItemViewType is not overridden here, so RecyclerView's default of 0 is
                   // sent as the type for every row.
                   clickListener.itemClicked(v,position,getItemViewType(position));
               }
          });
           commonDialog.setTitle(context.getString(R.string.Delete_share)).setOkButtonText(context.getString(R.string.confirm)).show();


       });
       // Accept skips any confirmation and reports the accept button with the bound position.
       shareViewHolder.btn_accept.setOnClickListener((View v)->{
            if (clickListener!=null){
                clickListener.itemClicked(v,position,getItemViewType(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The same callback serves both delete and accept, told apart by the view passed in.
     */
    public interface ClickListener {
        void itemClicked(View view, int position, int type);
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {
          private   ImageView iv_device_type;
          private   TextView tv_device_name;
          private   TextView share_name;
          private   Button btn_accept;
          private ImageView be_shared_delete;
        public ShareViewHolder(View itemView) {
            super(itemView);
            iv_device_type = itemView.findViewById(R.id.iv_device_type);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            share_name = itemView.findViewById(R.id.tv_share_name);
            btn_accept = itemView.findViewById(R.id.btn_accept);
            be_shared_delete = itemView.findViewById(R.id.iv_be_shared_delete);
        }
        /**
         * Fills the row from one share model: the type icon comes from the device model, and the
         * sharer is shown by name, or by email when the name is empty.
         */
        private void setDate(SkyCloudShareDeviceModel date){
          iv_device_type.setImageResource(DeviceHelpUtil.getShareDeviceTypeIcon(date.getDeviceModel()));
          tv_device_name.setText(date.getDeviceName());
          if (TextUtils.isEmpty(date.getBinderName())){
              share_name.setText(date.getBinderEmail());
          }else {
              share_name.setText(date.getBinderName());
          }
            LogUtil.e("share status: "+date.getBinderShareState());
            // A share state of 1 hides the accept button; any other state, such as 0, shows it so
            // the share can be accepted.
            if (date.getBinderShareState()==1){
                btn_accept.setVisibility(View.GONE);
            }else {
                btn_accept.setVisibility(View.VISIBLE);
            }

      }

    }

}
