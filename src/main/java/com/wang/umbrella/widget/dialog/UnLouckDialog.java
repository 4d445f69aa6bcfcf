/*
 * Shows an unlock-progress dialog. onCreateView puts the current text on a circular progress view
 * and drives it from 0 to 100 over 50 seconds with a linear value animator. The view's
 * load-complete callback calls the OnSuccess listener set by setOnLisenter, so that listener must
 * be set before progress completes. onDestroyView cancels the animator.
 */
package com.wang.umbrella.widget.dialog;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import com.wang.umbrella.R;
import com.wang.umbrella.widget.CircleProgressView;

/**
 * 描述： UnLouckDialog  开锁加载框
 */
public class UnLouckDialog extends DialogFragment {

    /**
     * A static field shared by every instance, holding the progress view from the most recently
     * created dialog view.
     */
    public static CircleProgressView mCircleProgressView;

    OnSuccess onSuccess;
    /**
     * This is the default label; showText replaces it.
     */
    String text="解锁中";
    ValueAnimator valueAnimator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.scan_unlock, container);
        mCircleProgressView = (CircleProgressView) view.findViewById(R.id.cp_scan_unLocks);
        mCircleProgressView.setText(text);
        valueAnimator = ValueAnimator.ofFloat(0, 100);
        // Moving 100 units in 50000 ms means one unit every 0.5 s. For example, at 25 s the view
        // receives 50.
        valueAnimator.setDuration(50000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float mCurrent = (float) animation.getAnimatedValue();
            // The cast truncates, so 49.9 is shown as 49 and the view moves in whole steps.
            mCircleProgressView.setmCurrent((int) mCurrent);
        });
        valueAnimator.start();
        mCircleProgressView.setOnLoadingCompleteListener(new CircleProgressView.OnLoadingCompleteListener() {
            @Override
            public void complete() {
                onSuccess.onDismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The progress stops with the dialog, so no completion follows its close.
        valueAnimator.cancel();
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!this.isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        }
    }

    public void setOnLisenter(OnSuccess onSuccess) {
        this.onSuccess=onSuccess;
    }

    /**
     * The text is assigned after show. Because commit only schedules the add, the view is built
     * later and reads the new text. If the dialog is already added, show does nothing and the
     * visible label keeps its old value.
     */
    public void showText(FragmentManager manager,String text) {
        show(manager,"");
        this.text=text;
    }

    public interface OnSuccess {
        void onDismiss();
    }
}
