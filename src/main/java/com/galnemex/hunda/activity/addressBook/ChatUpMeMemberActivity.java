/*
 * Screen for a received friend request: it reads the requester's name, uuid, message text, request
 * id and list position from the starting intent, shows the name and text, then asks MeProvider for
 * the user's profile. Each request is tagged with an action string, and onResponse dispatches on
 * the same strings. The profile reply fills the avatar, names, score, grade and tag chips. An
 * agree or refuse reply reports the list position and outcome to the caller through setResult and
 * closes the screen, and agreeing also stores a greeting chat message locally. onDestroy unbinds
 * the views and cancels requests carrying these tags.
 */
package com.galnemex.hunda.activity.addressBook;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.me.LetterFruitDetailActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.UserDetailBean;
import com.galnemex.hunda.bean.UserDetailTagBean;
import com.galnemex.hunda.db.AppDBManager;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.chat.ChatType;
import com.galnemex.hunda.util.chat.ChatUtil;
import com.galnemex.hunda.widget.FlowLayout;
import com.galnemex.hunda.widget.LevelDialog;

import java.util.List;

/**
 * 接收到的 好友请求
 * */

public class ChatUpMeMemberActivity extends AppBaseActivity {

    /**
     * Action tags passed with each request; onResponse switches on them and onDestroy cancels by
     * them, so all three uses must stay in step.
     */
    private static final String REQUEST_QUERY_USER_MESSAGE = "queryUserMessage";
    //同意 拒接 好友请求
    private static final String REQUEST_AGREED_FRIEND_REQUEST = "agreedFriendRequest";
    private static final String REQUEST_REFUSED_FRIEND_REQUEST = "refusedFriendRequest";
    private String name = null;
    private String uuid = null;
    private String content = null;
    /**
     * Request id sent with agree or refuse; it is 0 when the intent lacks the extra.
     */
    private long id = 0;
    /**
     * Row index from the starting intent, echoed back unchanged in the result intent next to the
     * outcome.
     */
    private int position = 0;

    @BindView(R.id.mContent)
    TextView mContent = null;

    @BindView(R.id.mAvatar)
    ImageView mAvatar = null;
    @BindView(R.id.usreNickName)
    TextView usreNickName = null;
    @BindView(R.id.mUserName)
    TextView mUserName = null;
    @BindView(R.id.mCreateTime)
    TextView mCreateTime = null;
    //信果
    @BindView(R.id.mLetterFruit)
    TextView mLetterFruit = null;

    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout = null;

    @BindView(R.id.mGrade)
    TextView mGrade;

    private MeProvider meProvider = null;
    /**
     * Tag chip margins in pixels, converted from 10dp and 6dp in initViewFromXML;
     * createFlowLayoutView reads them, so chips must not be built before that runs.
     */
    private int lableRightMargin = 0;
    private int lableTopMargin = 0;
    private LayoutInflater inflater = null;

    @Override
    public void initPageData() {
        super.initPageData();
        mUnbinder = ButterKnife.bind(this);
        meProvider = new MeProvider(this, this);
        this.name = getIntent().getStringExtra("userName");
        this.uuid = getIntent().getStringExtra("uuid");
        this.content = getIntent().getStringExtra("content");
        this.id = getIntent().getLongExtra("id", 0);
        this.position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        // Uses the name read in initPageData, so that method has to have run first or the title
        // gets no name.
        setTextById(R.id.titleTextView, name);
        mContent.setText(TextUtils.isEmpty(content) ? "" : content);
        inflater = LayoutInflater.from(this);
        lableRightMargin = DensityUtils.dip2px(this, 10);
        lableTopMargin = DensityUtils.dip2px(this, 6);
    }

    @Override
    public void queryData() {
        super.queryData();
        try {
            meProvider.queryUserMessage(REQUEST_QUERY_USER_MESSAGE, uuid);
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Handles clicks wired by the binding class. The agree and refuse buttons send a request only
     * when isBindPhoe returns true; otherwise the tap does nothing here, and the server's answer
     * arrives later in onResponse. Any exception goes to exception() instead of escaping the click
     * handler.
     */
    @OnClick({R.id.leftImageView, R.id.mAgreedButton, R.id.mGrade, R.id.mLetterFruit, R.id.mRefusedButton})
    public void onButtonClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.leftImageView:
                    finish();
                    break;
                case R.id.mAgreedButton:
                    if (AppUserInfo.getInstance().isBindPhoe(this))
                        meProvider.agreedOrRefusedFriendRequest(REQUEST_AGREED_FRIEND_REQUEST, id, "agreed");
                    break;
                case R.id.mGrade:
                    LevelDialog levelDialog = new LevelDialog();
                    levelDialog.show(getSupportFragmentManager(), "leveldialog");
                    break;
                case R.id.mLetterFruit:
                    Intent intent = new Intent(this, LetterFruitDetailActivity.class);
                    startActivity(intent);
                    break;
                case R.id.mRefusedButton:
                    if (AppUserInfo.getInstance().isBindPhoe(this))
                        meProvider.agreedOrRefusedFriendRequest(REQUEST_REFUSED_FRIEND_REQUEST, id ,"refused");
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String actionName, Object data) {
        try {
            switch (actionName) {
                case REQUEST_QUERY_USER_MESSAGE:
                    // A null profile leaves the views as initViewFromXML set them.
                    if (data == null) return;
                    UserDetailBean userDetailBean = (UserDetailBean) data;
                    GlideImageLoaderUtils.loadImage(this, mAvatar, userDetailBean.getDetail().getAvatar(),
                            R.drawable.user_avatar_default_icon, R.drawable.user_avatar_default_icon);
                    usreNickName.setText(TextUtils.isEmpty(userDetailBean.getDetail().getNickname()) ? "" : userDetailBean.getDetail().getNickname());
                    // An empty username shows only the label prefix; otherwise the username is
                    // appended directly after the prefix.
                    mUserName.setText(TextUtils.isEmpty(userDetailBean.getDetail().getUsername()) ? "混搭号：" : "混搭号：" + userDetailBean.getDetail().getUsername());
                    mCreateTime.setText(TextUtils.isEmpty(userDetailBean.getDetail().getCreatetime()) ? "注册时间：" : "注册时间：" + userDetailBean.getDetail().getCreatetime());
                    // Negative scores display as 0, so -3 shows "0" while 12 shows "12".
                    mLetterFruit.setText(userDetailBean.getDetail().getScore() < 0 ? "0" : userDetailBean.getDetail().getScore() + "");
                    mGrade.setText(TextUtils.isEmpty(userDetailBean.getDetail().getGrade()) ? "" :
                            userDetailBean.getDetail().getGrade());

                    // Clearing first keeps a repeated profile response from stacking duplicate
                    // chips. With no tags the layout stays empty and the case returns before
                    // reaching its break.
                    mFlowLayout.removeAllViews();
                    List<UserDetailTagBean> beanList = userDetailBean.getTags();
                    if (beanList == null || beanList.isEmpty()) return;
                    for (int i = 0; i < beanList.size(); i++) {
                        mFlowLayout.addView(createFlowLayoutView(beanList.get(i), i));
                    }
                    break;
                case REQUEST_REFUSED_FRIEND_REQUEST:
                    showToast("操作成功");
                    Intent refusedIntent = new Intent();
                    // Both outcomes return RESULT_OK; the caller tells them apart by the result
                    // extra, refused or agreed, alongside the original position.
                    refusedIntent.putExtra("position", position);
                    refusedIntent.putExtra("result", "refused");
                    setResult(RESULT_OK, refusedIntent);
                    finish();
                    break;
                case REQUEST_AGREED_FRIEND_REQUEST:
                    // The greeting is saved only on agreement and before finishing; if saving
                    // throws, control jumps to exception() and the toast, result and finish are
                    // skipped.
                    saveDb();
                    showToast("操作成功");
                    Intent agreedIntent = new Intent();
                    agreedIntent.putExtra("position", position);
                    agreedIntent.putExtra("result", "agreed");
                    setResult(RESULT_OK, agreedIntent);
                    finish();
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Persists the greeting ChatBean through the AppDBManager singleton right after the agree
     * request succeeds.
     */
    private void saveDb() {
        // Builds an outgoing single-chat text message to uuid through ChatUtil.
        ChatBean chatBean = ChatUtil.createSendTxtMessage(uuid, "已经成为好友，可以开始聊天啦", ChatType.SINGLE.ordinal());
        AppDBManager.getInstance().saveChatBean(chatBean);
    }

    /**
     * Builds one tag chip: hide == 1 picks the hidden-tag layout, and any other value picks the
     * normal one.
     */
    private View createFlowLayoutView(final UserDetailTagBean userDetailTagBean, int index) {
        View view = null;
        if (userDetailTagBean.getHide() == 1) {
            view = inflater.inflate(R.layout.list_item_flow_me_hid_tag, null);

        } else {
            view = inflater.inflate(R.layout.list_item_flow_me_tag, null);
        }
        // Inflating with a null parent leaves the view without layout params, so the wrap-content
        // size and chip margins are set here for FlowLayout to use.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = lableRightMargin;
        layoutParams.topMargin = lableTopMargin;
        view.setLayoutParams(layoutParams);
        TextView laybleThree = (TextView) view.findViewById(R.id.laybleThree);
        laybleThree.setText(userDetailTagBean.getName());
        View tagCertifiedView = view.findViewById(R.id.tagCertifiedView);
        // The certified badge shows only when certified and joined both equal 1; for example,
        // certified 1 with joined 0 hides it.
        if (userDetailTagBean.getCertified() == 1 && userDetailTagBean.getJoined() == 1)
            tagCertifiedView.setVisibility(View.VISIBLE);
        else
            tagCertifiedView.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标签详情
                Intent intent = new Intent(ChatUpMeMemberActivity.this, CommunityLabelDetailActivity.class);
                // Tapping a chip opens the label detail screen for this tag's id.
                intent.putExtra("labelId", userDetailTagBean.getId());
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_chat_up_me_member;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields and listeners, and then any requests still
        // pending under the three action tags are cancelled.
        if (mUnbinder != null) mUnbinder.unbind();
        OkHttpClientManager.getInstance().cancel(REQUEST_QUERY_USER_MESSAGE, REQUEST_REFUSED_FRIEND_REQUEST, REQUEST_AGREED_FRIEND_REQUEST);
    }
}
