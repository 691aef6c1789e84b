/*
 * Shows one full-size image page for each AlbumBean in a list the caller supplies, loading each
 * file with Glide. Only type 2 entries show a centered play icon, and tapping it passes that
 * entry's bean to an optional listener.
 */
package com.cynevan.toucan.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynevan.toucan.Beans.AlbumBean;
import com.cynevan.toucan.R;

import java.util.ArrayList;

public class AlbumVPAdapter extends RecyclerView.Adapter<AlbumVPAdapter.AlbumVPViewHolder> {
    private Context context;
    private ArrayList<AlbumBean> SDdatas;
    private AlbumVPInterface albumVPInterface;

    public AlbumVPAdapter(Context context, ArrayList<AlbumBean> SDdatas) {
        this.context = context;
        // The list is held by reference, so changes the caller makes to it appear here only after
        // the caller notifies the adapter.
        this.SDdatas = SDdatas;
    }

    public void setAlbumVPInterface(AlbumVPInterface albumVPInterface) {
        this.albumVPInterface = albumVPInterface;
    }

    @NonNull
    @Override
    public AlbumVPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_vp, parent, false);
        return new AlbumVPViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AlbumVPViewHolder holder, int position) {
        Glide.with(context).load(SDdatas.get(position).getFile()).into(holder.iv_album_img);
        // Only type 2 entries, which AlbumRVAdapter shows with a duration, get the play icon;
        // every other entry hides it, and that also resets a recycled holder.
        if(SDdatas.get(position).getRVtype()==2){
            holder.iv_play_center.setVisibility(View.VISIBLE);
        }else{
            holder.iv_play_center.setVisibility(View.GONE);
        }
        // When tapped, the listener reads the bean at the position bound here; if no listener is
        // set, the tap does nothing.
        holder.iv_play_center.setOnClickListener(view -> {
            if(albumVPInterface!=null)albumVPInterface.onClickAlbum(SDdatas.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return SDdatas.size();
    }

    public interface AlbumVPInterface {
        void onClickAlbum(AlbumBean bean);
    }

    class AlbumVPViewHolder extends RecyclerView.ViewHolder {
        public AlbumVPViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.iv_album_img)
        ImageView iv_album_img;
        @BindView(R.id.iv_play_center)
        ImageView iv_play_center;
    }
}
