/*
 * Base activity that acts only when a subclass gives a nonzero layout id. It then sets that
 * layout, registers with the default EventBus, binds views with ButterKnife and calls initView. On
 * destroy it unregisters and detaches any presenter set through setPresenter.
 */
package com.wang.umbrella.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AutoLayoutActivity
{
    private BasePresenter presenter = null;
    public Context mContext = null;
    private Window window;
    private TextView chongLogin;
    private TextView chongQuit;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A zero layout id skips all setup, including EventBus registration and view binding, so
        // initView is never called.
        if (getLayoutId() != 0)
        {
            mContext = this;
            setContentView(getLayoutId());
            EventBus.getDefault().register(this);
            ButterKnife.bind(this);
            initView();
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    protected abstract void initView();
    protected abstract int getLayoutId();
    public void tiDialog(){

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null)
        {
            presenter.dettach();
        }
    }
    /**
     * Attaches the view to the presenter now; onDestroy detaches the presenter later.
     */
    public void setPresenter(BasePresenter presenter, BaseView view)
    {
        this.presenter = presenter;
        presenter.attach(view);
    }
    private void logout(){
    }



}
