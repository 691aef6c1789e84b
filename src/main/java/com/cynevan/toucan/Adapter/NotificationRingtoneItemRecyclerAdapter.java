/*
 * Lists ringtone settings, one row per RingToneBean, showing its type and its chosen sound name.
 * The caller owns the list. After a sound is picked for a row, the caller calls updateData, which
 * writes the name and selection index into that bean and redraws just that row. Tapping a row's
 * change_layout area reports the row position through OnItemClickListener, with ButterKnife wiring
 * the click.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevan.toucan.Beans.RingToneBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

import java.util.List;

public class NotificationRingtoneItemRecyclerAdapter extends RecyclerView.Adapter implements ShareDeviceRecyclerAdapter.ClickListener {

    private List<RingToneBean> notificationRingtones;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private Context context;


    public NotificationRingtoneItemRecyclerAdapter(Context ctx, List<RingToneBean> list) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        notificationRingtones = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * pos must be a valid index. The bean is edited in place, so the caller's list sees the change
     * as well. notifyItemChanged rebinds only that row; for example, updateData(2, name, 4)
     * refreshes row 2 and stores 4 as its selection index.
     */
    public void updateData(int pos, String ringtoneName, int selectPosition) {

        notificationRingtones.get(pos).setSoundName(ringtoneName);
        notificationRingtones.get(pos).setSelectPosition(selectPosition);
        notifyItemChanged(pos);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notification_ringtone_item, parent, false);
        Greeting_ViewHolder holder = new Greeting_ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Greeting_ViewHolder) {
            RingToneBean bean = notificationRingtones.get(position);
            Greeting_ViewHolder hold = (Greeting_ViewHolder) holder;
            hold.tv_name.setText(bean.getType());
            hold.ringtone_name.setText(bean.getSoundName());
        }

    }

    @Override
    public int getItemCount() {
        return notificationRingtones.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public void itemClicked(View view, int parent_position, int position, int type) {

    }


    class Greeting_ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.ringtone_name)
        TextView ringtone_name;
        @BindView(R.id.change_layout)
        LinearLayout change_layout;

        public Greeting_ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields and hooks the @OnClick method through
            // the generated binding class.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.change_layout})
        void onClickListener(View view) {
            LogUtil.e("铃声设置点击了==============");
            if (itemClickListener != null) {
                // getLayoutPosition gives the row's position at the moment of the click, not the
                // position it had when it was bound.
                itemClickListener.onClick(getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(int parentPosition);
    }

}
