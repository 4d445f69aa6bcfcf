package com.wang.umbrella.widget.pulltorefresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 描述：  下拉刷新、上拉加载的容器，包着一个列表（布局里的唯一子 View）。
 * The header sits above the list and the footer below it; a drag moves all three by the drag
 * distance. Released past the handler's limit height, the list rests at its spring height while
 * the listener refreshes / loads, until onFinishFreshAndLoad springs it back.
 */
public class SpringView extends ViewGroup {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * Header or footer. A height of 0 leaves the choice to SpringView: limit = the view's own
     * height, max = SpringView's height, spring = limit.
     */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        int getDragLimitHeight(View rootView);

        int getDragMaxHeight(View rootView);

        int getDragSpringHeight(View rootView);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dy);

        /** true once the drag has passed the limit height, false when it goes back under it. */
        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    /** FOLLOW: header and footer move with the list. */
    public enum Type {FOLLOW}

    /**
     * IDLE becomes DRAG_* once a move passes the slop. Release then gives IDLE (under the limit)
     * or REFRESHING/LOADING, and onFinishFreshAndLoad returns to IDLE. New drags start only from
     * IDLE.
     */
    private static final int IDLE = 0;
    private static final int DRAG_HEADER = 1;
    private static final int DRAG_FOOTER = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private FrameLayout headerLayout;
    private FrameLayout footerLayout;
    private View contentView;

    private int touchSlop;
    private int state = IDLE;
    /** Distance the list is moved down (header showing, > 0) or up (footer showing, < 0). */
    private int offset;
    /**
     * Set on every ACTION_DOWN, both when intercepting and in onTouchEvent.
     */
    private float downY;
    private int dragStartOffset;
    private boolean pastLimit;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML's one child. Header and footer are added later, so index 0 stays the list.
        // onMeasure and layout use it unchecked.
        contentView = getChildAt(0);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Replaces any earlier header. The view returned by getView is what the handler's callbacks
     * receive back.
     */
    public void setHeader(DragHander header) {
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        this.header = header;
        headerLayout = new FrameLayout(getContext());
        headerView = header.getView(LayoutInflater.from(getContext()), headerLayout);
        addView(headerLayout);
    }

    public void setFooter(DragHander footer) {
        if (footerLayout != null) {
            removeView(footerLayout);
        }
        this.footer = footer;
        footerLayout = new FrameLayout(getContext());
        footerView = footer.getView(LayoutInflater.from(getContext()), footerLayout);
        addView(footerLayout);
    }

    /**
     * Ends a refresh or load-more: the handler stops its animation and the list springs back.
     */
    public void onFinishFreshAndLoad() {
        // Does nothing unless refreshing or loading, so a second call or a call while idle has no
        // effect.
        if (state == REFRESHING) {
            header.onFinishAnim();
        } else if (state == LOADING) {
            footer.onFinishAnim();
        } else {
            return;
        }
        state = IDLE;
        animateTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content fills exactly SpringView's size. Header and footer take full width and their
        // wrap height, which limitHeight falls back on.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        if (headerLayout != null) {
            headerLayout.measure(width, wrap);
        }
        if (footerLayout != null) {
            footerLayout.measure(width, wrap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        // Header ends at the content's top and the footer starts at its bottom, so all three move
        // by offset. Offset 120 with an 80 px header puts the header at 40..120 and the list at
        // 120..height+120.
        contentView.layout(0, offset, width, offset + height);
        if (headerLayout != null) {
            headerLayout.layout(0, offset - headerLayout.getMeasuredHeight(), width, offset);
        }
        if (footerLayout != null) {
            footerLayout.layout(0, offset + height, width, offset + height + footerLayout.getMeasuredHeight());
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        // Lays out directly instead of calling requestLayout, so each drag or animation frame
        // moves at once without remeasuring.
        layoutChildren();
    }

    private void animateTo(int target) {
        if (animator != null) {
            // Cancels any running animation so two animators never set offset in turn.
            animator.cancel();
        }
        // Starts from the current offset, so a spring started mid-animation carries on from where
        // the list is.
        animator = ValueAnimator.ofInt(offset, target).setDuration(300);
        animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Taken from the list once a drag starts; this event already moves it.
                return handleMove(ev);
        }
        // DOWN is never intercepted, so the list still receives taps and scrolls.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release only ends a drag. An UP while refreshing leaves the list at its spring
                // height.
                if (state == DRAG_HEADER || state == DRAG_FOOTER) {
                    release();
                }
                break;
        }
        // Always true, so the rest of the gesture arrives here even when no child took the DOWN.
        return true;
    }

    /**
     * Starts a drag when the finger has moved past the touch slop towards a handler and the list
     * cannot scroll further that way; moves the list while dragging. Returns whether dragging.
     */
    private boolean handleMove(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // The slop is checked against the down point. A drag may start while a spring-back
        // animation is running, because state is already IDLE then.
        if (state == IDLE && Math.abs(dy) > touchSlop) {
            // canScrollVertically(-1) is false once the list is at its top; (1) is false at its
            // bottom.
            if (dy > 0 && header != null && !contentView.canScrollVertically(-1)) {
                startDrag(DRAG_HEADER);
            } else if (dy < 0 && footer != null && !contentView.canScrollVertically(1)) {
                startDrag(DRAG_FOOTER);
            }
        }
        if (state != DRAG_HEADER && state != DRAG_FOOTER) {
            return false;
        }
        DragHander hander = state == DRAG_HEADER ? header : footer;
        View view = state == DRAG_HEADER ? headerView : footerView;
        // A max of 0 or less means SpringView's height.
        int max = hander.getDragMaxHeight(view) > 0 ? hander.getDragMaxHeight(view) : getHeight();
        int moved = dragStartOffset + (int) dy;
        if (state == DRAG_HEADER) {
            // Clamped to 0..max. With max 300, a move of 350 gives 300 and a move of -20 gives 0,
            // so the header drag never pulls the list up.
            setOffset(Math.min(max, Math.max(0, moved)));
        } else {
            // Mirror of the header clamp: -max..0.
            setOffset(Math.max(-max, Math.min(0, moved)));
        }
        hander.onDropAnim(view, Math.abs(offset));
        boolean past = Math.abs(offset) >= limitHeight(hander, view);
        // Notifies only on a crossing, once each way, not on every move.
        if (past != pastLimit) {
            pastLimit = past;
            hander.onLimitDes(view, past);
        }
        return true;
    }

    private void startDrag(int dragState) {
        if (animator != null) {
            animator.cancel();
        }
        state = dragState;
        // Measured from the finger's down point, so the slop distance counts too.
        dragStartOffset = offset;
        // Cleared so that the first move past the limit notifies.
        pastLimit = false;
        if (dragState == DRAG_HEADER) {
            header.onPreDrag(headerView);
        } else {
            footer.onPreDrag(footerView);
        }
    }

    private void release() {
        boolean isHeader = state == DRAG_HEADER;
        DragHander hander = isHeader ? header : footer;
        View view = isHeader ? headerView : footerView;
        // Under the limit: springs back with no refresh or load.
        if (!pastLimit) {
            state = IDLE;
            animateTo(0);
            return;
        }
        // The spring height defaults to the limit. With limit 0 and an 80 px header, the list
        // rests at 80 with the header fully shown.
        int spring = hander.getDragSpringHeight(view) > 0 ? hander.getDragSpringHeight(view) : limitHeight(hander, view);
        // State is set before the listener runs, so an onFinishFreshAndLoad called from inside
        // onRefresh finds REFRESHING and springs back.
        state = isHeader ? REFRESHING : LOADING;
        animateTo(isHeader ? spring : -spring);
        hander.onStartAnim();
        if (listener != null) {
            if (isHeader) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }

    private int limitHeight(DragHander hander, View view) {
        if (hander.getDragLimitHeight(view) > 0) {
            return hander.getDragLimitHeight(view);
        }
        // Measured wrap height of the FrameLayout holding the handler's view.
        return (hander == header ? headerLayout : footerLayout).getMeasuredHeight();
    }
}
