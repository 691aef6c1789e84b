/*
 * A horizontal LinearLayout that inflates coming_soon_view into itself, then reads the coming_soon
 * styleable attributes to configure a tag label, an image and an info label. Every constructor
 * chains to the three-argument one, so init runs exactly once and the three child fields are set
 * before setText or setImageSrc can be called. After construction, those two methods replace only
 * the tag text or the image.
 */
package com.cynevan.toucan.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynevan.toucan.R;
import com.cynevan.toucan.Util.FontsUtil;

public final class ComingsoonView extends LinearLayout {

    private ALineTextView tag_tv;
    private ImageView image_iv;
    private ALineTextView image_info_tv;

    public ComingsoonView(Context context) {
        // Chains through the two-argument constructor with a zero default style.
        this(context,null);
    }

    public ComingsoonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComingsoonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Passing this as the root attaches the inflated children, so findViewById on the returned
        // view finds them below.
        View rootView=inflate(getContext(), R.layout.coming_soon_view,this);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.coming_soon);
        String tag_text=typedArray.getString(R.styleable.coming_soon_tag_text);
        // Gives -1 when the attribute is absent, and that value is still passed as a pixel size to
        // setTextSize below.
        float tag_text_size=typedArray.getDimensionPixelSize(R.styleable.coming_soon_tag_text_size,-1);
        int tag_text_color=typedArray.getColor(R.styleable.coming_soon_tag_text_color,Color.TRANSPARENT);
        // The tag defaults to a single line, while the info label defaults to Integer.MAX_VALUE,
        // meaning no line limit.
        int tag_max_lines=typedArray.getInt(R.styleable.coming_soon_tag_max_lines,1);
        Typeface tag_font=null;
        // Fonts are read only from API level 26; otherwise the labels fall back to the FontsUtil
        // styles.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            tag_font=typedArray.getFont(R.styleable.coming_soon_tag_font);
        }
        // Defaults to 0.0, so the image stays fully transparent unless the attribute sets an
        // alpha.
        float image_view_alpha=typedArray.getFloat(R.styleable.coming_soon_image_view_alpha,0.0F);//0.0~1.0
        // Gives -1 when no source is set, and this id is still passed to setImageResource.
        int image_src=typedArray.getResourceId(R.styleable.coming_soon_image_src,-1);
        String info_text=typedArray.getString(R.styleable.coming_soon_info_text);
        float info_text_size=typedArray.getDimensionPixelSize(R.styleable.coming_soon_info_text_size,-1);
        int info_text_color=typedArray.getColor(R.styleable.coming_soon_info_text_color,Color.TRANSPARENT);
        int info_max_lines=typedArray.getInt(R.styleable.coming_soon_info_max_lines,Integer.MAX_VALUE);
        Typeface info_font=null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            info_font=typedArray.getFont(R.styleable.coming_soon_info_font);
        }
        // All attributes are read before this line, because a TypedArray must not be used after it
        // is recycled.
        typedArray.recycle();
        tag_tv= rootView.findViewById(R.id.tag_tv);
        tag_tv.setText(tag_text);
        tag_tv.setTextColor(tag_text_color);
        if (tag_font!=null) {
            tag_tv.setTypeface(tag_font);
        } else {
            // Without a font attribute, the tag falls back to the normal FontsUtil style, and the
            // info label below falls back to bold.
            FontsUtil.setStringStyleNormal(tag_tv,context);
        }
        tag_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,tag_text_size);
        tag_tv.setMaxLines(tag_max_lines);
        image_iv=rootView.findViewById(R.id.image_iv);
        image_iv.setAlpha(image_view_alpha);
        image_iv.setImageResource(image_src);
        image_info_tv=rootView.findViewById(R.id.image_info_tv);
        image_info_tv.setText(info_text);
        image_info_tv.setTextColor(info_text_color);
        if (info_font!=null) {
            image_info_tv.setTypeface(info_font);
        } else {
            FontsUtil.setStringStyleBold(image_info_tv,context);
        }
        image_info_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,info_text_size);
        image_info_tv.setMaxLines(info_max_lines);
    }

    /**
     * Replaces only the tag label's text; the info label and the styling from the attributes stay
     * as set in init.
     */
    public void setText(String productName) {
        tag_tv.setText(productName);
    }
    /**
     * Swaps the image only; the alpha set from the attributes is kept.
     */
    public void setImageSrc(int image_src) {
        image_iv.setImageResource(image_src);
    }
}
