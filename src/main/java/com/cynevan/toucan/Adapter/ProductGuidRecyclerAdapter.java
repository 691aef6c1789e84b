/*
 * Lays out product guide cards, each with an image and a name from ProductGuidBean, and reports
 * taps by position to the OnItemClickListener given at construction. Card size is computed once
 * per holder from the screen width and the list's size at that moment. Up to three items share the
 * width between them, while a longer list sizes each card to about one three-and-a-halfth of the
 * width.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.Beans.ProductGuidBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.ScreenUtils;

import java.util.ArrayList;

public class ProductGuidRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ProductGuidBean> data;
    private OnItemClickListener itemClickListener;

    /**
     * itemClickListener is called on every tap without a null check, so a listener must be passed
     * here.
     */
    public ProductGuidRecyclerAdapter(Context context, ArrayList<ProductGuidBean> data, OnItemClickListener itemClickListener) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ly_item_product, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.setDate(data.get(position));

        // A new listener is set on each bind, replacing the one left from the holder's previous
        // row.
        itemHolder.card_item.setOnClickListener(view -> {

            itemClickListener.onClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView iv_product;
        private TextView tv_product;
        private CardView card_item;

        public ItemHolder(View itemView) {
            super(itemView);
            iv_product = itemView.findViewById(R.id.iv_product);
            tv_product = itemView.findViewById(R.id.tv_product);
            card_item = itemView.findViewById(R.id.card_item);
            LinearLayout.LayoutParams layoutParams;
            int size;
            // For a screen width of 1080, two items give each card 1080/2 - 50 = 490 square, and
            // five items give (int)(1080/3.5) - 30 = 308 - 30 = 278. Margins add 10 on each side
            // and 5 above and below. data.size() is read when the holder is built, so the list
            // must be non-empty, and later size changes affect only holders created afterwards.
            if (data.size() <= 3) {
                size = ScreenUtils.getScreenWidth(context) / data.size() - 50;
                layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                layoutParams.topMargin = 5;
                layoutParams.bottomMargin = 5;
                card_item.setLayoutParams(layoutParams);
            } else {
                size = (int) (ScreenUtils.getScreenWidth(context) / 3.5) - 30;
                layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                layoutParams.topMargin = 5;
                layoutParams.bottomMargin = 5;
                card_item.setLayoutParams(layoutParams);
            }
        }

        /**
         * getProductImage is used as a drawable resource id, because setImageResource takes one.
         */
        private void setDate(ProductGuidBean date) {
            iv_product.setImageResource(date.getProductImage());
            tv_product.setText(date.getProductName());
        }
    }

    public interface OnItemClickListener {
        void onClick(int pos);
    }
}
