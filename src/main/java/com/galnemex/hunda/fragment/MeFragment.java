/*
 * Shows the signed-in user's profile screen and keeps it current. On every resume and on
 * pull-to-refresh it asks MeProvider for the user's details, and MeProvider reports back through
 * onResponse, onEnd and onError, keyed by the request-id strings below. A profile result is copied
 * into the AppUserInfo singleton and committed. The views are then filled from AppUserInfo: name,
 * score, avatar, join date, grade, the sign-in button and a draggable tag layout. Dragging tags
 * sends their new order as a comma-joined id list. The last profile is kept in userDetailBean,
 * saved with the instance state and drawn again on restore; buttons open other activities or
 * dialogs.
 */
package com.galnemex.hunda.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.LoginActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.me.AboutActivity;
import com.galnemex.hunda.activity.me.CommunityLabelCertificationApplyActivity;
import com.galnemex.hunda.activity.me.ContactWeActivity;
import com.galnemex.hunda.activity.me.LetterFruitDetailActivity;
import com.galnemex.hunda.activity.me.MeApplyForCommunityLabelActivity;
import com.galnemex.hunda.activity.me.MeCreateCommunityLabelActivity;
import com.galnemex.hunda.activity.me.MeLetterFruitActivity;
import com.galnemex.hunda.activity.me.SettingActivity;
import com.galnemex.hunda.adapter.MeFlowLayoutAdapter;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.UserDetailBean;
import com.galnemex.hunda.bean.UserDetailTagBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.MLog;
import com.galnemex.hunda.widget.InvitationDialog;
import com.galnemex.hunda.widget.LevelDialog;
import com.galnemex.hunda.widget.SignInDialog;

import java.util.List;

public class MeFragment extends AppBaseFragment {

    /**
     * Shared fragment handed out by getInstance; it stays null until the first call creates it.
     */
    private static MeFragment instance;
    private MeFlowLayoutAdapter meFlowLayoutAdapter = null;
    /**
     * Request id passed to MeProvider and matched in onResponse; onDestroy also cancels pending
     * calls by this same string.
     */
    private static final String REQUEST_QUERY_USER_MESSAGE = "queryUserMessage";
    private MeProvider meProvider = null;
    /**
     * Request id for saving the tag order; onEnd matches it to dismiss the loading indicator shown
     * before the call.
     */
    private static final String REQUEST_UPDATE_USER_TAG_SORT = "updateUserTagSort";
    /**
     * Last profile received or restored; it is null until then, which the sign-in button checks
     * before reading it.
     */
    private UserDetailBean userDetailBean = null;
    /**
     * Request code for SettingActivity, checked in onActivityResult to react to a logout.
     */
    private static final int REQUEST_SETTING_CODE = 1;
    @BindView(R.id.leftImageView)
    View leftImageView;
    @BindView(R.id.mUnreadMessageMark_person)
    TextView mUnreadMessageMark_person;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.mFlowLayout)
    DragFlowLayout mFlowLayout;
    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.usreNickName)
    TextView usreNickName;
    @BindView(R.id.mLetterFruit)
    TextView mLetterFruit;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.mCreateTime)
    TextView mCreateTime;
    @BindView(R.id.mGrade)
    TextView mGrade;
    @BindView(R.id.mSignInOrGetMoreLetterFruit)
    TextView mSignInOrGetMoreLetterFruit;
    private static final String GET_MEUNREAD_MESSAGE_STATUS = "getMeUnreadMessageStatus";

    /**
     * Returns one shared fragment: the first call creates it and every later call returns that
     * same object.
     */
    public static MeFragment getInstance() {
        if (null == instance)
            instance = new MeFragment();
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initViewFromXML() {
        leftImageView.setVisibility(View.GONE);
        titleTextView.setText("我");
        // This fragment is passed as the callback target, so results arrive in onResponse, onEnd
        // and onError. onResume and the refresh listener both call the provider.
        meProvider = new MeProvider(getActivity(), this);
        meFlowLayoutAdapter = new MeFlowLayoutAdapter();
        // The adapter binds tag beans to views; the items themselves are filled through the
        // layout's drag item manager.
        mFlowLayout.setDragAdapter(meFlowLayoutAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Uses the same request id as onResume, so the result goes through the same
                    // branch of onResponse. The spinner is switched off there, in onEnd or in
                    // onError.
                    meProvider.queryUserMessage(REQUEST_QUERY_USER_MESSAGE, AppUserInfo.getInstance().getUuid());
                } catch (Exception e) {
                    exception(e);
                }

            }
        });
    }


    @Override
    public void settingUpListener() {
        super.settingUpListener();
        mFlowLayout.setOnItemClickListener(new DragFlowLayout.OnItemClickListener() {
            @Override
            public boolean performClick(DragFlowLayout parent, View view, MotionEvent ev, int pos) {
                // The adapter returns the bean bound to the tapped view. The cast matches the
                // UserDetailTagBean lists added in onResponse and onViewStateRestored.
                UserDetailTagBean userDetailTagTableBean = (UserDetailTagBean) parent.getDragAdapter().getData(view);
                Intent intent = new Intent(getActivity(), CommunityLabelDetailActivity.class);
                // The detail screen receives the tapped tag's id under the key "labelId".
                intent.putExtra("labelId", userDetailTagTableBean.getId());
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
        mFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout layout, int state) {
                // dragging has finished, save the new tag order
                if (state == DragFlowLayout.DRAG_STATE_DRAGGABLE) {
                    // Leaves drag mode before reading the items, so the list reflects the final
                    // positions.
                    mFlowLayout.finishDrag();
                    // Items come back in their current on-screen order, which is the order sent to
                    // the server.
                    List<UserDetailTagBean> lists = mFlowLayout.getDragItemManager().getItems();
                    StringBuffer sb = new StringBuffer();
                    // The counter puts a comma before every id except the first. For example, ids
                    // 7, 3, 9 give "7,3,9", and an empty list gives "".
                    int i = 0;
                    for (UserDetailTagBean userDetailTagTableBean : lists) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(userDetailTagTableBean.getId());
                        i++;
                    }
                    // Dismissed in onEnd when the REQUEST_UPDATE_USER_TAG_SORT call finishes.
                    showLoading();
                    try {
                        // onResponse has no case for this id, so this call's result only ends the
                        // loading indicator.
                        meProvider.updateUserTagSort(REQUEST_UPDATE_USER_TAG_SORT, sb
                                .toString());
                    } catch (Exception e) {
                        exception(e);
                    }
                }

            }
        });
    }


    /**
     * Shows or hides the unread-message mark from outside the fragment; it does nothing while the
     * bound view field is still null.
     */
    public void update(boolean hasUnread) {
        if (mUnreadMessageMark_person == null) return;
        if (hasUnread) {
            mUnreadMessageMark_person.setVisibility(View.VISIBLE);
        } else {
            mUnreadMessageMark_person.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-queries on every resume, so screens closed in between, such as settings or
            // sign-in, are reflected by fresh data.
            meProvider.queryUserMessage(REQUEST_QUERY_USER_MESSAGE, AppUserInfo.getInstance().getUuid());
        } catch (Exception e) {
            exception(e);
        }

    }


    @OnClick({R.id.mInvitationButton, R.id.mApplyForCommunityLabelButton, R.id.mLetterFruit,
            R.id.mAboutAppButton, R.id.mContactWeButton, R.id.mSettingButton, R.id.mAvatar, R.id
            .mCreateCommunityLabelButton, R.id.mGrade, R.id.mSignInOrGetMoreLetterFruit, R.id
            .mCommunityLabelCertificationApplyForButton})
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.mInvitationButton://邀请码
                // When the fragment is detached, getActivity() is null, so the application context
                // is passed instead. The dialog opens only if isBindPhoe returns true.
                if (AppUserInfo.getInstance().isBindPhoe((getActivity() == null ? AppApplication.getAppApplication() : getActivity()))) {
                    InvitationDialog invitationDialog = new InvitationDialog();
                    invitationDialog.show(getChildFragmentManager(), "invitationDialog");
                }
                break;
            case R.id.mApplyForCommunityLabelButton://申请社群标签
                startActivity(new Intent(getActivity(), MeApplyForCommunityLabelActivity.class));
                break;
            case R.id.mLetterFruit://信果明细
                startActivity(new Intent(getActivity(), LetterFruitDetailActivity.class));
                break;
            case R.id.mAboutAppButton://关于应用
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.mContactWeButton://联系我们
                startActivity(new Intent(getActivity(), ContactWeActivity.class));
                break;
            case R.id.mSettingButton://设置
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                settingIntent.putExtra("from", "setting");
                // Started for a result so that a logout in settings reaches onActivityResult.
                startActivityForResult(settingIntent, REQUEST_SETTING_CODE);
                break;
            case R.id.mAvatar://个人信息
                // Opens the same activity as the settings button but with "from" set to "avatar",
                // and no result is awaited.
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("from", "avatar");
                startActivity(intent);
                break;
            case R.id.mCreateCommunityLabelButton://创建社群
                startActivity(new Intent(getActivity(), MeCreateCommunityLabelActivity.class));
                break;
            case R.id.mGrade:
                //点击等级弹框dialog
                LevelDialog levelDialog = new LevelDialog();
                levelDialog.show(getChildFragmentManager(), "leveldialog");
                break;
            case R.id.mSignInOrGetMoreLetterFruit://签到或者赚取更多信果
                if (AppUserInfo.getInstance().isBindPhoe((getActivity() == null ? AppApplication.getAppApplication() : getActivity()))) {
                    // No profile has loaded yet, so the sign-in state is unknown; a toast is shown
                    // and nothing opens.
                    if (null == userDetailBean) {
                        showToast("网络异常");
                        return;
                    }
                    // A value of 1 opens the letter-fruit screen; any other value shows the
                    // sign-in dialog.
                    if (userDetailBean.getIsSign_on() == 1) {
                        startActivity(new Intent(getActivity(), MeLetterFruitActivity.class));
                    } else {
                        SignInDialog signInDialog = new SignInDialog();
                        signInDialog.setOnSignInListener(new SignInDialog.OnSignInListener() {

                            @Override
                            public void onSignInSuccess() {
                                // Marks the cached bean as signed so the next tap opens the
                                // letter-fruit screen without a re-query. It restyles the button
                                // exactly as the signed branch of onResponse does.
                                userDetailBean.setIsSign_on(1);
                                mSignInOrGetMoreLetterFruit.setText("赚取更多信果");
                                mSignInOrGetMoreLetterFruit.setBackgroundResource(R.drawable
                                        .button_five_bg);
                                mSignInOrGetMoreLetterFruit.setTextColor(getResources().getColor(R
                                        .color.sign_text_color));
                            }

                        });
                        signInDialog.show(getChildFragmentManager(), "signInDialog");
                    }
                }
                break;
            case R.id.mCommunityLabelCertificationApplyForButton://申请社群认证
                startActivity(new Intent(getActivity(), CommunityLabelCertificationApplyActivity.class));
                break;
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved only once a profile exists; the key must match the one read in
        // onViewStateRestored.
        if (null != userDetailBean) {
            outState.putSerializable("userDetailBean", userDetailBean);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Null on a first creation, so there is nothing to restore.
        if (null == savedInstanceState) return;
        userDetailBean = (UserDetailBean) savedInstanceState.getSerializable("userDetailBean");
        if (null == userDetailBean) return;
        // Same copy as in onResponse: the restored profile overwrites the values held in
        // AppUserInfo, which are then committed.
        AppUserInfo.getInstance().setNickname(userDetailBean.getDetail().getNickname())
                .setUsername(userDetailBean.getDetail().getUsername())
                .setScore(userDetailBean.getDetail().getScore())
                .setAvatar(userDetailBean.getDetail().getAvatar())
                .setUnionid(userDetailBean.getDetail().getUnionid())
                .setBirthday(userDetailBean.getDetail().getBirthday())
                .setCreatetime(userDetailBean.getDetail().getCreatetime()).setGrade(userDetailBean
                .getDetail().getGrade());
        // commit is called once, after the whole setter chain.
        AppUserInfo.getInstance().commit();
        usreNickName.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getNickname()) ? "" :
                AppUserInfo.getInstance().getNickname());
        // The prefix is always shown; the username is appended only when it is non-empty.
        userName.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getUsername()) ? "混搭号：" : "混搭号：" +
                AppUserInfo.getInstance().getUsername());
        // Negative scores show as "0"; for example, -5 gives "0" and 12 gives "12".
        mLetterFruit.setText(AppUserInfo.getInstance().getScore() < 0 ? "0" : "" + AppUserInfo
                .getInstance().getScore());

        // The same default avatar drawable is passed for both drawable arguments of the loader.
        GlideImageLoaderUtils.loadImage(MeFragment.this, mAvatar,
                AppUserInfo.getInstance().getAvatar(), R.drawable.user_avatar_default_icon, R
                        .drawable.user_avatar_default_icon);


        mCreateTime.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getCreatetime()) ?
                "注册时间：" : "注册时间：" + AppUserInfo.getInstance().getCreatetime());
        mGrade.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getGrade()) ? "" : AppUserInfo
                .getInstance().getGrade());
        //0 没有签到 1已经签到
        if (userDetailBean.getIsSign_on() == 1) {
            mSignInOrGetMoreLetterFruit.setText("赚取更多信果");
            mSignInOrGetMoreLetterFruit.setBackgroundResource(R.drawable.button_five_bg);
            mSignInOrGetMoreLetterFruit.setTextColor(getResources().getColor(R.color.sign_text_color));
        } else {
            mSignInOrGetMoreLetterFruit.setText("签到");
            mSignInOrGetMoreLetterFruit.setBackgroundResource(R.drawable.button_two_bg);
            mSignInOrGetMoreLetterFruit.setTextColor(getResources().getColor(android.R.color.white));
        }
        // A null or empty tag list hides the layout; otherwise the layout is shown and refilled.
        List<UserDetailTagBean> tagTableBeanList = userDetailBean.getTags();
        if (null != tagTableBeanList && !tagTableBeanList.isEmpty()) {
            //有标签
            MLog.e("添加标签", "");
            mFlowLayout.setVisibility(View.VISIBLE);
            // Clears before adding so tags from an earlier render are not kept beside the restored
            // ones.
            mFlowLayout.getDragItemManager().clearItems();
            mFlowLayout.getDragItemManager().addItems(tagTableBeanList);
        } else {
            MLog.e("获取到的标签是空", "");
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(String requestId, Object obj) {
        try {
            // Any response, whatever its id, stops the pull-to-refresh spinner.
            if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            switch (requestId) {
                case REQUEST_QUERY_USER_MESSAGE:
                    // A null result leaves every view, and the profile kept, as they were.
                    if (null == obj)
                        return;
                    // The cast relies on MeProvider delivering a UserDetailBean for this request
                    // id.
                    userDetailBean = (UserDetailBean) obj;
                    // Fields are stored in AppUserInfo first, and the views below read them back
                    // from AppUserInfo rather than from the bean.
                    AppUserInfo.getInstance().setNickname(userDetailBean.getDetail().getNickname())
                            .setUsername(userDetailBean.getDetail().getUsername())
                            .setScore(userDetailBean.getDetail().getScore())
                            .setAvatar(userDetailBean.getDetail().getAvatar())
                            .setUnionid(userDetailBean.getDetail().getUnionid())
                            .setBirthday(userDetailBean.getDetail().getBirthday())
                            .setCreatetime(userDetailBean.getDetail().getCreatetime()).setGrade
                            (userDetailBean.getDetail().getGrade());
                    AppUserInfo.getInstance().commit();
                    usreNickName.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getNickname()) ? ""
                            : AppUserInfo.getInstance().getNickname());
                    userName.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getUsername()) ? "混搭号：" : "混搭号：" +
                            AppUserInfo.getInstance().getUsername());
                    // Same clamp as on restore: a negative score shows as "0".
                    mLetterFruit.setText(AppUserInfo.getInstance().getScore() < 0 ? "0" : "" + AppUserInfo
                            .getInstance().getScore());
                    GlideImageLoaderUtils.loadImage(MeFragment.this, mAvatar,
                            AppUserInfo.getInstance().getAvatar(), R.drawable.user_avatar_default_icon, R
                                    .drawable.user_avatar_default_icon);
                    mCreateTime.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getCreatetime
                            ()) ? "注册时间：" : "注册时间：" + AppUserInfo.getInstance().getCreatetime());
                    mGrade.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getGrade()) ? ""
                            : AppUserInfo.getInstance().getGrade());
                    //0 没有签到 1已经签到
                    if (userDetailBean.getIsSign_on() == 1) {
                        mSignInOrGetMoreLetterFruit.setText("赚取更多信果");
                        mSignInOrGetMoreLetterFruit.setBackgroundResource(R.drawable.button_five_bg);
                        mSignInOrGetMoreLetterFruit.setTextColor(getResources().getColor(R.color
                                .sign_text_color));
                    } else {
                        mSignInOrGetMoreLetterFruit.setText("签到");
                        mSignInOrGetMoreLetterFruit.setBackgroundResource(R.drawable.button_two_bg);
                        mSignInOrGetMoreLetterFruit.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    List<UserDetailTagBean> tagTableBeanList = userDetailBean.getTags();
                    if (null != tagTableBeanList && !tagTableBeanList.isEmpty()) {
                        //有标签
                        MLog.e("添加标签", "");
                        mFlowLayout.setVisibility(View.VISIBLE);
                        // Clearing first keeps a refresh from duplicating tags already shown.
                        mFlowLayout.getDragItemManager().clearItems();
                        mFlowLayout.getDragItemManager().addItems(tagTableBeanList);
                    } else {
                        MLog.e("获取到的标签是空", "");
                        mFlowLayout.setVisibility(View.GONE);
                    }

                    break;
            }
        } catch (Exception e) {
            exception(e);
        }

    }

    @Override
    public void onEnd(String requestId) {
        super.onEnd(requestId);
        // Also stops the spinner here. Only the tag-sort request calls showLoading, so only its id
        // dismisses loading.
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        switch (requestId) {
            case REQUEST_UPDATE_USER_TAG_SORT:
                dismissLoading();
                break;

        }
    }

    @Override
    public void onError(String requestId, String errorCode, String errorMessage, String
            errorMessageExtra) {
        super.onError(requestId, errorCode, errorMessage, errorMessageExtra);
        // The base class handles the error itself; here only the spinner is stopped, and the
        // tag-sort loading is left to onEnd.
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the settings screen is handled; other request codes pass
        // through to super alone.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SETTING_CODE) {
            // On "outlogin" the login screen is started and the hosting activity finished, so Back
            // does not return to this profile.
            if ("outlogin".equals(data.getStringExtra("type"))) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the profile query is cancelled, by its request-id tag; the tag-sort request is not
        // cancelled here.
        OkHttpClientManager.getInstance().cancel(REQUEST_QUERY_USER_MESSAGE);
    }
}
