/*
 * A LinearLayout that reads its buttonText and buttonTextSize attributes, measures the text's
 * bounds into mBound, and in onDraw paints a cyan filled wedge beneath any children. Measuring is
 * passed to LinearLayout unchanged.
 */
package com.wang.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.wang.umbrella.R;

public class ScanButton extends LinearLayout {

    private String mButtonText = "";
    private int mButtonTextSize;

    private Paint mPaint;

    private Rect mBound;

    private int mCircleWidth = 50;

    public ScanButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        // Only the attributes set in the layout are walked, so the 16 sp default is set first.
        mButtonTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        // The loop visits only the attributes actually present, so each case overwrites a default
        // set above.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScanButton, defStyleAttr, 0);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case R.styleable.ScanButton_buttonText: // 按钮文字
                    mButtonText = array.getString(attr);
                    break;
                case R.styleable.ScanButton_buttonTextSize: // 按钮文字大小
                    // getDimensionPixelSize converts the given dimension to whole pixels.
                    mButtonTextSize = array.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
            }
        }
        array.recycle();

        mPaint = new Paint();
        mPaint.setTextSize(mButtonTextSize);

        mBound = new Rect();
        // Without the text attribute mButtonText stays empty.
        mPaint.getTextBounds(mButtonText, 0, mButtonText.length(), mBound);
        // The wedge is drawn even without a background.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制扇形

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setColor(Color.CYAN);

        RectF rectF = new RectF();
        // The oval is a square about half the view height on each side, centered in the view; 400
        // by 200 px gives left 150, top 50, right 250 and bottom 150, a 100 px square. Integer
        // division happens before the float assignment.
        rectF.left = (getWidth()-getHeight()/2)/2;
        rectF.top = getHeight()/4;
        rectF.right = getWidth() - rectF.left;
        rectF.bottom = getHeight() - rectF.top;
        // A start of 360 degrees is the same as 0, the 3 o'clock position, and the 140 degree
        // sweep runs clockwise; with useCenter true both ends join the center, producing a filled
        // wedge.
        canvas.drawArc(rectF, 360, 140, true, mPaint);
    }
}
