/*
 * Connects WalletActivity to its layout. Three TextViews are found and cast, and the recharge
 * button is found, cast to StateButton and given a click listener that forwards to onViewClicked.
 * The deposit link gets no listener here because refresh sets it at runtime. unbind clears the
 * four fields and the button listener, then lets the base class release the title bindings.
 */
package com.wang.umbrella.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

/**
 * 钱包
 */

public class WalletActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private WalletActivity target;

    /**
     * Holds the recharge button so unbind can detach its listener.
     */
    private View view2131624214;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'tvWalletBalance'", TextView.class);
        // The lookup throws if the id is absent and quotes the description in its message.
        view = Utils.findRequiredView(source, R.id.btn_wellet_recharge, "field 'btnWelletRecharge' and method 'onViewClicked'");
        target.btnWelletRecharge = Utils.castView(view, R.id.btn_wellet_recharge, "field 'btnWelletRecharge'", StateButton.class);
        view2131624214 = view;
        // Debouncing filters taps in quick succession, making it less likely that one burst opens
        // RechargeActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWalletDeposit = Utils.findRequiredViewAsType(source, R.id.tv_wallet_deposit, "field 'tvWalletDeposit'", TextView.class);
        target.tvWalletRecharge = Utils.findRequiredViewAsType(source, R.id.tv_wallet_recharge, "field 'tvWalletRecharge'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWalletBalance = null;
        target.btnWelletRecharge = null;
        target.tvWalletDeposit = null;
        target.tvWalletRecharge = null;

        view2131624214.setOnClickListener(null);
        view2131624214 = null;

        super.unbind();
    }
}
