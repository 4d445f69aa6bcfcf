/*
 * Shows one trip in detail. It fills in the phone number from the stored user info, a countdown
 * set from the trip's time and the trip's eid, and draws a map centred on the trip's coordinates
 * with a marker on them. The trip arrives as a Parcelable extra under "TRIPBEAN", placed there by
 * newInstance and read in onCreate into the static tripBean, which drawMarkers also reads.
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy each pass the matching lifecycle
 * call on to the MapView.
 */
package com.wang.umbrella.ui.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.TripBean;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;

public class TripInfoActivity extends BaseTitleActivity {
    @BindView(R.id.tv_trip_info_phone)
    TextView tvTripInfoPhone;
    @BindView(R.id.tv_trip_info_time)
    CountdownView tvTripInfoTime;
    @BindView(R.id.tv_trip_info_id)
    TextView tvTripInfoId;
    @BindView(R.id.btn_trip_info_share)
    StateButton btnTripInfoShare;
    @BindView(R.id.map_trip)
    MapView mapTrip;
    private AMap aMap;
    private UiSettings mUiSettings;
    private CameraUpdate mUpdata;
    /**
     * Static, and holds the trip last read in onCreate. The camera setup and drawMarkers both read
     * it.
     */
    private static TripBean tripBean;

    public static void newInstance(Context context, TripBean tripBean) {
        Intent intent = new Intent(context, TripInfoActivity.class);
        // A null trip starts the activity with no extras, and onCreate then shows an error toast
        // instead of filling in the fields.
        if (tripBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("TRIPBEAN", tripBean);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLayout("行程详情", "", null);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tripBean = bundle.getParcelable("TRIPBEAN");
            tvTripInfoPhone.setText(DBUtil.getInstance(this).queryUserInfoBean().getMobile());
            // The time string is parsed as a long and multiplied by 1000, so "90" reaches
            // updateShow as 90000. A non-numeric string makes parseLong throw
            // NumberFormatException.
            tvTripInfoTime.updateShow(Long.parseLong(tripBean.getTime()) * 1000);
            tvTripInfoId.setText(tripBean.getEid());
        } else ToolToast.error("请重试");
        // The saved state goes to the MapView before getMap is called on it.
        mapTrip.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapTrip.getMap();
            mUiSettings = aMap.getUiSettings();
            // The zoom buttons and the zoom, scroll and tilt gestures are all turned off, so the
            // map stays a fixed view with only the compass shown.
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setCompassEnabled(true);
            mUiSettings.setScrollGesturesEnabled(false);
            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setZoomGesturesEnabled(false);
            // getO_e is used as latitude and getO_n as longitude, with zoom 15, tilt 0 and bearing
            // 30. parseDouble throws if either string is not a number.
            mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(tripBean.getO_e()),
                    Double.parseDouble(tripBean.getO_n())), 15.0F, 0, 30));
            aMap.moveCamera(mUpdata);
            drawMarkers();
        }
    }

    /**
     * Adds a draggable marker with the umbrella icon at the same coordinates the camera was
     * centred on. It needs aMap and tripBean set, which is why onCreate calls it only after moving
     * the camera.
     */
    public void drawMarkers() {
        //在指定位置画一个自定义Marker图标
        aMap.addMarker(new MarkerOptions().
                position(new LatLng(Double.parseDouble(tripBean.getO_e()),
                        Double.parseDouble(tripBean.getO_n())))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_umbrella))
                .draggable(true));
    }

    /**
     * Left empty, because all setup happens in onCreate after super.onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is resumed and paused together with the activity.
        mapTrip.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapTrip.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map's state in outState, and onCreate passes that state back to
        // mapTrip.onCreate.
        mapTrip.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapTrip.onDestroy();
    }

    @OnClick({R.id.tv_trip_info_id, R.id.btn_trip_info_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_trip_info_id:

                break;
            case R.id.btn_trip_info_share:
                break;
        }
    }
}
