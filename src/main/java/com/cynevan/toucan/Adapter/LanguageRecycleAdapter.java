/*
 * Shows a list of languages, marking the row whose app value equals the current selection with a
 * visible check icon and orange text. The caller supplies the data and the current value through
 * upDate, which rebinds every row. Tapping a row that is not already selected reports its app
 * value through LanguageChangeListener. The mark stays where it is until the caller calls upDate
 * again.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Beans.LanguageBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

import java.util.List;

public class LanguageRecycleAdapter extends RecyclerView.Adapter<LanguageRecycleAdapter.LanguageViewHolder> {
   private List<LanguageBean> datas;
   private Context context;
    private String currentService;

    private LanguageChangeListener languageChangeListener;

    public void setLanguageChangeListener(LanguageChangeListener languageChangeListener) {
        this.languageChangeListener = languageChangeListener;
    }


    public interface LanguageChangeListener {
        void languageChanged(String language);
    }

    public LanguageRecycleAdapter(Context context) {
        this.context = context;
    }


    /**
     * Replaces the list and the selected value together. The list held before is cleared before
     * the new reference is stored, so passing back the same list object leaves it empty.
     */
    public void upDate(String language, List<LanguageBean> languageList) {
        this.currentService = language;
        if (datas != null) {
            datas.clear();
        }
        this.datas = languageList;
        notifyDataSetChanged();
    }

    /**
     * Changes only the selected value. notifyDataSetChanged rebinds all rows, which hides the old
     * check mark and shows the new one.
     */
    public void upDate(String language) {
        this.currentService = language;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_devices, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        // The displayed text comes from getLanguageValue, but selection is matched on
        // getLanguageAppValue. Because equals is called on the row's value, a null currentService
        // matches no row.
        String languageValue = datas.get(position).getLanguageValue();
        holder.tv_name.setText(languageValue);
        LogUtil.e("languageValue=" + languageValue);
        if (datas.get(position).getLanguageAppValue().equals(currentService)) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(context.getColor(R.color.main_orange));
        } else {
            holder.iv_select.setVisibility(View.GONE);
            holder.tv_name.setTextColor(context.getColor(R.color.black));
        }

        // Clicking the row that is already selected returns early, so the listener fires only for
        // a real change.
        holder.itemView.setOnClickListener(view -> {
            if (datas.get(position).getLanguageAppValue().equals(currentService)) {
                return;
            }
            if (languageChangeListener != null) {
                languageChangeListener.languageChanged(datas.get(position).getLanguageAppValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        // datas stays null until the two-argument upDate runs, so the list must be set before the
        // RecyclerView asks for its count.
        return datas.size();
    }

    /**
     * Looks up the check icon and the name view once per holder, so binding does not search the
     * row again.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_select;
        TextView tv_name;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
