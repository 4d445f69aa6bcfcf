/*
 * Paged coupon list with two tabs: the Already button sets TYPE 0 and the not-used button sets
 * TYPE 1. Pull-to-refresh and load-more come from SpringView. Each request goes through getList to
 * CouponPresenter with the current PAGE and TYPE. The presenter answers with CouponList or error.
 * PAGE and TYPE are static fields, and initView must attach the presenter before the first
 * onRefresh.
 */
package com.wang.umbrella.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.CouponBean;
import com.wang.umbrella.ui.adapter.CouponAdapter;
import com.wang.umbrella.ui.adapter.CouponItemDecoration;
import com.wang.umbrella.ui.coupon.presenter.CouponPresenter;
import com.wang.umbrella.ui.coupon.view.CouponView;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;
import com.wang.umbrella.widget.pulltorefresh.container.DefaultFooter;
import com.wang.umbrella.widget.pulltorefresh.container.DefaultHeader;
import com.wang.umbrella.widget.pulltorefresh.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseTitleActivity implements CouponView, SpringView.OnFreshListener {

    @BindView(R.id.btn_coupon_Already)
    StateButton btnCouponAlready;
    @BindView(R.id.btn_coupon_not_used)
    StateButton btnCouponNotUsed;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.sp_coupon)
    SpringView spCoupon;
    CouponAdapter couponAdapter;
    ArrayList<CouponBean> couponList;
    CouponPresenter couponPresenter;
  
    /**
     * Static, so these values outlive a single screen and are shared by all instances. initView
     * resets TYPE, and onRefresh resets PAGE.
     */
    private static int PAGE = 1;
    private static int TYPE = 1;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        setTitleLayout("优惠券", "", null);
        // The presenter is attached before the first onRefresh so its replies reach this screen.
        couponPresenter = new CouponPresenter();
        couponPresenter.attach(this);
        couponList = new ArrayList<>();
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on couponList. setNewData later swaps in the presenter's lists.
        couponAdapter = new CouponAdapter(couponList);
        spCoupon.setListener(this);
        spCoupon.setHeader(new DefaultHeader(this));
        spCoupon.setFooter(new DefaultFooter(this));
        spCoupon.setType(SpringView.Type.FOLLOW);
        rvCoupon.addItemDecoration(new CouponItemDecoration());
        rvCoupon.setAdapter(couponAdapter);

        // A reopened screen starts on the not-used tab, which its buttons show, at page 1.
        TYPE = 1;
        onRefresh();

    }


    @OnClick({R.id.btn_coupon_Already, R.id.btn_coupon_not_used})
    public void onViewClicked(View view) {
        // Both branches do the same steps: colour the chosen button as active, set TYPE, show the
        // loading dialog, empty the list and refresh. Emptying first keeps the old tab's coupons
        // from showing while the new tab loads.
        switch (view.getId()) {
            case R.id.btn_coupon_Already:

                btnCouponAlready.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnCouponAlready.setNormalTextColor(getResources().getColor(R.color.white));

                btnCouponNotUsed.setNormalBackgroundColor(getResources().getColor(R.color.greyff));
                btnCouponNotUsed.setNormalTextColor(getResources().getColor(R.color.black));

                TYPE = 0;
                LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                couponAdapter.setNewData(null);
                onRefresh();
                break;
            case R.id.btn_coupon_not_used:
                btnCouponNotUsed.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnCouponNotUsed.setNormalTextColor(getResources().getColor(R.color.white));

                btnCouponAlready.setNormalBackgroundColor(getResources().getColor(R.color.greyff));
                btnCouponAlready.setNormalTextColor(getResources().getColor(R.color.black));

                TYPE = 1;
                LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                couponAdapter.setNewData(null);
                onRefresh();
                break;
        }
    }

    /**
     * Sends the current PAGE and TYPE. The result comes back through CouponList or error, not as a
     * return value.
     */
    public void getList() {
        couponPresenter.couponList(PAGE, TYPE);
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next CouponList replace the rows instead of appending.
        PAGE = 1;
        getList();
    }

    @Override
    public void onLoadmore() {
        getList();
    }

    @Override
    public void error(String msg) {
        // On failure it hides the dialog, stops the refresh animation and shows the empty layout.
        // PAGE is not advanced, so a retry asks for the same page.
        LoadDialog.getInstance().dismiss();
        spCoupon.onFinishFreshAndLoad();
        couponAdapter.setEmptyView(R.layout.layout_coupon_empty, (ViewGroup) rvCoupon.getParent());
    }

    @Override
    public void CouponList(List<CouponBean> list) {
        LoadDialog.getInstance().dismiss();
        // Page 1 replaces the whole list, and any later page is appended below the rows already
        // shown.
        if (PAGE == 1) {
            couponAdapter.getData().clear();
            couponAdapter.setNewData(list);
        } else {
            couponAdapter.addData(list);
        }
        // PAGE goes up after every successful reply, even an empty one, so the next load-more asks
        // for the following page.
        PAGE++;
        spCoupon.onFinishFreshAndLoad();
    }


}
