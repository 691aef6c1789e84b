/*
 * Derives new bitmaps from an input without changing it: a blurred, downscaled copy made with
 * RenderScript's intrinsic blur, and a single-colour tint that keeps the source's alpha. The
 * private constructor throws, so the class is used only through its static methods.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class ImageUtils {
    /**
     * 模糊前图片的缩放比例
     */
    private static final float BITMAP_SCALE = 0.4f;
    // 最大模糊度(在0.0到25.0之间)
    private static final float BLUR_RADIUS = 15f;

    private ImageUtils(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 高斯模糊实现
     */
    public static Bitmap blur(Context context, Bitmap image) {
        // 计算图片缩小后的长宽
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        // Rounding 40% of each side gives the working size: a 1080x720 image becomes 432x288. The
        // result is returned at this smaller size, and blurring at 40% makes the radius of 15
        // cover 2.5 times as much of the original image.
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        // 将缩小后的图片做为预渲染的图片。
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // 创建一张渲染后的输出图片。
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        // 设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(BLUR_RADIUS);
        // 设置blurScript对象的输入内存
        blurScript.setInput(tmpIn);
        // 将输出数据保存到输出内存中
        blurScript.forEach(tmpOut);

        // 将输出内存的数据复制到输出图片中
        tmpOut.copyTo(outputBitmap);
        // A new RenderScript context is created on every call, so its native allocations, script
        // and context are released here before returning.
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return outputBitmap;
    }
    public static Bitmap tintBitmap(Bitmap inBitmap, int tintColor) {
        if (inBitmap == null) {
            return null;
        }
        // A new bitmap of the same size and config starts fully transparent, so only what the
        // paint draws appears in it.
        Bitmap outBitmap = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(), inBitmap.getConfig());
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        // SRC_IN draws the tint colour only where the source has alpha, scaled by that alpha: the
        // shape survives, every visible pixel takes tintColor, and transparent pixels stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(inBitmap, 0, 0, paint);
        return outBitmap;
    }


}
