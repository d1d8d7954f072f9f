/*
 * Produces a blurred, reduced copy of a bitmap with the RenderScript intrinsic Gaussian blur; the
 * result is 40% of the input size, so a 1000x500 input comes back as 400x200.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
    @SuppressLint("NewApi")
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        // Blurring the smaller bitmap means fewer pixels to process; the false flag turns off
        // filtering while scaling.
        Bitmap outputBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        Bitmap outBitmap = Bitmap.createBitmap(outputBitmap);
        RenderScript rs = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 bitmaps; setRadius
        // below needs a value above 0 and at most 25, or it throws.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, outputBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        //设置渲染的模糊程度, 25f是最大模糊度
        scriptIntrinsicBlur.setRadius(radius);
        //设置需要模糊的数据
        scriptIntrinsicBlur.setInput(allIn);
        //直接将高斯模糊的数据填充到Allocation
        scriptIntrinsicBlur.forEach(allOut);
        //将Allocation中的数据拷贝到Bitmap中
        allOut.copyTo(outBitmap);
        //outBitmap 就是高斯模糊之后的结果
        return outBitmap;
    }
}
