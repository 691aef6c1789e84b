/*
 * Lists areas, each showing its area code and country name, and reports the AreaBean of the tapped
 * row through AreaSelectInterface. The list is kept as passed in, so it must be filled before
 * binding. The tap listener is set again on each bind, so it always refers to the bound position's
 * item.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Beans.AreaBean;
import com.cynevan.toucan.R;

import java.util.List;

public class AreaSelectRecyclerviewAdapter extends RecyclerView.Adapter<AreaSelectRecyclerviewAdapter.AreaViewHolder> {
    private Context context;
    private List<AreaBean> datas;
    private AreaSelectInterface areaSelectInterface;
    /**
     * Set only by the three-argument constructor; with the other constructor it stays null.
     */
    private String currectArea;

    public void setAreaSelectInterface(AreaSelectInterface areaSelectInterface) {
        this.areaSelectInterface = areaSelectInterface;
    }

    public AreaSelectRecyclerviewAdapter(Context context, List<AreaBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Same as the two-argument constructor but also stores the current area value.
     */
    public AreaSelectRecyclerviewAdapter(Context context, List<AreaBean> datas,String currectArea) {
        this.context = context;
        this.datas = datas;
        this.currectArea = currectArea;
    }
    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_select,viewGroup,false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder vh, int i) {

        vh.tv_area_code.setText(datas.get(i).getAreaCode());

        vh.tv_area_country.setText(datas.get(i).getAreaCountry());

        // The listener looks up the item at the bound position when the tap happens, so the list
        // must not shrink below that index before the tap. Taps are ignored until a listener is
        // set.
        vh.parent.setOnClickListener(view -> {
            if (areaSelectInterface != null){
                areaSelectInterface.areaSelect(datas.get(i));
            }

        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView tv_area_code;
        TextView tv_area_country;

        View parent;

        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);

            // The whole row is kept as the tap target, so a tap anywhere on the item selects the
            // area.
            parent = itemView;

            tv_area_code = itemView.findViewById(R.id.tv_area_code);
            tv_area_country = itemView.findViewById(R.id.tv_area_country);

        }
    }

    public interface AreaSelectInterface{
        void areaSelect(AreaBean areaBean);
    }
}
