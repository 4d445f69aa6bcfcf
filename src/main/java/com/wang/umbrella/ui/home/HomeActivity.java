/*
 * Runs the umbrella-rental home screen: a map of terminals, a side drawer with the user's details,
 * and popups for reserving, renting and returning. On creation it attaches HomePresenter, asks it
 * for the version check, the terminal list and the user info, and handles the answers through the
 * HomeView callbacks (setLathList, UserInfo, Estimate, outReservation and their error forms). The
 * map reports its load, camera stops and marker taps back to this class, which also serves as the
 * map's LocationSource and as the listener for location, reverse-geocode and walk-route results.
 * State is shared through static beans and the CommonConstant flags ISLON, is_RET and is_STATUS.
 * Start-up order matters: init must run before initMap, which must run before initMaps, because
 * each step uses what the one before it set up.
 */
package com.wang.umbrella.ui.home;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.umbrella.R;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.EstimateBean;
import com.wang.umbrella.bean.LatitudeBean;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.UmbrellaDataBean;
import com.wang.umbrella.bean.UmbrellaRetBean;
import com.wang.umbrella.bean.UpdateVersionBean;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.bean.event.EquipmentEvent;
import com.wang.umbrella.bean.event.ExitEvent;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.bean.event.WalletRefreshEvent;
import com.wang.umbrella.lib.OnLocationGetListener;
import com.wang.umbrella.lib.PositionEntity;
import com.wang.umbrella.lib.RegeocodeTask;
import com.wang.umbrella.ui.coupon.CouponActivity;
import com.wang.umbrella.ui.help.FAQActivity;
import com.wang.umbrella.ui.home.presenter.HomePresenter;
import com.wang.umbrella.ui.home.view.HomeView;
import com.wang.umbrella.ui.news.MessageActivity;
import com.wang.umbrella.ui.personal.UserInfoActivity;
import com.wang.umbrella.ui.setting.SettingActivity;
import com.wang.umbrella.ui.share.ShareActivity;
import com.wang.umbrella.ui.trip.TripActivity;
import com.wang.umbrella.ui.wallet.DepositActivity;
import com.wang.umbrella.ui.wallet.RechargeActivity;
import com.wang.umbrella.ui.wallet.RechargeDepositActivity;
import com.wang.umbrella.ui.wallet.RechargePhoneActivity;
import com.wang.umbrella.ui.wallet.WalletActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.PermissionUtils;
import com.wang.umbrella.util.StringUtils;
import com.wang.umbrella.util.ToolNetwork;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.util.glide.GlideUtils;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;
import com.wang.umbrella.widget.dialog.UpdateVersionDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as every callback it needs, so map, location, route, geocode and presenter
 * results all arrive as methods of this one activity.
 */
public class HomeActivity extends BaseTitleActivity implements
        View.OnClickListener,
        AMapLocationListener,
        AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        LocationSource,
        RouteSearch.OnRouteSearchListener,
        OnLocationGetListener,
        HomeView {
    /**
     * Cleared after the first camera stop, so the position marker is lifted above the other
     * markers only once.
     */
    private boolean mIsFirst = true;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    /**
     * Built in init with this activity as its listener; walk queries sent from
     * shoUnAppointmentWindow come back in onWalkRouteSearched.
     */
    RouteSearch mRouteSearch;
    @BindView(R.id.iv_home_help)
    ImageView ivHomeHelp;
    @BindView(R.id.iv_home_location)
    ImageView ivHomeLocation;
    @BindView(R.id.iv_home_refresh)
    ImageView ivHomeRefresh;
    @BindView(R.id.iv_home_scan)
    ImageView ivHomeScan;
    @BindView(R.id.iv_home_share)
    ImageView ivHomeShare;
    @BindView(R.id.ll_title_menu)
    FrameLayout llTitleMenu;
    @BindView(R.id.ll_title_msg)
    FrameLayout llTitleMsg;
    @BindView(R.id.rl_home_unlogin)
    RelativeLayout rlHomeUnlogin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private AMap mAmap;
    private MapView mMapView;
    /**
     * The centre marker added in onMapLoaded. It is pinned to screen pixels, so it stays in the
     * middle of the view while the map moves under it.
     */
    private Marker mPositionMark;
    /**
     * Created in initMaps and given a fresh search on every camera stop.
     */
    private RegeocodeTask mRegeocodeTask;
    /**
     * Origin of walk-route queries; set by each location fix and again by each camera stop.
     */
    private LatLng mStartPosition;
    /**
     * Views of the reserve popup; initPopupView binds them and onWalkRouteSearched later
     * overwrites the time and distance texts.
     */
    TextView mPopupTimeView;
    TextView mPopupDistanceView;
    TextView mPopupAddressView;
    StateButton mPopupStateButton;
    LinearLayout mPopupEstimateLayout;

    /**
     * Views of the return-countdown popup, bound in shoInAppointmentWindow.
     */
    TextView mInEidView;
    TextView mInAddressView;
    CountdownView mInCountdownView;                //归还进行中
    StateButton mInExitButton;

    /**
     * Subscription of the rental timer; refresh and onDestroy dispose it, and each new rental
     * popup replaces it.
     */
    Disposable mDisposable;
    /**
     * Elapsed rental time in milliseconds, started from the rental bean's seconds multiplied by
     * 1000.
     */
    long mAppointmentTime;
    /**
     * Each popup field is set back to null after dismiss, so a null check tells whether a popup is
     * currently built.
     */
    PopupWindow mUnAppointmentWindow;
    PopupWindow mInAppointmentWindow;
    PopupWindow mAppointmentWindow;
    private HomePresenter homePresenter;
    /**
     * The header views are bound in initDrawerLayout on each creation; the beans below are static,
     * so they are shared by every HomeActivity instance.
     */
    private TextView tv_home_name;
    private TextView tv_home_phone;
    private TextView tv_home_money;
    private ImageView iv_home_face;
    private StateButton iv_home_real;
    /**
     * Static, so these beans outlive a single activity instance; the first holds an active rental
     * and the second an active reservation awaiting pickup.
     */
    private static UmbrellaDataBean umbrellaDataBean;
    private static UmbrellaRetBean umbrellaRetBean;
    private static TokenBean mTokenBean;
    private static UserInfoBean mUserInfoBean;
    /**
     * True while a rental or return popup is in play; onMarkerClick then lets taps fall through
     * without opening a reserve popup.
     */
    private static boolean isClick = false;
    /**
     * Created lazily in activate and released in deactivate and onDestroy; startSingleLocate and
     * initMaps reuse whichever client is current.
     */
    AMapLocationClient mLocationClient = null;
    AMapLocationClientOption mLocationOption = null;
    LocationSource.OnLocationChangedListener mLocationListener;
    /**
     * Replaced with a new object on every successful location fix.
     */
    public static PositionEntity entity = null;
    /**
     * The last tapped terminal marker, which showWindowInfo reads when it builds the popup.
     */
    private static Marker mMarker = null;
    /** The terminal markers setLathList added, which clearMarkers removes. */
    private List<Marker> mTerminalMarkers = new ArrayList<>();
    /**
     * Time of the previous back press. Starting at 0 means the first press is always more than
     * 2000 ms after it, so the first press only shows the hint.
     */
    private long mPressedTime = 0;


    /**
     * Starts the screen with no extras; onExit restarts it the same way, with a clear-top flag
     * added.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before anything touches them, and the presenter is attached before
        // initDate calls it. init creates mAmap, which initMap needs. initMaps uses
        // mLocationClient, which only activate creates, and the map triggers activate once initMap
        // installs the location source.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        homePresenter = new HomePresenter();
        homePresenter.attach(this);
        // The answer arrives in UpdateVersion(UpdateVersionBean).
        homePresenter.UpdateVersion();
        // While logged out, the overlay is shown; tapping it leads to LoginActivity through
        // onViewClicked.
        if (!CommonConstant.ISLON) {
            if (rlHomeUnlogin != null) {
                rlHomeUnlogin.setVisibility(View.VISIBLE);
            }
        }

        initDate();
        initDrawerLayout();
        mMapView = (MapView) findViewById(R.id.home_map);
        init(savedInstanceState);
        initMap();
        initMaps();
    }

    private void initDate() {

        // The loading dialog is closed by onMapLoaded, error, UserInfo or the reservation
        // callbacks, whichever comes first.
        LoadDialog.getInstance().show(getSupportFragmentManager(), "");
        // The token is read from the database on each refresh. It is null when none is stored, and
        // then the reserve and cancel buttons do nothing.
        mTokenBean = DBUtil.getInstance(this).queryToken();
        // The terminal list is answered in setLathList, which adds one marker per entry.
        homePresenter.getLathList();
        // refresh asks the presenter for user info; the answer rebuilds the drawer header and the
        // popups in UserInfo.
        refresh();
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    // Home draws its own toolbar, so the base layout's title bar is hidden.
    private void initTitleBar() {
        hideTitleBar();
    }

    private void initDrawerLayout() {
        // The header is inflated here, and getHeaderView(0) below reads this first header.
        navView.inflateHeaderView(R.layout.nav_home_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Every slide sets is_RET, whatever the popup state.
                CommonConstant.is_RET = true;
                // A positive offset means the drawer is at least partly open, so the return popup
                // hides; back at 0 (fully closed) it is shown again under the toolbar.
                if (mInAppointmentWindow != null && umbrellaRetBean != null) {
                    if (slideOffset > 0) {
                        mInAppointmentWindow.dismiss();
                    } else {
                        mInAppointmentWindow.showAsDropDown(toolbar);
                    }

                }
                // The rental popup is toggled only while is_STATUS is set, which UserInfo does
                // when it shows a rental.
                if (CommonConstant.is_STATUS && mAppointmentWindow != null && umbrellaDataBean != null) {
                    if (slideOffset > 0) {
                        mAppointmentWindow.dismiss();
                    } else {
                        mAppointmentWindow.showAsDropDown(toolbar);
                    }

                }


            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        View headerView = navView.getHeaderView(0);
        tv_home_name = (TextView) headerView.findViewById(R.id.tv_home_name);
        tv_home_phone = (TextView) headerView.findViewById(R.id.tv_home_phone);
        tv_home_money = (TextView) headerView.findViewById(R.id.tv_home_money);
        iv_home_face = (ImageView) headerView.findViewById(R.id.iv_profile_image);
        iv_home_real = (StateButton) headerView.findViewById(R.id.iv_home_real);
        // Each header row follows the same rule: when logged in it opens its screen, otherwise it
        // opens LoginActivity.
        headerView.findViewById(R.id.rl_user_info).setOnClickListener(view -> {
            if (CommonConstant.ISLON) {
                UserInfoActivity.newInstance(this);
            } else {
                LoginActivity.newInstance(this);
            }

        });

        /*钱包*/
        headerView.findViewById(R.id.rl_home_wellet).setOnClickListener(view -> {
            if (CommonConstant.ISLON) {
                WalletActivity.newInstance(this);
            } else {
                LoginActivity.newInstance(this);
            }

        });
        /*行程*/
        headerView.findViewById(R.id.rl_home_borrow).setOnClickListener(view -> {
            if (CommonConstant.ISLON) {
                TripActivity.newInstance(this);
            } else {
                LoginActivity.newInstance(this);
            }

        });

        /*消息*/
        headerView.findViewById(R.id.rl_home_message).setOnClickListener(view -> {
            if (CommonConstant.ISLON) {
                MessageActivity.newInstance(this);
            } else {
                LoginActivity.newInstance(this);
            }

        });

        /*分享*/

        headerView.findViewById(R.id.rl_home_share).setOnClickListener(view -> {
            if (CommonConstant.ISLON) {
                ShareActivity.newInstance(this);
            } else {
                LoginActivity.newInstance(this);
            }

        });

        /*优惠券*/
        headerView.findViewById(R.id.rl_home_coupon).setOnClickListener(view -> {
            if (CommonConstant.ISLON) {
                CouponActivity.newInstance(this);
            } else {
                LoginActivity.newInstance(this);
            }

        });

        headerView.findViewById(R.id.rl_home_faq).setOnClickListener(view ->
        {
            if (CommonConstant.ISLON) {
                // Opens the help page in FAQActivity with a fixed title and address.
                FAQActivity.newInstance(this, "帮助", "http://server.service-host.example/index.php/Api/Userzhinan/index");
            } else {
                LoginActivity.newInstance(this);
            }

        });

        headerView.findViewById(R.id.rl_home_setting).setOnClickListener(view -> {
            if (CommonConstant.ISLON) {
                SettingActivity.newInstance(this);
            } else {
                LoginActivity.newInstance(this);
            }

        });

    }

    /**
     * ButterKnife routes these view ids here; home_map is listed but falls through to default.
     */
    @OnClick({R.id.ll_title_menu, R.id.ll_title_msg, R.id.iv_home_refresh, R.id.iv_home_location, R.id.iv_home_help,
            R.id.iv_home_share, R.id.iv_home_scan, R.id.rl_home_unlogin, R.id.home_map})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_title_menu:
                // Opens the drawer from the start edge; closing is handled in onBackPressed or by
                // the user's swipe.
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.ll_title_msg:
                if (CommonConstant.ISLON) {
                    MessageActivity.newInstance(this);
                } else {
                    LoginActivity.newInstance(this);
                }
                break;
            case R.id.iv_home_refresh:
                // A full refresh: each popup is dismissed and nulled so that UserInfo can rebuild
                // it, the terminal markers are cleared and reloaded, the user info is fetched
                // again, and the device is located once.
                if (CommonConstant.ISLON) {
                    if (mUnAppointmentWindow != null) {
                        mUnAppointmentWindow.dismiss();
                        mUnAppointmentWindow = null;
                    }
                    if (mInAppointmentWindow != null) {
                        mInAppointmentWindow.dismiss();
                        mInAppointmentWindow = null;
                    }

                    if (mAppointmentWindow != null) {
                        mAppointmentWindow.dismiss();
                        mAppointmentWindow = null;
                    }


                    clearMarkers();
                    initDate();
                    startSingleLocate();

                } else {
                    LoginActivity.newInstance(this);
                }
                break;

            case R.id.iv_home_location:
                startSingleLocate();
                break;
            case R.id.iv_home_help:
                if (CommonConstant.ISLON) {
                    ReportActivity.newInstance(this);
                } else {
                    LoginActivity.newInstance(this);
                }

                break;
            case R.id.iv_home_share:
                if (CommonConstant.ISLON) {
                    ShareActivity.newInstance(this);
                } else {
                    LoginActivity.newInstance(this);
                }

                break;
            case R.id.iv_home_scan:
                if (CommonConstant.ISLON) {
                    // Reads the stored user from the database rather than the static field. With
                    // no stored user the session is ended through onExit.
                    mUserInfoBean = DBUtil.getInstance(this).queryUserInfoBean();
                    if (mUserInfoBean == null) {
                        onExit();
                        return;
                    }
                    /*正在使用*/
                    if (TextUtils.equals(mUserInfoBean.getStatus(), "1")) {
                        ToolToast.error("正在使用中");
                        return;
                    }
                    /*未实名*/
                    if (TextUtils.equals(mUserInfoBean.getIs_real(), "0")) {
                        /*未交押金*/
                        if (TextUtils.equals(mUserInfoBean.getIs_y(), "0")) {
                            RechargeDepositActivity.newInstance(this);
                        } else {
                            RechargePhoneActivity.newInstance(this);
                        }
                        return;
                    } else {

                        //未交押金
                        if (TextUtils.equals(mUserInfoBean.getIs_y(), "0")) {
                            DepositActivity.newInstance(this);
                            return;
                        } else {

                            /*退款中*/
                            if (TextUtils.equals(mUserInfoBean.getStatus(), "8")) {
                                ToolToast.error("正在退款中..");
                                return;
                            }

                            /*小于1元*/
                            if (Double.parseDouble(mUserInfoBean.getMoney_x()) < 1) {
                                ToolToast.error("余额不足..");
                                RechargeActivity.newInstance(this);
                                return;
                            }

                            RxPermissions rxPermissions = new RxPermissions(this);
                            // RxPermissions emits true only when both camera and coarse location
                            // are granted; otherwise the permission dialog is shown instead of the
                            // scanner.
                            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                                if (granted) {
                                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                    if (mBluetoothAdapter == null) {
                                        ToolToast.error("对不起，您的设备不支持蓝牙,即将退出");
                                        finish();
                                        return;
                                    }

                                    // With Bluetooth off, the enable request uses code 2, and
                                    // onActivityResult then opens ScanActivity with an empty id.
                                    if (!mBluetoothAdapter.isEnabled()) {
                                        Intent turnOn = new Intent(
                                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(turnOn, 2);
                                    } else {
                                        ScanActivity.newInstance(HomeActivity.this, "");
                                    }
                                } else {
                                    PermissionUtils.PermissionDialog(this);
                                }
                            });
                        }
                    }

                } else {
                    LoginActivity.newInstance(this);
                }

                break;
            case R.id.rl_home_unlogin:
                if (!CommonConstant.ISLON) {
                    LoginActivity.newInstance(this);
                }
                break;
            default:
                break;
        }
    }

    private void init(Bundle savedInstanceState) {
        // Registration here is paired with the unregister call in onDestroy; it delivers
        // UserInfoRefreshEvent, ExitEvent and EquipmentEvent to the subscriber methods.
        EventBus.getDefault().register(this);
        // MapView needs its onCreate before getMap returns a usable map; its other lifecycle calls
        // are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        if (mAmap == null) {
            mAmap = mMapView.getMap();
        }

        mAmap.getUiSettings().setZoomControlsEnabled(false);            // 是否显示缩放按钮
        mAmap.setOnMapLoadedListener(this);
        mAmap.setOnCameraChangeListener(this);

        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    public void initMap() {

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(5000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(Color.BLACK);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(1.0f);//设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.showMyLocation(true);
        mAmap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAmap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // With this activity as the location source, the map calls activate to start locating and
        // deactivate to stop.
        mAmap.setLocationSource(this);
        mAmap.setMyLocationEnabled(true);
        //定位类型 ：用来指定该属性的方法。
        // 1.AMap.LOCATION_TYPE_LOCATE：定位一次，且将视角移动到地图中心点。
        //2.AMap.LOCATION_TYPE_MAP_FOLLOW：定位、且将视角移动到地图中心点。 （跟随模式）
        //3.AMap.LOCATION_TYPE_MAP_ROTATE：定位、且将视角移动到地图中心点、地图依照设备方向旋转，并且蓝点会跟随设备移动。（旋转模式）
        mAmap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mAmap.setOnMarkerClickListener(this);
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each camera stop makes the new centre the route origin and starts a reverse geocode for
        // it; the listener is set again before every search.
        mStartPosition = cameraPosition.target;
        mRegeocodeTask.setOnLocationGetListener(this);
        mRegeocodeTask.search(mStartPosition.latitude, mStartPosition.longitude);

        // The position marker is raised only after the first stop, once the initial camera move
        // has settled.
        if (mIsFirst) {
            if (mPositionMark != null) {
                mPositionMark.setToTop();
            }
            mIsFirst = false;
        }
    }


    /**
     * The map view must be told about each lifecycle step, or it keeps rendering or holding
     * resources while the activity is paused or gone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: the map, the event bus registration, the rental timer, and the
        // location client if one exists.
        super.onDestroy();
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }


    @Override
    public void onMapLoaded() {
        // The map being ready ends the start-up loading dialog.
        LoadDialog.getInstance().dismiss();
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.setFlat(true);
        markerOption.anchor(0.5f, 0.5f);
        // The coordinate given here is overridden at once by setPositionByPixels, which fixes the
        // marker at the view's centre; in a 1080×1920 view that is pixel (540, 960).
        markerOption.position(new LatLng(0, 0));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location_icon)));
        mPositionMark = mAmap.addMarker(markerOption);
        mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        // The map starts at zoom 14, and the single locate that follows moves it to zoom 16 in
        // onLocationGet.
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(14));
        startSingleLocate();
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        // A fix becomes the route origin and the camera animates to it at zoom 16. When the
        // animation ends, onCameraChangeFinish replaces the origin with the camera target and
        // geocodes it.
        mStartPosition = new LatLng(entity.latitue, entity.longitude);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(mStartPosition, 16);
        mAmap.animateCamera(update);
    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {
        // Copies the current route origin into the entity handed back by the geocoder.
        entity.latitue = mStartPosition.latitude;
        entity.longitude = mStartPosition.longitude;
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is stored on every call, but the client is built only when none exists, so
        // a second activate keeps the running client.
        mLocationListener = onLocationChangedListener;
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置为低功耗定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it, so that the next activate builds a fresh
        // one.
        mLocationListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a successful fix; failed fixes are ignored and the camera stays
        // where it is.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            entity = new PositionEntity();
            entity.latitue = aMapLocation.getLatitude();//获取纬度
            entity.longitude = aMapLocation.getLongitude();//获取经度
            // The address is kept only when it is non-empty.
            if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                entity.address = aMapLocation.getAddress();
            }
            onLocationGet(entity);
        }
    }

    @Override
    public void setLathList(List<LatitudeBean> mList) {

        // One icon descriptor is shared by all terminal markers.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_umbrella);
        for (LatitudeBean bean : mList) {
            MarkerOptions options = new MarkerOptions();
            options.setFlat(true);
            options.anchor(0.5f, 0.5f);//设置 icon 中心在 Marker 图标中的位置
            options.icon(bitmapDescriptor);
            // The snippet carries the address and the title carries the terminal id; initPopupView
            // reads both back when the marker is tapped.
            options.snippet(bean.getAddr());
            options.title(bean.getEid());
            // Latitude comes from getE and longitude from getN. Both strings go through
            // Double.parseDouble, which throws NumberFormatException on non-numeric text.
            options.position(new LatLng(Double.parseDouble(bean.getE()), Double.parseDouble(bean.getN())));
            Marker marker = mAmap.addMarker(options);
            mTerminalMarkers.add(marker);
            // The built-in info window is off, so a tap shows only the popup opened through
            // onMarkerClick.
            marker.setInfoWindowEnable(false);
        }

    }

    @Override
    public void error(String msg) {
        LoadDialog.getInstance().dismiss();
        if (!TextUtils.isEmpty(msg)) {
            ToolToast.error(msg);
        }

    }

    @Override
    public void Estimate(EstimateBean bean) {
        LoadDialog.getInstance().dismiss();
        mUnAppointmentWindow.dismiss();
        mUnAppointmentWindow = null;
        isClick = true;
        refresh();

    }

    @Override
    public void EstimateError(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void outReservation(String msg) {
        ToolToast.success(msg);
        refresh();
        mInAppointmentWindow.dismiss();
        mInAppointmentWindow = null;
        isClick = false;
    }

    @Override
    public void outReservationError(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void UpdateVersion(UpdateVersionBean mVersionBean) {
        if (mVersionBean != null) {
            if (TextUtils.equals(mVersionBean.getIs_auto(), "1")) {
                PackageInfo mPackageInfo = null;
                try {
                    mPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = mPackageInfo.versionName;
                int code = mPackageInfo.versionCode;
                if (Double.parseDouble(mVersionBean.getVersion()) > Double.parseDouble(version)) {
                    UpdateVersionDialog.getInstance(this, mVersionBean)
                            .show(getSupportFragmentManager(), "");
                }
            }
        }
    }

    /*点击伞弹出*/
    public void shoUnAppointmentWindow(Marker mMarker) {
        View mView = LayoutInflater.from(this)
                .inflate(R.layout.home_umbrella_unappointment, null);
        mUnAppointmentWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LatLng mStart = mStartPosition;
        LatLng mEnd = mMarker.getOptions().getPosition();
        initPopupView(mView, mMarker);
        final RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mStart.latitude, mStart.longitude),
                new LatLonPoint(mEnd.latitude, mEnd.longitude));
        final RouteSearch.WalkRouteQuery mQuery = new RouteSearch.WalkRouteQuery(mFromAndTo, 1);
        mRouteSearch.calculateWalkRouteAsyn(mQuery);
        mUnAppointmentWindow.setFocusable(true);
        mUnAppointmentWindow.setOutsideTouchable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景

        mUnAppointmentWindow.setBackgroundDrawable(new BitmapDrawable());
        mUnAppointmentWindow.setAnimationStyle(R.style.PopupAnimation);
        mUnAppointmentWindow.showAsDropDown(toolbar);
    }

    public void shoAppointmentWindow(UmbrellaDataBean umbrellaDataBean) {
        View mView = LayoutInflater.from(this)
                .inflate(R.layout.home_umbrella_appointment, null);
        mAppointmentWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_appointment_id = (TextView) mView.findViewById(R.id.tv_appointment_id);
        CountdownView tv_appointment_time = (CountdownView) mView.findViewById(R.id.tv_appointment_time);
        TextView tv_appointment_money = (TextView) mView.findViewById(R.id.tv_appointment_money);
        tv_appointment_id.setText(umbrellaDataBean.getEid());
        tv_appointment_money.setText("免费");
        StateButton mInAppointmentButton = (StateButton) mView.findViewById(R.id.btn_appointment_state);
        mInAppointmentButton.setOnClickListener(this);
        // The server gives seconds, so for example 90 becomes 90000 ms before the timer starts
        // counting.
        mAppointmentTime = Long.parseLong(umbrellaDataBean.getTime()) * 1000;
        // The interval ticks every millisecond on the main thread; each tick adds 1 to
        // mAppointmentTime and redraws the CountdownView with it, so the display counts up from
        // the starting value.
        Observable.interval(0, 1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                // The disposable is kept so that refresh and onDestroy can stop this timer.
                mDisposable = d;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                mAppointmentTime += 1L;
                tv_appointment_time.updateShow(mAppointmentTime);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        // Unlike the reserve popup, this one is not focusable, so the map and drawer stay usable
        // while it is shown.
        mAppointmentWindow.setFocusable(false);
        mAppointmentWindow.setOutsideTouchable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mAppointmentWindow.setBackgroundDrawable(new BitmapDrawable());
        mAppointmentWindow.setAnimationStyle(R.style.PopupAnimation);
        mAppointmentWindow.showAsDropDown(toolbar);
    }

    /**
     * Binds the reserve popup's views and writes the tapped marker's id into mTokenBean, so the
     * Reserve request names that terminal.
     */
    private void initPopupView(View mViewGroup, Marker marker) {
        mPopupTimeView = (TextView) mViewGroup.findViewById(R.id.tv_home_popup_time);
        mPopupDistanceView = (TextView) mViewGroup.findViewById(R.id.tv_home_popup_dinsance);
        mPopupAddressView = (TextView) mViewGroup.findViewById(R.id.tv_home_popup_address);
        mPopupStateButton = (StateButton) mViewGroup.findViewById(R.id.btn_home_popup_state);
        mPopupEstimateLayout = (LinearLayout) mViewGroup.findViewById(R.id.ll_home_popup_estimate);
        mPopupStateButton.setOnClickListener(this);
        mPopupAddressView.setText(marker.getOptions().getSnippet());
        mTokenBean.setEid(marker.getOptions().getTitle());
        mPopupDistanceView.setText("规划中...");
        mPopupTimeView.setText("规划中...");

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult mRoute, int i) {

        // A failed search hands over no result, and the popup keeps its "规划中..." texts.
        if (mRoute == null) {
            return;
        }
        // Sums duration and distance over every returned path. The division by 60 is a long
        // division that drops the remainder; for example 359 s gives 5 before the "分钟" suffix is
        // added, and 420 m shows as "420米".
        long time = 0;
        float distance = 0.0f;
        List<WalkPath> paths = mRoute.getPaths();
        for (WalkPath path : paths) {
            time += path.getDuration();
            distance += path.getDistance();

        }
        mPopupTimeView.setText(StringUtils.floatRoundToInt(time / 60) + "分钟");
        mPopupDistanceView.setText(StringUtils.floatRoundToInt(distance) + "米");

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //租借扫描
            case R.id.btn_appointment_state:
                // The rental popup button. If the static rental bean is missing, it falls back to
                // the stored user's data and opens the scanner directly. Otherwise it checks
                // Bluetooth first, using request code 1.
                if (umbrellaDataBean == null) {
                    umbrellaDataBean = DBUtil.getInstance(HomeActivity.this).queryUserInfoBean().getData();
                    if (umbrellaDataBean != null) {
                        ScanActivity.newInstance(this, umbrellaDataBean.getEid());
                    } else {
                        ToolToast.error("数据错误");
                    }
                } else {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter == null) {
                        ToolToast.error("对不起，您的设备不支持蓝牙,即将退出");
                        finish();
                        break;
                    }

                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent turnOn = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(turnOn, 1);
                    } else {
                        ScanActivity.newInstance(HomeActivity.this, umbrellaDataBean.getEid());
                    }

                }

                break;

            case R.id.btn_home_popup_es_exit:
                // Cancelling needs a network and a login. The id sent is the return bean's id from
                // mUserInfoBean, and the answer arrives in outReservation or outReservationError.
                if (ToolNetwork.checkNetwork() && CommonConstant.ISLON) {
                    if (mTokenBean != null) {
                        LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                        mTokenBean.setEid(mUserInfoBean.getRet().getEid());
                        homePresenter.unReserve(mTokenBean);

                    }
                }

                break;

            case R.id.btn_home_popup_state:

                // Reserving sends the token carrying the id set by initPopupView; the answer
                // arrives in Estimate or EstimateError.
                if (ToolNetwork.checkNetwork() && CommonConstant.ISLON) {
                    if (mTokenBean != null) {
                        LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                        homePresenter.Reserve(mTokenBean);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Replaces the shared client's options with a one-shot, battery-saving request; the fix
     * arrives in onLocationChanged.
     */
    public void startSingleLocate() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //获取一次定位结果：
        //该方法默认为false。
        mOption.setOnceLocation(true);
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationClient.setLocationOption(mOption);
        mLocationClient.startLocation();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshUserInfo(UserInfoRefreshEvent mEvent) {
        refresh();
    }


    /**
     * The rental timer is stopped before reloading, so the popup that UserInfo rebuilds starts its
     * own timer without a second one still running.
     */
    public void refresh() {
        if (CommonConstant.ISLON) {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }

            if (homePresenter != null) {
                homePresenter.RefreshUserInfo();
            }


        } else {
            ToolToast.error("未登录");
        }
    }

    @Override
    public void UserInfo(UserInfoBean mUserInfoBean) {

        // Rebuilds the screen from the user info: it saves and publishes the user, fills the
        // drawer header, then chooses between the return popup, the rental popup or neither, and
        // finally sets the badge and the flags.
        LoadDialog.getInstance().dismiss();
        // The rental and return windows are always dropped first so that UserInfo can rebuild
        // them from fresh data.
        if (mAppointmentWindow != null) {
            mAppointmentWindow.dismiss();
            mAppointmentWindow = null;
        }
        if (mInAppointmentWindow != null) {
            mInAppointmentWindow.dismiss();
            mInAppointmentWindow = null;
        }
        if (mUserInfoBean != null) {

            // Written to the static field that onMarkerClick and the cancel button read.
            HomeActivity.mUserInfoBean = mUserInfoBean;
            //极光推送别名
            JPushInterface.setAlias(this, 1, mUserInfoBean.getMobile());
            // 数据保存至数据库
            DBUtil.getInstance(HomeActivity.this).insertUserInfoBean(mUserInfoBean);
            // The wallet re-reads the stored user, so it is told only now.
            EventBus.getDefault().post(new WalletRefreshEvent());
            tv_home_name.setText(mUserInfoBean.getUname());
            tv_home_phone.setText(mUserInfoBean.getMobile());
            tv_home_money.setText(mUserInfoBean.getMoney_x() + "元");
            GlideUtils.showImageViewToCircle("http://server.service-host.example/" + HomeActivity.mUserInfoBean.getHeadimg(), iv_home_face);
               /*判断是否归还*/
            if (mUserInfoBean.getIs_ret().equals("1")) {
                umbrellaRetBean = mUserInfoBean.getRet();
                if (umbrellaRetBean != null) {
                    CommonConstant.is_RET = true;
                    isClick = true;
                    shoInAppointmentWindow(umbrellaRetBean);
                } else {
                    ToolToast.error("数据错误");
                }

            } else {
                /*判断是否租借*/
                if (TextUtils.equals(mUserInfoBean.getStatus(), "1")) {
                    umbrellaDataBean = mUserInfoBean.getData();
                    if (umbrellaDataBean != null) {
                        isClick = true;
                        CommonConstant.is_STATUS = true;
                        shoAppointmentWindow(umbrellaDataBean);
                    } else {
                        ToolToast.error("数据错误");
                    }

                }

            }

            // When is_ret is "0", isClick ends false whatever the status, while is_STATUS is
            // cleared only when the status is not "1".
            if (TextUtils.equals(mUserInfoBean.getIs_ret(), "0")) {
                if (!TextUtils.equals(mUserInfoBean.getStatus(), "1")) {
                    CommonConstant.is_STATUS = false;

                }
                isClick = false;
            }

            // The drawer badge shows the theme colour for a verified user and black with a grey
            // stroke otherwise.
            if (TextUtils.equals(mUserInfoBean.getIs_real(), "1")) {
                iv_home_real.setNormalTextColor(getResources().getColor(R.color.theme));
                iv_home_real.setNormalStrokeColor(getResources().getColor(R.color.theme));
                iv_home_real.setText("已认证");

            } else {
                iv_home_real.setNormalTextColor(getResources().getColor(R.color.black));
                iv_home_real.setNormalStrokeColor(getResources().getColor(R.color.greyff));
                iv_home_real.setText("未认证");
            }

            /*刷新状态*/

            if (TextUtils.equals(mUserInfoBean.getStatus(), "0")) {

                isClick = false;
                CommonConstant.is_STATUS = false;
                if (mAppointmentWindow != null) {
                    mAppointmentWindow.dismiss();
                    mAppointmentWindow = null;
                }
            }

        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps are passed to the map's default handling while a rental or return is active, or
        // while no deposit is paid or no user is loaded. No popup opens in those cases.
        if (isClick || mUserInfoBean == null || TextUtils.equals(mUserInfoBean.getIs_y(), "0")) {
            return false;
        }

        // The tapped marker is stored before showWindowInfo reads it; returning true keeps the
        // map's default marker handling from running.
        mMarker = marker;
        showWindowInfo();
        return true;
    }

    /**
     * Reads the stored user again and opens the reserve popup only when the status is not "1" and
     * is_ret is exactly "0"; the flag it returns is true only in that case.
     */
    private boolean showWindowInfo() {
        boolean flag = false;
        UserInfoBean mUserInfoBean = DBUtil.getInstance(this).queryUserInfoBean();
        if (mUserInfoBean != null) {
            if (!mUserInfoBean.getStatus().equals("1")) {
                if (!mUserInfoBean.getIs_ret().equals("1")) {
                    if (mUserInfoBean.getIs_ret().equals("0")) {
                        shoUnAppointmentWindow(mMarker);
                        isClick = false;
                        flag = true;
                    } else {
                        if (mUserInfoBean.getStatus().equals("0")) {
                        }
                    }

                }
            }
        }

        return flag;

    }

    //归还倒计时
    public void shoInAppointmentWindow(UmbrellaRetBean umbrellaRetBean) {
        View mView = LayoutInflater.from(this)
                .inflate(R.layout.home_umbrella_inappointment, null);
        mInAppointmentWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mInExitButton = (StateButton) mView.findViewById(R.id.btn_home_popup_es_exit);
        mInExitButton.setOnClickListener(this);
        mInEidView = (TextView) mView.findViewById(R.id.tv_home_popup_es_eid);
        mInCountdownView = (CountdownView) mView.findViewById(R.id.cv_countdownViewTest1);
        mInAddressView = (TextView) mView.findViewById(R.id.tv_home_popup_es_address);
        mInAddressView.setText(umbrellaRetBean.getAddr());
        mInEidView.setText("用伞编号:" + umbrellaRetBean.getEid());
        long endTime = Long.parseLong(umbrellaRetBean.getEnd_time()) * 1000;
        long mTime = endTime - System.currentTimeMillis();
        mInCountdownView.start(mTime);
        mInAppointmentWindow.setOutsideTouchable(false);
        mInAppointmentWindow.setFocusable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mInAppointmentWindow.setBackgroundDrawable(new BitmapDrawable());
        mInAppointmentWindow.setAnimationStyle(R.style.PopupAnimation);
        mInAppointmentWindow.showAsDropDown(toolbar);

    }

    @Override
    public void onBackPressed() {
        // An open drawer closes first. Otherwise a first press shows the hint, and a second press
        // within 2000 ms finishes the activity and kills the process.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - mPressedTime) > 2000) {
                ToolToast.showShort("再按一次退出程序");
                mPressedTime = currentTime;
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

    }

    /**
     * A one-shot locate on the client created by activate, followed by creating the geocode task
     * that onCameraChangeFinish uses.
     */
    public void initMaps() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mOption);
        mLocationClient.startLocation();
        mRegeocodeTask = new RegeocodeTask(getApplicationContext());

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void Exit(ExitEvent exitEvent) {
        onExit();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEquipmentChanged(EquipmentEvent event) {
        if (homePresenter != null) {
            clearMarkers();
            homePresenter.getLathList();
        }
    }

    private void onExit() {
        // Deletes the stored token and user, resets the login flags, and restarts this screen with
        // clear-top, so the logged-out overlay appears on the fresh instance.
        DBUtil mDBUtil = DBUtil.getInstance(HomeActivity.this);
        mDBUtil.deleteToken();
        mDBUtil.deleteUserInfoBean();
        CommonConstant.ISLON = false;
        CommonConstant.REFRESH_TOKEN = "";
        Intent mIntent = new Intent(this, HomeActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases open the scanner on the request code alone: code 1 passes the rental bean's
        // id, and code 2 passes an empty id.
        switch (requestCode) {
            case 1:
                ScanActivity.newInstance(HomeActivity.this, umbrellaDataBean.getEid());
                break;
            case 2:
                ScanActivity.newInstance(HomeActivity.this, "");
                break;

            default:

                break;
        }

    }

    /**
     * Removes only the markers that setLathList added and tracked, then redraws the map view; it
     * does nothing until both the map and the view exist.
     */
    private void clearMarkers() {
        if (mAmap != null) {
            if (mMapView != null) {
                // All terminal markers are removed, on screen or not; the centre position marker
                // is not among them.
                for (int i = 0; i < mTerminalMarkers.size(); i++) {
                    mTerminalMarkers.get(i).remove();
                }
                mTerminalMarkers.clear();
                mMapView.invalidate();
            }
        }
    }

}
