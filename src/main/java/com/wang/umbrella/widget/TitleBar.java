/*
 * A title bar view that inflates a fixed layout and exposes left, right and middle containers, a
 * title text with an optional image, and a loading spinner. The constructor inflates the layout,
 * caches its child views and derives button pixel sizes from the title bar height dimension, and
 * every add method relies on these cached values. The left add methods (image, text, back image)
 * add a view only while the left container is empty and return null otherwise, so at most one left
 * item exists until a remove call clears it. On the right, addRightImage always appends, while the
 * text variants add only into an empty container. The back-image helpers wrap a click handler that
 * finishes an activity or dismisses a dialog.
 */
package com.wang.umbrella.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.umbrella.R;
import com.wang.umbrella.util.StringUtils;

public class TitleBar extends RelativeLayout {

    private TextView txtTitle;
    private ImageView ivTitleImg;
    private LinearLayout lyLeftContainer, lyRightContainer;
    private ProgressBar pbLoading;
    private View lyTitle;
    private RelativeLayout lyMidContainer;
    private RelativeLayout lyTitleBar;
    /**
     * Filled once in setView; margin and button side derive from the bar height, e.g. a 100 px bar
     * gives margin (int)(100 * 0.23f) = 23 and button 100 - 2 * 23 = 54, so a square button plus
     * its top and bottom margins spans the bar height.
     */
    private int dimenTitlebarHeight, dimenBtnSize, dimenBtnLayoutMargin, dimenBtnTextsize, dimenBtnTextsizeSmall;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView(context);
    }

    private void setView(Context context) {
        // Attaching to this view makes the inflated children part of TitleBar, which is why the
        // findViewById calls on this view that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        lyTitleBar = (RelativeLayout) findViewById(R.id.lyTitleBar);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lyTitle = findViewById(R.id.lyTitle);
        lyLeftContainer = (LinearLayout) findViewById(R.id.lyLeftContainer);
        lyRightContainer = (LinearLayout) findViewById(R.id.lyRightContainer);
        lyMidContainer = (RelativeLayout) findViewById(R.id.lyMidContainer);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        ivTitleImg = (ImageView) findViewById(R.id.ivTitleImg);
        dimenTitlebarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        dimenBtnTextsize = getResources().getDimensionPixelSize(R.dimen.titlebar_btn_textsize);
        dimenBtnTextsizeSmall = getResources().getDimensionPixelSize(R.dimen.titlebar_btn_textsize_long);
        dimenBtnLayoutMargin = (int) (dimenTitlebarHeight * 0.23f);
        dimenBtnSize = dimenTitlebarHeight - dimenBtnLayoutMargin * 2;
        // White is only the starting background; setTitleBackgroundColor and
        // setTitleBackgroundResource replace it later.
        lyTitleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }


    /**
     * Returns null and changes nothing when the left container already holds a view, so callers
     * must check the result or call removeLeftViews first.
     */
    public ImageView addLeftImage(int res, OnClickListener onClickListener) {
        ImageView imageButton = null;
        if (lyLeftContainer.getChildCount() <= 0) {
            imageButton = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimenBtnSize, dimenBtnSize);
            layoutParams.setMargins(dimenBtnLayoutMargin, 0, dimenBtnLayoutMargin, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            imageButton.setLayoutParams(layoutParams);
            imageButton.setImageResource(res);
            imageButton.setOnClickListener(onClickListener);
            imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Inner padding is 10% of the button side, e.g. 54 px gives 5 px per edge, which
            // shrinks the icon inside the fixed square.
            int padding = (int) (dimenBtnSize * 0.1);
            imageButton.setPadding(padding, padding, padding, padding);
            lyLeftContainer.addView(imageButton);
        }
        return imageButton;
    }

	
	
	/**
	 * Shared builder for the back and cancel helpers; it keeps the one-left-item rule but uses
	 * fixed pixel margins (20 top and bottom, 50 right) instead of the computed ones, and sets no
	 * inner padding.
	 */
	private ImageView addBackImage(int res,OnClickListener onClickListener){
		ImageView imageButton = null;
		if (lyLeftContainer.getChildCount()<=0) {
			imageButton = new ImageView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimenBtnSize, dimenBtnSize);
			layoutParams.setMargins(dimenBtnLayoutMargin, 20, 50, 20);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			imageButton.setLayoutParams(layoutParams);
			imageButton.setImageResource(res);
			imageButton.setOnClickListener(onClickListener);
			imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			lyLeftContainer.addView(imageButton);
		}
		return imageButton;
	}

    /**
     * Unlike the other add methods, this one has no emptiness check, so repeated calls line up
     * several icons; the left margin is half the computed margin by integer division, e.g. 23 / 2
     * = 11.
     */
    public ImageView addRightImage(int res, OnClickListener onClickListener) {
        ImageView imageButton = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimenBtnSize, dimenBtnSize);
        layoutParams.setMargins(dimenBtnLayoutMargin / 2, 0, dimenBtnLayoutMargin, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageButton.setLayoutParams(layoutParams);
        imageButton.setImageResource(res);
        imageButton.setOnClickListener(onClickListener);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = (int) (dimenBtnSize * 0.1);
        imageButton.setPadding(padding, padding, padding, padding);
        lyRightContainer.addView(imageButton);
        return imageButton;
    }

    /**
     * Width wraps the text while height is fixed to the button side; a getChineseCharLength result
     * above 2 picks the smaller titlebar_btn_textsize_long size, otherwise the normal size.
     */
    public TextView addLeftTextView(String text, OnClickListener onClickListener) {
        TextView textView = null;
        if (lyLeftContainer.getChildCount() <= 0) {
            textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dimenBtnSize);
            // For a 100 px bar this gives an 11 px left margin and a 10 px right margin.
            layoutParams.setMargins(dimenBtnLayoutMargin / 2, 0, (int) (dimenTitlebarHeight * 0.1f), 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setText(text);
            if (StringUtils.getChineseCharLength(text) > 2) {// 文字长了变小些
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenBtnTextsizeSmall);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenBtnTextsize);
            }
            textView.setTextColor(Color.WHITE);
            textView.setPadding((int) (dimenTitlebarHeight * 0.1f), 0, (int) (dimenTitlebarHeight * 0.1f), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(onClickListener);
            textView.setBackgroundColor(Color.TRANSPARENT);
            lyLeftContainer.addView(textView, layoutParams);
        }
        return textView;
    }

    /**
     * Same as the listener version but without a click handler and with a zero left margin.
     */
    public TextView addLeftTextView(String text) {
        TextView textView = null;
        if (lyLeftContainer.getChildCount() <= 0) {
            textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dimenBtnSize);
            layoutParams.setMargins(0, 0, (int) (dimenTitlebarHeight * 0.1f), 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setText(text);
            if (StringUtils.getChineseCharLength(text) > 2) {// 文字长了变小些
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenBtnTextsizeSmall);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenBtnTextsize);
            }
            textView.setTextColor(Color.WHITE);
            textView.setPadding((int) (dimenTitlebarHeight * 0.1f), 0, (int) (dimenTitlebarHeight * 0.1f), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.TRANSPARENT);
            lyLeftContainer.addView(textView, layoutParams);
        }
        return textView;
    }


    /**
     * When the right container already has a child, no view is built and null is returned; instead
     * the container flips between GONE and VISIBLE, so a second call hides the existing button and
     * a third shows it again.
     */
    public TextView addRightTextView(String str, OnClickListener onClickListener) {
        TextView buttonView = null;
        if (lyRightContainer.getChildCount() <= 0) {
            buttonView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dimenBtnSize);
            layoutParams.setMargins(dimenBtnLayoutMargin / 2, 0, (int) (dimenTitlebarHeight * 0.1f), 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            buttonView.setText(str);
            if (StringUtils.getChineseCharLength(str) > 2) {// 文字长了变小些
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenBtnTextsizeSmall);
            } else {
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenBtnTextsize);
            }
            buttonView.setTextColor(Color.WHITE);
            buttonView.setPadding((int) (dimenTitlebarHeight * 0.1f), 0, (int) (dimenTitlebarHeight * 0.1f), 0);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setOnClickListener(onClickListener);
            buttonView.setBackgroundColor(Color.TRANSPARENT);
            lyRightContainer.addView(buttonView, layoutParams);
        } else {

            if (lyRightContainer.getVisibility() == View.GONE) {
                lyRightContainer.setVisibility(View.VISIBLE);
            } else {
                lyRightContainer.setVisibility(View.GONE);
            }
        }
        return buttonView;
    }

    /**
     * The value goes straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE;
     * it is ignored while the right container is empty.
     */
    public void setRightStates(int states) {

        if (lyRightContainer.getChildCount() > 0)
            lyRightContainer.setVisibility(states);
    }

    /**
     * Built like addRightTextView but with the full computed margin as side padding, and without
     * the visibility toggle when the container is occupied.
     */
    public TextView addRightTextViewImg(String str, int res, OnClickListener onClickListener) {
        TextView buttonView = null;
        if (lyRightContainer.getChildCount() <= 0) {
            buttonView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dimenBtnSize);
            layoutParams.setMargins(dimenBtnLayoutMargin / 2, 0, dimenBtnLayoutMargin / 2, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            buttonView.setText(str);
            if (StringUtils.getChineseCharLength(str) > 2) {// 文字长了变小些
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenBtnTextsizeSmall);
            } else {
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenBtnTextsize);
            }

            buttonView.setTextColor(getResources().getColor(R.color.white));
            buttonView.setPadding(dimenBtnLayoutMargin, 0, dimenBtnLayoutMargin, 0);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setOnClickListener(onClickListener);
            buttonView.setBackgroundColor(Color.TRANSPARENT);
            // Only positive ids are treated as a drawable, so passing 0 gives a text-only button.
            if (res > 0) {
                Drawable drawable = getResources().getDrawable(res);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // intrinsic size to show the icon at its natural size left of the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                buttonView.setCompoundDrawables(drawable, null, null, null);
                buttonView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.minPadding));
            }

            lyRightContainer.addView(buttonView, layoutParams);
        }
        return buttonView;
    }

    /**
     * Appends on each call and stretches the view to fill the middle container; earlier views stay
     * underneath until removeMidViews.
     */
    public void setMidContainView(View view) {
        lyMidContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeLeftViews() {
        lyLeftContainer.removeAllViews();
    }

    public void removeRightViews() {
        lyRightContainer.removeAllViews();
    }

    public void removeLeftView(View view) {
        lyLeftContainer.removeView(view);
    }

    public void removeRightView(View view) {
        lyRightContainer.removeView(view);
    }

    public void removeMidViews() {
        lyMidContainer.removeAllViews();
    }

    /**
     * The argument is resolved with getColor, so it must be a color resource id, not a packed
     * color value.
     */
    public void setTitleBackgroundColor(int res) {
        lyTitleBar.setBackgroundColor(getResources().getColor(res));
    }

    /**
     * Accepts any drawable or color resource and replaces the background set in setView.
     */
    public void setTitleBackgroundResource(int res) {
        lyTitleBar.setBackgroundResource(res);
    }

    public void setTitle(CharSequence title) {
        txtTitle.setText(title);
    }

    public void setTitle(CharSequence title, OnClickListener onClickListener) {
        txtTitle.setText(title);
        // The listener goes on the lyTitle container, not only on the text view.
        lyTitle.setOnClickListener(onClickListener);
    }

    /**
     * Positive ids show the image, anything else hides it; the drawable is applied as a
     * background, so it stretches to the view's bounds.
     */
    public void setTitleImg(int res) {
        if (res > 0) {
            ivTitleImg.setVisibility(View.VISIBLE);
            ivTitleImg.setBackgroundResource(res);
        } else
            ivTitleImg.setVisibility(View.GONE);
    }

    /**
     * resId is a string resource id.
     */
    public void setTitle(int resId) {
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        txtTitle.setText(getContext().getResources().getString(resId));
    }

    /**
     * Exposes the cached title view so callers can style it beyond setTitle.
     */
    public TextView getTitleTextView() {
        return txtTitle;
    }


	/**
	 * A null activity makes the click do nothing; like every left add, this returns null if the
	 * left container is already occupied.
	 */
	public ImageView addBackImage(final Activity activity) {

		return addBackImage(R.drawable.ic_title_back_arrow, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					activity.finish();
				}
			}
		});

	}

	/**
	 * Same as the activity variant, but the click dismisses the dialog.
	 */
	public ImageView addBackImage(final Dialog dialog){
		return addBackImage(R.drawable.ic_title_back_arrow, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Uses the back arrow drawable with the caller's handler, under the same one-left-item rule.
	 */
	public ImageView addBackImage( OnClickListener onClickListener){
		return addBackImage(R.drawable.ic_title_back_arrow, onClickListener);
	}

	/**
	 * Builds the same back arrow view as addBackImage with a listener; only the method name
	 * differs.
	 */
	public ImageView addCancelImage(OnClickListener onClickListener){
		return addBackImage(R.drawable.ic_title_back_arrow, onClickListener);
	}

    public void showProgressbar(boolean show) {
        // GONE rather than INVISIBLE, so a hidden spinner takes no space in the layout.
        pbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
