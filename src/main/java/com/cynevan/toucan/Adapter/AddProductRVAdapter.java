/*
 * Shows a grid of products split by group titles, built from a list of beans that setDatas copies
 * in. Each bean's type picks one of two rows: view type 1 is a product cell, and anything else is
 * a full-width title. A product cell shows its label and icon when the product is available.
 * Otherwise it shows the "coming soon" view, and five clicks flip the bean to available and redraw
 * that row. Clicks on available products and on titles go to the registered listener as the
 * adapter position.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynevan.toucan.Beans.AddProductBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.View.ALineTextView;
import com.cynevan.toucan.View.ComingsoonView;

import java.util.ArrayList;

public class AddProductRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AddProductBean> datas;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Counts clicks that did not reach the listener. It is one counter for the whole adapter, not
     * one per row, and it goes back to 0 once it reaches 5.
     */
    private int clickCount = 0;
    public AddProductRVAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }
    @Override
    public int getItemViewType(int position) {
        // Only PRODUCT_TYPE maps to 1; every other type maps to 0. The span lookup and
        // onCreateViewHolder depend on this same 0/1 split.
        int type = 0;
        AddProductBean.Proudct_UI_TYPE uiType = datas.get(position).getType();
        switch (uiType){
            case PRODUCT_TYPE:
                type = 1;
                break;
            default:
                type = 0;
                break;
        }

        return type;
    }
    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list,
     * then redraws every row. Later changes to the caller's list are not seen until setDatas is
     * called again.
     */
    public void setDatas(ArrayList<AddProductBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the adapter's live list, so changes made by the caller show up without a notify
     * call.
     */
    public ArrayList<AddProductBean> getDatas(){
        return datas;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span rule is installed only for a GridLayoutManager; under any other layout manager
        // every row takes its default width.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;

            // Group titles take the whole row, products one cell
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, a title returns 4 and each product returns 1, so
                    // products fill rows four at a time between titles.
                    return (getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.product_item,viewGroup,false);
            return new ProductViewHolder(view);
        }else {
            View view2 = LayoutInflater.from(context).inflate(R.layout.product_group_title,viewGroup,false);
            return new ProductTitleViewHolder(view2);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final AddProductBean bean = datas.get(i);

        if (viewHolder instanceof ProductViewHolder){
            ProductViewHolder productViewHolder = (ProductViewHolder)viewHolder;

            String productName = bean.getProductName();
            productViewHolder.info.setText(productName);
            final boolean isAdd = bean.isAdd();

            // The bean's image is used as a drawable resource id, so it must name a drawable that
            // exists.
            Drawable img = context.getResources().getDrawable(bean.getProductImage());
            if (img == null){
                productViewHolder.info.setCompoundDrawables(null,null,null,null);
                return;
            } else {
                // Compound drawables draw only inside their bounds, so the icon is given its
                // minimum size before being placed above the label text.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

                productViewHolder.info.setCompoundDrawables(null,img,null,null);

            }

            // Five clicks on a product that is not available yet unlock it
            productViewHolder.card_view_slc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isAdd is the value read when the row was bound. The card therefore keeps
                    // this click behaviour until the row is bound again.
                    if (itemClickListener != null && isAdd){
                        itemClickListener.onClick(i);
                    }

                    else {
                        // The counter grows on any click that skips the listener: when the product
                        // is unavailable, or when no listener is set.
                        clickCount++;
                    }
                    // After a fifth counted click, for example five taps on an unavailable card,
                    // the counter resets to 0. The bean is marked available, and notifyItemChanged
                    // rebinds the row, so the label replaces the "coming soon" view.
                    if (clickCount >= 5){
                        clickCount = 0;
                        bean.setAdd(true);

                        notifyItemChanged(i);
                    }
                }
            });

            // Only one of the two views is visible at a time: the "coming soon" view for an
            // unavailable product, or the label for an available one.
            if (!isAdd){
                productViewHolder.coming_info.setVisibility(View.VISIBLE);
                productViewHolder.coming_info.setText(productName);

                productViewHolder.coming_info.setImageSrc(bean.getProductImage());

                productViewHolder.info.setVisibility(View.GONE);
            }
            else {

                productViewHolder.coming_info.setVisibility(View.GONE);
                productViewHolder.info.setVisibility(View.VISIBLE);
            }



        }else if (viewHolder instanceof ProductTitleViewHolder){
            ProductTitleViewHolder titleViewHolder = (ProductTitleViewHolder) viewHolder;
            // Title rows show the bean's group name, and their clicks report the same adapter
            // position as product clicks do.
            titleViewHolder.tv_line_type.setText((datas.get(i).getGroupName()));
            titleViewHolder.tv_line_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.onClick(i);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.info)
        ALineTextView info;
        @BindView(R.id.coming_info)
        ComingsoonView coming_info;
        @BindView(R.id.card_view_slc)
        CardView card_view_slc;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    class ProductTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_line_type)
        TextView tv_line_type;

        public ProductTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the adapter position of the clicked product or title. The listener must look up the
     * item itself, for example through getDatas.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }
}
