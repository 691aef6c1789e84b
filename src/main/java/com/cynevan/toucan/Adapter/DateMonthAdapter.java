/*
 * Fills a month calendar grid, one DateEntity per cell, reusing each cell view through a
 * ViewHolder kept in its tag. getView styles a cell in two passes. The first pass uses the
 * entity's date, its event mark, and whether it equals dateString. The second pass uses whether
 * the position equals selectedPosition. The second pass runs last, so its text color and
 * background are what a non-empty cell finally shows. setDateString must be called before any
 * non-empty date cell is drawn, because its equals check runs on dateString.
 */
package com.cynevan.toucan.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cynevan.toucan.Beans.DateEntity;
import com.cynevan.toucan.R;

import java.util.ArrayList;

public class DateMonthAdapter extends BaseAdapter<DateEntity>{
    /**
     * Index of the selected cell; -1 means no cell is selected.
     */
    private int selectedPosition = -1;

    private String dateString;

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    @Override
    public void setData(ArrayList<DateEntity> backList) {
        super.setData(backList);
    }

    public DateMonthAdapter(Context c) {
        super(c);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the grid so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DateEntity bean = (DateEntity) getData().get(position);
        ViewHolder holder;
        // A recycled view keeps the colors and visibility from its last date, so every branch
        // below has to set each property again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_month_data, null);
            holder.ll_data = (LinearLayout) convertView.findViewById(R.id.ll_data);
            holder.data = (TextView) convertView.findViewById(R.id.data);
            holder.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);
            holder.bg = convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An entity with an empty date is a blank padding cell before or after the month, shown
        // with no number and no mark.
        if (TextUtils.isEmpty(bean.date)) {
            holder.data.setText("");
            holder.iv_mark.setVisibility(View.INVISIBLE);
            holder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        } else {
            // hasEvent 1 shows the event mark, 2 shows the bookmark, and any other value hides the
            // mark while still keeping its space.
            if (bean.hasEvent == 1) {
                holder.iv_mark.setImageResource(R.mipmap.event_calendar_mark);
                holder.iv_mark.setVisibility(View.VISIBLE);
            } else if (bean.hasEvent == 2) {
                holder.iv_mark.setImageResource(R.mipmap.event_calendar_bookmark);
                holder.iv_mark.setVisibility(View.VISIBLE);
            } else {
                holder.iv_mark.setVisibility(View.INVISIBLE);
            }
            holder.data.setText(bean.day);
            // A cell whose date equals dateString is styled as picked, except for today, which
            // keeps a white background with a green number.
            if (dateString.equals(bean.date)) {
                if (bean.isToday) {
                    holder.data.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.color_28d19d));
                } else {
                    if (bean.isEnable) {
                        holder.data.setBackgroundResource(R.drawable.select_bg);
                    } else {
                        holder.data.setBackgroundResource(0);
                    }
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                }
            } else {
                if (bean.isToday) {
                    holder.data.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.color_28d19d));
                } else {
                    if (bean.isEnable) {
                        holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.mainBlack));
                    } else {
                        holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
                    }
                    holder.data.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                }
            }
        }

        // The selected cell keeps its event mark visible and, when it holds a date, gets white
        // text on select_bg if it is enabled.
        if (selectedPosition == position) {
            if (bean.hasEvent == 1) {
                holder.iv_mark.setVisibility(View.VISIBLE);
            } else if (bean.hasEvent == 2) {
                holder.iv_mark.setVisibility(View.VISIBLE);
            } else {
                holder.iv_mark.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(bean.date)) {
                if (bean.isToday) {
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                    if (bean.isEnable) {
                        holder.data.setBackgroundResource(R.drawable.select_bg);
                    } else {
                        holder.data.setBackgroundResource(0);
                    }
                } else {
                    if (bean.isEnable) {
                        holder.data.setBackgroundResource(R.drawable.select_bg);
                    } else {
                        holder.data.setBackgroundResource(0);
                    }
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                }
            }
        } else {
            // Unselected cells: today gets select_green_bg, while other days get a white
            // background. Enabled days get mainBlack text and disabled days get grey text; for
            // example, today being enabled and unselected gives mainBlack on the green background.
            if (bean.isToday) {
                if (bean.isEnable) {
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.mainBlack));
                } else {
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
                }
                holder.data.setBackgroundResource(R.drawable.select_green_bg);
            } else {
                if (bean.isEnable) {
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.mainBlack));
                } else {
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
                }
                holder.data.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            }
        }

        return convertView;
    }

    /**
     * Caches the cell's child views, stored in the cell's tag, so reused cells skip the
     * findViewById lookups.
     */
    public class ViewHolder{
        LinearLayout ll_data;

        TextView data;
        ImageView iv_mark;
        View bg;
    }

}
