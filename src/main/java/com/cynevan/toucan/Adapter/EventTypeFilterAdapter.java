/*
 * Shows event types as tappable images. Selected types get an orange border and their active
 * image, and the others get a gray border and their default image. The selection is the set of
 * keys in currectEventType; the values are not used. The holder's click handler adds or removes
 * the tapped type in that map, redraws only its own row and then passes the position to the
 * listener. Once a type is selected, clicks cannot remove the last one.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevan.toucan.Beans.EventTypeBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class EventTypeFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener itemClickListener;
    private Context context;
    private ArrayList<EventTypeBean> datas;
    /**
     * Keys are the event-type strings of the selected items; this class only stores "" as the
     * value.
     */
    private HashMap<String, String> currectEventType;

    /**
     * Starts with an empty currectEventType, so no type is selected at first.
     */
    public EventTypeFilterAdapter(Context context, ArrayList<EventTypeBean> datas) {
        this.context = context;
        this.datas = datas;
        this.currectEventType = new HashMap<>();
    }

    /**
     * The caller's map is used directly, so it can pass in a starting selection and then sees
     * every toggle made here.
     */
    public EventTypeFilterAdapter(Context context, ArrayList<EventTypeBean> datas, HashMap<String, String> currectEventType) {
        this.context = context;
        this.datas = datas;
        this.currectEventType = currectEventType;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ArrayList<EventTypeBean> getDatas() {
        return datas;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 這邊用來製造ViewHolder與View的關聯
        View view = LayoutInflater.from(context).inflate(R.layout.event_type_item, parent, false);
        return new ImageViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EventTypeBean bean = datas.get(position);

        ImageViewViewHolder holder1 = (ImageViewViewHolder) holder;

        // For example, if the map holds this bean's type, the row gets the orange border and
        // getEventTypeImage(); otherwise it gets the gray border and getEventTypeDefaultImage().
        if (currectEventType.containsKey(bean.getEventType())) {
            holder1.image_layout.setBackgroundResource(R.drawable.shape_orange_border_white_bg);
            holder1.image.setImageResource(bean.getEventTypeImage());
        } else {
            holder1.image_layout.setBackgroundResource(R.drawable.shape_gray_border_white_bg);
            holder1.image.setImageResource(bean.getEventTypeDefaultImage());
        }

        // Updated on each bind so the click handler reads the bean at this row's current index.
        holder1.position = position;

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    class ImageViewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.image_layout)
        LinearLayout image_layout;
        int position;

        public ImageViewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.image)
        public void onClickListener(View view) {
            if (ClickUtil.isFastDoubleClick()) {
                // 快速點選時會進入if,並且return，不做動作
                return;
            }
            if (view.getId() == R.id.image) {
                EventTypeBean eventTypeBean = datas.get(position);
                String type = eventTypeBean.getEventType();
                // A tap on a selected type deselects it, and a tap on an unselected type selects
                // it.
                if (currectEventType.containsKey(type)) {
                    // This stops the last selected type from being removed: with only "a"
                    // selected, tapping "a" returns with no change and no callback. With an empty
                    // map, the else branch is taken instead.
                    if (currectEventType.size() == 1) {
                        return;
                    }
                    // The row is redrawn here directly, not through notify, so the other rows are
                    // not rebound.
                    image_layout.setBackgroundResource(R.drawable.shape_gray_border_white_bg);
                    image.setImageResource(eventTypeBean.getEventTypeDefaultImage());
                    currectEventType.remove(type);
                } else {
                    image_layout.setBackgroundResource(R.drawable.shape_orange_border_white_bg);
                    image.setImageResource(eventTypeBean.getEventTypeImage());
                    currectEventType.put(type, "");
                }

                // The listener runs after the map has changed, so it sees the new selection.
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        }
    }
}
