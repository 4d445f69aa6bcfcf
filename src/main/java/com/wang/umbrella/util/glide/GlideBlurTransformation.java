/*
 * Blurs each image Glide loads. The source is drawn onto a same-size ARGB_8888 bitmap, taken from
 * Glide's pool or newly made. That copy is blurred with radius 25: by RSBlur on API 17 and up, by
 * FastBlur below it. getId includes the radius, so cached results of this transformation are keyed
 * apart from others.
 */
package com.wang.umbrella.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换：高斯模糊（RenderScript，旧系统用 FastBlur）。
 */
public class GlideBlurTransformation extends BitmapTransformation {

    private static final int RADIUS = 25;

    private Context context;

    public GlideBlurTransformation(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source size: a 400x300
        // source gives a 400x300 blurred bitmap.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Blurs a copy: the source may still be held by Glide's caches.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Drawing at 0,0 with no paint copies the source pixels into the bitmap that the blur then
        // works on.
        new Canvas(bitmap).drawBitmap(toTransform, 0, 0, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return RSBlur.blur(context, bitmap, RADIUS);
        }
        return FastBlur.blur(bitmap, RADIUS, true);
    }

    @Override
    public String getId() {
        return "GlideBlurTransformation(radius=" + RADIUS + ")";
    }
}
