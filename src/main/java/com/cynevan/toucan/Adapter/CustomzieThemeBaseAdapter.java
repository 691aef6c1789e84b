/*
 * Shows a grid of custom theme swatches, followed by an "add" cell while there is room. getCount
 * decides whether the add cell appears, getView draws each position as either a colored swatch or
 * the add cell, and taps on add, edit or name are forwarded to one OnClickListener. click_position
 * marks the highlighted swatch, and is_lower_power overlays a disable icon on every cell.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevan.toucan.Beans.ThemeBean;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.LogUtil;

import java.util.List;

public class CustomzieThemeBaseAdapter extends android.widget.BaseAdapter {
    private List<ThemeBean> ThemeList;
    private LayoutInflater inflater;
    /**
     * Cap on cells shown; once the themes plus the add cell would go past it, the add cell is
     * dropped.
     */
    private int MAX_SHOW_NUM = 3;
    private OnClickListener listener;
    private Context mContext;

    private float[] intensity = new float[]{0f, 0.2f, 0.6f, 1f};

    /**
     * Index of the highlighted swatch; -1 means none. setClick_position does not redraw, so
     * callers must refresh the view themselves.
     */
    private int click_position = -1;

    private boolean is_lower_power = false;

    public void setClick_position(int position) {
        this.click_position = position;
    }


    public CustomzieThemeBaseAdapter(Context mContext, List<ThemeBean> ThemeList) {
        this.mContext = mContext;
        this.ThemeList = ThemeList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Starts at one to make room for the add cell. With 2 themes this gives 3 cells; with 3
        // themes it gives 4, which is over the cap, so only the 3 themes are returned.
        int count = 1;
        if (ThemeList != null) {
            count += ThemeList.size();
        }
        if (count > MAX_SHOW_NUM) {
            return ThemeList.size();
        }
        return count;
    }

    public void setState(boolean is_lower_power) {
        this.is_lower_power = is_lower_power;
        // Redraws all cells so the disable overlay appears or disappears at once.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return ThemeList.get(position);

    }

    //返回下标索引值
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A new view is inflated on every call and the recycled view is ignored, so no old state
        // is carried into a cell.
        View v = inflater.inflate(R.layout.grid_customzie_theme_item, viewGroup, false);
        RelativeLayout rl_customize = v.findViewById(R.id.rl_customize);
        ImageView add = v.findViewById(R.id.iv_add);
        ImageView disable = v.findViewById(R.id.iv_disable);
        ImageView edit = v.findViewById(R.id.iv_edit);
        TextView name = v.findViewById(R.id.tv_customize);
        if (is_lower_power) {
            disable.setVisibility(View.VISIBLE);
        } else {
            disable.setVisibility(View.GONE);
        }
        add.setOnClickListener((AddThemeview) -> {
            if (listener != null) {
                listener.onClick(AddThemeview, position);
            }

        });
        edit.setOnClickListener((editThemeview) -> {
            if (listener != null) {
                listener.onClick(editThemeview, position);
            }
        });
        name.setOnClickListener((customizeView) -> {
            if (listener != null) {
                // The highlight index only changes when a listener is set; the cell is not redrawn
                // here.
                click_position = position;
                listener.onClick(customizeView, position);
            }
        });
        // Positions inside the list are swatches, and the one position past the end is the add
        // cell.
        if (position < ThemeList.size()) {
            add.setVisibility(View.GONE);
            rl_customize.setVisibility(View.VISIBLE);
            // mutate gives this cell its own drawable state, so setting its color and stroke does
            // not change the swatches in other cells.
            GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.bg_radius_custom_background).mutate();
            LogUtil.e("dddddddddddddddd color: "+ThemeList.get(position).getColor());
            drawable.setColor(ThemeList.get(position).getColor());
            if (click_position == position) {
                // Three dp converted to pixels, used both as border width and inner padding so the
                // swatch sits inside the orange ring.
                int padding_and_stroke = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics()));
                drawable.setStroke(padding_and_stroke, mContext.getResources().getColor(R.color.main_orange));
                rl_customize.setPadding(padding_and_stroke, padding_and_stroke,
                        padding_and_stroke, padding_and_stroke);
            } else {
                rl_customize.setPadding(0, 0, 0, 0);
                // A zero-width stroke leaves an unselected cell without a highlight border.
                drawable.setStroke(0, mContext.getResources().getColor(R.color.white_text));
            }
            rl_customize.setBackground(drawable);
        } else {
            add.setVisibility(View.VISIBLE);
            rl_customize.setVisibility(View.GONE);
        }
        return v;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }
}
