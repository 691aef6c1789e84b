/*
 * Builds the greeting picker once in the constructor: it inflates the layout, binds the views, and
 * fills the list with the greetings' names in list order. Rows and greetings therefore share
 * positions. A row tap looks up the greeting at the tapped position and hands it to the listener,
 * if one is set at that moment. The listener can be set after construction.
 */
package com.cynevan.toucan.videoplayer.stream.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sky.qcloud.sdk.model.device.CloudGreetingInfo;
import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing the camera's pre-recorded greetings by name, from the list the cloud
 * returned. A tap on a greeting reports it to the OnItemClickListener; cancel closes the popup.
 */
public class ListDialogPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in the constructor and null before that call; its clicks go to
     * onClick.
     */
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Bound by ButterKnife; one row per greeting, in the same order as greetings.
     */
    @BindView(R.id.voice_list)
    ListView voice_list;

    private Context context;
    /**
     * Inflated root of list_popwindow; it becomes the popup's content view.
     */
    private View mPopView;
    /**
     * Never null after the constructor, since a null argument becomes an empty list; the click
     * handler indexes it by row position.
     */
    private List<CloudGreetingInfo> greetings;
    /**
     * Stays null until setOnItemClickListener is called; row taps are then ignored.
     */
    private OnItemClickListener mListener;

    /**
     * cameraType is the camera the greetings belong to; the list itself comes from the cloud.
     */
    public ListDialogPopup(Context context, List<CloudGreetingInfo> greetings, CameraType cameraType) {
        super(context);
        this.context = context;
        // With an empty list the loop adds no names and the popup shows no rows, so there is
        // nothing to tap.
        this.greetings = greetings != null ? greetings : new ArrayList<>();
        mPopView = LayoutInflater.from(context).inflate(R.layout.list_popwindow, null);
        // Must run before voice_list and cancel are used below, because they are null until bound.
        ButterKnife.bind(this, mPopView);

        // names.get(i) is the name of greetings.get(i), so a tapped position maps straight back to
        // its greeting.
        List<String> names = new ArrayList<>();
        for (CloudGreetingInfo greeting : this.greetings) {
            names.add(greeting.getGreetingName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Same row look as OldListDialogPopup; rows are recycled, so it is set each time.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setGravity(Gravity.CENTER);
                // The size is in raw pixels, so 56 stays 56 px and does not follow the screen
                // density or the font scale.
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 56);
                v.setTextColor(context.getResources().getColor(R.color.main_orange_1));
                FontsUtil.setStringStyleNormal(v, context);
                return v;
            }
        };
        voice_list.setAdapter(adapter);
        // mListener is read when the tap happens, not when this handler is made, so a listener set
        // later still receives taps.
        voice_list.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(this.greetings.get(position));
            }
        });
        cancel.setOnClickListener(this);

        setContentView(mPopView);
        // Full width and only as tall as the list and cancel row need.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Receives the tapped greeting itself rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(CloudGreetingInfo info);
    }

    /**
     * Replaces any earlier listener; null stops taps from being reported.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // cancel is the only view this class registers here; any other id does nothing.
        if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }
}
