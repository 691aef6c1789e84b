/*
 * Shows a full-width popup that lists voice names for a camera type and reports taps to one
 * listener. The constructor inflates the layout, looks up the cancel label and the list, and picks
 * paired name and code arrays by camera type. It then installs the inflated view as the window
 * content. Each row carries its voice code as its view tag. Row taps and cancel clicks are both
 * handed, as the clicked View, to the listener registered through setOnItemClickListener.
 */
package com.cynevan.toucan.videoplayer.stream.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;
import com.cynevan.toucan.videoplayer.stream.CameraType;

public class OldListDialogPopup extends PopupWindow implements View.OnClickListener{
    Context context;

    /**
     * Parallel to voices_code: index i in both arrays describes the same voice.
     */
    String[] voices = null;

    String[] voices_code = null;

    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.voice_list)
    ListView voice_list;

    private View mPopView;


    public OldListDialogPopup(Context context,String homepath, CameraType cameraType){
        super(context);
        // init must run first, because it inflates mPopView and assigns cancel, and the next two
        // steps use both.
        init(context, cameraType);

        setPopupWindow(homepath);
        cancel.setOnClickListener(this);
    }

    private void init(final Context context,CameraType cameraType){
        this.context = context;
        this.mPopView = LayoutInflater.from(context).inflate(R.layout.list_popwindow, null);

        cancel = (TextView) mPopView.findViewById(R.id.cancel);
        voice_list = (ListView) mPopView.findViewById(R.id.voice_list);


        // LTC and LBP share the bpi arrays, and LVD uses the vdb arrays.
        switch (cameraType) {
            case LTC:
            case LBP:
                voices = context.getResources().getStringArray(R.array.voices_bpi);
                voices_code = context.getResources().getStringArray(R.array.voices_code_bpi);
                break;
            case LVD:
                voices = context.getResources().getStringArray(R.array.voices_vdb);
                voices_code = context.getResources().getStringArray(R.array.voices_code_vdb);
                break;
        }

        // Rows reuse the platform single-line item and are restyled on every call, so a recycled
        // convertView never keeps a previous row's tag.
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, voices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                // The tag ties the row to its code: tapping row 2 gives a view whose text is
                // voices[2] and whose getTag() is voices_code[2].
                v.setTag(voices_code[position]);
                v.setGravity(Gravity.CENTER);
                // COMPLEX_UNIT_PX means 56 raw pixels, not scaled by screen density or the user's
                // font size.
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 56);
                v.setTextColor(context.getResources().getColor(R.color.main_orange_1));
                FontsUtil.setStringStyleNormal(v, context);

                return v;
            }
        };

        voice_list.setAdapter(adapter);
        voice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row view is passed on, so the listener reads the voice code from
                // its tag.
                mListener.setOnItemClick(view);
            }
        });
    }

    private void setPopupWindow(String homepath) {
        this.setContentView(mPopView);
        // Full screen width, and only as tall as the inflated content.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A background drawable together with focusability lets the window take the back key and
        // outside touches for dismissal.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * One callback serves both row taps and the cancel label, and the receiver tells them apart by
     * the View it gets.
     */
    public interface OnItemClickListener{
        void setOnItemClick(View view);
    }
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public void onClick(View v) {
        // A cancel click is dropped if no listener has been set.
        if (mListener != null) {
            mListener.setOnItemClick(v);
        }
    }
}
