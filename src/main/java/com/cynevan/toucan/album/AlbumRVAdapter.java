/*
 * Backs a grid album whose rows sit in one flat list of AlbumBean: header rows (type 0) are
 * followed by photo rows (type 1) and rows that show a duration (type 2). Each item belongs to the
 * header that comes before it, and group selection depends on that order. In selection mode,
 * tapping an item toggles it and recomputes its header's check state; checking a header sets every
 * item up to the next header. setClickAble switches selection mode and clears all marks when it
 * turns the mode off, and both taps and header checks go to an optional AlbumInterface listener.
 */
package com.cynevan.toucan.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynevan.toucan.Beans.AlbumBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.AlbumUtil;
import com.cynevan.toucan.Util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own copy of the rows: setDatas and addDatas copy into it, but getDatas returns
     * this live list, so callers read the select flags directly.
     */
    private ArrayList<AlbumBean> datas;
    private AlbumInterface albumInterface;
    private static final String TAG = "<AlbumRVAdapter> ";
    /**
     * Selection-mode flag; when false, header checkboxes are hidden and item taps only reach the
     * listener.
     */
    private boolean isClickAble = false;
    /**
     * Built once so that every thumbnail load shows the same placeholder drawable until the file
     * is loaded.
     */
    private final RequestOptions requestOptions;

    public AlbumRVAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        this.requestOptions = new RequestOptions().placeholder(R.drawable.viewholder_album);
    }

    public void setAlbumInterface(AlbumInterface albumInterface) {
        this.albumInterface = albumInterface;
    }

    public void setClickAble(boolean clickAble) {
        isClickAble = clickAble;
        // Leaving selection mode clears every row's select flag, so nothing shows as highlighted
        // when the mode is entered again; the full refresh then redraws the backgrounds and
        // checkbox visibility.
        if (!clickAble) {
            this.clearSelectStatus();
        }
        notifyDataSetChanged();
    }

    private void clearSelectStatus() {
        for (AlbumBean bean : datas) {
            bean.setSelect(false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's RV type doubles as the view type: 0 for a header, 1 for a photo, 2 for an
        // item shown with a duration.
        return datas.get(position).getRVtype();
    }

    public void setDatas(ArrayList<AlbumBean> datas) {
        this.datas.clear();
        // Copying instead of keeping the caller's list means later changes to the argument don't
        // reach the adapter; the argument must not be null.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<AlbumBean> datas) {
        // New rows go after the existing ones, and the full refresh redraws every row, not only
        // the added range.
        this.datas.addAll(datas);
        notifyDataSetChanged();
        LogUtil.e(TAG + this.datas.size());
    }

    public ArrayList<AlbumBean> getDatas() {
        return datas;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager=recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup; with any other manager, header rows are
        // laid out like ordinary items.
        if(manager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager= (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // date headers (type 0) take the full row
                    return getItemViewType(position)==0?gridLayoutManager.getSpanCount():1;
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 share one layout and holder, and binding decides whether the duration is
        // shown. Every other type, including 0, becomes a header holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_album_phone, parent, false);
            return new AlbumViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_album_phone, parent, false);
            return new AlbumViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_time, parent, false);
        return new AlbumTimeViewHolder(view);


    }
    //遍历找到属于这个组里面的item是否全部选中需要选中这个item
    private void checkGroupAllSelect(int nowPositon) {
        // Scans backward from the tapped row to the nearest header and notes any unselected item
        // on the way, then scans forward from that header to the next one. The header is selected
        // only if no item in its group is unselected. Example: header at 3, items 4 to 6; tapping
        // 5 while 4 and 6 are selected finds header 3, checks 4 to 6, and marks 3 selected. At
        // position 0 both scans are skipped and row 0 is marked selected.
        int groupPosition = 0;
        boolean allSelect = true;
        if (nowPositon > 0) {
            for (int i = nowPositon - 1; i >= 0; i--) {
                AlbumBean bean = datas.get(i);

                if (bean.getRVtype() != 0) {
                    if (!bean.isSelect()) allSelect = false;
                } else {
                    groupPosition = i;
                    break;
                }

            }
            if (allSelect) {
                for (int i = groupPosition + 1; i < datas.size(); i++) {
                    AlbumBean bean = datas.get(i);

                    if (bean.getRVtype() != 0) {
                        if (!bean.isSelect()) {
                            allSelect = false;
                            break;
                        }
                    } else break;
                }
            }
        }
        if (allSelect) {
            datas.get(groupPosition).setSelect(true);
        } else {
            datas.get(groupPosition).setSelect(false);
        }
        // Only the header row is refreshed here, because the caller has already notified the
        // tapped item.
        notifyItemChanged(groupPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            Glide.with(context).applyDefaultRequestOptions(requestOptions).load(datas.get(position).getFile()).into(albumHolder.iv_album_img);

            // Photo rows hide the duration label and also empty it, because holders are recycled
            // between photo rows and rows with a duration.
            if (datas.get(position).getRVtype() == 1) {
                albumHolder.tv_album_duration.setText("");
                albumHolder.tv_album_duration.setVisibility(View.GONE);
            } else {
                LogUtil.e(TAG + "path : " + datas.get(position).getFile().getAbsolutePath() + " duration: " + AlbumUtil.millisTansHourSecond(datas.get(position).getDuration()));

                albumHolder.tv_album_duration.setText(AlbumUtil.millisTansHourSecond(datas.get(position).getDuration()));
                albumHolder.tv_album_duration.setVisibility(View.VISIBLE);
            }
            // The highlight requires selection mode too, so select flags left on beans don't color
            // rows outside that mode.
            if (datas.get(position).isSelect() && isClickAble) {
                albumHolder.itemView.setBackgroundColor(context.getColor(R.color.promotion_color1));
            } else {
                albumHolder.itemView.setBackgroundColor(context.getColor(R.color.white));
            }

            // The file path gives each thumbnail a distinct transition name, and the same image
            // view is handed to albumClick.
            ViewCompat.setTransitionName(albumHolder.iv_album_img, datas.get(position).getFile().getPath());
            // Each bind replaces the click listener, so a recycled holder acts on the position it
            // was last bound to.
            albumHolder.iv_album_img.setOnClickListener(view -> {
                if (isClickAble) {
                    // Toggle the item, redraw it, then refresh its group header; the listener
                    // hears about the tap whether or not selection mode is on.
                    boolean select = datas.get(position).isSelect();
                    datas.get(position).setSelect(!select);
                    notifyItemChanged(position);
                    checkGroupAllSelect(position);
                }
                if (albumInterface != null)
                    albumInterface.albumClick(position, albumHolder.iv_album_img);

            });
        } else if (holder instanceof AlbumTimeViewHolder) {
            AlbumTimeViewHolder timeHolder = (AlbumTimeViewHolder) holder;
            if (isClickAble) {
                timeHolder.cb_select.setVisibility(View.VISIBLE);
                timeHolder.cb_select.setChecked(datas.get(position).isSelect());

            } else {
                timeHolder.cb_select.setVisibility(View.GONE);
            }

            // Any exception from the today or yesterday checks falls back to showing the raw date
            // string.
            try {
                if (AlbumUtil.IsToday(datas.get(position).getDate())) {
                    timeHolder.tv_album_time.setText(context.getString(R.string.Event_today));
                } else if (AlbumUtil.IsYesterday(datas.get(position).getDate())) {
                    timeHolder.tv_album_time.setText(R.string.Yesterday);
                }else{
                    timeHolder.tv_album_time.setText(datas.get(position).getDate());
                }
            } catch (Exception e) {
                timeHolder.tv_album_time.setText(datas.get(position).getDate());
            }


            timeHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a user press acts here, because setChecked during a later bind can fire
                    // the previous listener while it is still attached.
                    if (buttonView.isPressed()) {
                        int i =position;
                        int size=datas.size();
                        AlbumBean bean;
                        // Sets the header, then walks forward to the next header or the end of the
                        // list, giving each item the same state and refreshing it. Example: header
                        // at 0, items 1 to 3, header at 4; checking 0 selects 1, 2 and 3 and stops
                        // at 4.
                        datas.get(position).setSelect(isChecked);
                        if(isChecked){
                            while (++i<size){
                                 bean = datas.get(i);
                                if (bean.getRVtype() == 0)break;
                                bean.setSelect(true);
                                notifyItemChanged(i);
                            }

                        }else{
                            while (++i<size){
                                bean = datas.get(i);
                                if (bean.getRVtype() == 0)break;
                                bean.setSelect(false);
                                notifyItemChanged(i);
                            }
                        }
                        // A null view is passed because a header check has no thumbnail to share.
                        if (albumInterface != null)
                            albumInterface.albumClick(position, null);

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Receives item taps with the tapped thumbnail, and header checks with null; pos is the row's
     * index in the adapter list.
     */
    public interface AlbumInterface {
        void albumClick(int pos, View sharedElement);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_album_img)
        ImageView iv_album_img;
        @BindView(R.id.tv_album_duration)
        TextView tv_album_duration;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            // The returned Unbinder is discarded, so the bound fields stay set for as long as the
            // holder exists.
            ButterKnife.bind(this, itemView);
        }
    }

    class AlbumTimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_album_time)
        TextView tv_album_time;
        @BindView(R.id.cb_select)
        CheckBox cb_select;

        public AlbumTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
