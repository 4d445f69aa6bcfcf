/*
 * Shows a paged list of trips with pull-to-refresh and load-more. initView attaches a
 * TripPresenter, builds the adapter over tripList, wires up the SpringView and item clicks, and
 * then loads the first page through onRefresh. Each request goes to presenter.TripList(PAGE), and
 * the presenter answers through TripList or Error. The static PAGE is shared by the request and
 * the result handlers, and only a successful result moves it forward.
 */
package com.wang.umbrella.ui.trip;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.TripBean;
import com.wang.umbrella.ui.adapter.TripAdapter;
import com.wang.umbrella.ui.adapter.TripItemDecoration;
import com.wang.umbrella.ui.trip.presenter.TripPresenter;
import com.wang.umbrella.ui.trip.view.TripView;
import com.wang.umbrella.widget.pulltorefresh.container.DefaultFooter;
import com.wang.umbrella.widget.pulltorefresh.container.DefaultHeader;
import com.wang.umbrella.widget.pulltorefresh.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class TripActivity extends BaseTitleActivity implements TripView, SpringView.OnFreshListener {
    @BindView(R.id.rv_trip)
    RecyclerView rvTrip;
    @BindView(R.id.sv_trip)
    SpringView svTrip;
    /**
     * Holds the page number to request next. The value 1 means the next result replaces the list.
     */
    private static int PAGE = 1;
    TripPresenter presenter;
    TripAdapter tripAdapter;
    ArrayList<TripBean> tripList;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, TripActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip;
    }

    @Override
    protected void initView() {
        setTitleLayout("用伞记录", "", null);
        presenter = new TripPresenter();
        // Attached before the onRefresh at the end of initView, so the first request already has a
        // view to answer to.
        presenter.attach(this);
        tripList = new ArrayList<>();
        rvTrip.setLayoutManager(new LinearLayoutManager(this));
        tripAdapter = new TripAdapter(tripList);
        svTrip.setListener(this);
        svTrip.setHeader(new DefaultHeader(this));
        svTrip.setFooter(new DefaultFooter(this));
        svTrip.setType(SpringView.Type.FOLLOW);
        rvTrip.addItemDecoration(new TripItemDecoration());
        rvTrip.setAdapter(tripAdapter);
        // A row click opens TripInfoActivity with the adapter's item at that position, so appended
        // pages open correctly too.
        rvTrip.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TripInfoActivity.newInstance(TripActivity.this, tripAdapter.getData().get(position));
            }
        });
        onRefresh();
    }

    public void getList() {
        presenter.TripList(PAGE);
    }

    @Override
    public void onRefresh() {
        // Example: a refresh sets 1, the result replaces the list and PAGE becomes 2. The next
        // onLoadmore then requests 2, appends it and leaves 3.
        PAGE = 1;
        getList();
    }

    @Override
    public void onLoadmore() {
        // Leaves PAGE as it is and requests the value left by the last successful result.
        getList();
    }

    @Override
    public void TripList(List<TripBean> list) {
        if (PAGE == 1)
            tripAdapter.setNewData(list);
        else tripAdapter.addData(list);
        // Advanced only on success, so after Error the next load-more asks for the same page
        // again.
        PAGE++;
        // Ends the refresh or load animation, whichever is running.
        svTrip.onFinishFreshAndLoad();
    }

    @Override
    public void Error(String s) {
        svTrip.onFinishFreshAndLoad();
        // Inflates layout_trip_empty into svTrip's parent as the adapter's empty view.
        tripAdapter.setEmptyView(R.layout.layout_trip_empty,(ViewGroup) svTrip.getParent());
    }
}
