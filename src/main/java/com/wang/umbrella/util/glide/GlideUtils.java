/*
 * Wraps Glide load requests so callers can show a URL in an ImageView, or as the background of a
 * RelativeLayout, LinearLayout or FrameLayout, with placeholder and error drawables and the
 * transformed result cached on disk. The ImageView variants hand the view straight to Glide. The
 * layout variants decode to a Bitmap through a SimpleTarget, wrap it in a BitmapDrawable and set
 * it as the background, and on failure set the error drawable that Glide passes in. Optional
 * circle or blur transformations run before caching, and a separate helper turns a Bitmap into PNG
 * bytes.
 */
package com.wang.umbrella.util.glide;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wang.umbrella.R;
import com.wang.umbrella.app.UmbrellaApplication;

import java.io.ByteArrayOutputStream;

/**
 * Glide加载图片
 * 
 *
 */
public class GlideUtils {

	/**
	 * Application context filled lazily by getContext and shared by the calls that take no context
	 * of their own.
	 */
	private static Context context;
	
	/**
	 * Returns the cached context, fetching the application instance on first use; requests made
	 * with an application context follow the application's lifecycle rather than any screen's.
	 */
	public static Context getContext() {
		if (context==null) {
			context=UmbrellaApplication.getInstance();
		}
		return context;
	}
	
	public static void showImageView(String url, ImageView imageView) {
		// The loading drawable serves both while loading and on error, with a cross-fade when the
		// image arrives.
		Glide.with(getContext())
		.load(url)
		.error(R.drawable.loading)
		.crossFade()
		.placeholder(R.drawable.loading)
		.diskCacheStrategy(DiskCacheStrategy.RESULT)
		.into(imageView);
	}
	
	/**
	 * No placeholder or error image is set; the view is made visible when a bitmap arrives and set
	 * to GONE when the load fails, so a missing image takes up no layout space.
	 */
	public static void showImageViewGone(Context context,final ImageView imageView, String url) {
		Glide.with(context)
		.load(url)
		.asBitmap()
		.diskCacheStrategy(DiskCacheStrategy.RESULT)
		.into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource,
					GlideAnimation<? super Bitmap> glideAnimation) {
				imageView.setVisibility(View.VISIBLE);
				BitmapDrawable db=new BitmapDrawable(resource);
				imageView.setImageDrawable(db);
			}
			@Override
			public void onLoadFailed(Exception e, Drawable drawable) {
				super.onLoadFailed(e, drawable);
				imageView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * The same defaultImage serves as placeholder and error image; on failure Glide passes that
	 * error drawable to onLoadFailed, which makes it the layout background. The LinearLayout and
	 * FrameLayout overloads below repeat this body for their layout types.
	 */
	public static void showImageView(Context context,final int defaultImage,String url,final RelativeLayout layout) {
		Glide.with(context)
		.load(url)
		.asBitmap()
		.error(defaultImage)
		.diskCacheStrategy(DiskCacheStrategy.RESULT)
		.placeholder(defaultImage)
		.into(new SimpleTarget<Bitmap>() {
			@SuppressLint("NewApi") @Override
			public void onResourceReady(Bitmap resource,
					GlideAnimation<? super Bitmap> glideAnimation) {
				BitmapDrawable db=new BitmapDrawable(resource);
				// setBackground needs API 16, hence the lint suppression; the failure path uses
				// the older setBackgroundDrawable.
				layout.setBackground(db);
			}
			@Override
			public void onLoadFailed(Exception e, Drawable drawable) {
				super.onLoadFailed(e, drawable);
				layout.setBackgroundDrawable(drawable);
			}
		});
	}
	
	public static void showImageView(Context context,final int defaultImage,String url,final LinearLayout layout) {
		Glide.with(context)
		.load(url)
		.asBitmap()
		.error(defaultImage)
		.diskCacheStrategy(DiskCacheStrategy.RESULT)
		.placeholder(defaultImage)
		.into(new SimpleTarget<Bitmap>() {
			@SuppressLint("NewApi") @Override
			public void onResourceReady(Bitmap resource,
					GlideAnimation<? super Bitmap> glideAnimation) {
				BitmapDrawable db=new BitmapDrawable(resource);
				layout.setBackground(db);
			}
			@Override
			public void onLoadFailed(Exception e, Drawable drawable) {
				super.onLoadFailed(e, drawable);
				layout.setBackgroundDrawable(drawable);
			}
		});
	}
	
	public static void showImageView(Context context,final int defaultImage,String url,final FrameLayout layout) {
		Glide.with(context)
		.load(url)
		.asBitmap()
		.error(defaultImage)
		.diskCacheStrategy(DiskCacheStrategy.RESULT)
		.placeholder(defaultImage)
		.into(new SimpleTarget<Bitmap>() {
			@SuppressLint("NewApi") @Override
			public void onResourceReady(Bitmap resource,
					GlideAnimation<? super Bitmap> glideAnimation) {
				BitmapDrawable db=new BitmapDrawable(resource);
				layout.setBackground(db);
			}
			@Override
			public void onLoadFailed(Exception e, Drawable drawable) {
				super.onLoadFailed(e, drawable);
				layout.setBackgroundDrawable(drawable);
			}
		});
	}
	
	/**
	 * Like the RelativeLayout background loader, but the decoded bitmap passes through
	 * GlideBlurTransformation first, so the blurred version is what the RESULT disk cache stores
	 * and what becomes the background.
	 */
	public static void showImageViewBlur(Context context,final int defaultImage,String url,final RelativeLayout layout) {
        Glide.with(context)
        .load(url)
        .asBitmap()
        .error(defaultImage)
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .placeholder(defaultImage)
		.transform(new GlideBlurTransformation(context))
        .into(new SimpleTarget<Bitmap>() {
            @SuppressLint("NewApi") @Override
            public void onResourceReady(Bitmap resource,
                                        GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable db=new BitmapDrawable(resource);
                layout.setBackground(db);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable drawable) {
                super.onLoadFailed(e, drawable);
                layout.setBackgroundDrawable(drawable);
            }
        });
	}
	
	/**
	 * LinearLayout counterpart of the blurred background loader above.
	 */
	public static void showImageViewBlur(Context context,final int defaultImage,String url,final LinearLayout layout) {
        Glide.with(context)
        .load(url)
        .asBitmap()
        .error(defaultImage)
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .placeholder(defaultImage)
		.transform(new GlideBlurTransformation(context))
        .into(new SimpleTarget<Bitmap>() {
            @SuppressLint("NewApi") @Override
            public void onResourceReady(Bitmap resource,
                                        GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable db=new BitmapDrawable(resource);
                layout.setBackground(db);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable drawable) {
                super.onLoadFailed(e, drawable);
                layout.setBackgroundDrawable(drawable);
            }
        });
	}

	/**
	 * Crops the image into a circle with GlideCircleTransform; because the Application is passed,
	 * the request is tied to the application's lifecycle and not to an activity's.
	 */
	public static void showImageViewToCircle(Application application,int default_img,String url, ImageView img) {
	
		Glide.with(application)
		.load(url)
		.error(default_img)
		.crossFade()
		.placeholder(default_img)
		.transform(new GlideCircleTransform(application))
		.diskCacheStrategy(DiskCacheStrategy.RESULT)
		.into(img);
	}

	/**
	 * Circle loader with fixed drawables: loading_icon while loading and home_dafault_face on
	 * error, with the application instance as context.
	 */
	public static void showImageViewToCircle(String url, ImageView img) {
		Glide.with(UmbrellaApplication.getInstance())
				.load(url)
				.error(R.drawable.home_dafault_face)
				.crossFade()
				.placeholder(R.drawable.loading_icon)
				.transform(new GlideCircleTransform(UmbrellaApplication.getInstance()))
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.into(img);
	}
	/**
	 * Encodes as PNG, which is lossless, so the quality of 100 has no effect on the output; when
	 * needRecycle is true the bitmap is recycled after encoding and the caller must not use it
	 * afterward.
	 */
	public static byte[] bmpToByteArray(Bitmap image, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			image.recycle();
		}
		// The bytes are taken before closing; closing a ByteArrayOutputStream has no effect on its
		// data, so the catch only covers the declared exception.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
