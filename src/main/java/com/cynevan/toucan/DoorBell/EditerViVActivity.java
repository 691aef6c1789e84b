/*
 * Lets the user place a picture-in-picture rectangle over a video-sized preview and saves its
 * position for one device. initData reads the device model, image path and qid from the intent,
 * looks up the model's video size, then has showRectView1 size and place the preview. In portrait
 * it adds a RectView1 that shows the image file with an inset rectangle. In landscape it fits the
 * bound surface view and RectView to the video's aspect ratio. Save maps the chosen rectangle from
 * view pixels into model-dependent coordinates and stores it in LightCache and ServerApi.pIPMap
 * under qid-specific keys.
 */
package com.cynevan.toucan.DoorBell;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.ToucanApplication;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LightCache;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.CustomSurfaceView;
import com.cynevan.toucan.View.RectView;
import com.cynevan.toucan.View.RectView1;

import java.util.HashMap;

public class EditerViVActivity  extends baseActivity implements ActionBarClickListener, View.OnClickListener {

    public static String TAG = "<EditerViVActivity> ";

    /**
     * Defaults only; initData replaces both from DeviceHelpUtil.getVideoSize before any layout
     * math uses them.
     */
    private int videoWidth = 1920;
    private int videoHeight = 1080;
    /**
     * Replaced by the "deviceModel" extra in initData, which yields null when the extra is
     * missing.
     */
    String deviceModel = "0461";
    String qid = "";
    /**
     * Rectangle size in view pixels, set only in the portrait branches that create rectView1.
     * onClick reads them only when rectView1 exists, so the landscape zeros never reach a
     * calculation.
     */
    float rectSnapBmpWidth= 0;
    float rectSnapBmpHeight= 0;
    String filePath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar();
    }

    @BindView(R.id.glsurfaceview)
    CustomSurfaceView qcloudSurfaceView;

    @BindView(R.id.bt_save)
    Button bt_save;

    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.RectView)
    RectView rectView;
    /**
     * Created in code only for portrait layouts and otherwise left null. onClick uses that null to
     * choose between this rectangle and the bound rectView.
     */
    RectView1 rectView1;
    /**
     * Inset in pixels between the rectangle and the edges of the area it is drawn in.
     */
    private int ovalMargin = 200;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_editer_viv;
    }
    @Override
    protected void initData() {

        deviceModel= getIntent().getStringExtra("deviceModel");
        filePath= getIntent().getStringExtra("path");
        qid= getIntent().getStringExtra("qid");
        // Index 0 is taken as the height and index 1 as the width.
        int[] ints = DeviceHelpUtil.getVideoSize(deviceModel);
        videoHeight = ints[0];
        videoWidth = ints[1];
        LogUtil.e(TAG+" deviceModel:"+deviceModel+" qid:"+qid+" videoHeight:"+videoHeight+" videoWidth:"+videoWidth+" filePath:"+filePath);
        // Must run after the video size is set, because every branch of showRectView1 derives
        // sizes from videoWidth and videoHeight.
        showRectView1(filePath);
        bt_save.setOnClickListener(this);
        super.initData();
    }
    // Sizes the preview and the picture-in-picture rectangle to the screen and orientation
    private void showRectView1(String filrpath) {
        // getWidth and getHeight return 0 until the decor view has been laid out, so the product
        // test falls back to display metrics. If those are also zero, a fixed size is used.
        int dw = getWindow().getDecorView().getWidth();
        int dh = getWindow().getDecorView().getHeight();

        LogUtil.e(TAG+"showRectView1  dw="+dw);
        LogUtil.e(TAG+"showRectView1  dh="+dh);

        if (dw*dh==0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            dw = dm.widthPixels;
            dh = dm.heightPixels;
            if (dw*dh==0) {
                dw = 1080;
                dh = 2220;

            }
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // After this swap dw is the shorter side in portrait and the longer side in landscape,
        // which every branch below relies on. For example, 2220x1080 reported in portrait becomes
        // dw 1080, dh 2220.
        if (dw > dh && isPortrait || dw < dh && !isPortrait) {
            // 切换dw,dh的大小
            int tmp = dw;
            dw = dh;
            dh = tmp;
        }
        LogUtil.e(TAG+"showRectView1 dw="+dw);
        LogUtil.e(TAG+"showRectView1 dh="+dh);
        //正方形进一步处理
        if(videoHeight==videoWidth){
            if (isPortrait) {
                // Square video in portrait uses a square twice the screen width. For dw 1080 this
                // gives 2160, tempT 540 and tempB 1620, so the rectangle spans 740..1420 on both
                // axes, 680 pixels each way.
                int surfaceviewH_W = dw*2;
                int tempT = (surfaceviewH_W -dw)/2;//left
                int tempB = dw+tempT;//right

                // Reused if already created, so only one RectView1 instance is ever configured.
                if(rectView1==null){
                    rectView1 = new RectView1(this);
                }
                rectView1.setFileStr(filrpath);
                float rl,rt,rr,rb;
                rl=tempT+ovalMargin;
                rt=tempT+ovalMargin;
                rr=tempB-ovalMargin;
                rb=tempB-ovalMargin;
                rectView1.setOval(rl, rt, rr, rb);
                rectSnapBmpHeight = rb-rt;
                rectSnapBmpWidth = rr-rl;
                frame.addView(rectView1);
                // rectView1 is sized from the surface view's layout params, overwritten to the
                // doubled square.
                FrameLayout.LayoutParams flp2 = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                flp2.width = surfaceviewH_W;
                flp2.height = surfaceviewH_W;
                rectView1.setLayoutParams(flp2);

                // Layout bounds (-540,-540,1620,1620) for dw 1080 put the 2160 square's centre at
                // (540,540).
                int tempL0 = -tempT;
                int tempR0 = tempB;
                LogUtil.e(TAG+"invalidate dw setPosition ltrb0="+tempL0+":"+tempL0+":"+tempR0+":"+tempR0);
                // The direct layout call is posted 100 ms later, so the layout requested by
                // setLayoutParams runs first. The explicit, possibly negative bounds are then
                // applied on top of it.
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rectView1.layout(tempL0, tempL0, tempR0, tempR0);
                        rectView1.invalidate();
                        LogUtil.e(TAG+"invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);

            } else {
                // In landscape the surface buffer is fixed to the video size, independent of the
                // view size it is stretched to.
                qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
                FrameLayout.LayoutParams flp2 = (FrameLayout.LayoutParams) frame.getLayoutParams();
                flp2.width = dw;
                flp2.height = dh;
                frame.setLayoutParams(flp2);
                frame.invalidate();
                Log.d(TAG,"invalidate dw setPosition ltrb ="+frame.getLeft()+":"+frame.getTop()+":"+frame.getRight()+":"+frame.getBottom());
                Log.i(TAG,"changeSurfaceSizeNew invalidate surfaceviewH W="+dw+" "+dw);
                // Square video in landscape: both the surface view and rectView become dw by dw
                // squares.
                FrameLayout.LayoutParams flp3 = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
                flp3.width = dw;
                flp3.height = dw;
                qcloudSurfaceView.setLayoutParams(flp3);
                rectView.setLayoutParams(flp3);

                // For dw 2220 and dh 1080: tempL0 is -570 and tempR0 is 1650, so the 2220 square
                // overhangs the frame by 570 above and below.
                int tempL0 = -(dw - dh)/2;//top
                int tempR0 = dh -tempL0;//bottom
                // dw is reassigned by the swap, so it is not effectively final and the anonymous
                // Runnable cannot read it. This copy can be read there.
                int right = dw;
                Log.d(TAG,"invalidate dw setPosition ltrb0="+0+":"+tempL0+":"+dw+":"+tempR0);
                qcloudSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        qcloudSurfaceView.layout(0, tempL0,right, tempR0);
                        qcloudSurfaceView.invalidate();
                        rectView.layout(0, tempL0,right, tempR0);
                        rectView.invalidate();
                        Log.d(TAG,"invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                    }
                }, 100);

                // Hands the frame size, then the square's size, dw and its bottom edge tempR0, to
                // CustomSurfaceView.
                qcloudSurfaceView.setFatherW_H(dw, dh);
                qcloudSurfaceView.setInitW_H(dw, dw,dw,  tempR0);

            }
        } else
        if (isPortrait) {
            LogUtil.e(  TAG+"BPI showRectView1 invalidate isPortrait:"+ isPortrait);
            // Non-square portrait: the view is widened to keep the video aspect at height dw. For
            // 1920x1080 video and dw 1080: width 1920, tempL0 -420, tempR0 1500.
            int surfaceviewH_W = videoWidth * dw / videoHeight;
            int tempL0 = -(surfaceviewH_W - dw)/2;//left
            int tempR0 = dw -tempL0;//right

            if(rectView1==null){
                rectView1 = new RectView1(this);
            }
            rectView1.setFileStr(filrpath);
            float rl,rt,rr,rb;

            // Offsetting by -tempL0 measures the inset from the visible screen edge, not from the
            // wider view's edge. With the numbers above, the rectangle is local 620..1300 by
            // 200..880, which is screen 200..880 on both axes.
            rl= -tempL0 +ovalMargin;
            rt=0+ovalMargin;
            rr=tempR0-ovalMargin;
            rb=dw-ovalMargin;
            rectView1.setOval(rl, rt, rr, rb);
            rectSnapBmpHeight = rb-rt;
            rectSnapBmpWidth = rr-rl;
            frame.addView(rectView1);
            FrameLayout.LayoutParams flp2 = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            flp2.width = surfaceviewH_W;
            flp2.height = dw;
            rectView1.setLayoutParams(flp2);
            Log.d(TAG,"invalidate dw setPosition ltrb0="+tempL0+":"+0+":"+tempR0+":"+dw);

            // Copy of dw that the Runnable can read, because dw itself is not effectively final.
            int bottom = dw;
            qcloudSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rectView1.layout(tempL0, 0, tempR0, bottom);
                    rectView1.invalidate();
                    Log.d(TAG,"invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }
            }, 100);
        } else {
            Log.i(TAG,"BPI changeSurfaceSizeNew invalidate isPortrait:"+ isPortrait);
            qcloudSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            FrameLayout.LayoutParams flp2 = (FrameLayout.LayoutParams) frame.getLayoutParams();
            flp2.width = dw;
            flp2.height = dh;
            frame.setLayoutParams(flp2);
            frame.invalidate();
            Log.d(TAG,"invalidate dw setPosition ltrb ="+frame.getLeft()+":"+frame.getTop()+":"+frame.getRight()+":"+frame.getBottom());

            // Height that keeps the video aspect at width dw. For 1920x1080 video and dw 2220 it
            // is 2397600/1920, truncated to 1248.
            int surfaceviewH_W = videoHeight * dw / videoWidth;
            Log.i(TAG,"changeSurfaceSizeNew invalidate surfaceviewH W="+surfaceviewH_W+" "+dw);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) qcloudSurfaceView.getLayoutParams();
            flp.width = dw;
            flp.height = surfaceviewH_W;
            qcloudSurfaceView.setLayoutParams(flp);
            rectView.setLayoutParams(flp);

            // For dh 1080 and height 1248: tempT is -84 and tempB is 1164, so the preview is
            // centred and overhangs 84 pixels at top and bottom.
            int tempT = (dh - surfaceviewH_W)/2;//top
            int tempB = dh -tempT;//bottom
            Log.d(TAG,"invalidate dw setPosition ltrb0="+0+":"+tempT+":"+dw+":"+tempB);

            int right = dw;
            qcloudSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qcloudSurfaceView.layout(0, tempT, right, tempB);
                    qcloudSurfaceView.invalidate();
                    rectView.layout(0, tempT, right, tempB);
                    rectView.invalidate();
                    Log.d(TAG,"invalidate dw setPosition ltrb1=" + qcloudSurfaceView.getLeft() + ":" + qcloudSurfaceView.getTop() + ":" + qcloudSurfaceView.getRight() + ":" + qcloudSurfaceView.getBottom());
                }
            }, 100);

            qcloudSurfaceView.setFatherW_H(dw, dh);
            // Passes the frame size, then the preview's width dw, height, dw again and its bottom
            // edge.
            qcloudSurfaceView.setInitW_H(dw, surfaceviewH_W,dw,  tempB);
        }


    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result; no request code is handled here.
        LogUtil.e(TAG+"requestCode: " + requestCode + ",resultCode: " + resultCode + ",action: " + StaticFunction.getResultCode(resultCode));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the selected rectangle to video coordinates and saves it as the picture-in-picture position.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "onBtnEnableMidSurface qcloudSurfaceView weight:" + qcloudSurfaceView.getWidth() + " height:" + qcloudSurfaceView.getHeight());
        int cameraPIPType = 0;
        // Read unconditionally and used as-is in landscape; the portrait branches overwrite all
        // four values from rectView1.
        int left = (int) rectView.oval.left;
        int top = (int) rectView.oval.top;
        int right  = (int) rectView.oval.right;
        int bottom = (int) rectView.oval.bottom;
        // window_height holds the surface view's width and window_width its height, so x values
        // are divided by window_height and y values by window_width.
        int window_height = qcloudSurfaceView.getWidth();
        int window_width = qcloudSurfaceView.getHeight();
        // Example for these models in landscape with a 2220x1248 surface: an oval left of 555 maps
        // to 555*1920/2220 = 480, and a top of 312 maps to 312*1080/1248 = 270.
        if (DeviceHelpUtil.isLBP(deviceModel) || DeviceHelpUtil.isLBP05(deviceModel)) {
            if(rectView1!=null){
                // Portrait rectangle: the origin from rectView1 plus the stored rectangle size
                // gives the far edges. The (int) cast truncates after the division.
                left = (int) (rectView1.getRectBmpLeft() * 1920 / window_height) ;
                top = (int) (rectView1.getRectBmpTop() * 1080 / window_width) ;
                right = (int) ((rectView1.getRectBmpLeft() + rectSnapBmpWidth) * 1920 / window_height);
                bottom = (int) ((rectView1.getRectBmpTop() + rectSnapBmpHeight) * 1080 / window_width) ;

            }else {
                // Integer arithmetic multiplies before dividing, so precision is kept until the
                // final truncation.
                left = left * 1920 / window_height;
                top = top * 1080 / window_width;
                right = right * 1920 / window_height;
                bottom = bottom * 1080 / window_width;
            }
        }else if(DeviceHelpUtil.isLVD(deviceModel)){
            cameraPIPType=1;
            if(rectView1!=null){
                // Both axes scale to the same 1504 range, unlike the 1920 by 1080 ranges above.
                left = (int) (rectView1.getRectBmpLeft() * 1504 / window_height) ;
                top = (int) (rectView1.getRectBmpTop() * 1504 / window_width) ;
                right = (int) ((rectView1.getRectBmpLeft() + rectSnapBmpWidth) * 1504 / window_height);
                bottom = (int) ((rectView1.getRectBmpTop() + rectSnapBmpHeight) * 1504 / window_width) ;

            }else {
                left = left * 1504 / window_height;
                top = top * 1504 / window_width;
                right = right * 1504 / window_height;
                bottom = bottom * 1504 / window_width;
            }
        }else if(DeviceHelpUtil.isLVD07(deviceModel) || DeviceHelpUtil.isLVD06(deviceModel)){
            cameraPIPType=1;
            if(rectView1!=null){
                // Same square mapping as the branch above, with 1296 on both axes.
                left = (int) (rectView1.getRectBmpLeft() * 1296 / window_height) ;
                top = (int) (rectView1.getRectBmpTop() * 1296 / window_width) ;
                right = (int) ((rectView1.getRectBmpLeft() + rectSnapBmpWidth) * 1296 / window_height);
                bottom = (int) ((rectView1.getRectBmpTop() + rectSnapBmpHeight) * 1296 / window_width) ;

            }else {
                left = left * 1296 / window_height;
                top = top * 1296 / window_width;
                right = right * 1296 / window_height;
                bottom = bottom * 1296 / window_width;
            }
        }else{
            if(rectView1!=null){
                // For other models the portrait path scales by the model's own video size, while
                // the landscape path below keeps 1920 by 1080.
                left = (int) (rectView1.getRectBmpLeft() * videoWidth / window_height) ;
                top = (int) (rectView1.getRectBmpTop() * videoHeight / window_width) ;
                right = (int) ((rectView1.getRectBmpLeft() + rectSnapBmpWidth) * videoWidth / window_height);
                bottom = (int) ((rectView1.getRectBmpTop() + rectSnapBmpHeight) * videoHeight / window_width) ;

            }else {
                left = left * 1920 / window_height;
                top = top * 1080 / window_width;
                right = right * 1920 / window_height;
                bottom = bottom * 1080 / window_width;
            }
        }
        Log.d(TAG, "onBtnEnableMidSurface  cameraPIPType:" + cameraPIPType+" ltrb:"+left+"==="+top+"==="+right+"==="+bottom);
        // The suffix ties both keys to this device: "_" + qid, which becomes "_null" when the qid
        // extra was missing.
        String quality = "_"+qid;
        LightCache.saveCacheData(ToucanApplication.getContext(), "pip_flag"+quality, "1");
        LogUtil.e(TAG+"save left: " + left + ",top: " + top + ",right: " + right + ",bottom: " + bottom);
        // Stored as "left,top,right,bottom", for example "480,270,1500,810", next to a "pip_flag"
        // value of "1".
        LightCache.saveCacheData(ToucanApplication.getContext(), "pip_pos"+quality, left+","+top+","+right+","+bottom);
        // The same two entries are also kept in memory in ServerApi.pIPMap under the bare qid.
        HashMap<String,String> map =new HashMap<>();
        map.put("pip_flag"+quality, "1");
        map.put("pip_pos"+quality,left+","+top+","+right+","+bottom);

        ServerApi.pIPMap.put(qid, map);

        // No data intent is attached; the caller only learns that a position was saved and reads
        // it from the stores above.
        setResult(StaticFunction.editer_viv);

        finish();
    }
}
