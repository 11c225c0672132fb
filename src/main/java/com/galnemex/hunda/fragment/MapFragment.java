/*
 * Shows a map around the device's position with a range circle and markers for nearby users, shops
 * and activities, plus a tag search list, a nearby-message panel and a QR scan entry. Each
 * accepted fix goes through updateUiByLocation, which clears nearbyUserBeans, stores curLocation
 * and sends the location-update and nearby-search requests. Server replies come back through
 * onResponse, onEnd and onError, matched by request tag, and the end of a nearby search redraws
 * the map. Each marker's snippet is an index into nearbyUserBeans, so marker clicks, addOptions
 * and state restore all depend on that list's order. Nearby-message replies are rebroadcast
 * locally and parsed by the inner receiver into the bubble list.
 */
package com.galnemex.hunda.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.google.gson.Gson;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.map.ApplyForRegistrationActivity;
import com.galnemex.hunda.activity.map.CaptureActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.map.CreateActivityActivity;
import com.galnemex.hunda.activity.map.ShopActivity;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.adapter.AirBubblesAdapter;
import com.galnemex.hunda.adapter.AppBaseRecyclerListAdapter;
import com.galnemex.hunda.adapter.SearchCommunityLabelAdapter;
import com.galnemex.hunda.bean.AirBubblesBaseBean;
import com.galnemex.hunda.bean.AirBubblesBean;
import com.galnemex.hunda.bean.CommuntityLabelMessageBean;
import com.galnemex.hunda.bean.CreateTagBean;
import com.galnemex.hunda.bean.NearbyActivityBean;
import com.galnemex.hunda.bean.NearbyUserBean;
import com.galnemex.hunda.bean.SearchCommunityLabelBean;
import com.galnemex.hunda.bean.SearchNearbyUsersBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.AirBubblesProvider;
import com.galnemex.hunda.httpProvider.CommuntityLabelProvider;
import com.galnemex.hunda.httpProvider.MapProvider;
import com.galnemex.hunda.util.MLog;
import com.galnemex.hunda.util.PageJumpHelp;
import com.galnemex.hunda.widget.ChatUpSuccessDialog;
import com.galnemex.hunda.widget.CreateCommunityLabelConfirmDialog;
import com.galnemex.hunda.widget.CreateCommunityLabelDialog;
import com.galnemex.hunda.widget.CreateActivitySuccessDialog;
import com.galnemex.hunda.widget.CreateTagSuccessDialog;
import com.galnemex.hunda.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地图页面
 */
public class MapFragment extends AppBaseFragment implements SearchCommunityLabelAdapter.OnClickWhoInTheNearButtonListener {

    /**
     * Five minutes in milliseconds: 1000 × 60 × 5 = 300000.
     */
    private static final long LOCATION_UPDATE_TIME = 1000 * 60 * 5;
    //范围圆半径
    private static final double CIRCLE_RADIUS = 1500;
    /**
     * Shows the scan icon. A click opens CaptureActivity with REQUEST_SCAN, and onActivityResult
     * handles the code that comes back.
     */
    @BindView(R.id.leftImageView)
    ImageView leftImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    /**
     * Shows the refresh icon. A click calls refreshLocation, which asks for a single fresh fix
     * from the location client.
     */
    @BindView(R.id.rightImageView)
    ImageView rightImageView;
    /**
     * Its lifecycle is passed on by hand: onCreate in onCreateView, then onResume, onPause,
     * onSaveInstanceState, onLowMemory and onDestroy. onDestroy also sets the field to null, and
     * the later calls check for that.
     */
    @BindView(R.id.mMapView)
    MapView mapView;
    /**
     * Taken from mapView in onCreateView. Every map call here goes through it: settings,
     * listeners, clearing, circles, markers and camera moves.
     */
    private AMap aMap = null;

    /**
     * Zoom level used when onEnd moves the camera to curLocation after a nearby search.
     */
    private static final float ZOOM = 14;
    /**
     * Shows tag search results from mAdapter. Only replies to the newest search fill it, and
     * onClickWhoInTheNear can reduce it to one row.
     */
    @BindView(R.id.mListView)
    RecyclerView mListView;
    /**
     * Each edit of this field sends a tag search. Blank text clears the results and, if a tag
     * filter is active, drops the filter and searches nearby again.
     */
    @BindView(R.id.mInputSearchCondition)
    EditText mInputSearchCondition;
    /**
     * Panel for writing a nearby message. The write button toggles it, and a successful send hides
     * it.
     */
    @BindView(R.id.mCreateNearbyMessageLayout)
    View mCreateNearbyMessageLayout;
    /**
     * The keyboard's send action posts its text as a nearby message at curLocation. Blank text
     * only shows a toast.
     */
    @BindView(R.id.mInputNearbyMessage)
    EditText mInputNearbyMessage;
    /**
     * Shows the typed length of mInputNearbyMessage against 30, updated on every change.
     */
    @BindView(R.id.map_limit)
    TextView limit;
    /**
     * This button and mHidAirBubblesButton swap visibility in onButtonClick. mAirBubblesListLayout
     * opens and closes with them.
     */
    @BindView(R.id.mAirBubblesButton)
    View mAirBubblesButton;
    /**
     * Shows the nearby messages that AirBubblesBroadcastReceiver parses. It is scrolled to the
     * last item after each refill.
     */
    @BindView(R.id.mAirBubblesList)
    RecyclerView mAirBubblesList;
    @BindView(R.id.mAirBubblesListLayout)
    View mAirBubblesListLayout;
    @BindView(R.id.mHidAirBubblesButton)
    View mHidAirBubblesButton;

    /**
     * The last fix given to updateUiByLocation or restored from saved state. It stays null until
     * then. The circle, camera, shop intents, message posting and tag creation all read it.
     */
    private Location curLocation = null;
    //二维码扫描
    private static final int REQUEST_SCAN = 1;
    
    /**
     * Built the first time refreshLocation runs, then reused for later single fixes. It is
     * released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Configured once, together with the client: high accuracy, a single latest fix, and an
     * address included.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Receives results from the single-fix client. A null result is ignored and failed results are
     * only logged, so the map is not refreshed for them.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // Error code 0 marks success. AMapLocation is a Location, so it goes straight to
                // updateUiByLocation and later supplies its address to the create-activity button.
                if (aMapLocation.getErrorCode() == 0) {// 定位成功
                    updateUiByLocation(aMapLocation);
                } else {
                    MLog.e("yyg", "定位失败, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * Filled by AirBubblesBroadcastReceiver. An item click opens the sender's user page.
     */
    private AirBubblesAdapter airBubblesAdapter = null;

    //搜索标签请求的TAG
    private static final String REQUEST_SEARCH_TAG = "searchTag:";
    // Tag of the newest search; replies to older searches are dropped.
    private String lastSearchTag = REQUEST_SEARCH_TAG;
    //创建标签请求的TAG
    private static final String REQUEST_CREATE_TAG = "createTag";
    //发布附近喊话请求的TAG
    private static final String REQUEST_CREATE_NEARBY_MESSAGE = "createNearbyMessage";
    //附近喊话列表请求的TAG
    private static final String REQUEST_GET_NEARBY_MESSAGE = "getNearbyMessage";
    //发现附近的人标识
    private static final String REQUEST_SEARCH_NEARBY_USERS = "searchNearbyUsers";
    //发现附近更新位置
    private static final String REQUEST_UPDATE_LOCATION = "updateLocation";
    //筛选标签名称
    private String conditionTagName = null;
    //TAG 搜索适配器
    private SearchCommunityLabelAdapter mAdapter = null;
    //空气泡广播接收
    private AirBubblesBroadcastReceiver airBubblesBroadcastReceiver = null;
    //创建活动成功广播接收：提示并可邀请好友(状态已保存时在回到地图后显示)
    private final BroadcastReceiver createActivitySuccessReceiver = new BroadcastReceiver() {
        // Builds a CreateActivitySuccessDialog from the broadcast's tagId and tagName. Its
        // invitation button opens a ShareDialog for the same tag.
        @Override
        public void onReceive(Context context, Intent intent) {
            CreateActivitySuccessDialog dialog = new CreateActivitySuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putString("tagId", intent.getStringExtra("tagId"));
            bundle.putString("promptInformation", "您的【" + intent.getStringExtra("tagName") + "】活动已经创建，快去邀请好友参加吧！");
            dialog.setArguments(bundle);
            dialog.setOnClickInvitationButtonListener(new CreateActivitySuccessDialog.OnClickInvitationButtonListener() {
                @Override
                public void onClickInvitationButton(String tagId) {
                    ShareDialog shareDialog = new ShareDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("tagId", tagId);
                    shareDialog.setArguments(bundle);
                    shareDialog.show(getChildFragmentManager(), "shareDialog");
                }
            });
            // Uses commitAllowingStateLoss instead of show. A broadcast that arrives after the
            // fragment's state was saved then does not throw, as show's plain commit would.
            getChildFragmentManager().beginTransaction().add(dialog, "createActivitySuccessDialog").commitAllowingStateLoss();
        }
    };

    /**
     * Created in initViewFromXML with this fragment as its callback. It sends the location update,
     * nearby search, tag search, tag creation and message posting. Results return by request tag.
     */
    private MapProvider mapProvider = null;

    /**
     * Holds NearbyUserBean and NearbyActivityBean objects in reply order, users first and then
     * activities. A marker's snippet is its index here. updateUiByLocation clears the list, and
     * the instance state saves and restores it.
     */
    private ArrayList<Object> nearbyUserBeans = new ArrayList<>();
    /**
     * A fix from the map callback that arrived while the fragment was not resumed. Only the latest
     * one is kept, and onResume processes it and clears it.
     */
    private Location backgroundLocation = null;

  
    /**
     * Passes the saved state to mapView.onCreate, which the map view needs, then keeps its AMap
     * for all later map work.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        return view;
    }

    /**
     * Sets up the title bar, the providers and the map UI. It installs the location and marker
     * listeners, prepares both RecyclerViews and registers the two local receivers, which
     * onDestroy unregisters.
     */
    @Override
    public void initViewFromXML() {
        leftImageView.setImageResource(R.drawable.scanning_icon);
        titleTextView.setText("混搭");
        rightImageView.setImageResource(R.drawable.refresh);
        mapProvider = new MapProvider(getActivity(), this);
        mProvider = new CommuntityLabelProvider(getActivity(), this);
        settingMapUI();

        // Turning on my-location with showMyLocation(false) makes the map report fixes to the
        // listener below without drawing its own dot. onEnd draws a separate position marker
        // instead.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定位蓝点样式
        myLocationStyle.myLocationType(0);
        //不显示定位小蓝点
        myLocationStyle.showMyLocation(false);

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // The loading state ends when a nearby search finishes in onEnd, when a zero fix is
        // reported, or when sending the search throws.
        showLoading();
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                // A coordinate of exactly 0.0 on either axis counts as a failed fix. Loading is
                // dismissed, the user is asked to enable GPS, and no request is sent.
                if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0) {
                    dismissLoading();
                    showToast("定位失败，请您打开GPS，并移步到开阔区域重试。");
                    return;
                }

                // While resumed, the fix is used at once. Otherwise it replaces any earlier parked
                // fix in backgroundLocation, and onResume uses it later.
                if (isResumed()) {
                    backgroundLocation = null;
                    updateUiByLocation(location);
                } else {
                    backgroundLocation = location;
                }

            }
        });

        // Markers without a snippet, such as the own-position marker, are consumed with no action.
        // Every other marker carries its index into nearbyUserBeans.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String snippet = marker.getSnippet();
                if (TextUtils.isEmpty(snippet)) {
                    return true;
                }

                // createMarkerOptions wrote the snippet as the decimal list index, for example "3"
                // for the fourth item.
                int position = Integer.parseInt(snippet);

                Object object = nearbyUserBeans.get(position);

                // Users with an empty type or type person open the user page. Type shop opens the
                // shop page with the current coordinates. Activities first query their label, and
                // onResponse then picks the page.
                if (object instanceof NearbyUserBean) {

                    NearbyUserBean nearbyUserBean = (NearbyUserBean) object;
                    Intent intent = null;
                    if (TextUtils.isEmpty(nearbyUserBean.getUser().getType()) || "person".equals(nearbyUserBean.getUser().getType())) {
                        intent = new Intent(getActivity(), UserDetailActivity.class);
                        intent.putExtra("uuid", nearbyUserBean.getUser().getUuid());
                        startActivity(intent);
                    } else if ("shop".equals(nearbyUserBean.getUser().getType())) {
                        intent = new Intent(getActivity(), ShopActivity.class);
                        intent.putExtra("uuid", nearbyUserBean.getUser().getUuid());
                        intent.putExtra("lat", curLocation.getLatitude());
                        intent.putExtra("long", curLocation.getLongitude());
                        startActivity(intent);
                    }

                } else if (object instanceof NearbyActivityBean) {

                    NearbyActivityBean nearbyActivityBean = (NearbyActivityBean) object;

                    queryCommuntityLabelMessage(nearbyActivityBean.getTag_id() + "");

                }

                // Returning true marks the click as handled, so the map does not run its default
                // marker behaviour.
                return true;
            }
        });

        //tag搜索列表
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The search list and the bubble list each get a vertical divider with their own drawable.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.list_line));
        mListView.addItemDecoration(divider);
        mAdapter = new SearchCommunityLabelAdapter(getActivity(), R.layout.list_item_search_community_label);
        mListView.setAdapter(mAdapter);

        //空气泡列表
        mAirBubblesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration airBubblesDivider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        airBubblesDivider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.air_bubbles_line));
        mAirBubblesList.addItemDecoration(airBubblesDivider);
        airBubblesAdapter = new AirBubblesAdapter(getActivity());
        mAirBubblesList.setAdapter(airBubblesAdapter);

        // Both receivers listen on the local broadcast manager. The bubble receiver gets the raw
        // nearby-message reply that onResponse rebroadcasts.
        airBubblesBroadcastReceiver = new AirBubblesBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galnemex.hunda.airbubbles");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(airBubblesBroadcastReceiver, intentFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(createActivitySuccessReceiver, new IntentFilter("com.galnemex.hunda.create.activity.success"));
    }

    /**
     * 设置地图UI属性
     */
    private void settingMapUI() {
        // Hides the zoom buttons and the compass and shows the scale bar.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setScaleControlsEnabled(true);

    }

    @Override
    public void onStart(String requestTag) {
        super.onStart(requestTag);
    }

    /**
     * 构建圆
     *
     * @return
     */
    private CircleOptions createCircleOptions() {
        // Needs curLocation to be non-null, and onEnd checks that before calling. With strokeWidth
        // 0 only the fill colour shows; CIRCLE_RADIUS sets the size.
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()));
        circleOptions.fillColor(getResources().getColor(R.color.map_circle_color));
        circleOptions.radius(CIRCLE_RADIUS);
        circleOptions.strokeColor(getResources().getColor(R.color.map_circle_stroke_color));
        circleOptions.strokeWidth(0);
        circleOptions.visible(true);

        return circleOptions;
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        mInputSearchCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key, blank text clears the results. Otherwise it runs the same
                // create-or-not check as the search button. In both cases the keyboard closes and
                // the action is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //点击搜索时，做的操作

                    if (TextUtils.isEmpty(v.getText()) || TextUtils.isEmpty(v.getText().toString().trim())) {

                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        clickSearchButton();
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mInputSearchCondition.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        mInputSearchCondition.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Blank text ends an active tag filter. If conditionTagName was set, it is cleared
                // and an unfiltered nearby search runs again from curLocation.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
                    if (!TextUtils.isEmpty(conditionTagName)) {
                        conditionTagName = null;
                        updateUiByLocation(curLocation);
                    }
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Every edit sends a search; only the reply to the newest one is shown.
                    searchTag(s.toString());
                }
            }
        });

        // The adapter's two row buttons land in onClickWhoInTheNear and onClickEnterCommunity.
        mAdapter.setOnClickWhoInTheNearButtonListener(this);

        mInputNearbyMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the send key, the message is posted at curLocation. Then the field is
                // emptied, the panel hidden and the keyboard closed. Any exception goes to
                // exception().
                if (actionId == EditorInfo.IME_ACTION_SEND) { //点击发送时，做的操作

                    try {

                        if (TextUtils.isEmpty(v.getText()) || TextUtils.isEmpty(v.getText().toString().trim())) {
                            showToast("喊话内容不能为空。");
                            return true;
                        }

                        // The reply to this post makes onResponse fetch the message list again, so
                        // the new bubble shows up.
                        mapProvider.createNearbyMessage(REQUEST_CREATE_NEARBY_MESSAGE, curLocation.getLatitude(), curLocation.getLongitude(), v.getText().toString());
                        mInputNearbyMessage.setText("");
                        mCreateNearbyMessageLayout.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e) {
                        exception(e);
                    }
                    return true;
                }
                return false;
            }
        });

        mInputNearbyMessage.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, after twelve characters the counter reads "12/30".
                limit.setText(s.length() + "/30");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // A tap on a bubble opens the user page of the sender named by from_user_id.
        airBubblesAdapter.setOnItemClickListener(new AppBaseRecyclerListAdapter.OnItemClickListener<AirBubblesBean>() {
            @Override
            public void onClick(View view, AirBubblesBean data, int position) {
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("uuid", data.getFrom_user_id());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.mSearchButton, R.id.leftImageView, R.id.rightImageView, R.id.mCreateActivityButton, R.id.mAirBubblesWriteButton, R.id.mAirBubblesButton, R.id.mHidAirBubblesButton})
    @Override
    public void onButtonClick(View view) {
        try {
            // Every branch runs inside the try, so an exception from any button goes to
            // exception() and does not crash the fragment.
            switch (view.getId()) {
                //创建活动
                case R.id.mCreateActivityButton:

                    //先获取当前经纬度
                    double longitude = 0.0;
                    // Without a fix, CreateActivityActivity receives 0.0 for both coordinates and
                    // an empty address.
                    double latitude = 0.0;
                    String address = "";

                    if (curLocation != null) {
                        longitude = curLocation.getLongitude();
                        latitude = curLocation.getLatitude();
                        // Only these two location types carry an address. Any other Location
                        // leaves address empty.
                        if (curLocation instanceof AMapLocation) {
                            address = ((AMapLocation) curLocation).getAddress();
                        } else if (curLocation instanceof Inner_3dMap_location) {
                            address = ((Inner_3dMap_location) curLocation).getAddress();
                        }
                    }

                    Intent intent = new Intent(getActivity(), CreateActivityActivity.class);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("address", address);
                    startActivity(intent);
                    break;

                //发现附近的人搜索
                case R.id.mSearchButton:
                    clickSearchButton();
                    break;
                //重新定位
                case R.id.rightImageView:
                    refreshLocation();
                    break;
                //扫码
                case R.id.leftImageView:
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_SCAN);
                    break;
                //空气泡
                case R.id.mAirBubblesWriteButton:
                    //写冒泡
                    if (mCreateNearbyMessageLayout.getVisibility() == View.VISIBLE) {
                        // The write button only toggles the panel. Sending is done by the
                        // keyboard's send action.
                        mCreateNearbyMessageLayout.setVisibility(View.GONE);
                    } else {
                        mCreateNearbyMessageLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                //空气泡列表
                case R.id.mAirBubblesButton:
                    // Opening the list swaps the show and hide buttons and fetches nearby
                    // messages. The reply reaches the list through the local broadcast.
                    mHidAirBubblesButton.setVisibility(View.VISIBLE);
                    mAirBubblesButton.setVisibility(View.GONE);
                    mAirBubblesListLayout.setVisibility(View.VISIBLE);
                    new AirBubblesProvider(getActivity(), this).getNearbyMessage(REQUEST_GET_NEARBY_MESSAGE);

                    break;
                case R.id.mHidAirBubblesButton:
                    mHidAirBubblesButton.setVisibility(View.GONE);
                    mAirBubblesButton.setVisibility(View.VISIBLE);
                    mAirBubblesListLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Sends no search. It decides whether to offer creating a tag, opening the dialogs only when
     * the trimmed text matches no name in the current results. For example, "run" with results
     * ["running"] offers to create "run".
     */
    private void clickSearchButton() {
        if (TextUtils.isEmpty(mInputSearchCondition.getText()) || TextUtils.isEmpty(mInputSearchCondition.getText().toString().trim())) {
            return;
        }
        //TAG 列表
        List<SearchCommunityLabelBean> searchLabels = mAdapter.getData();
        boolean isCreateTag = true;
        //如果当前TAG列表为空,则直接创建
        if (searchLabels != null && !searchLabels.isEmpty()) {

            String tagName = mInputSearchCondition.getText().toString().trim();

            //遍历
            for (SearchCommunityLabelBean searchCommunityLabelBean : searchLabels) {
                // The match is exact and case-sensitive, compared against the trimmed text.
                if (tagName.equals(searchCommunityLabelBean.getName())) {
                    isCreateTag = false;
                    break;
                }
            }

        }

        if (isCreateTag) {
            showCreateTagDialogs();
        }
    }

    /**
     * 单次定位
     */
    public void refreshLocation() {

        // The client and its options are built once. Later calls only start it again, and each
        // result arrives in mLocationListener.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getActivity());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            //返回地址信息
            mLocationOption.setNeedAddress(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }

        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 搜索TAG
     *
     * @param tagName
     */
    private void searchTag(String tagName) {

        try {

            // Blank names send nothing, so lastSearchTag still names the previous search.
            if (TextUtils.isEmpty(tagName) || TextUtils.isEmpty(tagName.trim())) {
                return;
            }

            // The timestamp makes each search tag unique. onResponse keeps only the newest.
            lastSearchTag = REQUEST_SEARCH_TAG + System.currentTimeMillis();
            // For example, two quick edits send tags with two different millisecond stamps. When
            // replies arrive, only the second one matches lastSearchTag.
            mapProvider.searchTag(lastSearchTag, tagName);

        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String requestTag, Object data) {

        // Prefix match, because the full tag carries the timestamp from searchTag. A reply to an
        // older search than the newest is dropped.
        if (requestTag.startsWith(REQUEST_SEARCH_TAG)) {
            // Every search reply carries the prefix, but an older timestamp fails the equality
            // test, so that reply does not touch the list.
            if (!requestTag.equals(lastSearchTag)) {
                return;
            }
            // The list is cleared before the text is checked, so a reply that comes after the
            // field was emptied leaves the list empty.
            mAdapter.clear();

            // Search requests deliver their data as a list of labels. A null or empty list leaves
            // the cleared adapter empty.
            List<SearchCommunityLabelBean> labels = (List<SearchCommunityLabelBean>) data;

            //如果文本框为空，则无视返回的结果
            if (labels != null && !labels.isEmpty() && !TextUtils.isEmpty(mInputSearchCondition.getText()) && !TextUtils.isEmpty(mInputSearchCondition.getText().toString().trim())) {
                mAdapter.addAll(labels);
            }
            mAdapter.notifyDataSetChanged();
            return;
        }

        switch (requestTag) {

            case REQUEST_CREATE_NEARBY_MESSAGE:
                try {
                    // Posting a message triggers a new fetch of the message list.
                    new AirBubblesProvider(getActivity(), this).getNearbyMessage(REQUEST_GET_NEARBY_MESSAGE);
                } catch (Exception e) {
                    exception(e);
                }
                break;
            case REQUEST_GET_NEARBY_MESSAGE:
                // The reply is cast to String and rebroadcast unparsed.
                // AirBubblesBroadcastReceiver parses it with Gson.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.galnemex.hunda.airbubbles").putExtra("result", (String) data));
                break;
            case QUERY_COMMUNTITY_LABEL_MESSAGE:
                CommuntityLabelMessageBean bean = (CommuntityLabelMessageBean) data;

                // A user who neither created the label nor has a joined value of 1 goes to the
                // application page. Everyone else goes to the detail page. Activity markers and
                // activity search rows both end up here.
                if (!bean.isUserCreatedTag() && bean.getUserJoinedTag() != 1) {
                    Intent intent = new Intent(getActivity(), ApplyForRegistrationActivity.class);
                    intent.putExtra("labelId", bean.getTag().getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CommunityLabelDetailActivity.class);
                    intent.putExtra("labelId", bean.getTag().getId());
                    startActivity(intent);
                }

                break;
            case REQUEST_CREATE_TAG: {
                final CreateTagBean createTagBean = (CreateTagBean) data;
                // A success dialog shows first. Only when it is dismissed does the invitation
                // dialog for the new tag appear, and its button opens sharing.
                PageJumpHelp.jumpChatUpSuccessDialog("3", getChildFragmentManager(), new ChatUpSuccessDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        CreateTagSuccessDialog createTagSuccessDialog = new CreateTagSuccessDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("tagId", createTagBean.getId() + "");
                        bundle.putString("promptInformation", "您的【" + createTagBean.getName() + "】标签已经创建，快去邀请好友加入吧！");
                        createTagSuccessDialog.setArguments(bundle);
                        createTagSuccessDialog.setOnClickInvitationButtonListener(new CreateTagSuccessDialog.OnClickInvitationButtonListener() {
                            @Override
                            public void onClickInvitationButton(String tagid) {
                                ShareDialog shareDialog = new ShareDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("tagId", tagid);
                                shareDialog.setArguments(bundle);
                                shareDialog.show(getChildFragmentManager(), "shareDialog");
                            }
                        });
                        createTagSuccessDialog.show(getChildFragmentManager(), "CreateTagSuccessDialog");
                    }
                });
            }
            break;
            // Location updates need nothing on success, and onError also hides their failures.
            case REQUEST_UPDATE_LOCATION:

                break;
            case REQUEST_SEARCH_NEARBY_USERS: {

                // Users are added before activities, which builds the list that markers index. For
                // example, two users and one activity give indices 0 and 1 for users and 2 for the
                // activity. Drawing happens in onEnd.
                if (data != null) {
                    SearchNearbyUsersBean searchNearbyUsersBean = (SearchNearbyUsersBean) data;

                    List<NearbyUserBean> result = searchNearbyUsersBean.getResult();

                    if (result != null && !result.isEmpty()) {
                        nearbyUserBeans.addAll(result);
                    }

                    List<NearbyActivityBean> activityJA = searchNearbyUsersBean.getActivityJA();
                    if (activityJA != null && !activityJA.isEmpty()) {
                        nearbyUserBeans.addAll(activityJA);
                    }

                }

                break;
            }
        }

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // On a fresh start there is no saved list or fix to read back.
        if (savedInstanceState == null) {
            return;
        }

        // Replaces the list with the saved one and draws its markers again. The snippets stay
        // valid because the order is kept. The fix they were found at comes back with them.
        nearbyUserBeans = (ArrayList<Object>) savedInstanceState.getSerializable("nearbyUserBeans");
        // Only markers are drawn again here. The range circle, the camera position and the
        // own-position marker wait for the next nearby search to end in onEnd.
        curLocation = savedInstanceState.getParcelable("curLocation");
        addOptions();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list and fix are saved only while mapView is non-null. They use the same keys that
        // onViewStateRestored reads.
        try {
            if (mapView != null) {
                mapView.onSaveInstanceState(outState);
                outState.putSerializable("nearbyUserBeans", nearbyUserBeans);
                outState.putParcelable("curLocation", curLocation);
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Runs when each request finishes. Only the nearby search reacts: it dismisses loading
     * whatever the outcome, then redraws the map from curLocation.
     */
    @Override
    public void onEnd(String requestTag) {
        super.onEnd(requestTag);

        switch (requestTag) {

            case REQUEST_SEARCH_NEARBY_USERS:
                dismissLoading();

                if (curLocation == null) {
                    showToast("定位失败，请您打开GPS，并移动到开阔区域重试1。");
                    return;
                }

                // clear(true) removes all overlays but keeps the my-location layer, so markers
                // from earlier searches do not pile up.
                aMap.clear(true);
                // createCircleOptions calls getResources, which needs the fragment attached to an
                // activity, so the circle is skipped otherwise.
                if (isAdded()) {
                    aMap.addCircle(createCircleOptions());
                }
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()), ZOOM, 0, 0)));
                addOptions();
                // The own-position marker has no snippet, so the marker click listener ignores it.
                aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.me_location_icon))
                        .draggable(false)
                        .position(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()))
                        .visible(true)
                        .infoWindowEnable(false));

                break;
        }

    }

    /**
     * 生成地图markerOptions
     *
     * @return
     */
    private ArrayList<MarkerOptions> addOptions() {
        // Returns null for an empty list. Otherwise it returns the options it added, one marker
        // per item that createMarkerOptions accepts.
        if (nearbyUserBeans == null || nearbyUserBeans.isEmpty()) {
            return null;
        }

        ArrayList<MarkerOptions> markerOptionsArrayList = new ArrayList<>();

        for (int i = 0; i < nearbyUserBeans.size(); i++) {
            Object item = nearbyUserBeans.get(i);

            // The snippet is the item's list index, so skipped items leave gaps. For example, a
            // company user at index 1 gives snippets 0 and 2.
            MarkerOptions markerOptions = createMarkerOptions(item, i);
            if (markerOptions == null) {
                continue;
            }

            aMap.addMarker(markerOptions);
            markerOptionsArrayList.add(markerOptions);
        }

        return markerOptionsArrayList;
    }

    /**
     * 根据当前位置刷新UI
     *
     * @param location
     */
    private void updateUiByLocation(Location location) {
        // Clearing first means onEnd draws markers only from this search's reply.
        nearbyUserBeans.clear();

        curLocation = location;
        try {
            mapProvider.updateLocation(REQUEST_UPDATE_LOCATION, location.getLatitude(), location.getLongitude());
            // conditionTagName narrows the search to the tag picked in onClickWhoInTheNear. Null
            // means no filter.
            mapProvider.searchNearbyUsers(REQUEST_SEARCH_NEARBY_USERS, location.getLatitude(), location.getLongitude(), conditionTagName);
        } catch (Exception e) {
            // If either request throws, loading is dismissed and a toast asks the user to retry
            // later.
            exception(e);
            dismissLoading();
            showToast("查询附近的人信息失败，请稍后重试");

        }
    }

    /**
     * 利用object创建markeroptions
     *
     * @param object
     * @param position
     * @return
     */
    private MarkerOptions createMarkerOptions(Object object, int position) {
        // The icon depends on the user's type, sex and isSameTag. A non-empty type other than
        // person or shop gives null and no marker. Sex 1 and 2 have their own icons, and any other
        // value gets a neutral one.
        if (object instanceof NearbyUserBean) {
            NearbyUserBean nearbyUserBean = (NearbyUserBean) object;
            BitmapDescriptor bitmapDescriptor = null;

            if (!TextUtils.isEmpty(nearbyUserBean.getUser().getType()) && !"person".equals(nearbyUserBean.getUser().getType())) {

                if (!"shop".equals(nearbyUserBean.getUser().getType())) {
                    return null;
                }

                if (nearbyUserBean.isSameTag()) {//如果是商户 且相同标签
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_shop_identical_icon);
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_shop_no_identical_icon);
                }

            } else if (nearbyUserBean.getUser().getSex() == 1) {//男
                if (nearbyUserBean.isSameTag()) {//如果是男生 且相同标签
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_man_person_identical_icon);
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_man_person_no_identical_icon);
                }

            } else if (nearbyUserBean.getUser().getSex() == 2) {//女
                if (nearbyUserBean.isSameTag()) {//如果是女生 且相同标签
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_girl_person_identical_icon);
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_girl_person_no_identical_icon);
                }
            } else {
                if (nearbyUserBean.isSameTag()) {//如果是没有性别 且相同标签
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_no_sex_person_identical_icon);
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_no_sex_person_no_identical_icon);
                }
            }

            // The marker sits at the bean's own coordinates, not at curLocation, and its snippet
            // is the list index.
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(bitmapDescriptor)
                    .draggable(false)
                    .position(new LatLng(nearbyUserBean.getLat(), nearbyUserBean.getLng()))
                    .visible(true)
                    .infoWindowEnable(false)
                    .snippet(position + "");

            return markerOptions;
        } else if (object instanceof NearbyActivityBean) {
            // Activities share one icon. Their snippet also indexes nearbyUserBeans, so the click
            // listener can find the tag id.
            NearbyActivityBean nearbyActivityBean = (NearbyActivityBean) object;
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_activity_tag_icon);

            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(bitmapDescriptor)
                    .draggable(false)
                    .position(new LatLng(nearbyActivityBean.getLat(), nearbyActivityBean.getLng()))
                    .visible(true)
                    .infoWindowEnable(false)
                    .snippet(position + "");

            return markerOptions;
        }

        // Any other object type gets no marker.
        return null;
    }


    /**
     * Failures of the background location update stay silent. All other failures go to the base
     * handler.
     */
    @Override
    public void onError(String requestTag, String code, String message, String error) {
        if (requestTag.equals(REQUEST_UPDATE_LOCATION)) {
            return;
        }
        super.onError(requestTag, code, message, error);
    }

    /**
     * 确认创建TAG
     */
    private void showCreateTagDialogs() {
        // Works in two steps. A confirm dialog shows the trimmed text, then a form dialog carries
        // the name and coordinates, using 0 when there is no fix. The form's submit calls
        // createTag, and onResponse handles the reply.
        CreateCommunityLabelConfirmDialog createCommunityLabelConfirmDialog = new CreateCommunityLabelConfirmDialog();
        Bundle bundle1 = new Bundle();
        bundle1.putString("communityLabelName", mInputSearchCondition.getText().toString().trim());
        createCommunityLabelConfirmDialog.setArguments(bundle1);
        createCommunityLabelConfirmDialog.setOnClickCreateButtonListener(new CreateCommunityLabelConfirmDialog.OnClickCreateButtonListener() {
            @Override
            public void onClickCreateButton(String communityLabelName) {

                CreateCommunityLabelDialog createCommunityLabelDialog = new CreateCommunityLabelDialog();
                Bundle bundle = new Bundle();
                bundle.putString("communityLabelName", communityLabelName);
                bundle.putDouble("latitude", curLocation == null ? 0 : curLocation.getLatitude());
                bundle.putDouble("longitude", curLocation == null ? 0 : curLocation.getLongitude());
                createCommunityLabelDialog.setArguments(bundle);

                createCommunityLabelDialog.setOnClickCreateButtonListener(new CreateCommunityLabelDialog.OnClickCreateButtonListener() {
                    @Override
                    public void onCreateCommunityLabel(String name, String subhead, int radius, String expression) {
                        try {
                            // The label is placed at my position (none without a fix); radius is
                            // the dialog's needCharge and expression its joinPrice; no join rules.
                            mapProvider.createTag(REQUEST_CREATE_TAG, "common", name, subhead, curLocation == null ? 0 : curLocation.getLatitude(), curLocation == null ? 0 : curLocation.getLongitude(), null, expression, radius);
                        } catch (Exception e) {
                            exception(e);
                        }
                    }
                });

                createCommunityLabelDialog.show(getChildFragmentManager(), "createCommunityLabelDialog");
            }
        });
        createCommunityLabelConfirmDialog.show(getChildFragmentManager(), "createCommunityLabelConfirmDialog");
    }

    /**
     * After passing resume to the map, a fix that arrived in the background is processed now, so
     * its search runs while the fragment is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mapView != null) {
                mapView.onResume();
            }

            if (backgroundLocation != null) {
                updateUiByLocation(backgroundLocation);
                backgroundLocation = null;
            }

        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mapView != null) {
                mapView.onPause();
            }

        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending requests are cancelled by their tag strings. Then the location client and the
        // map view are released.
        OkHttpClientManager.getInstance().cancel(REQUEST_CREATE_NEARBY_MESSAGE, REQUEST_GET_NEARBY_MESSAGE, QUERY_COMMUNTITY_LABEL_MESSAGE, REQUEST_SEARCH_TAG, REQUEST_CREATE_TAG, REQUEST_SEARCH_NEARBY_USERS, REQUEST_UPDATE_LOCATION);
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
            // With mapView null, the later lifecycle calls and onSaveInstanceState skip the map.
            mapView = null;
        } catch (Exception e) {
            exception(e);
        }

        // Unregisters the two receivers that initViewFromXML registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(airBubblesBroadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(createActivitySuccessReceiver);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Makes the chosen tag the filter and runs a nearby search with it. setText also fires the
     * text watcher, which sends a new tag search; its reply later replaces the single row left
     * here.
     */
    @Override
    public void onClickWhoInTheNear(int position) {
        SearchCommunityLabelBean searchCommunityLabelBean = mAdapter.getItem(position);

        mInputSearchCondition.setText(searchCommunityLabelBean.getName());
        conditionTagName = searchCommunityLabelBean.getName();
        updateUiByLocation(curLocation);
        mAdapter.clear();
        mAdapter.add(searchCommunityLabelBean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rows of type activity go through the label query, so membership decides the page. Other rows
     * open the label detail directly.
     */
    @Override
    public void onClickEnterCommunity(int position) {
        SearchCommunityLabelBean searchCommunityLabelBean = mAdapter.getItem(position);

        if (!TextUtils.isEmpty(searchCommunityLabelBean.getType()) && "activity".equals(searchCommunityLabelBean.getType())) {
            queryCommuntityLabelMessage(searchCommunityLabelBean.getId() + "");
        } else {
            Intent intent = new Intent(getActivity(), CommunityLabelDetailActivity.class);
            intent.putExtra("labelId", searchCommunityLabelBean.getId());
            startActivity(intent);
        }
    }

    /**
     * This tag routes label queries in onResponse and is in onDestroy's cancel list.
     */
    private static final String QUERY_COMMUNTITY_LABEL_MESSAGE = "queryCommuntityLabelMessage";
    //获取标签信息
    private CommuntityLabelProvider mProvider = null;

    /**
     * The reply reaches onResponse, which opens either the application page or the detail page.
     */
    private void queryCommuntityLabelMessage(String labelId) {
        try {

            mProvider.queryCommuntityLabelMessage(QUERY_COMMUNTITY_LABEL_MESSAGE, labelId);

        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the scanner are handled. Other request codes and cancelled
        // scans do nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SCAN) {
            String resultData = data.getStringExtra("barCode");
            if (resultData.contains("tag_id=")) {
                // Takes the text after the last "tag_id=" (seven characters) and then keeps what
                // comes before the first "&". For example, "a?tag_id=42&b=1" gives "42".
                resultData = resultData.substring(resultData.lastIndexOf("tag_id=") + 7);
                String[] resultDatum = resultData.split("&");
                Intent intent = new Intent(getActivity(), CommunityLabelDetailActivity.class);
                // A value that is not a number is not a label's code.
                try {
                    intent.putExtra("labelId", Long.valueOf(resultDatum[0]));
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "无法识别。", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(intent);
            } else if (resultData.contains("from_user_id=")) {
                // A user code is recognised, but it only produces a notice and opens no page.
                Toast.makeText(getActivity(), "您已经在混搭。", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "无法识别。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    /**
     * 接收空气泡列表广播
     */
    public class AirBubblesBroadcastReceiver extends BroadcastReceiver {

        /**
         * Rebuilds the bubble list from the rebroadcast JSON and scrolls to the last item. For
         * example, five messages scroll to position 4, and an empty list does not scroll.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            airBubblesAdapter.clear();
            String result = intent.getStringExtra("result");
            AirBubblesBaseBean airBubblesBaseBean = new Gson().fromJson(result, AirBubblesBaseBean.class);
            airBubblesAdapter.addAll(airBubblesBaseBean.getNearbyMessageJA());
            airBubblesAdapter.notifyDataSetChanged();
            if (airBubblesAdapter.getItemCount() > 0) {
                mAirBubblesList.scrollToPosition(airBubblesAdapter.getItemCount() - 1);
            }

        }
    }
}
