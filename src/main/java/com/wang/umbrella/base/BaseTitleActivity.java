/*
 * Base activity that wraps each subclass layout inside a shared frame that holds a title bar. When
 * the layout id is nonzero, it inflates the frame, adds the subclass content into the frame's
 * content container, binds views, runs initView and colors the status bar. setTitleLayout then
 * fills the title bar with a title, a back button that finishes the activity, and an optional
 * right-side text action.
 */
package com.wang.umbrella.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.umbrella.R;
import com.wang.umbrella.widget.TitleBar;
import com.wang.umbrella.widget.statusbarutil.StatusBarUtil;

public abstract class BaseTitleActivity extends AppCompatActivity
{
    @BindView(R.id.titleBarLay)
    LinearLayout titleBarLay;

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    public Context context;

    private BasePresenter presenter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0)
        {
            View view = LayoutInflater.from(this).inflate(R.layout.base_activity_layout, null);
            setContentView(view);
            context = BaseTitleActivity.this;
            // The content is added to frameLayout_content only after setContentView, so that
            // findViewById can find the container inside the frame.
            View content = LayoutInflater.from(this).inflate(getLayoutId(), null);
            ViewGroup frameLayout_content = (ViewGroup) findViewById(R.id.frameLayout_content);
            frameLayout_content.addView(content);
            // Binding after the content is added lets ButterKnife find both the title bar fields
            // and the subclass's own views.
            ButterKnife.bind(this);
            initView();
            StatusBarUtil.setColor(this,getResources().getColor(R.color.black),0);
        }
    }

    public View getTitleView(){
        return findViewById(R.id.titleBar);
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    /**
     * 标题布局
     */
    public void setTitleLayout(final String title, String rightText, View.OnClickListener rightLis){
        titleBar.setTitle(title);
        titleBar.addBackImage(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // The right-side text is added only when rightText is non-empty; otherwise rightLis is
        // ignored.
        if(!TextUtils.isEmpty(rightText)){
            titleBar.addRightTextView(rightText,rightLis);
        }
    }


    public void setPresenter(BasePresenter presenter, BaseView view)
    {
        this.presenter = presenter;
        presenter.attach(view);
    }

    /**
     * 隐藏头部
     */
    protected void hideTitleBar(){
        titleBarLay.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (presenter != null)
        {
            presenter.dettach();
        }
    }
    private void logout(){
    }
}
