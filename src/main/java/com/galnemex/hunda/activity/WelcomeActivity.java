/*
 * Splash page that fades and grows the logo over 1.5 s, initializes app singletons and requests
 * five permissions. It moves on only when both the animation step and the permission step have
 * finished. Each step sets its own flag and calls startAppActivity, which checks both flags, so
 * whichever step ends second opens MainActivity when logged in, or LoginActivity otherwise. A
 * refused permission finishes the page without moving on.
 */
package com.galnemex.hunda.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnemex.hunda.EmojiManager;
import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.httpProvider.restoreToken.RestoreToken;
import com.galnemex.hunda.share.ShareContent;
import com.galnemex.hunda.util.PermissionUtil;

import java.util.List;

/**
 * 1.处理权限申请
 * 2.进入主页面或登录页面
 * */
public class WelcomeActivity extends WelcomeAppBaseActivity {
    private static final int REQUEST_GET_STORAGE_PERMISSION = 1;// 定位，通讯录；照相服务权限
    private static final int ANIMATION_OVER = 1;

    @BindView(R.id.mLogoImageViewo)
    ImageView mLogoImageViewo = null;
    /**
     * Set once every permission is granted, whether immediately or after the permission dialog. It
     * is one of the two conditions startAppActivity requires.
     */
    private boolean permissionSuccess = false;// 权限申请成功
    /**
     * Set only by mHandler after the post-animation delay.
     */
    private boolean animationOver = false;
    private AnimatorSet mAnimatorSet1 = null;
    /**
     * All five permissions are requested together under one request code. Refusing any of them
     * ends this page.
     */
    private final String[] persissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,//位置
            Manifest.permission.READ_CONTACTS,//通讯录
            Manifest.permission.CAMERA,//拍照
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//SD卡读写
            Manifest.permission.RECORD_AUDIO
    };

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only ANIMATION_OVER is handled. It marks the animation done and then tries to move
            // on.
            switch (msg.what){
                case ANIMATION_OVER:
                    animationOver = true;
                    startAppActivity();
                    break;
            }
        }
    };

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isFullScreenMode() {
        return true;
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        // 淡入，放大动画
        ObjectAnimator oaAlpha1 = ObjectAnimator.ofFloat(mLogoImageViewo, "alpha",0.0f, 1.0f);
        ObjectAnimator oaX1 = ObjectAnimator.ofFloat(mLogoImageViewo, "scaleX", 0f, 1f);//X轴放大
        ObjectAnimator oaY1 = ObjectAnimator.ofFloat(mLogoImageViewo, "scaleY", 0f, 1f);//Y轴放大
        mAnimatorSet1 = new AnimatorSet();
        mAnimatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation runs 1500 ms and this adds 1000 ms, so the earliest move to the
                // next page comes about 2500 ms after start.
                mHandler.sendEmptyMessageDelayed(ANIMATION_OVER,1000);
            }
        });
        mAnimatorSet1.playTogether(oaAlpha1, oaX1,oaY1);
        mAnimatorSet1.setDuration(1500);
        mAnimatorSet1.start();

        // Runs before the permission check, so the singletons are initialized whether or not
        // permissions are granted.
        initAppData();
        // When permissions are already held, startAppActivity returns without action here because
        // the animation flag is still false. The later handler message completes the move.
        if (PermissionUtil.judgeAndApplyForPermission(this,persissions,REQUEST_GET_STORAGE_PERMISSION)){
            permissionSuccess = true;
            startAppActivity();
        }
    }

    /**
     * 初始化程序信息
     * */
    private void initAppData(){
        RestoreToken.getInstance();//初始化token类，设置token值
        EmojiManager.init();//表情管理器
        ShareContent.getInstance().init(ShareContent.WX_APP_ID);//分享内容
        AppUserInfo.getInstance().restData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GET_STORAGE_PERMISSION://启动所需权限
                try {
                    List<String> nonPermissions = PermissionUtil.requestPermissionResult(permissions, grantResults,
                            REQUEST_GET_STORAGE_PERMISSION);
                    // All granted sets the flag and tries to move on. Any refused finishes the
                    // page. Exceptions go to exception(e).
                    if (nonPermissions == null || nonPermissions.isEmpty()) {
                        permissionSuccess = true;
                        startAppActivity();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    exception(e);
                }
                break;
        }
    }

    /**
     * 是否获取了项目使用的权限，是否可以进入主页面
     * 是否需要进入主页面
     * */
    private void startAppActivity(){
        // For example, if permissions are granted at 800 ms, nothing happens until the handler
        // message at about 2500 ms. If they are granted at 4000 ms, that grant triggers the move.
        if (animationOver && permissionSuccess){
            //设置应用状态
            AppStatusManager.getInstance().setAppStatus(1);
            //已登录进入主页，否则进入登录页
            if (AppUserInfo.getInstance().isLogin()){
                startActivity(new Intent(this, MainActivity.class));
            }else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Finishing removes the splash page from the back stack once the next page is started.
            finish();
        }
    }

    /**
     * 页面销毁，清除handler消息
     * */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
        // Ends a running animation, whose end callback still posts, then drops a pending
        // animation-over message so it cannot start an activity after this one is destroyed.
        if (mAnimatorSet1 != null) {
            mAnimatorSet1.cancel();
        }
        mHandler.removeMessages(ANIMATION_OVER);
    }

}
