/*
 * Shows emergency contacts in a RecyclerView, one row per ContactBean, with an edit mode that
 * setEditStable switches on and off. The owner replaces or extends the list through setDatas and
 * addData, and each of these redraws every row with notifyDataSetChanged. onBindViewHolder sets
 * which icons are visible from the mode and the contact's first-call flag. It also forwards taps
 * on the row, edit and delete icons to the one listener. All binds and click handlers share the
 * list and the mode flag.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynevan.toucan.R;
import com.cynevan.toucan.contacts.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class EmergencyCallRVAdapter extends RecyclerView.Adapter<EmergencyCallRVAdapter.EmergencyCallViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 until data arrives; after setDatas it is the
     * caller's own list, and addData appends to it.
     */
    private List<ContactBean> datas;
    /**
     * When true, rows show edit and delete and hide the select mark; when false, only a contact
     * whose first-call flag is 1 shows the select mark.
     */
    private boolean isEditStable = false;
    private EmergencyCallRVClickListener emergencyCallRVClickListener;


    /**
     * Each callback receives the contact and the position it had when its row was last bound.
     */
    public interface EmergencyCallRVClickListener {
        void ClickEmergencyCall(ContactBean contactBean, int position);

        void editEmergency(ContactBean contactBean, int position);

        void deleteEmergency(ContactBean contactBean, int position);
    }

    public EmergencyCallRVAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    public void setEmergencyCallRVClickListener(EmergencyCallRVClickListener emergencyCallRVClickListener) {
        this.emergencyCallRVClickListener = emergencyCallRVClickListener;
    }

    public void setEditStable(boolean editStable) {
        isEditStable = editStable;
        notifyDataSetChanged();
    }

    public void setDatas(List<ContactBean> datas) {
        // The caller's list is stored as it is and not copied, so later changes to it show up
        // after the next notify; a null list makes getItemCount throw.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addData(ContactBean data) {
        // Appends to whatever list setDatas last stored, so that list must accept add.
        this.datas.add(data);
        notifyDataSetChanged();
    }

    @Override
    public EmergencyCallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params are read.
        View view = LayoutInflater.from(context).inflate(R.layout.item_emergency_call, parent, false);
        return new EmergencyCallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmergencyCallViewHolder holder, final int position) {

        if (isEditStable) {
            holder.iv_emergency_edit.setVisibility(View.VISIBLE);
            holder.iv_emergency_delete.setVisibility(View.VISIBLE);
            holder.iv_emergency_select.setVisibility(View.GONE);
        } else {
            // In normal mode only a flag of exactly 1 shows the mark; for example, a contact with
            // flag 0 or 2 shows no icon at all.
            if (datas.get(position).getIsFirstCall() == 1) {
                holder.iv_emergency_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_emergency_select.setVisibility(View.GONE);
            }
            holder.iv_emergency_edit.setVisibility(View.GONE);
            holder.iv_emergency_delete.setVisibility(View.GONE);
        }
        holder.tv_emergency_name.setText(datas.get(position).getUserName());
        holder.tv_emergency_phone.setText(datas.get(position).getAreaCode() + datas.get(position).getPhoneNo());

        // The lambdas capture the position from bind time; this index still matches the list
        // because every change made through this class calls notifyDataSetChanged, which rebinds
        // all rows.
        holder.ct_root.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (emergencyCallRVClickListener != null) {
                emergencyCallRVClickListener.ClickEmergencyCall(datas.get(position), position);
            }
        });

        holder.iv_emergency_edit.setOnClickListener(v -> {
            if (emergencyCallRVClickListener != null) {
                emergencyCallRVClickListener.editEmergency(datas.get(position), position);
            }
        });

        holder.iv_emergency_delete.setOnClickListener(v -> {
            if (emergencyCallRVClickListener != null) {
                emergencyCallRVClickListener.deleteEmergency(datas.get(position), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A non-static inner class, so a holder keeps a reference to its adapter.
     */
    public class EmergencyCallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ct_root)
        ConstraintLayout ct_root;
        @BindView(R.id.tv_emergency_name)
        TextView tv_emergency_name;
        @BindView(R.id.tv_emergency_phone)
        TextView tv_emergency_phone;
        @BindView(R.id.iv_emergency_edit)
        ImageView iv_emergency_edit;
        @BindView(R.id.iv_emergency_delete)
        ImageView iv_emergency_delete;
        @BindView(R.id.iv_emergency_select)
        ImageView iv_emergency_select;

        public EmergencyCallViewHolder(View itemView) {
            super(itemView);
            // This fills the annotated fields. It must run here, before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
