/*
 * Shows charge-mode choices as a single-selection list, reusing the notification sound row layout.
 * Each row's label is a string resource id taken from ChargeModeBean, and the row at selectpos
 * gets orange text and a check icon. A tap only reports its position through ClickListener; the
 * caller moves the highlight with setSelectPos and then refreshes.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynevan.toucan.Device.setting.model.ChargeModeBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

import java.util.ArrayList;

public class PowerSourceRecyclerAdapter extends RecyclerView.Adapter {

    private ArrayList<ChargeModeBean> list;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the highlighted row, starting at 0. A tap does not change it.
     */
    private int selectpos = 0;
    private ClickListener clickListener;

    private MediaPlayer mMediaPlayer = null;


    public PowerSourceRecyclerAdapter(Context ctx, ArrayList<ChargeModeBean> list) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        this.list = list;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller must call a
     * notify method afterwards for the rows to redraw.
     */
    public void setDatas(ArrayList<ChargeModeBean> list) {
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_notification_sound, parent, false);
        Sound_ViewHolder holder = new Sound_ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Sound_ViewHolder) {
            // getResId returns a resource id, so setText(int) looks up the string resource rather
            // than showing the number.
            int name = list.get(position).getResId();
            Sound_ViewHolder hold = (Sound_ViewHolder) holder;
            hold.tv_sound_name.setText(name);

            // At most one row matches selectpos. If selectpos is outside the list, no row is
            // highlighted.
            if (selectpos == position) {
                hold.tv_sound_name.setTextColor(context.getColor(R.color.main_orange_1));
                hold.iv_sound_select.setVisibility(View.VISIBLE);
            } else {
                hold.tv_sound_name.setTextColor(context.getColor(R.color.device_page_text_color));
                hold.iv_sound_select.setVisibility(View.GONE);
            }
        }

    }

    class Sound_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ll_sound)
        LinearLayout ll_sound;
        @BindView(R.id.tv_sound_name)
        TextView tv_sound_name;
        @BindView(R.id.iv_sound_select)
        ImageView iv_sound_select;

        public Sound_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only ll_sound listens for taps, so taps elsewhere on the item view are not reported.
            ll_sound.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_sound) {
                if (clickListener != null) {
                    // The position is read when the tap happens, so it reflects the row's current
                    // place in the layout.
                    int pos = getLayoutPosition();
                    clickListener.itemClicked(view, pos);
                }
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void setSelectPos(int pos) {
        this.selectpos = pos;
    }

    public void stopRing() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            LogUtil.e("stopRing 完成");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so a single holder layout serves every row.
        return -1;
    }

    public interface ClickListener {
        /**
         * 回调方法
         *
         * @param view   view
         * @param pos    pos
         */
        public void itemClicked(View view, int pos);
    }
}
