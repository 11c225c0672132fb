/*
 * Collects the details of a new event and submits them through MapProvider: title, start and stop
 * times, description, address with coordinates, free or paid with a price, and which attendee
 * fields to ask for. The starting coordinates and address come from the launching Intent. They can
 * be replaced by geocoding the typed address with AMap, and they drive a static map preview.
 * Tapping create opens a confirmation dialog, after which createActivity validates the form and
 * sends the request under REQUEST_CREATE_TAG. onResponse then broadcasts the new id and title
 * locally and closes the screen, while onEnd hides the loading indicator. The two time pickers
 * share startTime and endTime in milliseconds, and a stop time is accepted only when it is not
 * later than the start.
 */
package com.galnemex.hunda.activity.map;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.bean.CreateTagBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MapProvider;
import com.galnemex.hunda.util.CoreUtil;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.widget.CreateActivitySuerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述: 创建活动
 */
public class CreateActivityActivity extends AppBaseActivity {

    /**
     * Static map preview for the current latitude and longitude, filled by loadLocationImage.
     */
    @BindView(R.id.mActivityLocationImage)
    ImageView mActivityLocationImage;
    @BindView(R.id.mActivityName)
    EditText mActivityName;
    @BindView(R.id.mActivityStartTime)
    TextView mActivityStartTime;
    @BindView(R.id.mActivityStopTime)
    TextView mActivityStopTime;
    @BindView(R.id.mInputIntro)
    EditText mInputIntro;
    @BindView(R.id.mInputActivityAddress)
    EditText mInputActivityAddress;
    @BindView(R.id.mFreeActivityButton)
    TextView mFreeActivityButton;
    @BindView(R.id.mPayActivityButton)
    TextView mPayActivityButton;
    /**
     * The price title, price input and payPriceDesc are hidden together in free mode and shown
     * together in paid mode.
     */
    @BindView(R.id.mActivityPriceTitle)
    View mActivityPriceTitle;
    @BindView(R.id.mInputPrice)
    EditText mInputPrice;
    @BindView(R.id.payPriceDesc)
    View payPriceDesc;
    /**
     * Shows the intro length as "n/300", kept current by the intro TextWatcher.
     */
    @BindView(R.id.mIntroLenght)
    TextView mIntroLenght;

    /**
     * Coordinates of the event, sent with the create request; they stay 0.0 until set from the
     * Intent extras or a successful geocode.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Address that is actually submitted; only the Intent extra or a successful geocode sets it,
     * so text typed into the address box but never searched is not sent.
     */
    private String mAddress = null;

    /**
     * Tag shared by the create request, the onResponse switch and the cancel call in onDestroy.
     */
    private static final String REQUEST_CREATE_TAG ="createTag";
    private static final int FREE_MODE = 0;
    private static final int PAY_MODE = 1;
    /**
     * Starts in paid mode, so a price must be entered unless the free button is tapped first.
     */
    private int payMode = PAY_MODE;//0是免费活动，1是付费活动。

    @BindView(R.id.mSelectName)
    TextView mSelectName;
    @BindView(R.id.mSelectPhone)
    TextView mSelectPhone;
    @BindView(R.id.mSelectPosition)
    TextView mSelectPosition;
    @BindView(R.id.mSelectIdCard)
    TextView mSelectIdCard;
    @BindView(R.id.mSelectCompany)
    TextView mSelectCompany;

    /**
     * Toggled by the five selector views; each true flag adds one object with a "name" label to
     * the field list sent on create.
     */
    private boolean isSelectName = false;
    private boolean isSelectPhone = false;
    private boolean isSelectIdCard = false;
    private boolean isSelectPosition = false;
    private boolean isSelectCompany = false;

    /**
     * Epoch milliseconds parsed from the picked text; both stay 0 until a time is set, so a stop
     * time picked before any start time fails the endTime > startTime check.
     */
    private long startTime;//活动开始时间
    private long endTime;//活动截止时间

    /**
     * Parts of the picked start time; the month is kept 1-based, as displayed.
     */
    private int startTimeYear = 0;
    private int startTimeMonth = 0;
    private int startTimeDay = 0;
    private int startTimeHours = 0;
    private int startTimeMinutes = 0;

    /**
     * Parts of the picked stop time, also with a 1-based month.
     */
    private int stopTimeYear = 0;
    private int stopTimeMonth = 0;
    private int stopTimeDay = 0;
    private int stopTimeHours = 0;
    private int stopTimeMinutes = 0;
    /**
     * Built in initViewFromXML, so createActivity depends on the view setup having run.
     */
    private MapProvider mapProvider = null;

    @Override
    public void initPageData() {
        super.initPageData();
        // Missing extras leave latitude and longitude at 0.0 and mAddress null, which then fails
        // the address check in createActivity until a geocode succeeds.
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        mAddress = getIntent().getStringExtra("address");
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_create_activity;
    }

    @Override
    public void initViewFromXML() {
        // Binding has to come first because every @BindView field is null until it runs; the
        // unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);

        setTextById(R.id.titleTextView,"发布活动");

        mapProvider = new MapProvider(this,this);

        // Uses mAddress and the coordinates filled by initPageData, so it relies on that method
        // having run first.
        mInputActivityAddress.setText(mAddress);

        // Draws the preview for the Intent coordinates right away, before any search.
        loadLocationImage();
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();

        mInputIntro.addTextChangedListener(new TextWatcher() {

            // Text as it was before the current edit, kept so an edit that pushes the length past
            // the limit can be undone.
            private String before = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(s)) {
                    before = s.toString();
                } else {
                    before = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString())) {
                    // Length is measured with CoreUtil.getStringLenght rather than String.length.
                    int iLenght = CoreUtil.getStringLenght(s.toString());
                    if (iLenght > 300) {//300个字符为最大值
                        // Restoring the earlier text fires this watcher again with the shorter
                        // text, and that second pass updates the counter.
                        mInputIntro.setText(before);
                    } else {
                        mIntroLenght.setText(iLenght + "/300");
                    }
                } else {
                    // Also reached when the box is cleared, which resets the counter.
                    mIntroLenght.setText("0/300");
                }
            }
        });
    }

    @OnClick({R.id.mCreateActivity, R.id.leftImageView, R.id.mFreeActivityButton, R.id.mPayActivityButton,
            R.id.mActivityStartTime, R.id.mActivityStopTime, R.id.mSearchActivityAddress,
            R.id.mSelectName, R.id.mSelectPhone, R.id.mSelectPosition, R.id.mSelectIdCard, R.id.mSelectCompany})
    public void onButtonClick(View v) {
        // Any exception from a click branch is passed to exception instead of escaping the
        // handler.
        try {
            switch (v.getId()) {
                case R.id.leftImageView://关闭
                    finish();
                    break;
                case R.id.mActivityStartTime://开始时间
                    selectStartTime();
                    break;
                case R.id.mActivityStopTime://截止时间
                    selectStopTime();
                    break;
                case R.id.mFreeActivityButton://免费活动
                    // Only payMode decides whether a price is validated and sent; the colors and
                    // visibility set here only mirror it.
                    payMode = FREE_MODE;
                    mFreeActivityButton.setTextColor(getResources().getColor(android.R.color.white));
                    mFreeActivityButton.setBackgroundResource(R.drawable.button_two_bg);
                    mPayActivityButton.setTextColor(getResources().getColor(R.color.color_333333));
                    mPayActivityButton.setBackgroundResource(R.drawable.unselect_bg);
                    mActivityPriceTitle.setVisibility(View.GONE);
                    mInputPrice.setVisibility(View.GONE);
                    payPriceDesc.setVisibility(View.GONE);
                    break;
                case R.id.mPayActivityButton://付费活动
                    payMode = PAY_MODE;
                    mFreeActivityButton.setTextColor(getResources().getColor(R.color.color_333333));
                    mFreeActivityButton.setBackgroundResource(R.drawable.unselect_bg);
                    mPayActivityButton.setTextColor(getResources().getColor(android.R.color.white));
                    mPayActivityButton.setBackgroundResource(R.drawable.button_two_bg);
                    mActivityPriceTitle.setVisibility(View.VISIBLE);
                    mInputPrice.setVisibility(View.VISIBLE);
                    payPriceDesc.setVisibility(View.VISIBLE);
                    break;
                case R.id.mCreateActivity://创建
                    // The request is sent only from the dialog's confirm callback, never directly
                    // by the button.
                    CreateActivitySuerDialog dialog = new CreateActivitySuerDialog();
                    dialog.setOnClickCreateActivitySuerListener(new CreateActivitySuerDialog.OnClickCreateActivitySuerListener() {
                        @Override
                        public void onCreateActivitySuer() {
                            createActivity();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "createActivitySuerDialog");
                    break;
                case R.id.mSearchActivityAddress://搜索地址
                    searchActivityAddress();
                    break;
                case R.id.mSelectName://点击姓名
                    // Each of the five selector cases flips its flag and swaps the icon and text
                    // color to match, so a second tap undoes the first.
                    if (isSelectName) {
                        isSelectName = false;
                        mSelectName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_unselect_icon, 0, 0, 0);
                        mSelectName.setTextColor(getResources().getColor(R.color.unselect_item));
                    } else {
                        isSelectName = true;
                        mSelectName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_select_icon, 0, 0, 0);
                        mSelectName.setTextColor(getResources().getColor(R.color.title_bar_color));
                    }
                    break;
                case R.id.mSelectPhone://电话
                    if (isSelectPhone) {
                        isSelectPhone = false;
                        mSelectPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_unselect_icon, 0, 0, 0);
                        mSelectPhone.setTextColor(getResources().getColor(R.color.unselect_item));
                    } else {
                        isSelectPhone = true;
                        mSelectPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_select_icon, 0, 0, 0);
                        mSelectPhone.setTextColor(getResources().getColor(R.color.title_bar_color));
                    }
                    break;
                case R.id.mSelectPosition://职务
                    if (isSelectPosition) {
                        isSelectPosition = false;
                        mSelectPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_unselect_icon, 0, 0, 0);
                        mSelectPosition.setTextColor(getResources().getColor(R.color.unselect_item));
                    } else {
                        isSelectPosition = true;
                        mSelectPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_select_icon, 0, 0, 0);
                        mSelectPosition.setTextColor(getResources().getColor(R.color.title_bar_color));
                    }
                    break;
                case R.id.mSelectIdCard://身份证号
                    if (isSelectIdCard) {
                        isSelectIdCard = false;
                        mSelectIdCard.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_unselect_icon, 0, 0, 0);
                        mSelectIdCard.setTextColor(getResources().getColor(R.color.unselect_item));
                    } else {
                        isSelectIdCard = true;
                        mSelectIdCard.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_select_icon, 0, 0, 0);
                        mSelectIdCard.setTextColor(getResources().getColor(R.color.title_bar_color));
                    }
                    break;
                case R.id.mSelectCompany://公司
                    if (isSelectCompany) {
                        isSelectCompany = false;
                        mSelectCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_unselect_icon, 0, 0, 0);
                        mSelectCompany.setTextColor(getResources().getColor(R.color.unselect_item));
                    } else {
                        isSelectCompany = true;
                        mSelectCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.activity_item_select_icon, 0, 0, 0);
                        mSelectCompany.setTextColor(getResources().getColor(R.color.title_bar_color));
                    }
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    private void createActivity() {
        try {
            // Checks run in form order and stop at the first failure with a toast, so one message
            // shows at a time; text made only of spaces counts as empty.
            if (TextUtils.isEmpty(mActivityName.getText()) || TextUtils.isEmpty(mActivityName.getText().toString().trim())) {
                showToast("请先输入活动标题");
                return;
            }
            if (TextUtils.isEmpty(mActivityStartTime.getText()) || TextUtils.isEmpty(mActivityStartTime.getText().toString().trim())) {
                showToast("请先选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(mActivityStopTime.getText()) || TextUtils.isEmpty(mActivityStopTime.getText().toString().trim())) {
                showToast("请先选择活动截止时间");
                return;
            }
            if (TextUtils.isEmpty(mInputIntro.getText()) || TextUtils.isEmpty(mInputIntro.getText().toString().trim())) {
                showToast("活动流程和内容不能为空。");
                return;
            }
            // Tests mAddress rather than the address box, so the address must come from the Intent
            // or from a successful search.
            if (TextUtils.isEmpty(mAddress)) {
                showToast("活动地址不能为空。");
                return;
            }
            if (payMode == PAY_MODE) {
                if (TextUtils.isEmpty(mInputPrice.getText()) || TextUtils.isEmpty(mInputPrice.getText().toString().trim())) {
                    showToast("请先输入收费金额");
                    return;
                } else {
                    try {
                        // For example, "abc" throws and shows the format message, "0" or "-5"
                        // parses but shows the above-zero message, and "12.5" passes.
                        double price = Double.valueOf(mInputPrice.getText().toString().trim());
                        if (price <=0 ){
                            showToast("收费金额不能小于等于零");
                            return;
                        }
                    } catch (Exception e) {
                        showToast("收费金额格式不正确");
                        return;
                    }
                }
            }

            // Entries go in the fixed order name, phone, company, position, ID card, whatever
            // order they were tapped in.
            JSONArray array = new JSONArray();

            if (isSelectName) {
                JSONObject object = new JSONObject();
                object.put("name", "姓名");
                array.put(object);
            }

            if (isSelectPhone) {
                JSONObject object = new JSONObject();
                object.put("name", "电话");
                array.put(object);
            }

            if (isSelectCompany) {
                JSONObject object = new JSONObject();
                object.put("name", "公司");
                array.put(object);
            }

            if (isSelectPosition) {
                JSONObject object = new JSONObject();
                object.put("name", "职务");
                array.put(object);
            }

            if (isSelectIdCard) {
                JSONObject object = new JSONObject();
                object.put("name", "身份证号");
                array.put(object);
            }

            // Hidden again in onEnd.
            showLoading();
            // An empty field list is sent as null, and the price is sent as null in free mode;
            // otherwise the price is the trimmed text as typed.
            mapProvider.createActivity(REQUEST_CREATE_TAG,
                    "activity",
                    mActivityName.getText().toString().trim(),
                    mActivityStartTime.getText().toString().trim(),
                    mActivityStopTime.getText().toString().trim(),
                    mInputIntro.getText().toString().trim(),
                    mAddress,
                    latitude,
                    longitude,
                    (array.length()<=0 ? null : array.toString()),
                    ((payMode==FREE_MODE)?null : mInputPrice.getText().toString().trim()),
                    payMode);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String requestTag, Object object) {
        try {
            switch (requestTag){
                case REQUEST_CREATE_TAG:
                    // The cast assumes this tag yields a CreateTagBean; a ClassCastException would
                    // go to exception and skip the broadcast.
                    CreateTagBean bean = (CreateTagBean) object;
                    Intent intent = new Intent();
                    // Local listeners for this action receive the new id as a string and the
                    // trimmed title.
                    intent.setAction("com.galnemex.hunda.create.activity.success");
                    intent.putExtra("tagId",bean.getId()+"");
                    intent.putExtra("tagName",mActivityName.getText().toString().trim());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    showToast("活动创建成功。");
                    // The screen closes only on success, after the broadcast and toast.
                    finish();
                    break;
            }
        } catch (Exception e){
            exception(e);
        }

    }

    @Override
    public void onEnd(String requestTag) {
        super.onEnd(requestTag);
        // Pairs with showLoading in createActivity.
        dismissLoading();
    }

    private void selectStartTime() {
        // The current date and time seed the pickers; the time picker always opens at the current
        // time, not at the last choice.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                startTimeYear = selectedYear;
                // DatePicker reports months from 0, so 1 is added to get a calendar month; for
                // example, selectedMonth = 2 becomes month 3, shown as "03".
                startTimeMonth = selectedMonth + 1;
                startTimeDay = selectedDay;
                // These fallbacks are overwritten in onTimeSet, which always sets hours and
                // minutes from the picker.
                if (startTimeHours <= 0) {
                    startTimeHours = hour;
                }
                if (startTimeMinutes <= 0) {
                    startTimeMinutes = minute;
                }

                // The time picker opens only after a date is set, so the date fields are filled
                // before onTimeSet reads them; 24-hour mode matches HH in the parse pattern.
                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateActivityActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        startTimeHours = selectedHour;
                        startTimeMinutes = selectedMinute;
                        // Each part is zero-padded to two digits; for example, hour 7 and minute 5
                        // become "07:05:00".
                        String monthStr = startTimeMonth + "";
                        if (startTimeMonth < 10) {
                            monthStr = "0" + startTimeMonth;
                        }

                        String dayStr = startTimeDay + "";
                        if (startTimeDay < 10) {
                            dayStr = "0" + startTimeDay;
                        }
                        String hourStr = startTimeHours + "";
                        if (startTimeHours < 10) {
                            hourStr = "0" + startTimeHours;
                        }
                        String minuteStr = startTimeMinutes + "";
                        if (startTimeMinutes < 10) {
                            minuteStr = "0" + startTimeMinutes;
                        }
                        mActivityStartTime.setText(startTimeYear + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr + ":00");

                        // Parses the same string that was just displayed, in the device default
                        // time zone; on ParseException startTime keeps its earlier value.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            startTime = sdf.parse(startTimeYear + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr + ":00").getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A stop time picked before that now lies after the start is cleared, so
                        // it has to be picked again.
                        if (endTime > startTime) {
                            mActivityStopTime.setText("");
                        }
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        }, year, month, day);
        dialog.show();
    }

    private void selectStopTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Same date-then-time flow as selectStartTime, with the result checked against
                // startTime.
                stopTimeYear = selectedYear;
                stopTimeMonth = selectedMonth + 1;
                stopTimeDay = selectedDay;
                if (stopTimeHours <= 0) {
                    stopTimeHours = hour;
                }
                if (stopTimeMinutes <= 0) {
                    stopTimeMinutes = minute;
                }
                String monthStr = stopTimeMonth + "";
                if (stopTimeMonth < 10) {
                    monthStr = "0" + stopTimeMonth;
                }

                String dayStr = stopTimeDay + "";
                if (stopTimeDay < 10) {
                    dayStr = "0" + stopTimeDay;
                }
                String hourStr = stopTimeHours + "";
                if (stopTimeHours < 10) {
                    hourStr = "0" + stopTimeHours;
                }
                String minuteStr = stopTimeMinutes + "";
                if (stopTimeMinutes < 10) {
                    minuteStr = "0" + stopTimeMinutes;
                }

                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateActivityActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        stopTimeHours = selectedHour;
                        stopTimeMinutes = selectedMinute;
                        String monthStr = stopTimeMonth + "";
                        if (stopTimeMonth < 10) {
                            monthStr = "0" + stopTimeMonth;
                        }

                        String dayStr = stopTimeDay + "";
                        if (stopTimeDay < 10) {
                            dayStr = "0" + stopTimeDay;
                        }
                        String hourStr = stopTimeHours + "";
                        if (stopTimeHours < 10) {
                            hourStr = "0" + stopTimeHours;
                        }
                        String minuteStr = stopTimeMinutes + "";
                        if (stopTimeMinutes < 10) {
                            minuteStr = "0" + stopTimeMinutes;
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // endTime is assigned before the check below, so it holds the last
                            // picked value whether or not the text is accepted.
                            endTime = sdf.parse(stopTimeYear + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr + ":00").getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (endTime > startTime) {//判断截止时间不能大于活动开始时间。
                            showToast("截止时间不能大于活动时间！");
                            return;
                        }
                        // Reached only when the stop time is at or before startTime; otherwise the
                        // field keeps its previous text.
                        mActivityStopTime.setText(stopTimeYear + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr + ":00");
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        }, year, month, day);
        dialog.show();
    }

    private void searchActivityAddress() {
        // Blank input is rejected before any lookup.
        if (TextUtils.isEmpty(mInputActivityAddress.getText()) || TextUtils.isEmpty(mInputActivityAddress.getText().toString().trim())) {
            showToast("请先输入活动地址");
            return;
        }

        String address = mInputActivityAddress.getText().toString().trim();
        // Skips the lookup when the box already matches the current address, as it does right
        // after a successful geocode rewrites it.
        if (!TextUtils.isEmpty(mAddress) && mAddress.equals(address)) {
            return;
        }

        // A new GeocodeSearch is made for each search; results arrive asynchronously in the
        // listener below.
        GeocodeSearch codeSearch = new GeocodeSearch(this);
        codeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only rCode 1000 is handled as a result; any other code, like a null or empty
                // address list, shows the same error toast.
                if (rCode == 1000) {
                    List<GeocodeAddress> list = geocodeResult.getGeocodeAddressList();
                    if (list == null || list.isEmpty()) {
                        showToast("您输入的地址有误，请重新输入");
                    } else {
                        // Only the first match is used: it replaces the coordinates and the
                        // submitted address, refreshes the preview and rewrites the box with the
                        // formatted address.
                        GeocodeAddress address = list.get(0);
                        longitude = address.getLatLonPoint().getLongitude();
                        latitude = address.getLatLonPoint().getLatitude();
                        mAddress = address.getFormatAddress();
                        loadLocationImage();
                        mInputActivityAddress.setText(mAddress);
                    }
                } else {
                    showToast("您输入的地址有误，请重新输入");
                }
            }
        });

        // Starts the lookup with the trimmed text; this method returns before any result arrives.
        GeocodeQuery query = new GeocodeQuery(address, null);
        codeSearch.getFromLocationNameAsyn(query);
    }

    private void loadLocationImage() {
        try {
            // Builds a static map request centred on longitude,latitude, with longitude first, at
            // zoom 10 and with one marker at the same point.
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("http://restapi.amap.com/v3/staticmap")
                    .append("?")
                    .append("location=")
                    .append(longitude)
                    .append(",")
                    .append(latitude)
                    .append("&zoom=")
                    .append(10)
                    .append("&size=");

            // Subtracts dip2px(34) twice and dip2px(28) from the screen width; if those returned
            // 102 and 84 on a 1080-wide screen, the width would be 1080 - 204 - 84 = 792.
            int width = AppApplication.getAppApplication().getScreenWidth() - DensityUtils.dip2px(this, 34) * 2 - DensityUtils.dip2px(this,28);//减除左边和右边间距
            // Any width above 1024 is replaced by 1022.
            if (width > 1024) {//最大宽度为1024
                width = 1022;
            }

            // Height is dip2px(this, 78), and the size is sent as width*height.
            sBuffer.append(width).append("*").append(DensityUtils.dip2px(this, 78))
                    .append("&markers=mid,,A:")
                    .append(longitude)
                    .append(",")
                    .append(latitude)
                    .append("&key=")
                    .append("YOUR_AMAP_KEY");
            GlideImageLoaderUtils.loadImage(this, mActivityLocationImage,sBuffer.toString());
        } catch (Exception e) {
            // A failure while building the URL or starting the load only prints a stack trace, and
            // the preview stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag that createActivity used for its request.
        OkHttpClientManager.getInstance().cancel(REQUEST_CREATE_TAG);
        // Guarded because mUnbinder is set only in initViewFromXML.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
