/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur, writing the result back into the
 * same bitmap, and falls back to FastBlur when RenderScript throws. Callers should use the
 * returned bitmap, because the fallback returns whatever FastBlur.blur gives.
 */
package com.wang.umbrella.util.glide;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RSBlur {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Context context, Bitmap bitmapOriginal, int radius) throws RSRuntimeException {
        RenderScript renderScript = null;
        Allocation allocationInput = null;
        Allocation allocationOutput = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;

        try {
            renderScript = RenderScript.create(context);
            // The input allocation wraps the source bitmap, and the output allocation has the same
            // type, so copyTo at the end can write straight back into bitmapOriginal.
            allocationInput = Allocation.createFromBitmap(renderScript, bitmapOriginal, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            allocationOutput = Allocation.createTyped(renderScript, allocationInput.getType());
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(allocationInput);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25; a radius of 30, for example,
            // throws RSIllegalArgumentException, a subclass of RSRuntimeException, so control
            // lands in the catch below and FastBlur is used instead.
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.forEach(allocationOutput);
            allocationOutput.copyTo(bitmapOriginal);

            renderScript.destroy();

        } catch (RSRuntimeException e) {
            if (renderScript != null) {
                renderScript.destroy();
            }
            // The RenderScript context is destroyed first, then the bitmap is blurred on the CPU
            // with the same radius.
            bitmapOriginal = FastBlur.blur(bitmapOriginal, radius, true);
        }
        return bitmapOriginal;
    }
}
