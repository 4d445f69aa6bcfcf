/*
 * Keeps text on one line, shrinking its size until it fits the width between the compound
 * paddings, but not below 8sp. Each fit starts again from the size the view had when built.
 * refitText runs on text changes with the current width, and on measuring with the width the
 * parent offers. Trial sizes are measured on a private copy of the paint, so the view's own paint
 * changes only when a final size is set.
 */
package com.wang.umbrella.widget.autotext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 单行文字，宽度放不下时缩小字号（最小 8sp），放得下时回到布局给的字号。
 */
public class AutofitTextView extends AppCompatTextView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private TextPaint mPaint;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        // Captured once; the later setTextSize calls from refitText leave it alone, so shorter
        // text can grow back to this size.
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        mPaint = new TextPaint(getPaint());
    }

    private void refitText(int width) {
        // Called by TextView's constructor before the fields are set.
        if (mPaint == null || width <= 0) {
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        String text = getText().toString();
        float size = mMaxTextSize;
        mPaint.setTextSize(size);
        // Steps down 1px at a time, clamped at the minimum. With a 40px start and a 24px minimum
        // (8sp at scaled density 3), sizes go 40, 39, 38 and so on, stopping at the first that
        // fits or at 24 even if the text still overflows.
        while (size > mMinTextSize && mPaint.measureText(text) > available) {
            size = Math.max(mMinTextSize, size - 1);
            mPaint.setTextSize(size);
        }
        // Sets the size only when it changed, since setTextSize requests a new layout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth() is 0, so refitText returns early and the first real
        // fit comes from onMeasure.
        refitText(getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no limit to fit against, so the text keeps its current size.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            refitText(MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
