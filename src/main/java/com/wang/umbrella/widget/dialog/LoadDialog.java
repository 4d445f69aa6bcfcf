/*
 * Shows a loading dialog through one shared instance. getInstance creates it lazily with
 * double-checked locking over a volatile field. onCreateView builds a titleless dialog that
 * touches outside can't close, and spins the loading image at constant speed. show and dismiss are
 * guarded so that extra calls on the shared instance do nothing.
 */
package com.wang.umbrella.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.wang.umbrella.R;

/**
 * 描述： LoadDialog  加载框
 */
public class LoadDialog extends DialogFragment {

    /**
     * Volatile is needed so that a thread passing the unlocked check sees a fully built instance,
     * not a partly published one.
     */
    private static volatile LoadDialog singleton;

    public static LoadDialog getInstance() {
        if (singleton == null) {
            synchronized (LoadDialog.class) {
                // A second check under the lock keeps two threads that both passed the first check
                // from creating two instances.
                if (singleton == null) {
                    singleton = new LoadDialog();
                }
            }
        }
        return singleton;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_load, container);
        Animation mRotate = AnimationUtils.loadAnimation(view.getContext(), R.anim.tips);
        // Setting a linear interpolator replaces any easing from the animation resource, so the
        // image turns at an even speed.
        LinearInterpolator lin = new LinearInterpolator();
        mRotate.setInterpolator(lin);
        ImageView load = (ImageView) view.findViewById(R.id.iv_load);
        load.setAnimation(mRotate);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Guards against adding the same shared instance twice, which would throw when already
        // added; committed at once, so a second show right after sees it added.
        if (!this.isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitNow();
        }
    }

    @Override
    public void dismiss() {
        // Without an attached fragment manager there is nothing to remove. Calling dismiss before
        // the dialog is shown, or after it has been removed, therefore does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
