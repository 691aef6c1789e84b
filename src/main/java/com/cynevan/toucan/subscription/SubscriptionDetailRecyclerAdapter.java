/*
 * Binds a list of SubscriptionDetailBean plans to RecyclerView rows. Each row shows a price line
 * with a per-year or per-month suffix, an info text and a buy button. onCreateViewHolder inflates
 * subscription_detail_item once per holder, and onBindViewHolder refills that holder for each
 * position it is given, storing the row's subscription id and position in it. The button's click
 * listener is set once in the holder constructor and reads those stored values when tapped,
 * passing them to the ClickListener given through setClickListener, if one is set.
 */
package com.cynevan.toucan.subscription;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.videoplayer.stream.DisplayUtils;

import java.util.List;

public class SubscriptionDetailRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "<SubscriptionDetailRecyclerAdapter> ";
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only the reference is stored, not a copy, so changes to the caller's list reach the adapter;
     * getItemCount reads its size directly.
     */
    List<SubscriptionDetailBean> subscriptionDetailList;
    /**
     * Stays null until setClickListener is called, and button taps are ignored while it is null.
     */
    ClickListener clickListener;
    public SubscriptionDetailRecyclerAdapter (Context ctx, List<SubscriptionDetailBean> subscriptionDetailList) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.subscriptionDetailList = subscriptionDetailList;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.subscription_detail_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SubscriptionDetailBean bean = subscriptionDetailList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ((MyViewHolder) holder).setSubscriptionType(bean.getSubscriptionId());
        myViewHolder.setPos(position);
        LogUtil.e(TAG,"checkPackageDiscount bean.getSubscriptionId():" + bean.getSubscriptionId() +
                " position=" + position + " bean.getPriceStr()=" + bean.getPriceStr());
        String priceStr = bean.getPriceStr();
        String str;
        // The suffix depends on an exact period match: "year" appends the per-year string and
        // "month" the per-month string, while any other value leaves the text empty. equals is
        // called on getPeriod(), so it must not return null.
        if(bean.getPeriod().equals("year")) {
            // An empty getPriceStr() falls back to the bean's priceStr field.
            if (TextUtils.isEmpty(priceStr)) {
                priceStr = bean.priceStr;
            }
            str = priceStr +
                    this.context.getString(R.string.InApp_purchase_perYear);
        } else if(bean.getPeriod().equals("month")) {
            if (TextUtils.isEmpty(priceStr)) {
                priceStr = bean.priceStr;
            }
            str = priceStr +
                    this.context.getString(R.string.InApp_purchase_perMonth);
        } else {

            str = "";
        }

        // The price part of the text is shown bold and larger
        StringUtil.setTextBold(str,priceStr
                ,myViewHolder.subscription_price
                ,context.getColor(R.color.color_333333)
                ,(int)DisplayUtils.sp2px(23,context));
        myViewHolder.subscription_detail_msg.setText(bean.getInfo());
        // When the bean's button text is empty, the button keeps whatever it already shows, which
        // on a recycled holder can be the text set for an earlier row.
        if(!TextUtils.isEmpty(bean.getBtnText())) {
            myViewHolder.btn_subscription.setText(bean.getBtnText());
        }
    }

    @Override
    public int getItemCount() {
        return subscriptionDetailList.size();
    }


    /**
     * The id is the position itself, so it moves with the row when items are inserted or removed.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Looks up the three child views once and applies the normal font style to the two text views;
     * the button keeps its own font.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView subscription_price,subscription_detail_msg;
        Button btn_subscription;
        String subscriptionType;
        int pos;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            subscription_price = (TextView) itemView.findViewById(R.id.subscription_price);
            subscription_detail_msg = (TextView) itemView.findViewById(R.id.subscription_detail_msg);
            btn_subscription = (Button) itemView.findViewById(R.id.btn_subscription);
            FontsUtil.setStringStyleNormal(subscription_price,context);
            FontsUtil.setStringStyleNormal(subscription_detail_msg,context);
            btn_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.itemClicked(subscriptionType, pos);
                    }
                }
            });
        }

        public void setSubscriptionType(String subscriptionType) {
            this.subscriptionType = subscriptionType;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }

    /**
     * Receives the subscription id of the tapped row and the position that row had at its last
     * bind.
     */
    public interface ClickListener {
        void itemClicked (String subscriptionType, int position);
    }


}
