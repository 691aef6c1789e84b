/*
 * Builds a horizontal title bar by inflating simple_title_view into itself and keeping references
 * to its root, status-bar spacer, bottom line, title text, and left and right icons. Callers shape
 * it through setters for heights, visibility, colours and transparency. They can also fill the
 * title, icons and click routing at once through one of the setData overloads. The only state is
 * those view references, so setters may run in any order after construction, and each one
 * overwrites just the views it touches.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.cynevan.toucan.R;
import com.cynevan.toucan.parampackage.TitleViewData;

public final class SimpleTitleView extends LinearLayout {
    private static final String TAG = "<SimpleTitleView> ";
    private View layRoot;
    private View vStatusBar;
    private View vBottomLine;
    private TextView tvTitle;

    private View iconLeft;
    private View iconRight;

    public SimpleTitleView(Context context) {
        this(context, null);
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The two- and three-argument constructors run this directly, and the one-argument constructor
     * reaches it by delegation. Inflating with this as root attaches the layout's children to this
     * view and returns this, so the lookups below search the inflated tree. Every other method
     * dereferences these fields.
     */
    private void init() {
        // 设置为是水平方向布局
        setOrientation(LinearLayout.HORIZONTAL);
        // 加载布局
        View view = inflate(getContext(), R.layout.simple_title_view, this);
        layRoot = view.findViewById(R.id.lay_transroot);
        vStatusBar = view.findViewById(R.id.v_statusbar);
        vBottomLine = view.findViewById(R.id.v_bottom);
        tvTitle = view.findViewById(R.id.tv_actionbar_title);

        iconLeft = view.findViewById(R.id.iv_actionbar_left);
        iconRight = view.findViewById(R.id.iv_actionbar_right);
    }

    /**
     * Changes only the height in the spacer's existing layout params and reapplies them so the
     * next layout pass picks it up; the value is in pixels, as LayoutParams heights are.
     */
    public void setStatusBarHeight(int heigth) {
        ViewGroup.LayoutParams pp = vStatusBar.getLayoutParams();
        pp.height = heigth;
        vStatusBar.setLayoutParams(pp);
    }

    public void setvBottomLineHeight(int heigth) {
        ViewGroup.LayoutParams pp = vBottomLine.getLayoutParams();
        pp.height = heigth;
        vBottomLine.setLayoutParams(pp);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden line takes no space in the layout.
     */
    public void setNeedBottomLine(boolean b) {
        if (b) {
            vBottomLine.setVisibility(VISIBLE);
        } else {
            vBottomLine.setVisibility(GONE);
        }
    }

    /**
     * Disabling also drops the click listener, so passing true later re-enables the icon without
     * restoring clicks; a setData call with a non-null listener has to set one again.
     */
    public void setIconLeftEnable(boolean b) {
        if (b) {
            iconLeft.setEnabled(true);
        } else {
            iconLeft.setEnabled(false);
            iconLeft.setOnClickListener(null);
        }
    }

    /**
     * Only true has an effect: it removes the root background, and false leaves whatever
     * background is already there.
     */
    public void setNeedTranslucent(boolean b) {
        if (b) {
            layRoot.setBackgroundDrawable(null);
        }
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitle(String strTitle) {
        if (!TextUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * One alpha in 0 to 255 drives both the root background and, scaled to 0..1, the title and
     * left icon. For alpha 128 the background becomes white_text with alpha 128, and both views
     * get 128/255, about 0.50; the right icon keeps its alpha. ColorUtils.setAlphaComponent
     * rejects values outside 0 to 255.
     */
    public void setTranslucent(int alpha) {

        layRoot.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.white_text), alpha));
        tvTitle.setAlpha(alpha / 255f);
        iconLeft.setAlpha(alpha / 255f);

    }

    public void setTitleBackgroundColor(int color) {
        layRoot.setBackgroundColor(color);
    }

    public void setIconTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * A zero resIdLeft hides the left icon. An empty title is hidden and a non-empty one shown. A
     * null listener keeps whatever listener the icon already had.
     */
    public void setData(String strTitle, int resIdLeft, final ActionBarClickListener listener) {
        if (!TextUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (resIdLeft == 0) {
            iconLeft.setVisibility(View.GONE);
        } else {
            iconLeft.setBackgroundResource(resIdLeft);
            iconLeft.setVisibility(View.VISIBLE);
        }

        if (listener != null) {
            iconLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
        }
    }

    /**
     * Handles the title and left icon the same way as the three-argument overload. A zero
     * resIdRight makes the right icon INVISIBLE, which, unlike GONE for the left icon, keeps its
     * space in the row.
     */
    public void setData(String strTitle, int resIdLeft, final int resIdRight, final ActionBarClickListener listener) {
        if (!TextUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (resIdLeft == 0) {
            iconLeft.setVisibility(GONE);
        } else {
            iconLeft.setBackgroundResource(resIdLeft);
            iconLeft.setVisibility(VISIBLE);
        }

        if (resIdRight == 0) {
            iconRight.setVisibility(INVISIBLE);
        } else {
            iconRight.setBackgroundResource(resIdRight);
            iconRight.setVisibility(VISIBLE);
        }

        if (listener != null) {
            iconLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
            iconRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // resIdRight is captured, so a right icon set up with a zero id never reports
                    // onRightClick even though it still carries a listener.
                    if (resIdRight != 0) {
                        listener.onRightClick();
                    }
                }
            });
        }
    }

    /**
     * Reads the same values from a TitleViewData, which must be non-null. The right listener here
     * forwards every click without checking the right resource id.
     */
    public void setData(TitleViewData data) {
        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        int resIdLeft = data.getLeftResId();
        if (resIdLeft == 0) {
            iconLeft.setVisibility(GONE);
        } else {
            iconLeft.setBackgroundResource(resIdLeft);
            iconLeft.setVisibility(VISIBLE);
        }

        int resIdRight = data.getRightResId();
        if (resIdRight == 0) {
            iconRight.setVisibility(INVISIBLE);
        } else {
            iconRight.setBackgroundResource(resIdRight);
            iconRight.setVisibility(VISIBLE);
        }

        final ActionBarClickListener listener = data.getListener();
        if (listener != null) {
            iconLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
            iconRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
        }
    }

    public void setDoubleLineTitle(String titleTop, String titleBottom) {
        tvTitle.setVisibility(GONE);
    }

    public TextView getTitleView() {
        return tvTitle;
    }
}
