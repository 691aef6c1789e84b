/*
 * Shows holiday greetings, one item_greeting row per CloudHolidayGreetingItemModel. Each row has a
 * name, a voice icon, a selection mark and a label that can appear only without a purchase.
 * Binding combines CloudSupportAble.isPurchase() with the item's start time, name and greeting id
 * to choose icons, label visibility and name colour. Row taps go to ClickListener, voice icon taps
 * go to BtVoiceListener after a fast double-click filter, and label taps go to BtClickListener.
 * The adapter also implements ShareDeviceRecyclerAdapter.ClickListener and forwards those calls to
 * its own ClickListener.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sky.qcloud.sdk.model.device.CloudHolidayGreetingItemModel;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.user.CloudSupportAble;

import java.util.ArrayList;

public class GreetingRecyclerAdapter extends RecyclerView.Adapter implements ShareDeviceRecyclerAdapter.ClickListener {

    class Greeting_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_greeting)
        LinearLayout ll_greeting;
        @BindView(R.id.tv_greeting_name)
        TextView tv_greeting_name;
        @BindView(R.id.tv_greeting_holiday_pro)
        TextView tv_greeting_holiday_pro;
        @BindView(R.id.iv_greeting_select)
        ImageView iv_greeting_select;
        @BindView(R.id.iv_voice_play)
        ImageView iv_voice_play;

        boolean isClicked = false;

        public Greeting_ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            ll_greeting.setOnClickListener(this);
            tv_greeting_holiday_pro.setOnClickListener(this);
            iv_voice_play.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_greeting:
                    if (clickListener != null) {
                        // This position indexes the model list directly to look up the tapped
                        // greeting.
                        int position = getPosition();
                        CloudHolidayGreetingItemModel cloudHolidayGreetingItemModel = cloudHolidayGreetingItemModels.get(position);
                        // With a purchase, an unrecorded custom voice is recognised here by the
                        // custom record title together with an empty greeting id. Every other row,
                        // and this one without a purchase (the listener then offers the purchase),
                        // reports its position, 0, and an empty share id.
                        if (CloudSupportAble.isPurchase() && cloudHolidayGreetingItemModel.getGreetingName().equals(context.getString(R.string.custom_record_title)) && TextUtils.isEmpty(cloudHolidayGreetingItemModel.getGreetingId())) {
                            // a custom voice that has not been recorded yet can't be selected
                        } else {
                            clickListener.itemClicked(view, position, 0,"");
                        }
                    }
                    break;
                case R.id.iv_voice_play:
                    // A tap that ClickUtil.isFastDoubleClick reports as a rapid repeat returns
                    // before any listener is told.
                    if (ClickUtil.isFastDoubleClick()) return;
                        if (btVoiceListener != null) {
                            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row
                            // is being removed, and that value is passed on as it is.
                            btVoiceListener.onBtnVoice(view, getAdapterPosition());
                        }
                    break;
                case R.id.tv_greeting_holiday_pro:
                    if (btClickListener != null) {
                        btClickListener.onBtnClick(view, getAdapterPosition());
                    }
                    break;

            }
        }
    }

    /**
     * The action argument is dropped and the share id is empty. clickListener must already be set,
     * because this path does not check it for null.
     */
    @Override
    public void itemClicked(View view, int parent_position, int position, int action) {
        clickListener.itemClicked(view, parent_position, position,"");
    }

    /**
     * parent_position receives the row position. position receives 0 from row taps or the
     * forwarded value from the method above. shareId is empty from both callers in this adapter.
     */
    public interface ClickListener {
        public void itemClicked(View view, int parent_position, int position, String shareId);
    }

    public interface BtClickListener {
        public void onBtnClick(View view, int position);
    }

    public interface BtVoiceListener {
        public void onBtnVoice(View view, int position);
    }

    private ClickListener clickListener;
    private BtClickListener btClickListener;
    private BtVoiceListener btVoiceListener;

    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so changes to
     * that list need notify calls.
     */
    private ArrayList<CloudHolidayGreetingItemModel> cloudHolidayGreetingItemModels = new ArrayList<>();
    private int selectpos = -1;

    public GreetingRecyclerAdapter(Context cxt, ArrayList<CloudHolidayGreetingItemModel> cloudHolidayGreetingItemModels) {
        inflater = LayoutInflater.from(cxt);
        this.context = cxt;
        this.cloudHolidayGreetingItemModels = cloudHolidayGreetingItemModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_greeting, parent, false);
        Greeting_ViewHolder viewHolder = new Greeting_ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Greeting_ViewHolder) {
            CloudHolidayGreetingItemModel cloudHolidayGreetingItemModel = cloudHolidayGreetingItemModels.get(position);
            String greetingName = cloudHolidayGreetingItemModel.getGreetingName();
            Greeting_ViewHolder viewHolder = (Greeting_ViewHolder) holder;
            viewHolder.tv_greeting_name.setText(greetingName);
            // Label rule for ordinary rows: hidden with no start time, and with a start time shown
            // only without a purchase. The custom record row can override this below.
            if (TextUtils.isEmpty(cloudHolidayGreetingItemModel.getStartTime())) {
                viewHolder.tv_greeting_holiday_pro.setVisibility(View.GONE);
            }else {
                if (CloudSupportAble.isPurchase()) {
                    viewHolder.tv_greeting_holiday_pro.setVisibility(View.GONE);
                }else {
                    viewHolder.tv_greeting_holiday_pro.setVisibility(View.VISIBLE);
                }
            }
            // For the custom record row, the icon shows the recorded state (a non-empty greeting
            // id) only with a purchase. Without a purchase the icon is forced to
            // autogreeting_custom_no and the label is shown even when there is no start time.
            if (greetingName.equals(context.getString(R.string.custom_record_title))) {
                if (TextUtils.isEmpty(cloudHolidayGreetingItemModel.getGreetingId())) {
                    viewHolder.iv_voice_play.setImageResource(R.mipmap.autogreeting_custom_no);
                }else{
                    viewHolder.iv_voice_play.setImageResource(R.mipmap.autogreeting_custom);
                }
                if (CloudSupportAble.isPurchase()) {
                    viewHolder.tv_greeting_holiday_pro.setVisibility(View.GONE);
                }else{
                    viewHolder.iv_voice_play.setImageResource(R.mipmap.autogreeting_custom_no);
                    viewHolder.tv_greeting_holiday_pro.setVisibility(View.VISIBLE);
                }
            }else { //语音播报
                viewHolder.iv_voice_play.setImageResource(R.mipmap.autogreeting_voice);
            }
            // The selected row gets main_orange_1 and the mark. Any other row uses turn_on_color
            // when there is no purchase and the row has a start time or is the custom row, and
            // text_color_black otherwise. For example, no purchase, start time set and not
            // selected gives turn_on_color.
            if (selectpos == position) {
                viewHolder.tv_greeting_name.setTextColor(context.getResources().getColor(R.color.main_orange_1));
                viewHolder.iv_greeting_select.setVisibility(View.VISIBLE);
            } else {
                if (!CloudSupportAble.isPurchase() && (!TextUtils.isEmpty(cloudHolidayGreetingItemModel.getStartTime()) || greetingName.equals(context.getString(R.string.custom_record_title)))) {
                    viewHolder.tv_greeting_name.setTextColor(context.getColor(R.color.turn_on_color));
                } else {
                    viewHolder.tv_greeting_name.setTextColor(context.getColor(R.color.text_color_black));
                }
                viewHolder.iv_greeting_select.setVisibility(View.GONE);
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setBtClickListener(BtClickListener btClickListener) {
        this.btClickListener = btClickListener;
    }
    public void setBtVoiceListener(BtVoiceListener btVoiceListener) {
        this.btVoiceListener = btVoiceListener;
    }

    @Override
    public int getItemCount() {
        Log.d("device main", "" + cloudHolidayGreetingItemModels.size());
        return cloudHolidayGreetingItemModels.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Only stores the position; the rows must be refreshed before the highlight and mark move.
     */
    public void setSelectPos(int pos) {
        this.selectpos = pos;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row shares view type -1, so a single holder layout is used throughout.
        return -1;
    }

}
