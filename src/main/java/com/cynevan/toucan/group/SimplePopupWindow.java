/*
 * Popup with a title and one text field prefilled with a name, for entering or editing that name.
 * Cancel closes it; Save closes it and hands the trimmed text to the SaveListener, which either of
 * the two setters installs. The keyboard is requested shortly after construction, and Save stops
 * taking clicks while the field is empty after an edit.
 */
package com.cynevan.toucan.group;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.KeyboardUtils;

public class SimplePopupWindow extends PopupWindow {
    private final static String TAG = "<SimplePopupWindow> ";
    private Context context;
    private SaveListener saveListener;
    private View conentView;
    TextView tv_cancel,tv_save,tv_title;
    EditText et_name;

    public SimplePopupWindow(Context context,int width,int height,String title,String name) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.simple_dialog_editor, null);

        setContentView(conentView);
        setWidth(width);
        // A height of 0 means wrap the content; any other value is used as given.
        if (height != 0){
            setHeight(height);
        }else {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setFocusable(true);
        setOutsideTouchable(true);

        tv_title = conentView.findViewById(R.id.tv_title);
        tv_title.setText(title);

        et_name = conentView.findViewById(R.id.et_name);
        et_name.setText(name);

        tv_cancel = conentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimplePopupWindow.this.dismiss();
            }
        });
        tv_save = conentView.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then passes the trimmed text, so "  Kitchen " arrives as
                // "Kitchen". A listener must already be set through setSelectListener or
                // setSaveListener.
                SimplePopupWindow.this.dismiss();
                saveListener.save(et_name.getText().toString().trim());
            }
        });

        // Puts the cursor after the prefilled name so typing appends to it.
        et_name.setSelection(et_name.getText().length());
        // Handler() binds to the calling thread's Looper, so the constructor must run on a thread
        // that has one; the keyboard request fires 200 ms later.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                KeyboardUtils.showKeyboard(et_name);
            }
        }, 200);

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs only on edits, so an initially empty name leaves Save clickable. Text
                // of only spaces also keeps Save clickable and saves an empty string after
                // trimming.
                if (s.length() == 0){
                    tv_save.setClickable(false);
                }else {
                    tv_save.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // update() only takes effect on a popup that is already showing.
        update();

    }

    public interface SaveListener {
        void save(String name);
    }

    /**
     * Sets the same field as setSaveListener, so whichever is called last wins.
     */
    public void setSelectListener(SaveListener selectListener) {
        this.saveListener = selectListener;
    }

    /**
     * Replaces the title shown since construction.
     */
    public void setTitleText(String title){
        tv_title.setText(title);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void startAnimation(TranslateAnimation animation) {
        conentView.setAnimation(animation);
    }

    public void endAnimation(TranslateAnimation animation) {
        conentView.setAnimation(animation);
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }
}
