/*
 * Inflates a title-bar layout into this horizontal LinearLayout and offers setters for the title,
 * the left and right text and icons, the delete and finish buttons, a two-line title, a membership
 * badge, and colors and transparency. init runs from the two- and three-argument constructors, and
 * the one-argument constructor chains to them. It looks up each child view once into fields, so
 * every setter relies on it. setData is the main entry: it chooses visibility from empty strings
 * and zero resource ids and wires the left and right tap areas to an ActionBarClickListener. It is
 * also the only place layLeft and layRight are assigned. onLayout reports each layout pass to the
 * public layoutCompleteListener field.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.subscription.BuyProInfoUtils;

public final class TitleView extends LinearLayout {

    private static final String TAG = "<TitleView> ";
    
    private View layRoot;
    private View layLeft;
    private View layRight;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    public TextView tv_count_number;
    private View tvFinish;
    private View iconLeft;
    private View iconRight;
    private View iconDelete;
    private LinearLayout llDoubleLineActionbar;
    public TextView tvDoubleLineTop;
    public TextView tvDoubleLineBottom;
    public LayoutCompleteListener layoutCompleteListener;
    private View vBottomLine;
    private ImageView iv_user_level;




    /**
     * Height is in pixels; it rewrites the divider's existing layout params and passes them back
     * through setLayoutParams so the change triggers a relayout.
     */
    public void setvBottomLineHeight(int height){
        ViewGroup.LayoutParams layoutParams = vBottomLine.getLayoutParams();
        layoutParams.height = height;
        vBottomLine.setLayoutParams(layoutParams);
    }
    public void setNeedBottomLine(boolean isNeed){
        if(isNeed){
            vBottomLine.setVisibility(View.VISIBLE);
        }else {
            vBottomLine.setVisibility(View.GONE);
        }
    }
    /**
     * Disabling also removes the left tap area's click listener, so enabling again later does not
     * bring taps back until setData wires them again. layLeft is assigned only by setData with a
     * non-null listener, so that call must come first.
     */
    public void setIconLeftEnable(boolean enabled){
        if(enabled){
            iconLeft.setEnabled(true);
            layLeft.setEnabled(true);
        }else {
            iconLeft.setEnabled(false);
            layLeft.setEnabled(false);
            layLeft.setOnClickListener(null);
        }
    }
    /**
     * The badge image is chosen from ServerApi.userLevel: the three elite constants give the elite
     * icon, the three pro constants the pro icon, and any other value the free icon. Taps call the
     * listener directly, so it must not be null.
     */
    public void setUserLevelEnable(final SubcriptionClickListener listener){
        LogUtil.e("ServerApi.userLevel:" +  ServerApi.userLevel);
        if(ServerApi.userLevel.equals(BuyProInfoUtils.ELITE ) || ServerApi.userLevel.equals(BuyProInfoUtils.ELITEYear) || ServerApi.userLevel.equals(BuyProInfoUtils.QCARD_ELITE)){
            iv_user_level.setImageResource(R.mipmap.member_status_elite);
        }else if(ServerApi.userLevel.equals(BuyProInfoUtils.PRO) || ServerApi.userLevel.equals(BuyProInfoUtils.PROYear) || ServerApi.userLevel.equals(BuyProInfoUtils.QCARD_PRO)){
            iv_user_level.setImageResource(R.mipmap.member_status_pro);
        }else {
            iv_user_level.setImageResource(R.mipmap.member_status_free);
        }
        iv_user_level.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });

    }
    /**
     * Acts only on the icon itself; any listener that setData put on the right tap area stays in
     * place.
     */
    public void setIconRightEnable(boolean enabled){
        if(enabled){
            iconRight.setEnabled(true);
        }else {
            iconRight.setEnabled(false);
            iconRight.setOnClickListener(null);
        }
    }
    /**
     * Only clears the background; passing false leaves the current background as it is rather than
     * restoring one.
     */
    public void setNeedTranslucent(boolean isTranslucent){
        if(isTranslucent){
            layRoot.setBackgroundDrawable(null);
        }
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setRightColor(int colorJiantou) {
        tvRight.setTextColor(colorJiantou);
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflating with this as the parent attaches the layout's children to this view, so root is
     * this view and the lookups search the inflated tree; the left and right tap areas are looked
     * up later, in setData.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);

        View root = inflate(getContext(), R.layout.ly_title_view, this);
        layRoot = root.findViewById(R.id.lay_transroot);
        vBottomLine = root.findViewById(R.id.v_bottom);
        tvTitle = (TextView) root.findViewById(R.id.tv_actionbar_title);
        llDoubleLineActionbar = (LinearLayout) root.findViewById(R.id.ll_doubleline_actionbar_title);
        tvDoubleLineTop = (TextView) root.findViewById(R.id.tv_doubleline_actionbar_top);
        tvDoubleLineBottom = (TextView) root.findViewById(R.id.tv_doubleline_actionbar_bottom);
        tvLeft = (TextView) root.findViewById(R.id.tv_actionbar_left);
        tvRight = (TextView) root.findViewById(R.id.tv_actionbar_right);
        iv_user_level = (ImageView) root.findViewById(R.id.iv_user_level);

        iconLeft = root.findViewById(R.id.iv_actionbar_left);
        iconRight = root.findViewById(R.id.v_actionbar_right);
        iconDelete = root.findViewById(R.id.v_actionbar_delete);
        tv_count_number = (TextView) root.findViewById(R.id.tv_count_number);
        tvFinish = root.findViewById(R.id.tv_finish);
    }

    /**
     * 设置标题栏背景及各控件的透明度
     *
     * @param transAlpha [0,255]
     */
    public void setTranslucent(int transAlpha) {
        // The background becomes the white_text color with its alpha replaced by transAlpha, which
        // is expected in 0..255.
        layRoot.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.white_text), transAlpha));

        // View alpha is a 0..1 float, so the value is scaled. For example, 128 gives about 0.5, 0
        // hides the bar and its controls visually, and 255 makes them opaque. The two-line title,
        // count, finish text and badge keep their alpha.
        tvTitle.setAlpha(transAlpha / 255f);
        tvLeft.setAlpha(transAlpha / 255f);
        tvRight.setAlpha(transAlpha / 255f);
        iconLeft.setAlpha(transAlpha / 255f);
        iconRight.setAlpha(transAlpha / 255f);
        iconDelete.setAlpha(transAlpha / 255f);
    }

    /**
     * 设置标题栏背景色
     *
     * @param titleBackgroundColor 颜色,如 getResources().getColor(R.color.xxx)
     */
    public void setTitleBackgroundColor(int titleBackgroundColor) {
        layRoot.setBackgroundColor(titleBackgroundColor);
    }

    /**
     * 设置标题栏文字颜色
     *
     * @param iconTextColor 颜色,如 getResources().getColor(R.color.xxx)
     */
    public void setIconTextColor(int iconTextColor) {
        tvTitle.setTextColor(iconTextColor);
        tvLeft.setTextColor(iconTextColor);
        tvRight.setTextColor(iconTextColor);
        tvDoubleLineTop.setTextColor(iconTextColor);
        tvDoubleLineBottom.setTextColor(iconTextColor);
    }

    /**
     * 标题栏展示
     *
     * @param listener 左右按钮的点击回调
     */
    public void setData(String strTitle,
                        int resIdLeft, String strLeft,
                        final int resIdRight, final String strRight,
                        final ActionBarClickListener listener) {
        // A null or empty string hides each text view with GONE, so it takes no space; otherwise
        // the text is set and shown.
        if (!TextUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(strLeft)) {
            tvLeft.setText(strLeft);
            tvLeft.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(strRight)) {
            tvRight.setText(strRight);
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }

        // A zero resource id hides the left icon with GONE; any other id becomes the icon's
        // background.
        if (resIdLeft == 0) {//设置为0，表示不用显示返回按钮
            iconLeft.setVisibility(View.GONE);
        } else {
            iconLeft.setBackgroundResource(resIdLeft);
            iconLeft.setVisibility(View.VISIBLE);
        }

        // Unlike the left icon, a missing right icon is made INVISIBLE, so it keeps its space and
        // the layout around it does not shift.
        if (resIdRight == 0) {
            iconRight.setVisibility(View.INVISIBLE);
        } else {
            iconRight.setBackgroundResource(resIdRight);
            iconRight.setVisibility(View.VISIBLE);
        }


        // With a null listener the handlers from earlier calls remain, and layLeft and layRight
        // are not assigned here.
        if (listener != null) {
            layLeft = findViewById(R.id.lay_actionbar_left);
            layRight = findViewById(R.id.lay_actionbar_right);

            layLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });

            layRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are forwarded only when something was shown on the right, judged by the
                    // values captured in this call. For example, resIdRight 0 with strRight ""
                    // makes right taps do nothing.
                    if (resIdRight != 0 || !TextUtils.isEmpty(strRight)) {
                        listener.onRightClick();
                    }
                }
            });
        }
    }

    /**
     * set the right text, hidden when the text is empty
     */
    public void setTvRight(String strRight) {
        if (!TextUtils.isEmpty(strRight)) {
            tvRight.setText(strRight);
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置双行标题栏文字
     *
     * @param titleTop    上标题
     * @param titleBottom 下标题
     */
    public void setDoubleLineTitle(String titleTop, String titleBottom) {

        // Switches to the two-line title by hiding the single title; setData can show tvTitle
        // again but never hides llDoubleLineActionbar.
        tvTitle.setVisibility(View.GONE);
        llDoubleLineActionbar.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(titleTop)) {
            tvDoubleLineTop.setVisibility(View.VISIBLE);
            tvDoubleLineTop.setText(titleTop);
        } else {
            tvDoubleLineTop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(titleBottom)) {
            tvDoubleLineBottom.setVisibility(View.VISIBLE);
            tvDoubleLineBottom.setText(titleBottom);
        } else {
            tvDoubleLineBottom.setVisibility(View.GONE);
        }
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * Changes only the text; if setData hid the title for an empty string, it stays hidden.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * A zero id hides the delete icon with GONE. A non-null listener is attached to the icon
     * itself; a null one leaves any earlier handler in place.
     */
    public void setDeleteShow(int resIdDelete, final DeleteClickListener deleteClickListener) {
        if (resIdDelete == 0) {//设置为0，表示不用显示删除按钮
            iconDelete.setVisibility(View.GONE);
        } else {
            iconDelete.setBackgroundResource(resIdDelete);
            iconDelete.setVisibility(View.VISIBLE);
        }

        if (deleteClickListener != null) {
            iconDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteClickListener.onDeleteClick();
                }
            });
        }
    }
    /**
     * isShow is a boxed Boolean that is unboxed by the if, so passing null throws a
     * NullPointerException.
     */
    public void setFinishShow(Boolean isShow, final FinishClickListener finishClickListener) {
      if(isShow){
          tvFinish.setVisibility(View.VISIBLE);
      }else {
          tvFinish.setVisibility(View.GONE);
      }

        // Only a non-null listener replaces the click handler; a null one keeps the previous
        // handler.
        if (finishClickListener != null) {
            tvFinish.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishClickListener.onFinishClick();
                }
            });
        }
    }

    /**
     * 设置删除按钮资源
     */
    public void setDeleteRes(int resIdDelete) {

        // Changes only the image; the icon keeps whatever visibility it had, including GONE.
        iconDelete.setBackgroundResource(resIdDelete);

    }

    /**
     * 设置右边按钮资源
     */
    public void setRightRes(int resIdRight, final ActionBarClickListener listener) {

        // A zero id hides the icon with GONE here, unlike the INVISIBLE used in setData. The
        // listener is attached to iconRight itself, and only when a non-zero id is given.
        if (resIdRight == 0) {//设置为0，表示不用显示
            iconRight.setVisibility(View.GONE);
        } else {
            iconRight.setBackgroundResource(resIdRight);
            iconRight.setVisibility(View.VISIBLE);
            // Requests a new layout so the icon is measured again with its new background.
            iconRight.requestLayout();
            if (listener != null) {
                iconRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRightClick();
                    }
                });
            }
        }

    }

    /**
     * 设置右边按钮资源
     */
    public void setRightRes(int resIdRight) {

        // Same visibility rule as the overload above, but click handling is left unchanged.
        if (resIdRight == 0) {//设置为0，表示不用显示
            iconRight.setVisibility(View.GONE);
        } else {
            iconRight.setVisibility(View.VISIBLE);
            iconRight.setBackgroundResource(resIdRight);
        }
    }

    /**
     * 设置标题右边图片
     */
    public void setTitleRightImage(Drawable drawable) {
        // setCompoundDrawables draws a drawable using its own bounds, so they are first set to its
        // minimum width and height. Otherwise it would be drawn at whatever bounds it already had,
        // possibly zero size. Null removes all title drawables.
        if (drawable == null) {
            tvTitle.setCompoundDrawables(null, null, null, null);
        } else {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }


    }

    public View getIconLeft() {
        return iconLeft;
    }

    public View getIconRight() {
        return iconRight;
    }

    public interface SubcriptionClickListener {

        void onClick();
    }
    public interface DeleteClickListener {

        void onDeleteClick();
    }
    public interface LayoutCompleteListener {

        void onLayoutComplete();
    }
    public interface FinishClickListener {

        void onFinishClick();
    }

    /**
     * Fires on every layout pass, not only the first, and before super.onLayout, so children may
     * not yet have this pass's positions when the callback runs.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutCompleteListener != null) {
            layoutCompleteListener.onLayoutComplete();
        }
        super.onLayout(changed, l, t, r, b);
    }
}
