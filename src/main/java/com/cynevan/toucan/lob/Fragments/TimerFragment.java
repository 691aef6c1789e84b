/*
 * Shows seven timer choices as rows, each with a label and a check image, and saves the one the
 * user taps for a device group. On its first initData the fragment reads the group's current timer
 * from its arguments and marks that row; set_previewui also makes the fragment the click listener
 * of every row. A tap on row i moves the check to row i at once and sends timer i to the server
 * through set_group_timer. Only a reply with status code "0" reaches the host activity, through
 * the SelectorItemListener that onAttach takes from the activity.
 */
package com.cynevan.toucan.lob.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindViews;

import com.cynevan.toucan.BaseClass.baseFragment;
import com.cynevan.toucan.LOBApi;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.Object.Api_Response.ResponseStatus;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.RxUtil;

import java.util.List;

import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class TimerFragment extends baseFragment implements View.OnClickListener {

    /**
     * The three lists run in parallel: index i in each is the same row, from never at 0 to six at
     * 6, and that index is also the timer value sent.
     */
    @BindViews({R.id.ll_never, R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_fiver, R.id.ll_six})
    public List<LinearLayout> layoutList;
    @BindViews({R.id.tv_never, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_fiver, R.id.tv_six})
    public List<TextView> textViewList;
    @BindViews({R.id.iv_never, R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_fiver, R.id.iv_six})
    public List<ImageView> imageViewList;

    private QueryGroupStatus querygroup;
    private DeviceGroup deviceGroup;
    /**
     * Lets initData read the arguments and draw the preview only on its first call for this
     * instance.
     */
    private Boolean isInit = false;
    private SelectorItemListener listener;

    /**
     * Called on the host activity only after the server accepts the change, with the chosen timer
     * as a string from "0" to "6".
     */
    public interface SelectorItemListener {
        void selectTimer(Context context, String data);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_timer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!isInit) {
            isInit = true;
            // A missing bundle or querygroup entry fails on the next lines, while a missing
            // deviceGroup fails only when a row is tapped. The timer must be a decimal string, or
            // parseInt throws NumberFormatException, which nothing here catches.
            Bundle data = getArguments();
            querygroup = (QueryGroupStatus) data.getSerializable("querygroup");
            deviceGroup = (DeviceGroup) data.getSerializable("deviceGroup");
            set_previewui(Integer.parseInt(querygroup.getTimer()));
        }
    }


    /**
     * Labels row q with entry q of the timer_display array and shows the check only on the row
     * whose index equals display_posit; for example, 2 shows it on the third row and hides the
     * other six. A value outside the array's range hides every check. The array must have no more
     * entries than the seven bound rows, or get(q) throws.
     */
    public  void  set_previewui(int display_posit){
        String[]  array=this.getResources().getStringArray(R.array.timer_display);
        for (int q=0;q<array.length;q++){
            textViewList.get(q).setText(array[q]);
            if (q==display_posit){
                imageViewList.get(q).setVisibility(View.VISIBLE);
            }else {
                imageViewList.get(q).setVisibility(View.GONE);
            }
            // Set again on every call, which only replaces the same listener; this is what routes
            // row taps to onClick.
            layoutList.get(q).setOnClickListener(this);
        }


    }


    /**
     * Sends the choice as JSON, converted to XML with the modifyTimer header, and parses the reply
     * as an XML ResponseStatus. The listener hears of the new timer only when the status code is
     * "0". Any other code is only logged; a parse failure or a network error is also shown to the
     * user.
     */
    private  void  set_group_timer(String userid,String groupid,String timer){
             try {
                 JSONObject jsonObject=new JSONObject();
                 jsonObject.put("userId",userid);
                 jsonObject.put("groupId",groupid);
                 jsonObject.put("timer",timer);
                 Log.d("seton_off_schedule js",jsonObject.toString());
                 LOBApi.callToServer_WithDigest(ServerApi.modifyTimer,
                         LOBApi.json_convert_xmlchangeHeader(ServerApi.modifyTimer_header,jsonObject), mContext)
                         .compose(RxUtil.applySchedulersRx2())
                         .subscribe(s -> {
                             Serializer serializer = new Persister();
                             try {
                                 ResponseStatus data =serializer.read(ResponseStatus.class, s);
                                 String code = data.getStatusCode();
                                 // A reply whose status code is null throws here and lands in the
                                 // catch below, the same as a parse failure.
                                 if (code.equals("0")) {
                                     if (listener!=null){
                                         listener.selectTimer(mContext,timer);
                                     }

                                 }

                             } catch (Exception e) {
                                 e.printStackTrace();
                                 Toast.makeText(mContext, "Unable to save timer", Toast.LENGTH_SHORT).show();
                             }
                         }, throwable -> {
                             Log.d("@getDeviceInfo", "error:" + throwable);
                             Toast.makeText(mContext, "Unable to save timer", Toast.LENGTH_SHORT).show();
                         });

             }catch (Exception ex){
                 ex.printStackTrace();
             }



    }
    @Override
    public void onClick(View v) {
        // Each case updates the preview first and then sends the request, so the check moves
        // before the server answers; the timer is the row index as text, so the ll_three row sends
        // "3".
        switch ((v.getId())) {
            case R.id.ll_never: {
                set_previewui(0);
                set_group_timer(ServerApi.userId,deviceGroup.getGroupId(),0 + "");
            }
            break;
            case R.id.ll_one: {
                set_previewui(1);
                set_group_timer(ServerApi.userId,deviceGroup.getGroupId(),1 + "");
            }
            break;
            case R.id.ll_two: {
                set_previewui(2);
                set_group_timer(ServerApi.userId,deviceGroup.getGroupId(),2 + "");
            }
            break;
            case R.id.ll_three: {
                set_previewui(3);
                set_group_timer(ServerApi.userId, deviceGroup.getGroupId(), 3 + "");
            }
            break;
            case R.id.ll_four: {
                set_previewui(4);
                set_group_timer(ServerApi.userId,deviceGroup.getGroupId(),4 + "");
            }
            break;
            case R.id.ll_fiver: {
                set_previewui(5);
                set_group_timer(ServerApi.userId,deviceGroup.getGroupId(),5 + "");
            }
            break;
            case R.id.ll_six: {
                set_previewui(6);
                set_group_timer(ServerApi.userId,deviceGroup.getGroupId(),6 + "");
            }
            break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SelectorItemListener, or this cast throws
        // ClassCastException when the fragment is attached.
        listener=(SelectorItemListener)getActivity();
    }
}
