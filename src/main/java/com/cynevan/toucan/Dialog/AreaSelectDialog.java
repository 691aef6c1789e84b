/*
 * Shows a bottom sheet listing fourteen country dialing codes and passes the user's pick to a
 * caller-supplied AreaSelectInterface. Each constructor inflates ly_area_select, wires tv_close to
 * this class's onClick and builds the fixed code list. It then hands that list to an
 * AreaSelectRecyclerviewAdapter shown as a vertical list. The selection callback goes to the
 * adapter, not to this dialog, and the dialog dismisses itself only when tv_close is tapped. The
 * second constructor differs only in passing the current area string to the adapter.
 */
package com.cynevan.toucan.Dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cynevan.toucan.Adapter.AreaSelectRecyclerviewAdapter;
import com.cynevan.toucan.Beans.AreaBean;
import com.cynevan.toucan.R;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectDialog extends BottomSheetDialog implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerview;
    private AreaSelectRecyclerviewAdapter.AreaSelectInterface areaSelectInterface;
    private AreaSelectRecyclerviewAdapter adapter;
    /**
     * Builds the sheet with no current area, using the adapter's two-argument constructor.
     */
    public AreaSelectDialog(Context context, AreaSelectRecyclerviewAdapter.AreaSelectInterface areaSelectInterface) {
        super(context);
        this.areaSelectInterface = areaSelectInterface;
        this.context = context;

        // The layout must be set first, because the findViewById calls below look up views inside
        // it.
        setContentView(R.layout.ly_area_select);
        findViewById(R.id.tv_close).setOnClickListener(this);
        recyclerview = findViewById(R.id.my_recyclerview);
        // Insertion order is display order and is not sorted by code: +45 and +52 come after +886.
        // Canada and the USA both carry "+1", so a code alone does not identify a row.
        List<AreaBean> areaBeans = new ArrayList<>();
        areaBeans.add(new AreaBean("+1", context.getString(R.string.country_canada)));
        areaBeans.add(new AreaBean("+1", context.getString(R.string.country_usa)));
        areaBeans.add(new AreaBean("+31", context.getString(R.string.country_netherlands)));
        areaBeans.add(new AreaBean("+33", context.getString(R.string.country_france)));
        areaBeans.add(new AreaBean("+34", context.getString(R.string.country_spain)));
        areaBeans.add(new AreaBean("+39", context.getString(R.string.country_italy)));
        areaBeans.add(new AreaBean("+44", context.getString(R.string.country_uk)));
        areaBeans.add(new AreaBean("+49", context.getString(R.string.country_germany)));
        areaBeans.add(new AreaBean("+84", context.getString(R.string.country_vietnam)));
        areaBeans.add(new AreaBean("+886",context.getString(R.string.country_taiwan) ));
        areaBeans.add(new AreaBean("+45", context.getString(R.string.country_denmark)));//丹麦
        areaBeans.add(new AreaBean("+52", context.getString(R.string.country_mexico)));//墨西哥
        areaBeans.add(new AreaBean("+86", context.getString(R.string.country_china)));
        areaBeans.add(new AreaBean("+852", context.getString(R.string.country_hk)));

        adapter = new AreaSelectRecyclerviewAdapter(context, areaBeans);
        adapter.setAreaSelectInterface(areaSelectInterface);
        recyclerview.setAdapter(adapter);
        // Rows are laid out top to bottom in list order, without reversal.
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Same list and wiring as the first constructor, but currectArea is forwarded to the adapter's
     * three-argument constructor. A change to the country list has to be made in both constructors
     * to keep them alike.
     */
    public AreaSelectDialog(Context context, String currectArea, AreaSelectRecyclerviewAdapter.AreaSelectInterface areaSelectInterface) {
        super(context);
        this.areaSelectInterface = areaSelectInterface;
        this.context = context;

        setContentView(R.layout.ly_area_select);
        findViewById(R.id.tv_close).setOnClickListener(this);
        recyclerview = findViewById(R.id.my_recyclerview);
        List<AreaBean> areaBeans = new ArrayList<>();
        areaBeans.add(new AreaBean("+1", context.getString(R.string.country_canada)));
        areaBeans.add(new AreaBean("+1", context.getString(R.string.country_usa)));
        areaBeans.add(new AreaBean("+31", context.getString(R.string.country_netherlands)));
        areaBeans.add(new AreaBean("+33", context.getString(R.string.country_france)));
        areaBeans.add(new AreaBean("+34", context.getString(R.string.country_spain)));
        areaBeans.add(new AreaBean("+39", context.getString(R.string.country_italy)));
        areaBeans.add(new AreaBean("+44", context.getString(R.string.country_uk)));
        areaBeans.add(new AreaBean("+49", context.getString(R.string.country_germany)));
        areaBeans.add(new AreaBean("+84", context.getString(R.string.country_vietnam)));
        areaBeans.add(new AreaBean("+886",context.getString(R.string.country_taiwan) ));
        areaBeans.add(new AreaBean("+45", context.getString(R.string.country_denmark)));//丹麦
        areaBeans.add(new AreaBean("+52", context.getString(R.string.country_mexico)));//墨西哥
        areaBeans.add(new AreaBean("+86", context.getString(R.string.country_china)));
        areaBeans.add(new AreaBean("+852", context.getString(R.string.country_hk)));

        adapter = new AreaSelectRecyclerviewAdapter(context, areaBeans, currectArea);
        adapter.setAreaSelectInterface(areaSelectInterface);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void onClick(View v) {
        // Only tv_close is registered with this listener, so clicks from any other view id are
        // ignored.
        if (v.getId() == R.id.tv_close) {
            dismiss();
        }
    }
}
