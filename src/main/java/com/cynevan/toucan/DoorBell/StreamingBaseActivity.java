package com.cynevan.toucan.DoorBell;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.NetworkUtil;
import com.cynevan.toucan.View.StreamingSurfaceView;

/**
 * Live view of the pan-tilt camera. It is the base live view with a StreamingSurfaceView, which
 * the subclass places through layout params, and line_view, the row whose bounds limit the
 * picture's drag. The other views are the base screen's fields, bound by this screen's binding.
 */
public abstract class StreamingBaseActivity extends LiveStreamBaseActivity {

    @BindView(R.id.glsurfaceview)
    StreamingSurfaceView qcloudSurfaceView;
    @BindView(R.id.line_view)
    LinearLayout line_view;

    @Override
    protected void initWidget() {
        super.initWidget();
        // The base screen drives the surface through its own field of the same name: both hold
        // the one bound view.
        ((LiveStreamBaseActivity) this).qcloudSurfaceView = qcloudSurfaceView;
    }

    /**
     * Calls the camera up again, as after a reconnect (the base hangs up any earlier call first).
     * Nothing happens while the session-limit dialog waits for the user.
     */
    protected void resumeLiving() {
        onNetConnected(NetworkUtil.getNetworkType(mContext));
    }
}
