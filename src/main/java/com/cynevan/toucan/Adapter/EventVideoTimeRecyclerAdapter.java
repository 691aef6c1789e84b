/*
 * Lists time strings as rows and highlights the one at selectpos, which starts at 0. The owner
 * supplies the array, picks the highlighted index with setSelectPos and receives row taps through
 * ClickListener. Neither setDatas nor setSelectPos notifies the RecyclerView, so the caller has to
 * trigger a refresh before the change shows. Every row is a Sound_ViewHolder.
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

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

public class EventVideoTimeRecyclerAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Each string becomes one row label; getItemCount returns its length, so a null array throws.
     */
    private String[] times;
    private Context context;
    private EventVideoTimeRecyclerAdapter.ClickListener clickListener;
    /**
     * An index outside the array, such as -1, leaves every row unhighlighted.
     */
    private int selectpos = 0;
    private MediaPlayer mMediaPlayer = null;
    public EventVideoTimeRecyclerAdapter(Context context, String[] times) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        this.times = times;
    }

    //set new data
    public void setDatas(String[] times) {
        // Only the array is swapped; rows redraw when the caller notifies the adapter.
        this.times = times;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 這邊用來製造ViewHolder與View的關聯
        View view = inflater.inflate(R.layout.item_notification_sound, parent, false);
        return new EventVideoTimeRecyclerAdapter.Sound_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only builds Sound_ViewHolder, so this check always passes here.
        if (holder instanceof Sound_ViewHolder) {
            String time = times[position];

            Sound_ViewHolder holder1 = (Sound_ViewHolder) holder;
            holder1.tv_sound_name.setText(time);
            // For example, with selectpos 2, row 2 gets main_orange_1 text and a visible check,
            // and every other row gets device_page_text_color with the check gone.
            if (selectpos == position) {
                holder1.tv_sound_name.setTextColor(context.getColor(R.color.main_orange_1));
                holder1.iv_sound_select.setVisibility(View.VISIBLE);
            } else {
                holder1.tv_sound_name.setTextColor(context.getColor(R.color.device_page_text_color));
                holder1.iv_sound_select.setVisibility(View.GONE);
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

            // Only the ll_sound container is wired, so onClick sees only that id.
            ll_sound.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_sound) {
                if (clickListener != null) {
                    // The position is read at click time from the current layout, not captured at
                    // bind time.
                    int position = getLayoutPosition();
                    clickListener.itemClicked(v, position);
                }
            }

        }
    }

    public void setClickListener(EventVideoTimeRecyclerAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);

    }

    public int getItemCount() {
        return times.length;
    }

    public long getItemId(int position) {
        // Uses RecyclerView's default, which returns NO_ID unless the adapter uses stable ids.
        return super.getItemId(position);
    }

    /**
     * Like setDatas, this does not notify, so the highlight moves only after the caller refreshes
     * the rows.
     */
    public void setSelectPos(int selectpos) {
        this.selectpos = selectpos;
    }

    public void stopRing() {
        // The null check, together with the nulling below, makes a repeated call do nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            LogUtil.e("stopRing 完成");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type, -1, so all holders share one recycling pool.
        return -1;
    }

}
