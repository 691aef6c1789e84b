/*
 * Lists emergency contacts in swipeable rows that show a name and phone number, and marks the
 * first caller with an icon and an orange name. Tapping a row's surface sets its firstCaller to 1
 * and reports it through CallListener.updateItem; the delete button reports its position through
 * delete. currectPositon records the first-caller row found while drawing, and getCurrectContact
 * and cancelSelect depend on it.
 */
package com.cynevan.toucan.Device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.sky.qcloud.sdk.model.EmergencyCall.CloudCallerInfo;
import com.cynevan.toucan.R;

import java.util.ArrayList;

public class EmergencyCallAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null; getCount then returns 0, so no rows are drawn.
     */
    public ArrayList<CloudCallerInfo> list;
    /**
     * -1 means no selection. getView sets it while drawing a first-caller row, and only
     * cancelSelect resets it.
     */
    public int currectPositon = -1;  //选中的联系人位置

    /**
     * Must be non-null for the delete button to work; the surface click handler swallows any
     * exception it throws.
     */
    CallListener listener;

    public interface CallListener{
        void updateItem(CloudCallerInfo bean,int position);
        void selectItem();  //选择 联系人为首先呼入人
        void delete(int position);
    }

    public EmergencyCallAdapter(Context context, ArrayList<CloudCallerInfo> list,CallListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Valid only when a first-caller row has been drawn; at -1, list.get throws.
     */
    public CloudCallerInfo getCurrectContact(){
        return list.get(currectPositon);
    }

    /**
     * Has the same precondition as getCurrectContact; it clears the flag on that contact and
     * redraws so the highlight goes away.
     */
    public void cancelSelect(){
        list.get(currectPositon).setFirstCaller(0);
        currectPositon = -1;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference and leaves currectPositon unchanged.
     */
    public void setData( ArrayList<CloudCallerInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

            // A recycled row keeps its holder in the view tag, so the lookup is not repeated.
            if(view != null){
                viewHolder = (ViewHolder) view.getTag();
            } else{
                view = inflater.inflate(R.layout.emergency_call_item,parent,false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }

            final CloudCallerInfo contactBean = list.get(position);

            viewHolder.swipe_layout.setShowMode(SwipeLayout.ShowMode.PullOut);
            viewHolder.swipe_layout.setSwipeEnabled(true);

            // Listeners are set again on every bind so that a recycled row captures its current
            // position and contact.
            viewHolder.swipe_layout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap on the current first caller is ignored. Otherwise only this
                        // contact is flagged; other contacts keep their flags in this method.
                        if(contactBean.getFirstCaller() == 1){
                            return;
                        }
                        contactBean.setFirstCaller(1);
                        listener.updateItem(contactBean,position);
                    } catch (Exception e) {

                    }

                }
            });

            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.delete(position);
                }
            });

            viewHolder.tv_name.setText(contactBean.getCallerName());
            viewHolder.tv_mobile.setText(contactBean.getPhoneNo());

            // Drawing updates currectPositon as a side effect. Only rows that are drawn count, and
            // if two contacts are flagged, the last one drawn wins.
            if(contactBean.getFirstCaller() == 1){
                viewHolder.tv_firstCall.setVisibility(View.VISIBLE);
                viewHolder.tv_name.setTextColor(context.getColor(R.color.main_orange_1));
                currectPositon = position;
            }else{
                viewHolder.tv_name.setTextColor(context.getColor(R.color.main_text_black));
                viewHolder.tv_firstCall.setVisibility(View.GONE);
            }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.mobile)
        TextView tv_mobile;
        @BindView(R.id.name)
        TextView tv_name;
        @BindView(R.id.first_call)
        ImageView tv_firstCall;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipe_layout;
        @BindView(R.id.delete)
        LinearLayout delete;

        public ViewHolder(View view) {ButterKnife.bind(this,view);}
    }
}
