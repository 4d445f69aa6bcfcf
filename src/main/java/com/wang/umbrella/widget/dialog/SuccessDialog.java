/*
 * Shows a lease-success popup through one instance created by a holder class. show(Activity,
 * FragmentManager) stores the activity and then adds the dialog. The dialog's button dismisses it
 * and finishes that activity. Because it is not cancelable, back presses and outside touches don't
 * close it.
 */
package com.wang.umbrella.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.wang.umbrella.R;
import com.wang.umbrella.widget.StateButton;

/**
 * 描述： SuccessDialog  租赁成功弹窗
 */
public class SuccessDialog extends DialogFragment {

    public static SuccessDialog getInstance() {
        return SuccessDialog.Holder.instance;
    }

    Activity activity;

    /**
     * The JVM runs this initializer once, on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    static class Holder {
        private static SuccessDialog instance = new SuccessDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.borrow_success, container);
        StateButton back = (StateButton) view.findViewById(R.id.btn_borrow_success);
        // Button does nothing until show has supplied an activity; then it closes the dialog and
        // finishes that activity.
        back.setOnClickListener(v -> {
            if (activity!=null) {
                this.dismiss();
                activity.finish();
                // The reference is cleared so that the shared instance stops holding the finished
                // activity, and a second tap does nothing.
                activity = null;
            }
        });
        this.setCancelable(false);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!this.isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commit only schedules the add, so isAdded becomes true once the transaction runs,
            // not on return.
            ft.commit();
        }
    }

    /**
     * The activity must be supplied this way for the button to work. The plain show leaves it
     * null.
     */
    public void show(Activity activity,FragmentManager manager) {
        this.activity=activity;
        show(manager, "");
    }
}
