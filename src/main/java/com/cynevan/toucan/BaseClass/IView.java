package com.cynevan.toucan.BaseClass;

import android.content.Context;

/**
 * View side of a presenter contract. Screens answer getContext() and the video screens answer
 * getViewContext(); each name falls back on the other, so an implementer supplies one of them.
 */
public interface IView {

    default Context getContext() {
        return getViewContext();
    }

    default Context getViewContext() {
        return getContext();
    }
}
