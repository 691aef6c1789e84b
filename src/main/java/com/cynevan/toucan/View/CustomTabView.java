/*
 * A horizontal bottom tab bar that inflates one item view per Tab and keeps two parallel lists,
 * the item views and their Tab settings, at matching indexes. Each item's tag holds its index, so
 * a click, real or through setCurrentItem's performClick, reaches onClick. onClick records the
 * view, notifies the OnTabCheckListener and repaints every item through updateState. Repainting
 * gives the selected item its pressed or tinted icon and its checked text color, restores the
 * normal icon and color on the others, and sizes each item to a share of the screen width. Tabs
 * must be added before they can be selected or updated by index, and clearTabs empties both lists
 * and the child views together.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.DrawableTintUtil;
import com.cynevan.toucan.Util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义底部tabview
 */

public class CustomTabView extends LinearLayout implements View.OnClickListener {
    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Told of each selection; when it is null, clicks only repaint.
     */
    private OnTabCheckListener mOnTabCheckListener;
    /**
     * @param onTabCheckListener 设置tab监听
     */
    public void setOnTabCheckListener(OnTabCheckListener onTabCheckListener) {
        mOnTabCheckListener = onTabCheckListener;
    }

    /**
     * Every shorter constructor chains to this one, so init runs on each construction path.
     */
    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Parallel to mTabs: addTab appends to both and clearTabs clears both, so index i in one
     * matches index i in the other.
     */
    private List<View> mTabViews;
    private List<Tab> mTabs;
    /**
     * 初始化
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);  //居中
        mTabViews = new ArrayList<>();
        mTabs = new ArrayList<>();
        if (mTabViews.size() > 0 ) {
            currentView = mTabViews.get(0);
        }
    }

    /**
     * 添加tabbar
     * @param tab
     */
    public void addTab(Tab tab) {
        // Inflated without a parent, so the item has no bar layout params until reMeasureWidth or
        // updateState assigns them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_item_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_content_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_content_image);

        ImageView tab_dot = (ImageView) view.findViewById(R.id.tab_dot);
        imageView.setImageResource(tab.mIconNormalResId);
        textView.setText(tab.mText);
        textView.setTextColor(tab.mNormalColor);
        if (tab.isShowDot) {
            tab_dot.setVisibility(VISIBLE);
        } else {
            tab_dot.setVisibility(GONE);
        }

        // The tag is the index the view is about to take in mTabViews, e.g. the third tab added
        // gets tag 2, which onClick reads back as the position.
        view.setTag(mTabViews.size());
        view.setOnClickListener(this);
        mTabViews.add(view);
        mTabs.add(tab);
        addView(view);
    }

    /**
     * 设置当前页面的 Tab
     * @param position
     */
    public void setCurrentItem(int position){
        // An index outside 0..size-1 falls back to the first tab, e.g. position 5 with 4 tabs
        // selects tab 0.
        if(position >= mTabs.size() || position < 0){
            position = 0;
        }
        if(mOnTabCheckListener != null && mTabViews.isEmpty()){
            mOnTabCheckListener.onTabSelected(currentView,position);
        }
        if (null!=mTabViews && mTabViews.size() > 0) {
            // performClick runs onClick, which already notifies the listener and calls
            // updateState; the updateState that follows repeats the repaint for the same position.
            mTabViews.get(position).performClick();  //纯粹的模拟点击操作
            updateState(position);
        }
    }

    private void updateState(int position) {
        for (int i = 0; i < mTabViews.size(); i++) { //更新颜色，图片的改变
            View view = mTabViews.get(i);
            TextView textView = (TextView) view.findViewById(R.id.tab_content_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_content_image);
            // Every label first gets its checked color, and the else branch resets unselected
            // labels to normal, so only the selected tab keeps it.
            textView.setTextColor(mTabs.get(i).mSelectColor);

            if(i == position){
                // A nonzero tabColor takes the tinted path: the inner bitmap layer of
                // btn_color_icon is tinted with that color, set as layer 0, and the layered
                // drawable becomes the icon. A zero tabColor uses the pressed icon resource
                // instead.
                if (mTabs.get(i).tabColor != 0) {
                    LayerDrawable rightLayer = (LayerDrawable) getResources().getDrawable(R.drawable.btn_color_icon);
                    BitmapDrawable inner = (BitmapDrawable) rightLayer.findDrawableByLayerId(R.id.inner); //替换背景图片
                    rightLayer.setDrawable(0, (BitmapDrawable)DrawableTintUtil.tintDrawable(inner, mTabs.get(i).tabColor));

                    imageView.setImageDrawable(rightLayer);

                } else {
                    imageView.setImageResource(mTabs.get(i).mIconPressedResId);
                }

            }else {
                imageView.setImageResource(mTabs.get(i).mIconNormalResId);
                textView.setTextColor(mTabs.get(i).mNormalColor);
            }
        }

        for (int i = 0; i < mTabViews.size(); i++) {
            View view = mTabViews.get(i);

            // 设置平分的 Layout 参数
            LinearLayout.LayoutParams params;
            // Width is the screen width divided by the tab count, minus a margin chosen by index:
            // 1080 px across 5 tabs gives 216, so tabs 0 and 4 get 206, tabs 1 and 3 get 204, and
            // tab 2 gets 216. Index 3 is checked before the last index, so with exactly 4 tabs the
            // last tab gets the 12 px margin.
            int w_xml = getResources().getDisplayMetrics().widthPixels / mTabs.size();

            if (i == 0) {
                params = new LayoutParams(w_xml-10, LayoutParams.MATCH_PARENT);
            } else if (i == 1) {
                params = new LayoutParams(w_xml-12, LayoutParams.MATCH_PARENT);
            } else if (i == 3) {
                params = new LayoutParams(w_xml-12, LayoutParams.MATCH_PARENT);
            } else if (i == mTabViews.size() - 1) {
                params = new LayoutParams(w_xml-10, LayoutParams.MATCH_PARENT);
            } else {
                params = new LayoutParams(w_xml , LayoutParams.MATCH_PARENT);
            }
            view.setLayoutParams(params);
        }
    }

    private View currentView;

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer tag that addTab set.
        int currentPosition = (Integer) v.getTag();

        // Kept as the most recently clicked item view.
        currentView = v;

        if (null!=mOnTabCheckListener) {
            mOnTabCheckListener.onTabSelected(v, currentPosition);
        }
        updateState(currentPosition);
    }

    /**
     * 清空Tabs
     */
    public void clearTabs(){
        if (null != mTabViews) {
            mTabViews.clear();
        }
        if (null != mTabs) {
            mTabs.clear();
        }
        // Removing the children as well keeps the layout in step with the emptied lists.
        removeAllViews();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * 选中tab接口
     */
    public interface OnTabCheckListener{
        void onTabSelected(View currentView,int position);
    }

    /**
     *添加到window
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Widths are recomputed on attach because tabs added before attachment have no layout
        // params yet.
        reMeasureWidth();
    }

    public void reMeasureWidth() {

        for (int i = 0; i < mTabViews.size(); i++) {
            View view = mTabViews.get(i);
            LinearLayout.LayoutParams params;
            // The loop body only runs when tabs exist, so this division never divides by a zero
            // tab count.
            int w_xml = getResources().getDisplayMetrics().widthPixels / mTabs.size();

            if (i == 0) {
                params = new LayoutParams(w_xml-10, LayoutParams.MATCH_PARENT);
            } else if (i == 1) {
                params = new LayoutParams(w_xml-12, LayoutParams.MATCH_PARENT);
            } else if (i == 3) {
                params = new LayoutParams(w_xml-12, LayoutParams.MATCH_PARENT);
            } else if (i == mTabViews.size() - 1) {
                params = new LayoutParams(w_xml-10, LayoutParams.MATCH_PARENT);
            } else {
                params = new LayoutParams(w_xml , LayoutParams.MATCH_PARENT);
            }


            LogUtil.e("zb params width : "+w_xml+"i: "+i);

            view.setLayoutParams(params);
        }
    }

    /**
     * Tab 页，存储了一些 tab 视图的必须属性
     */
    public static class Tab {

        /**是否显示dot*/
        private boolean isShowDot = false;
        /** Tab 内部的文字*/
        private String mText;
        /** 选中时文字的颜色 */
        private int mSelectColor;
        /** 文字的颜色 */
        private int mNormalColor;
        /** 选中时图标的着色 */
        private int tabColor;
        /** 图标的默认资源 id*/
        private int mIconNormalResId;
        /**图标的点击资源 id*/
        private int mIconPressedResId;



        /**
         * 构造器
         */
        public Tab() {
        }

        /**
         * Each setter returns this, so a Tab can be configured in one chained expression before
         * addTab. Text and dot are read only when the item is inflated, while icons and colors are
         * read again at every repaint.
         */
        public Tab setShow(boolean isshowdot) {
            this.isShowDot = isshowdot;
            return this;
        }

        public Tab setText(String text) {
            this.mText = text;
            return this;
        }

        public Tab setNormalIcon(int normalIconId) {
            this.mIconNormalResId = normalIconId;
            return this;
        }

        /**
         * Zero means no tint, because updateState tints only for a nonzero tabColor.
         */
        public Tab setTabColr(int tabColor) {
            this.tabColor = tabColor;
            return this;
        }

        public Tab setPressedIcon(int selectIconId) {
            this.mIconPressedResId = selectIconId;
            return this;
        }

        public Tab setColor(int color) {
            this.mNormalColor = color;
            return this;
        }

        public Tab setCheckedColor(int checkedColor) {
            this.mSelectColor = checkedColor;
            return this;
        }
    }

    /**
     * Replaces both icon ids of the tab at tabNum and shows the new normal icon at once, even on
     * the selected tab; the pressed icon appears at the next repaint. tabNum must be a valid index
     * into both lists.
     */
    public void updateTitleState(int tabNum, int  rsid , int sid) {
        mTabs.get(tabNum).mIconNormalResId = rsid;
        mTabs.get(tabNum).mIconPressedResId = sid;

        View tabView = mTabViews.get(tabNum);

        ImageView imageView = (ImageView) tabView.findViewById(R.id.tab_content_image);

        imageView.setImageResource(rsid);
    }


}
