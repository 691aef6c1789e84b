/*
 * Lists service names as rows and shows a check image on the row equal to currentService.
 * updateDatas sets the list and the current name together and rebinds all rows. It must be called
 * before the list is shown, because datas starts out null. A tap on any row, marked or not, passes
 * that row's name to the click interface.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.R;

import java.util.List;

public class ServiceConfigRecyclerAdapter extends RecyclerView.Adapter<ServiceConfigRecyclerAdapter.ServiceConfigViewHolder> {
    private Context context;
    private ServiceConfigClickInterface clickInterface;
    private List<String> datas;
    private String currentService;

    public ServiceConfigRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setClickInterface(ServiceConfigClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public void updateDatas(String currentService, List<String> datas) {
        this.currentService = currentService;
        this.datas = datas;
        // Rebinds every row, so the mark moves even when the list itself is unchanged.
        notifyDataSetChanged();
    }

    @Override
    public ServiceConfigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_devices, parent, false);
        return new ServiceConfigViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceConfigViewHolder holder, int position) {
        holder.tv_name.setText(datas.get(position));
        // INVISIBLE, unlike GONE, keeps the image's space, so names stay aligned whether or not
        // their row is marked.
        if (datas.get(position).equals(currentService)) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.INVISIBLE);
        }
        // The name is read from datas when the tap happens, at the position captured when this
        // bind ran.
        holder.ll_item.setOnClickListener(v -> {
            if (clickInterface != null) {
                clickInterface.ServiceClick(datas.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ServiceConfigViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_name;
        ImageView iv_select;

        public ServiceConfigViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface ServiceConfigClickInterface {
        void ServiceClick(String server);
    }
}
