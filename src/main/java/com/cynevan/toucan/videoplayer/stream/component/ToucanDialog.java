/*
 * Builds a confirmation dialog from the confirm_dialog layout. The Builder constructor inflates
 * the layout and finds the title, message and two buttons. The setters write text or a click
 * listener into those views and return the builder for chaining. create() sets cancel behaviour
 * and returns the dialog. The dialog is made once in the constructor and create() returns that
 * same instance, so setters called after create() still change the views on screen.
 */
package com.cynevan.toucan.videoplayer.stream.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cynevan.toucan.R;

public class ToucanDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder, which passes the AppCompat dialog theme.
     */
    private ToucanDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public static class Builder {

        private ToucanDialog mDialog;
        private TextView mTitle;
        private TextView mMessage;

        private Button left;
        private Button right;
        private View mLayout;

        private View.OnClickListener mButtonClickListener;


        public Builder(Context context) {
            mDialog = new ToucanDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = layoutInflater.inflate(R.layout.confirm_dialog, null, false);

            // The view is attached here so the setters can edit it before create() runs; create()
            // then sets the same view as the content again.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitle = (TextView) mLayout.findViewById(R.id.dialog_title);
            mMessage = (TextView) mLayout.findViewById(R.id.dialog_message);
            left = (Button) mLayout.findViewById(R.id.left_tv);
            right = (Button) mLayout.findViewById(R.id.right_tv);
        }

        public Builder setTitle(String title) {
            mTitle.setText(title);
            // Only setTitle makes the title visible, so a dialog built without it keeps whatever
            // visibility the layout gives the title.
            mTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage.setText(message);
            return this;
        }

        public Builder setLeft(String text, View.OnClickListener onClickListener) {
            // The callback is stored and attached to the left button, and the text is applied
            mButtonClickListener = onClickListener;
            left.setText(text);
            left.setOnClickListener(mButtonClickListener);

            return this;
        }

        public ToucanDialog create() {
            mDialog.setContentView(mLayout);
            // The back button can dismiss the dialog, but a touch outside it does not.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
