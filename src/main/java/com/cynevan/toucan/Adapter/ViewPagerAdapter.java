package com.cynevan.toucan.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pages made of ready views that go round: after the last page comes the first again, so page
 * position p shows view p % size. The screen maps positions back to its dots the same way.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private ViewPager viewPager;

    public ViewPagerAdapter(List<View> views, ViewPager viewPager) {
        this.views = views;
        this.viewPager = viewPager;
    }

    /**
     * One view is shown alone; more go round without end.
     */
    @Override
    public int getCount() {
        return views.size() > 1 ? Integer.MAX_VALUE : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position % views.size());
        // A view comes back for a later position while it may still sit in the pager.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * The view is only taken out if the pager has not already handed it to another position.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        int current = viewPager.getCurrentItem();
        for (int p = current - viewPager.getOffscreenPageLimit(); p <= current + viewPager.getOffscreenPageLimit(); p++) {
            if (p >= 0 && p != position && views.get(p % views.size()) == view) {
                return;
            }
        }
        container.removeView(view);
    }
}
