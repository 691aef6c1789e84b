/*
 * Shows a pick list of notification sounds and highlights the row at selectpos with orange text
 * and a check icon. Tapping a row previews its sound and reports the position through
 * ClickListener. The adapter does not move the highlight itself, so the caller calls setSelectPos
 * and then refreshes the list. Only one MediaPlayer is alive at a time: each preview stops and
 * releases the previous one, and stopRing releases the last one.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.media.AudioManager;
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

import com.cynevan.toucan.Beans.NotificationSoundBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationSoundRecyclerAdapter extends RecyclerView.Adapter implements ShareDeviceRecyclerAdapter.ClickListener {

    private List<NotificationSoundBean> sounds = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the highlighted row. It is 0 unless set by the constructor or by setSelectPos, and
     * a click never changes it.
     */
    private int selectpos = 0;
    private ClickListener clickListener;

    /**
     * Shared by all holders, so starting a preview from any row cuts off a preview playing from
     * another row.
     */
    private MediaPlayer mMediaPlayer = null;


    public NotificationSoundRecyclerAdapter(Context ctx, List<NotificationSoundBean> list) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        this.sounds = list;
    }

    public NotificationSoundRecyclerAdapter(Context ctx, List<NotificationSoundBean> loveBeanList, int selectPos) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        this.sounds = loveBeanList;
        this.selectpos = selectPos;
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
            String name = sounds.get(position).getName();
            Sound_ViewHolder hold = (Sound_ViewHolder) holder;
            hold.tv_sound_name.setText(name);

            if (selectpos == position) {
                hold.tv_sound_name.setTextColor(context.getResources().getColor(R.color.main_orange_1));
                hold.iv_sound_select.setVisibility(View.VISIBLE);
            } else {
                hold.tv_sound_name.setTextColor(context.getColor(R.color.text_color_black));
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

        boolean isClicked = false;

        public Sound_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ll_sound.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Row positions map to fixed sound resources: positions 1 to 8 each play one raw file,
            // so tapping position 3 plays happy_bells. Position 0 and positions above 8 play
            // nothing. Nothing plays at all unless a ClickListener is set.
            if (view.getId() == R.id.ll_sound) {
                if (clickListener != null) {
                    // The position is read at click time rather than captured at bind time.
                    int pos = getLayoutPosition();
                    switch (pos) {
                        case 1:
                            playRing(R.raw.bell);
                            break;
                        case 2:
                            playRing(R.raw.guitar);
                            break;
                        case 3:
                            playRing(R.raw.happy_bells);
                            break;
                        case 4:
                            playRing(R.raw.interface_back);
                            break;
                        case 5:
                            playRing(R.raw.magic);
                            break;
                        case 6:
                            playRing(R.raw.musical);
                            break;
                        case 7:
                            playRing(R.raw.positive);
                            break;
                        case 8:
                            playRing(R.raw.software);
                            break;
                    }

                    NotificationSoundBean bean = sounds.get(pos);
                    // The listener always receives 0 as the inner position and an empty type, so
                    // only pos identifies the row.
                    clickListener.itemClicked(view, pos, 0, "");
                }
            }
        }

        /**
         * Stops and releases any earlier player before creating a new one, so previews never
         * overlap and the old player's resources are freed. MediaPlayer.create returns a prepared
         * player, so start can follow directly; the sound plays once on the music stream.
         */
        private void playRing(int id) {

            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            mMediaPlayer =
                    MediaPlayer.create(context, id);

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public void setSelectPos(int pos) {
        this.selectpos = pos;
    }

    /**
     * Bridges ShareDeviceRecyclerAdapter's callback to this adapter's listener, dropping the int
     * type and passing an empty string. clickListener must be set before this is called.
     */
    @Override
    public void itemClicked(View view, int parent_position, int position, int type) {
        clickListener.itemClicked(view, parent_position, position, "");
    }

    /**
     * Does nothing when no preview has started or the last one was already stopped. Nulling the
     * field lets a later playRing create a fresh player.
     */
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
        // Every row reports the same view type, so one holder layout serves all rows.
        return -1;
    }

    public interface ClickListener {
        /**
         * 回调方法
         *
         * @param position        position
         */
        public void itemClicked(View view, int parent_position, int position, String type);
    }
}
