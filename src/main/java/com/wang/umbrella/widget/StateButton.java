/*
 * Gives a button a rounded background and a text colour that both change while pressed, from
 * styled attributes read once in the constructor. Two GradientDrawables share the corner radius
 * and a 1dp stroke in normalStrokeColor, and go into a StateListDrawable. A ColorStateList pairs
 * the pressed and normal text colours. Only the normal background is kept in a field, so the
 * setters change the normal look and leave the pressed one as it was built.
 */
package com.wang.umbrella.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.wang.umbrella.R;

/**
 * 按钮：常态和按下两种颜色，背景为圆角 GradientDrawable，文字颜色为 ColorStateList。
 */
public class StateButton extends AppCompatButton {

    private int mNormalTextColor;
    private int mPressedTextColor;
    /** Stroke is 1dp; it stays invisible while normalStrokeColor is unset (transparent). */
    private int mStrokeWidth;

    /**
     * The pressed drawable is not kept and is reachable only through the StateListDrawable, so no
     * setter can change it.
     */
    private GradientDrawable mNormalBackground;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        mNormalTextColor = a.getColor(R.styleable.StateButton_normalTextColor, getCurrentTextColor());
        // Each pressed colour falls back to its normal one, so a button given only normal colours
        // looks the same when pressed. The normal text colour itself falls back to the colour the
        // button style set.
        mPressedTextColor = a.getColor(R.styleable.StateButton_pressedTextColor, mNormalTextColor);
        int normalBackgroundColor = a.getColor(R.styleable.StateButton_normalBackgroundColor, Color.TRANSPARENT);
        int pressedBackgroundColor = a.getColor(R.styleable.StateButton_pressedBackgroundColor, normalBackgroundColor);
        int normalStrokeColor = a.getColor(R.styleable.StateButton_normalStrokeColor, Color.TRANSPARENT);
        float radius = a.getDimension(R.styleable.StateButton_radius, 0);
        a.recycle();

        // 1dp converted to pixels, e.g. 3px on a screen with density 3.0; the int cast truncates
        // any fraction.
        mStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        mNormalBackground = new GradientDrawable();
        mNormalBackground.setCornerRadius(radius);
        mNormalBackground.setColor(normalBackgroundColor);
        mNormalBackground.setStroke(mStrokeWidth, normalStrokeColor);
        GradientDrawable pressedBackground = new GradientDrawable();
        pressedBackground.setCornerRadius(radius);
        pressedBackground.setColor(pressedBackgroundColor);
        // The pressed stroke also uses the normal stroke colour; setNormalStrokeColor later
        // changes only the normal drawable's stroke.
        pressedBackground.setStroke(mStrokeWidth, normalStrokeColor);

        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed entry must be added before it.
        background.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        background.addState(new int[]{}, mNormalBackground);
        setBackground(background);
        setTextColors();
    }

    /**
     * Rebuilt whole on each change, keeping the same order: the pressed set first, the catch-all
     * empty set last.
     */
    private void setTextColors() {
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{mPressedTextColor, mNormalTextColor}));
    }

    public void setNormalBackgroundColor(int color) {
        mNormalBackground.setColor(color);
        invalidate();
    }

    public void setNormalTextColor(int color) {
        mNormalTextColor = color;
        setTextColors();
    }

    public void setNormalStrokeColor(int color) {
        mNormalBackground.setStroke(mStrokeWidth, color);
        invalidate();
    }
}
