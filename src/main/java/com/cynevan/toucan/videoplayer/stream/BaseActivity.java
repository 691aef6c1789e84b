package com.cynevan.toucan.videoplayer.stream;

import androidx.annotation.LayoutRes;

import com.cynevan.toucan.BaseClass.baseActivity;

/**
 * Base of the live-view screens. They name their layout through getLayout(); the rest (mContext,
 * the ButterKnife binding made right after the layout is set, language, re-login) is baseActivity's.
 */
public abstract class BaseActivity extends baseActivity {

    @Override
    protected int getContentLayoutId() {
        return getLayout();
    }

    /**
     * Layout of the screen, set in onCreate before the views are bound.
     */
    @LayoutRes
    protected abstract int getLayout();
}
