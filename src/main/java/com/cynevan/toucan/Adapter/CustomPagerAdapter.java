/*
 * Lays a group's bulbs out as swipeable pages of six, each page holding two rows of three cells.
 * For a requested page, instantiateItem inflates a grid, picks the slice of the bulb list for that
 * page and puts each entry into a row through addGroupLightCell or addGroupLightButton. The last
 * list entry is drawn as an "add" button rather than a bulb cell. Every tap goes to the
 * ClickListener set through setClickListener, which must be set before cells are tapped.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cynevan.toucan.Object.Api_Response.Bulb;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Tint applied to the background of every bulb cell this adapter builds.
     */
    private int    color;
    private QueryGroupStatus querygroup;
    private ClickListener clickListener;

    /**
     * Receives the tapped view, the bulb list (null when the add button is tapped) and the index
     * that was passed in for that cell.
     */
    public interface ClickListener{
        void itemClicked(View view, List<Bulb> bulbList, int position);
    }


    public CustomPagerAdapter(Context context,int background_color, QueryGroupStatus querygroup) {
        mContext = context;
        this.color = background_color;
        this.querygroup = querygroup;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int pageno;
        // Page count is the bulb count divided by six, rounded up; for example, 7 bulbs give
        // ceil(1.17) = 2 pages.
        pageno = (int) Math.ceil(querygroup.getbulbList().size() / 6.0);
        Log.d("custompage", "no. of device page" + pageno + "list size" + querygroup.getbulbList().size() / 6.0);
        // Each call inflates only the requested page, appends it to the pager, then hands back
        // that newly added child.
        for (int page = position; page < position + 1; page++) {
            Log.d("custompage", "add page");
            ViewGroup layout;
            layout = (ViewGroup) inflater.inflate(R.layout.group_light_grid, collection, false);
            Log.d("custompage", "device pageno."+page+" lightbulblist"+querygroup.getbulbList().size());
            // Covers indices page*6 up to the smaller of page*6+6 and the list size; with 8 bulbs,
            // page 1 covers only indices 6 and 7.
            for (int bulbIndex = page * 6; bulbIndex < Math.min(page * 6 + 6, querygroup.getbulbList().size()); bulbIndex++) {
                // The first three slots of each page go to the top row and slots 3 to 5 go to the
                // bottom row, so index 7 (7 % 6 = 1) lands in row 1.
                if (bulbIndex % 6 < 3) {
                    Log.d("custompage", "add in row1");
                    // The last list entry becomes the add button, so a list of n entries shows n-1
                    // bulb cells plus one add button.
                    if (bulbIndex == querygroup.getbulbList().size()-1) {
                        addGroupLightButton((LinearLayout) layout.findViewById(R.id.ll_gprow1), querygroup.getbulbList(), 1);
                    } else {
                        addGroupLightCell((LinearLayout) layout.findViewById(R.id.ll_gprow1), querygroup.getbulbList(), bulbIndex);
                    }
                } else {
                    Log.d("custompage", "add in row2");
                    if (bulbIndex == querygroup.getbulbList().size()-1) {
                        addGroupLightButton((LinearLayout) layout.findViewById(R.id.ll_gprow2), querygroup.getbulbList(), 1);
                    } else {
                        addGroupLightCell((LinearLayout) layout.findViewById(R.id.ll_gprow2), querygroup.getbulbList(), bulbIndex);
                    }
                }
            }
            // Add the newly created View to the ViewPager.
            collection.addView(layout);
        }
        // addView appends, so the last child is the grid just built; it is the key object later
        // matched by isViewFromObject and removed by destroyItem.
        return collection.getChildAt(collection.getChildCount() - 1);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void addGroupLightCell(LinearLayout ll_group, List<Bulb> arrbubllist, int position){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.group_light_cell, ll_group, false);
        RelativeLayout rl_group = (RelativeLayout) layout.findViewById(R.id.rl_lightgroup);
        RelativeLayout rl_offine =(RelativeLayout) layout.findViewById(R.id.rl_offine);
        TextView tv_offline =(TextView) layout.findViewById(R.id.tv_offline);
        // add cell background color
        Drawable wrappedDrawable = rl_group.getBackground();
        // SRC_IN keeps the drawable's shape and replaces its pixels with the chosen color.
        wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        rl_group.setBackground(wrappedDrawable);
        // The listener is called without a null check, so a tap before setClickListener has run
        // would fail.
        rl_group.setOnClickListener((view)-> clickListener.itemClicked(view, arrbubllist, position));
        TextView tv_bulbname = (TextView) layout.findViewById(R.id.tv_lightcellname);
        ImageView iv_battery = (ImageView) layout.findViewById(R.id.iv_battery);
        // Only the exact values 0, 25, 50, 75 and 100 choose an icon; any other percent leaves the
        // battery image without a background.
        if (arrbubllist.get(position).getPercent() == 0) {
            iv_battery.setBackgroundResource(R.mipmap.icon_battery_low);
        } else if (arrbubllist.get(position).getPercent() == 25) {
            iv_battery.setBackgroundResource(R.mipmap.icon_battery_one);
        } else if (arrbubllist.get(position).getPercent() == 75 || arrbubllist.get(position).getPercent() == 50) {
            iv_battery.setBackgroundResource(R.mipmap.icon_battery_two);
        } else if (arrbubllist.get(position).getPercent() == 100) {
            iv_battery.setBackgroundResource(R.mipmap.icon_battery_high);
        }

        ImageView iv_statusimage = (ImageView) layout.findViewById(R.id.iv_lightbulb);
        tv_bulbname.setText(arrbubllist.get(position).getbulbName());
        FontsUtil.setStringStyleNormal(tv_bulbname,mContext);
        // A live bulb shows its battery and an on or off icon from its status; an offline bulb
        // hides the battery and shows the offline overlay and label.
        if (arrbubllist.get(position).getisLive()) {
            tv_offline.setVisibility(View.GONE);
            iv_battery.setVisibility(View.VISIBLE);
            rl_offine.setVisibility(View.GONE);
            if (arrbubllist.get(position).getbulbStatus()){
                iv_statusimage.setImageResource(R.mipmap.icon_light_on);
            }else{
                iv_statusimage.setImageResource(R.mipmap.icon_light_off);
            }

        }else {
            iv_battery.setVisibility(View.GONE);
            rl_offine.setVisibility(View.VISIBLE);
            tv_offline.setVisibility(View.VISIBLE);
            iv_statusimage.setImageResource(R.mipmap.icon_light_offline);

        }

        ll_group.addView(layout);
    }

    private void  addGroupLightButton(LinearLayout ll_group, List<Bulb> arrbubllist, int position){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.light_cell_add, ll_group, false);
        ImageView imageView = layout.findViewById(R.id.iv_add);
        // Passes a null list so the listener can tell the add button apart from a bulb cell; both
        // callers pass position 1.
        imageView.setOnClickListener(view->clickListener.itemClicked(view, null, position));
        ll_group.addView(layout);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The object is the view returned by instantiateItem, so removing it undoes that call's
        // addView.
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages; this matches the page math in instantiateItem.
        return  (int)Math.ceil(querygroup.getbulbList().size() / 6.0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager destroy and rebuild all pages on
        // notifyDataSetChanged, so new bulb data is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

}
