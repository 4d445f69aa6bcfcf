/*
 * Draws a square progress ring: a gray full circle, a colored arc covering mCurrent percent that
 * starts at the edge chosen by the circleLocation attribute, a title line and a percentage line
 * below the center, and the unlock icon near the top. Attributes and paints are set once in the
 * constructor. setmCurrent and setText store new values and call invalidate, so onDraw repaints
 * from the fields. When a draw happens with mCurrent at 100, the registered listener is told that
 * loading is complete.
 */
package com.wang.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wang.umbrella.R;

public class CircleProgressView extends View {

    /**
     * 进度起始位置: 1 左, 2 上, 3 右, 4 下
     */
    private int location;
    private float mPaintWidth;
    private int mPaintColor = Color.RED;
    private float mTextSize;
    private int mTextColor = Color.BLACK;
    private Paint mPaintOut;
    private Paint mPaintCurrent;
    private Paint mPaintText;
    /**
     * 标题文本画笔
     */
    private Paint mPaintTitle;
    /**
     * 当前的进度值
     */
    private int mCurrent;
    /**
     * Angle in degrees where the progress arc begins; Android measures arcs clockwise from 3
     * o'clock, so -180 is the left edge, -90 the top, 0 the right and 90 the bottom.
     */
    private float startAngle;
    private Bitmap mBitmap;
    private OnLoadingCompleteListener mLoadingCompleteListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //一些初始化的工作,比如获取自定义属性,设置画笔粗细,类型,颜色等.

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        // Defaults are location 1 (left), a 4 dp stroke and 18 dp text, converted with dip2px; at
        // density 3, for example, the stroke is (int)(12.5) = 12 px.
        location = array.getInt(R.styleable.CircleProgressView_circleLocation, 1);
        mPaintWidth = array.getDimension(R.styleable.CircleProgressView_circleWidth, dip2px(context, 4f));
        mPaintColor = array.getColor(R.styleable.CircleProgressView_circleColor, mPaintColor);
        mTextSize = array.getDimension(R.styleable.CircleProgressView_circleTextSize, dip2px(context, 18f));
        mTextColor = array.getColor(R.styleable.CircleProgressView_circleTextColor, mTextColor);

        array.recycle();    // 一定要调用 否则这次的设定会对下次的使用造成影响


        mPaintOut = new Paint();
        // 设置抗锯齿
        mPaintOut.setAntiAlias(true);
        // 设置画笔的宽度
        mPaintOut.setStrokeWidth(mPaintWidth);
        // 设置画笔空心
        mPaintOut.setStyle(Paint.Style.STROKE);
        // 设置画笔颜色
        mPaintOut.setColor(Color.GRAY);
        // 设置画笔断面样式
        mPaintOut.setStrokeCap(Paint.Cap.ROUND);

        mPaintCurrent = new Paint();
        // 设置抗锯齿
        mPaintCurrent.setAntiAlias(true);
        // 设置画笔的宽度
        mPaintCurrent.setStrokeWidth(mPaintWidth);
        // 设置画笔空心
        mPaintCurrent.setStyle(Paint.Style.STROKE);
        // 设置画笔颜色
        mPaintCurrent.setColor(mPaintColor);
        mPaintCurrent.setStrokeCap(Paint.Cap.ROUND);

        mPaintText = new Paint();
        // 设置抗锯齿
        mPaintText.setAntiAlias(true);
        // 设置画笔模式
        mPaintText.setStyle(Paint.Style.FILL);
        // 设置画笔颜色
        mPaintText.setColor(mTextColor);
        // 设置文字大小
        mPaintText.setTextSize(mTextSize);

        mPaintTitle = new Paint();
        // 设置抗锯齿
        mPaintTitle.setAntiAlias(true);
        // 设置画笔模式
        mPaintTitle.setStyle(Paint.Style.FILL);
        // 设置画笔颜色
        mPaintTitle.setColor(Color.WHITE);
        // 设置文字大小
        mPaintTitle.setTextSize(mTextSize);

        // A location outside 1 to 4 leaves startAngle at its default of 0, so the arc starts at
        // the right.
        if (location == 1) {
            startAngle = -180;
        } else if (location == 2) {
            startAngle = -90;
        } else if (location == 3) {
            startAngle = 0;
        } else if (location == 4) {
            startAngle = 90;
        }

        // Decoded once here and reused on every draw.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_unlock);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);//均已px为单位

        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Takes the smaller of the two offered sizes whatever the spec mode, so the view is always
        // square; for example, 300 by 200 px measures as 200 by 200.
        int minSize = measureWidth <= measureHeight ? measureWidth : measureHeight;

        //保存测量宽度和测量高度
        setMeasuredDimension(minSize, minSize);

    }

    /**
     * Stores the title drawn inside the ring and requests a redraw.
     */
    public void setText(String text){
        unlockText=text;
        invalidate();
    }
    /**
     * The text drawn in the ring, set per view.
     */
    private String unlockText="";
    /**
     * The ring's bounds are inset by half the stroke width because a stroke is centered on its
     * path; with a 200 px view and an 8 px stroke the oval spans 4 to 196, keeping the whole
     * stroke inside. The sweep is computed in integer arithmetic, so mCurrent 33 gives 11880 / 100
     * = 118 degrees, and values are not clamped to 0 to 100.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 清除背景颜色
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // 创建一个矩形
        RectF rect = new RectF(mPaintWidth / 2f, mPaintWidth / 2f,
                getWidth() - mPaintWidth / 2f,
                getHeight() - mPaintWidth / 2f);

        // 绘制外侧的圆环
        canvas.drawArc(rect, 0, 360, false, mPaintOut);
        // 当前应该显示的角度
        float currentAngle = mCurrent * 360 / 100;

        // 绘制当前的进度View
        canvas.drawArc(rect, startAngle, currentAngle, false, mPaintCurrent);

        // 绘制文本
        // 获取文本的宽
        float unlockTextWidth = mPaintText.measureText(unlockText, 0, unlockText.length());
        // Centers the title horizontally; it is measured with mPaintText but drawn with
        // mPaintTitle, and both have the same text size, so the width matches.
        float x = getWidth() / 2 - unlockTextWidth / 2;
        // 绘制文本的y
        Paint.FontMetricsInt fontMetricsInt = mPaintText.getFontMetricsInt();
        // Half the text height minus the descent; adding this to the vertical center gives a
        // baseline that centers the glyphs, and the title is then drawn 30 px lower.
        float dy = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        float baseLine = getHeight() / 2 + dy;
        canvas.drawText(unlockText, x, baseLine+30, mPaintTitle);

        String currentText = mCurrent + "%";
        float currentTextWidth = mPaintText.measureText(currentText, 0, currentText.length());
        float currentX = getWidth() / 2 - currentTextWidth / 2;
        Paint.FontMetricsInt percentMetrics = mPaintText.getFontMetricsInt();
        float percentDy = (percentMetrics.bottom - percentMetrics.top) / 2 - percentMetrics.bottom;
        float percentBaseLine = getHeight() / 2 + percentDy;
        // The percentage uses the same centering math, then moves down by five times that offset,
        // which places it below the title.
        canvas.drawText(currentText, currentX, percentDy*5 + percentBaseLine, mPaintText);

        float bitmapWidth = mBitmap.getWidth();
        float bitmapX = getWidth() / 2 - bitmapWidth / 2;
        // The icon is centered horizontally, and its top sits at the text ascent distance from the
        // view's top, since fontMetricsInt.top is negative and -top is positive.
        canvas.drawBitmap(mBitmap, bitmapX, -fontMetricsInt.top, mPaintText);

        // Checked on every draw, so the listener fires again on each redraw while mCurrent stays
        // at 100.
        if (mLoadingCompleteListener != null && mCurrent == 100) {
            mLoadingCompleteListener.complete();
        }
    }

    public int getmCurrent() {
        return mCurrent;
    }

    /**
     * Stores the progress in percent and requests a redraw; the arc and text change only on the
     * next onDraw.
     */
    public void setmCurrent(int mCurrent) {
        this.mCurrent = mCurrent;
        // 不断的进行重绘, 迫使onDraw执行
        invalidate();
    }

    public void setOnLoadingCompleteListener(OnLoadingCompleteListener loadingCompleteListener) {
        this.mLoadingCompleteListener = loadingCompleteListener;
    }

    public interface OnLoadingCompleteListener {
        void complete();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 18 dp at density 2
     * is (int)(36.5) = 36.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
