/*
 * Shows a row of event-type images, with one type chosen at a time; the chosen type is the key in
 * currectEventType. A chosen row gets an orange border and the type's image, and the other rows
 * get a gray border and the default image. A tap replaces the map's contents with the tapped type,
 * redraws the list and notifies OnItemClickListener with the position and the adapter's type
 * string. When type is "doorbell" and isSupport is false, a tap opens a dialog offering
 * DeviceUpdate instead of changing the choice; the map is the caller's own object, so the caller
 * sees each change.
 */
package com.cynevan.toucan.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevan.toucan.AccoutProfile.DeviceUpdate;
import com.cynevan.toucan.Beans.EventTypeBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class VolumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Defaults to true, so only the constructor that takes isSupport can make doorbell taps show
     * the update prompt.
     */
    private boolean isSupport = true;
    private Activity context;
    private ArrayList<EventTypeBean> datas;
    /**
     * Keys are event types and only the keys are read; values are stored as "". After a tap the
     * map holds exactly one key.
     */
    private HashMap<String, String> currectEventType;
    /**
     * The device kind string: it is compared with "doorbell" and passed back in itemClickListener
     * callbacks.
     */
    private String type;

    public VolumeAdapter(Activity context, ArrayList<EventTypeBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public VolumeAdapter(Activity context, ArrayList<EventTypeBean> datas, HashMap<String, String> currectEventType, String type) {
        this.context = context;
        this.datas = datas;
        this.currectEventType = currectEventType;
        this.type = type;
    }

    public VolumeAdapter(Activity context, ArrayList<EventTypeBean> datas, HashMap<String, String> currectEventType, String type, boolean isSupport) {
        this.context = context;
        this.datas = datas;
        this.currectEventType = currectEventType;
        this.type = type;
        this.isSupport = isSupport;
    }

    /**
     * Swaps in a new selection map and redraws every row from it.
     */
    public void setCurrectEventType(HashMap<String, String> currectEventType) {
        this.currectEventType = currectEventType;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ArrayList<EventTypeBean> getDatas() {
        return datas;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.volume_item, parent, false);
        return new ImageViewViewHolder(view);
    }

    class ImageViewViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.image_layout)
        LinearLayout image_layout;
        /**
         * Set in onBindViewHolder so a click knows which item this holder shows; it is -1 until
         * the first bind.
         */
        int position = -1;


        public ImageViewViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @OnClick({R.id.image_layout})
        public void onClickListener(View v) {
            // ClickUtil drops a tap that arrives too soon after the previous one.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }

            if (v.getId() == R.id.image_layout) {
                String type = datas.get(position).getEventType();

                // 門鈴無法支援此功能
                if ("doorbell".equals(VolumeAdapter.this.type) && !isSupport) {
                    // The callback starts DeviceUpdate for a result with request code
                    // device_update only when confirm is true, and dismisses the dialog either
                    // way. The return below leaves the selection unchanged.
                    new CommomDialog(context, R.style.dialog, context.getString(R.string.Sonnze_alertMessage),
                            (dialog, confirm) -> {
                                if (confirm) {
                                    Intent intent = new Intent(context, DeviceUpdate.class);
                                    context.startActivityForResult(intent, StaticFunction.device_update);
                                }
                                dialog.dismiss();
                            }).setTitle("").setPositiveButton(context.getString(R.string.yes))
                            .setNegativeButton(context.getString(R.string.Event_later)).show();
                    return;
                }


                // Tapping the type that is already chosen neither changes the map nor calls the
                // listener.
                if (currectEventType.containsKey(type)) {
                    // 已经选中这个，不用处理
                } else {
                    // Clearing before put keeps a single choice: with key A chosen, tapping B
                    // leaves only B.
                    currectEventType.clear();
                    currectEventType.put(type, "");
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onClick(position, VolumeAdapter.this.type);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventTypeBean info = datas.get(position);
        ImageViewViewHolder holder1 = (ImageViewViewHolder) holder;

        // The look of each row depends only on whether its event type is a key in the map.
        if (currectEventType.containsKey(info.getEventType())) {
            holder1.image_layout.setBackgroundResource(R.drawable.shape_orange_border_white_bg);
            holder1.image.setImageResource(info.getEventTypeImage());
        } else {
            holder1.image_layout.setBackgroundResource(R.drawable.shape_gray_border_white_bg);
            holder1.image.setImageResource(info.getEventTypeDefaultImage());
        }

        // Stored for the click handler, which reads datas at this index.
        holder1.position = position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onClick(int positon, String type);
    }

}
