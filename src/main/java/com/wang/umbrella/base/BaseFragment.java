/*
 * Base fragment that inflates its layout once and reuses the same root view on later onCreateView
 * calls. It binds views and calls initView only on that first inflation. On destroy it unregisters
 * from the default EventBus, detaches any presenter and releases the ButterKnife binding.
 */
package com.wang.umbrella.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment
{
    protected View rootView;
    Unbinder unbinder;
    private BasePresenter presenter = null;
    protected Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // With a zero layout id nothing is inflated, and the current rootView is returned, which
        // is null if no earlier call inflated it.
        if (getLayoutId() != 0)
        {
            cacheView(inflater, getLayoutId());
        } else
        {
            Log.d("warn", "content layout id is null");
        }
        return rootView;
    }

    private void cacheView(LayoutInflater inflater, int id)
    {
        if (null == rootView)
        {
            // Inflated with a null parent, so the container's layout params are not applied here;
            // the fragment manager attaches the returned view.
            rootView = inflater.inflate(id, null);
            context = rootView.getContext();
            if (unbinder == null)
            {
                unbinder = ButterKnife.bind(this, rootView);
            }
            initView(rootView);
        } else
        {
            // A cached view may still be attached to its old parent. Removing it first lets the
            // fragment add it to a new container without an already-has-a-parent
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
            {
                parent.removeView(rootView);
            }
        }
    }
    public void setPresenter(BasePresenter presenter, BaseView view)
    {
        this.presenter = presenter;
        presenter.attach(view);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null)
        {
            presenter.dettach();
        }
        if (unbinder != null)
        {
            unbinder.unbind();
            unbinder = null;
        }
    }
    protected abstract void initView(View rootView);

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
