/*
 * Outer list adapter for subscription plans. Each SubscriptionInfoBean becomes one row with a
 * logo, a styled message and title, and a nested vertical list of its options shown by
 * SubscriptionDetailRecyclerAdapter. The caller's list is held by reference; updatePrice changes
 * its option beans in place and then rebinds every row. The click listener stored here is handed
 * to each nested adapter at bind time.
 */
package com.cynevan.toucan.subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.Util.StringUtil;
import com.cynevan.toucan.videoplayer.stream.DisplayUtils;

import java.util.HashMap;
import java.util.List;

public class SubscriptionRecyclerAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    List<SubscriptionInfoBean> subscriptionList;
    private static final String TAG = "<SubscriptionRecyclerAdapter> ";
    /**
     * This adapter never calls the listener itself; it only passes it on to each nested adapter it
     * creates.
     */
    SubscriptionDetailRecyclerAdapter.ClickListener clickListener;

    /**
     * The raw list is stored as given, not copied, and each element is read as a
     * SubscriptionInfoBean when a row is bound.
     */
    public SubscriptionRecyclerAdapter(Context context,List subscriptionList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.subscriptionList = subscriptionList;
    }

    public void setClickListener(SubscriptionDetailRecyclerAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * 更新列表价格
     */
    public void updatePrice(HashMap<String, String> priceListBeanHashMap) {
        // Every option of every row gets the map entry for its subscription id, so an id missing
        // from the map sets a null price. Only the ELITE and PRO ids also rebuild their info line,
        // with the same strings the activities use; other ids change their price only.
        for (SubscriptionInfoBean infoBean : subscriptionList) {
            for (SubscriptionDetailBean detailBean : infoBean.getSubscriptionDetailBeanList()) {
                String id = detailBean.getSubscriptionId();
                String price = priceListBeanHashMap.get(id);
                detailBean.setPriceStr(price);
                if (id.equals(BuyProInfoUtils.ELITE)) {
                    detailBean.setInfo(context.getString(R.string.Inapp_90d2, price).replaceAll("\\n\\n", ""));
                } else if (id.equals(BuyProInfoUtils.PRO)) {
                    detailBean.setInfo(context.getString(R.string.vip_static_text, price));
                }
            }
        }
        // Every row is rebound, and each rebind creates a new nested adapter over the updated
        // option beans.
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // All rows use the same layout; the view type argument is ignored.
        View view = inflater.inflate(R.layout.subscription_item, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, final int position) {
        SubscriptionInfoBean infoBean = subscriptionList.get(position);
        MyViewHolder holder = (MyViewHolder) rvHolder;
        // Rows whose type is exactly "elite" get the elite logo and a visible message; any other
        // type is styled as a PRO row.
        if (infoBean.type.equals("elite")) {
            holder.subscription_type_iv.setImageResource(R.mipmap.subscription_list_logo_elite);
            // Periods are removed with a literal replace before searching msg. If the remaining
            // Inapp_90d text occurs in msg, only that part is bolded; otherwise the whole msg is
            // shown in plain orange.
            String Inapp_90d = context.getString(R.string.Inapp_90d).replace(".", "");
            if (infoBean.msg.contains(Inapp_90d)) {
                StringUtil.setTextBold(infoBean.msg, Inapp_90d, holder.subscription_msg,
                        context.getColor(R.color.main_orange));
            } else {
                holder.subscription_msg.setText(infoBean.msg);
                holder.subscription_msg.setTextColor(context.getColor(R.color.main_orange));
            }
            // The title is styled only when it contains both the vip_elite and the
            // InApp_purchase_for strings, using a 20sp size. Otherwise it falls back to plain
            // orange text.
            if (infoBean.title.contains(context.getString(R.string.vip_elite)) &&
                    infoBean.title.contains(context.getString(R.string.InApp_purchase_for))) {
                StringUtil.setTextBold(infoBean.title, context.getString(R.string.vip_elite),
                        context.getString(R.string.InApp_purchase_for), holder.subscription_title,
                        context.getColor(R.color.main_orange), (int) DisplayUtils.sp2px(20f, context));
            } else {
                holder.subscription_title.setText(infoBean.title);
                holder.subscription_title.setTextColor(context.getColor(R.color.main_orange));
            }
            holder.subscription_msg.setVisibility(View.VISIBLE);
        } else {
            holder.subscription_type_iv.setImageResource(R.mipmap.subscription_list_logo);
            // INVISIBLE rather than GONE keeps the message's space in the row.
            holder.subscription_msg.setVisibility(View.INVISIBLE);
            // For a PRO-level user, the highlighted part is what remains of the title after
            // removing the first InApp_purchase_get text and the first InApp_purchase_for text,
            // then trimming. For example, title "G N F", with G and F being those strings, leaves
            // "N". replaceFirst treats both strings as regular expressions.
            if (ServerApi.userLevel.equals(BuyProInfoUtils.PRO)) {
                String value = context.getString(R.string.InApp_purchase_for);
                String value2 = infoBean.title.replaceFirst(context.getString(R.string
                        .InApp_purchase_get), "")
                        .replaceFirst(value, "").trim();
                if (infoBean.title.contains(value2) && infoBean.title.contains(value)) {
                    StringUtil.setTextBold(infoBean.title, value2, value, holder.subscription_title,
                            context.getColor(R.color.main_orange), (int) DisplayUtils.sp2px(20f, context));
                } else {
                    holder.subscription_title.setText(infoBean.title);
                    holder.subscription_title.setTextColor(context.getColor(R.color.main_orange));
                }
            } else {
                // Other levels highlight the Device_PRO word together with InApp_purchase_for, and
                // only when the title contains both.
                String pro = context.getString(R.string.Device_PRO);
                String value = context.getString(R.string.InApp_purchase_for);
                if (infoBean.title.contains(pro) && infoBean.title.contains(value)) {
                    StringUtil.setTextBold(infoBean.title, pro, value, holder.subscription_title,
                            context.getColor(R.color.main_orange), (int) DisplayUtils.sp2px(20f, context));
                } else {
                    holder.subscription_title.setText(infoBean.title);
                    holder.subscription_title.setTextColor(context.getColor(R.color.main_orange));
                }
            }
        }

        // A new nested adapter and layout manager are made on every bind. A listener set later
        // reaches a row only once that row is bound again.
        SubscriptionDetailRecyclerAdapter detailRecyclerAdapter = new SubscriptionDetailRecyclerAdapter(context,
                infoBean.getSubscriptionDetailBeanList());
        detailRecyclerAdapter.setClickListener(clickListener);
        holder.subscription_detail_list.setAdapter(detailRecyclerAdapter);
        //设置垂直布局LinearLayoutManager
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager2.setStackFromEnd(false);
        layoutManager2.setSmoothScrollbarEnabled(false);
        // After the layout manager is set, change animations are turned off on the nested list's
        // animator, which is cast to DefaultItemAnimator, so updated options redraw without a
        // cross-fade.
        holder.subscription_detail_list.setLayoutManager(layoutManager2);
        ((DefaultItemAnimator) holder.subscription_detail_list.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return subscriptionList == null ? 0 : subscriptionList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever items shift.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView subscription_type_iv;
        TextView subscription_msg;
        TextView subscription_title;
        RecyclerView subscription_detail_list;

        /**
         * Views are looked up and fonts are applied once per holder, when it is created, not on
         * each bind.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            subscription_type_iv = convertView.findViewById(R.id.subscription_type_iv);
            subscription_msg = (TextView) convertView.findViewById(R.id.subscription_msg);
            subscription_title = convertView.findViewById(R.id.subscription_title);
            subscription_detail_list = (RecyclerView) convertView.findViewById(R.id.subscription_detail_list);
            FontsUtil.setStringStyleMedium(subscription_msg, context);
            FontsUtil.setStringStyleNormal(subscription_title, context);
        }
    }
}
