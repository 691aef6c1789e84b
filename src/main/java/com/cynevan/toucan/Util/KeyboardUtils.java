package com.cynevan.toucan.Util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers. Each one does nothing when the input method service is unavailable.
 */
public class KeyboardUtils {

    /**
     * Show the soft keyboard.
     *
     * @param view The {@link View}.
     */
    public static void showKeyboard(final View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The input method shows the keyboard only for the focused view, so focus is requested
            // first.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Hide the soft keyboard.
     *
     * @param view The {@link View}.
     */
    public static void hideKeyboard(final View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Relies on the view's window token, so the view must be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Toggle the soft input display or not.
     */
    public static void toggleSoftInput(final View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the view's context is used; the toggle acts on the current input regardless of
            // which view is passed.
            imm.toggleSoftInput(0, 0);
        }
    }

}
