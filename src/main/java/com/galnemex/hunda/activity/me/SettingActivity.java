/*
 * Shows and edits the signed-in user's profile settings held in the shared AppUserInfo singleton:
 * avatar, nickname, sex, birthday, phone and WeChat binding, the version check and logout. Clicks
 * go to onButtonClick, which either opens another screen whose result comes back through
 * onActivityResult or starts a tagged request through one of the providers. Each reply then
 * arrives in onResponse, keyed by the same tag string. WeChat binding takes a detour through a
 * local broadcast that carries the login code. initViewFromXML binds the views and registers that
 * receiver, and onDestroy unregisters it and cancels the outstanding tagged requests.
 */
package com.galnemex.hunda.activity.me;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.BindPhoneActivity;
import com.galnemex.hunda.activity.SelectImageActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.TokenBean;
import com.galnemex.hunda.bean.VersionUpdateBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.BindWChatProvider;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.httpProvider.TokenProvider;
import com.galnemex.hunda.httpProvider.UpdateAvatarProvider;
import com.galnemex.hunda.share.ShareContent;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.widget.VersionUpdateDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SettingActivity extends AppBaseActivity {

    /**
     * Path of the image chosen for upload. onActivityResult sets it, and onResponse reads it again
     * to show the uploaded file, so it must stay set until the upload replies.
     */
    private String avatarPath = null;
    private static final int REQUEST_SELECT_USER_AVATAR = 0x01;
    private static final int REQUEST_SELECT_USER_NICKNAME = 0x02;
    private static final int REQUEST_MODIFY_SEX = 0x03;
    /**
     * These tag strings pair each provider request with its branch in onResponse and with the
     * cancel call in onDestroy; renaming one without the others breaks the routing.
     */
    private static final String EXIT_APP = "exitapp";
    private static final String REQUEST_BIND_WEI_XIN = "bindWeiXin";
    private static final String REQUEST_UPLOAD_AVATAR = "uploadAvatar";
    private static final String REQUEST_UPDATE_USER_BIRTHDAY = "updateUserBirthday";
    private static final String REQUEST_GET_TEMP_ACCESS_TOKEN = "getTempAccessToken";
    private static final String REQUEST_VERSION_UPDATE = "versionUpdate";

    @BindView(R.id.carshButton)
    View carshButton;

    @BindView(R.id.mAvatar)
    ImageView mAvatar = null;

    @BindView(R.id.mNickNameTV)
    TextView mNickNameTV = null;

    @BindView(R.id.mExitLoginButton)
    TextView mExitLoginButton = null;

    @BindView(R.id.userName)
    TextView userName = null;

    @BindView(R.id.mSexTV)
    TextView mSexTV = null;

    @BindView(R.id.mDateOfBirthTV)
    TextView mDateOfBirthTV = null;

    @BindView(R.id.mBindPhoneTV)
    TextView mBindPhoneTV = null;

    @BindView(R.id.mBindWEChatTV)
    TextView mBindWEChatTV = null;

    /**
     * Extra supplied by the caller; when it equals "avatar", initViewFromXML hides the logout
     * button.
     */
    private String from = null;

    private WXBindSuccessBroadcastReceiver broadcastReceiver = null;

    private BindWChatProvider bindWChatProvider = null;

    private UpdateAvatarProvider updateAvatarProvider = null;

    private MeProvider meProvider;

    private TokenProvider tokenProvider;

    @Override
    public void initPageData() {
        super.initPageData();
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
    }

    @Override
    public void initViewFromXML() {
        // Binding must come before any view field is touched below; the returned unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "设置");
        if (!TextUtils.isEmpty(from) && "avatar".equals(from)) {
            mExitLoginButton.setVisibility(View.GONE);
        }

        // The providers are built only here, after binding, and each is handed this activity,
        // whose onResponse handles their tagged replies.
        bindWChatProvider = new BindWChatProvider(this, this);
        updateAvatarProvider = new UpdateAvatarProvider(this, this);
        meProvider = new MeProvider(this, this);
        tokenProvider = new TokenProvider(this, this);

        // A null or empty profile value is shown as an empty string rather than passed to setText
        // as it is.
        mNickNameTV.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getNickname()) ? "" : AppUserInfo.getInstance().getNickname());
        userName.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getUsername()) ? "" : AppUserInfo.getInstance().getUsername());
        mDateOfBirthTV.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getBirthday()) ? "" : AppUserInfo.getInstance().getBirthday());
        // The same default icon is passed for both drawable arguments.
        GlideImageLoaderUtils.loadImage(this, mAvatar, AppUserInfo.getInstance().getAvatar(), R.drawable.user_avatar_default_icon, R.drawable.user_avatar_default_icon);
        setSex();

        /** 注册接收微信绑定结果的广播*/
        broadcastReceiver = new WXBindSuccessBroadcastReceiver();
        // The action string must match the one the WeChat login flow broadcasts with the "wxcode"
        // extra; the receiver stays registered until onDestroy.
        LocalBroadcastManager.getInstance(SettingActivity.this).registerReceiver(broadcastReceiver, new IntentFilter("com.galnemex.hunda.wexinbind.success"));

        carshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = null;
                name.toString();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bind labels are recomputed on every resume rather than once, so returning from
        // BindPhoneActivity shows the phone state now stored in AppUserInfo.
        if (TextUtils.isEmpty(AppUserInfo.getInstance().getTelnum())) {
            mBindPhoneTV.setText("未绑定");
        } else {
            mBindPhoneTV.setText("已绑定");
        }
        if (TextUtils.isEmpty(AppUserInfo.getInstance().getUnionid())) {
            mBindWEChatTV.setText("未绑定");
        } else {
            mBindWEChatTV.setText("已绑定");
        }
    }

    /**
     * 设置性别
     */
    private void setSex() {
        String sex = "";
        // Sex code 1 shows 男 and 2 shows 女; any other value leaves the label blank.
        if (AppUserInfo.getInstance().getSex() == 1) {
            sex = "男";
        } else if (AppUserInfo.getInstance().getSex() == 2) {
            sex = "女";
        }
        mSexTV.setText(sex);
    }

    @OnClick({R.id.leftImageView, R.id.mAvatarLayout, R.id.mNickNameLayout, R.id.mSexLayout, R.id.mDateOfBirthLayout, R.id.mBindPhoneLayout,
            R.id.mBindWEChatLayout, R.id.mVersionUpdateLayout, R.id.mExitLoginButton})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                finish();
                break;
            /**跳转到选择头像界面*/
            case R.id.mAvatarLayout:
                Intent selectAvatarIntent = new Intent(SettingActivity.this, SelectImageActivity.class);
                // Asks the picker for a single JPEG; onActivityResult uses only the first returned
                // path.
                selectAvatarIntent.putExtra("canSelectImageNum", 1);
                selectAvatarIntent.putExtra("imgType", new String[]{"image/jpeg"});
                startActivityForResult(selectAvatarIntent, REQUEST_SELECT_USER_AVATAR);
                break;
            /**跳转修改昵称*/
            case R.id.mNickNameLayout:
                Intent intent = new Intent(SettingActivity.this, ModifyNickNameActivity.class);
                // The old nickname is passed only when the label holds non-blank text, and it is
                // passed trimmed.
                if (!TextUtils.isEmpty(mNickNameTV.getText()) && !TextUtils.isEmpty(mNickNameTV.getText().toString().trim())) {
                    intent.putExtra("oldNickName", mNickNameTV.getText().toString().trim());
                }
                startActivityForResult(intent, REQUEST_SELECT_USER_NICKNAME);
                break;
            /**跳转性别编辑*/
            case R.id.mSexLayout:
                Intent modifySexIntent = new Intent(SettingActivity.this, ModifySexActivity.class);
                // Hands the current sex code to the editor; the new value is read back from
                // AppUserInfo by setSex when the editor returns RESULT_OK.
                modifySexIntent.putExtra("sex", AppUserInfo.getInstance().getSex());
                startActivityForResult(modifySexIntent, REQUEST_MODIFY_SEX);
                break;
            /**点击生日这一栏*/
            case R.id.mDateOfBirthLayout:
                String[] dateOfBirthArray = null;
                // With no stored birthday, the picker starts 7300 days (about twenty years) before
                // now; otherwise the stored birthday is split on dashes.
                if (TextUtils.isEmpty(AppUserInfo.getInstance().getBirthday())) {
                    dateOfBirthArray = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(new Date().getTime() - 1000L * 60 * 60 * 24 * 7300)).split("-");
                } else {
                    dateOfBirthArray = AppUserInfo.getInstance().getBirthday().split("-");
                }
                int currentYear = Integer.valueOf(dateOfBirthArray[0]);
                // DatePickerDialog counts months from 0, so a stored month of 3 opens at index 2;
                // onDateSet adds the 1 back.
                int currentMonth = Integer.valueOf(dateOfBirthArray[1]) - 1;
                int currentDay = Integer.valueOf(dateOfBirthArray[2]);
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, int month, int dayOfMonth) {
                        month += 1;
                        try {
                            // The parts are joined without zero padding, so 7 March 1999 becomes
                            // 1999-3-7; the split and Integer.valueOf above read that form back
                            // the same way.
                            final String date = year + "-" + month + "-" + dayOfMonth;
                            // The birthday is saved locally and shown before the server request is
                            // sent, so the label changes whatever the request's outcome.
                            AppUserInfo.getInstance().setBirthday(date);
                            AppUserInfo.getInstance().commit();
                            mDateOfBirthTV.setText(date);
                            meProvider.updateUserBirthday(REQUEST_UPDATE_USER_BIRTHDAY, date);

                        } catch (Exception e) {
                            exception(e);
                        }
                    }
                }, currentYear, currentMonth, currentDay);
                Calendar c = Calendar.getInstance();
                dialog.getDatePicker().setMaxDate(c.getTimeInMillis());// 只能选择当前时间之前的日期
                dialog.show();
                break;

            /**点击绑定手机号*/
            case R.id.mBindPhoneLayout:
                // An account that already has a phone number ignores the click.
                if (!TextUtils.isEmpty(AppUserInfo.getInstance().getTelnum())) {
                    return;
                }
                startActivity(new Intent(SettingActivity.this, BindPhoneActivity.class));
                break;

            /**点击绑定微信*/
            case R.id.mBindWEChatLayout:
                if (!TextUtils.isEmpty(AppUserInfo.getInstance().getUnionid())) {
                    return;
                }
                // Starts the WeChat login; the resulting code comes back through the local
                // broadcast handled by WXBindSuccessBroadcastReceiver, not through this call.
                ShareContent.getInstance().weChatLogin();
                break;

            /**点击版本更新*/
            case R.id.mVersionUpdateLayout:
                try {
                    // First step of the version check: the token reply in onResponse triggers the
                    // actual versionUpdate request.
                    tokenProvider.getTempAccessToken(REQUEST_GET_TEMP_ACCESS_TOKEN);
                } catch (Exception e) {
                    exception(e);
                }
                break;
            /**点击退出登录*/
            case R.id.mExitLoginButton:
                //调用退出方法
                try {
                    // A failed server logout is only printed, and the local logout below still
                    // runs, so the user is signed out on this device either way.
                    meProvider.ExitApp(EXIT_APP);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JPushInterface.deleteAlias(getApplicationContext(), 234);
                // Clears the stored user, then returns RESULT_OK with type "outlogin" so the
                // caller can react to the logout.
                AppUserInfo.getInstance().exit();
                Intent exitIntent = new Intent();
                exitIntent.putExtra("type", "outlogin");
                setResult(RESULT_OK, exitIntent);
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results return before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_SELECT_USER_AVATAR:
                List<String> selectImagePaths = data.getStringArrayListExtra("selectImg");
                // A missing or empty selection leaves the avatar unchanged and sends no upload.
                if (selectImagePaths == null || selectImagePaths.isEmpty()) {
                    return;
                }
                avatarPath = selectImagePaths.get(0);
                File file = new File(avatarPath);
                updateAvatarProvider.uploadAvatar(REQUEST_UPLOAD_AVATAR, file);
                break;
            case REQUEST_SELECT_USER_NICKNAME:
                // With no break, this case continues into the sex case, so returning from the
                // nickname screen also refreshes the sex label.
                mNickNameTV.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getNickname()) ? "" : AppUserInfo.getInstance().getNickname());
            case REQUEST_MODIFY_SEX:
                setSex();
                break;
        }
    }

    @Override
    public void onResponse(String tag, Object data) {
        // One try wraps every branch, so a failing cast or a null field in a reply goes to
        // exception() instead of escaping this callback.
        try {
            switch (tag) {
                //绑定微信
                case REQUEST_BIND_WEI_XIN:
                    showToast("绑定成功");
                    // The reply's string form is stored as the unionid, which onResume and the
                    // bind click then treat as bound.
                    AppUserInfo.getInstance().setUnionid(data.toString());
                    AppUserInfo.getInstance().commit();
                    mBindWEChatTV.setText("已绑定");
                    break;
                //上传头像成功
                case REQUEST_UPLOAD_AVATAR:
                    // Shows the local file that was uploaded, from avatarPath saved when the
                    // upload started, rather than loading a server URL.
                    GlideImageLoaderUtils.loadImage(
                            this,
                            mAvatar,
                            new File(avatarPath)
                    );
                    break;
                case REQUEST_GET_TEMP_ACCESS_TOKEN:
                    TokenBean tokenBean = (TokenBean) data;
                    try {
                        // The installed versionName is sent together with the temporary token from
                        // the previous reply.
                        String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                        meProvider.versionUpdate(REQUEST_VERSION_UPDATE, tokenBean.getAccess_token(), versionName + "");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case REQUEST_VERSION_UPDATE:
                    VersionUpdateBean mVersionUpdateBean = (VersionUpdateBean) data;
                    // Any nonzero upgrade status opens the dialog and is passed into its
                    // arguments; status 0 shows the up-to-date toast instead.
                    if (mVersionUpdateBean.getUpgrade().getStatus() != 0) {
                        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("version", mVersionUpdateBean.getUpgrade().getVersion());
                        bundle.putInt("status", mVersionUpdateBean.getUpgrade().getStatus());
                        bundle.putString("url", mVersionUpdateBean.getUpgrade().getUrl());
                        bundle.putString("updataRemark", mVersionUpdateBean.getUpgrade().getUpdataRemark());
                        versionUpdateDialog.setArguments(bundle);
                        versionUpdateDialog.setOnClickUpdateButtonListener(new VersionUpdateDialog.OnClickUpdateButtonListener() {
                            @Override
                            public void onClickUpdateButton(String url) {
                                // Opens the update URL in whichever app handles ACTION_VIEW for
                                // it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        });
                        versionUpdateDialog.show(getSupportFragmentManager(), "versionUpdateDialog");
                    } else {
                        showToast("您已是最新版本！");
                    }
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        /** 取消接收广播*/
        LocalBroadcastManager.getInstance(SettingActivity.this).unregisterReceiver(broadcastReceiver);
        // Cancels pending requests by their tags once the views have been unbound.
        OkHttpClientManager.getInstance().cancel(REQUEST_BIND_WEI_XIN, REQUEST_UPLOAD_AVATAR, REQUEST_UPDATE_USER_BIRTHDAY, REQUEST_GET_TEMP_ACCESS_TOKEN, REQUEST_VERSION_UPDATE);
    }


    /**
     * Inner class, so onReceive can reach the activity's provider; it passes the wxcode extra to
     * bindWeiXin, whose reply lands in onResponse under REQUEST_BIND_WEI_XIN.
     */
    class WXBindSuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            String code = data.getStringExtra("wxcode");
            //调用绑定微信接口
            try {
                bindWChatProvider.bindWeiXin(REQUEST_BIND_WEI_XIN, code);
            } catch (Exception e) {
                exception(e);
            }
        }
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }
}
