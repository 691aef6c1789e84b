package com.cynevan.toucan.BaseClass;

/**
 * Base of the presenters. It holds the view it was made for until release() drops it, so results
 * that arrive later find getView() null and are ignored.
 */
public abstract class BasePresenter<V extends IView> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Null once release() has run.
     */
    public V getView() {
        return view;
    }

    public void release() {
        view = null;
    }
}
