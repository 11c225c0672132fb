/*
 * Shows one community join request together with the applicant's profile, and lets the owner agree
 * to it or refuse it. initPageData reads the request bean and the list position from the launching
 * Intent. initViewFromXML binds the views and fills in the note, join conditions, paid price and
 * button row from that bean, and queryData asks MeProvider for the applicant's profile by uuid.
 * onResponse routes each answer by its request tag: the profile fills the avatar, names, score,
 * grade and tag chips, while a confirmation hands the decision and position back to the caller and
 * closes the page. onDestroy unbinds the views and cancels all three tagged requests.
 */
package com.galnemex.hunda.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.JoinInfo;
import com.galnemex.hunda.bean.MeCreateCommunityLabelDetailBean;
import com.galnemex.hunda.bean.UserDetailBean;
import com.galnemex.hunda.bean.UserDetailTagBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.PageJumpHelp;
import com.galnemex.hunda.widget.FlowLayout;

import java.util.List;

/**
 * 需要认证的用户信息
 */

public class NeedCertificationUserMessageActivity extends AppBaseActivity {
    /**
     * Each request tag is used twice: to route the answer in onResponse and to cancel the request
     * in onDestroy. The three tags must therefore stay distinct.
     */
    private static final String REQUEST_QUERY_USER_MESSAGE = "queryUserMessage";
    private static final String REQUEST_AGREED_CONFIRM_USER_JOIN_TAG = "agreedConfirmUserJoinTag";
    private static final String REQUEST_REFUSED_CONFIRM_USER_JOIN_TAG = "refusedConfirmUserJoinTag";

    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout = null;


    @BindView(R.id.mAvatar)
    ImageView mAvatar = null;
    @BindView(R.id.usreNickName)
    TextView usreNickName = null;

    @BindView(R.id.mUserName)
    TextView mUserName = null;
    @BindView(R.id.mCreateTime)
    TextView mCreateTime = null;
    @BindView(R.id.mLetterFruit)
    TextView mLetterFruit = null;


    @BindView(R.id.mNote)
    TextView mNote = null;

    @BindView(R.id.mNoteLayout)
    View mNoteLayout = null;

    @BindView(R.id.mJoinConditionLayout)
    View mJoinConditionLayout = null;

    @BindView(R.id.mJoinConditionNameTitle)
    TextView mJoinConditionNameTitle = null;
    @BindView(R.id.mJoinConditionNameValue)
    TextView mJoinConditionNameValue = null;
    @BindView(R.id.mJoinConditionNameLine)
    View mJoinConditionNameLine = null;

    @BindView(R.id.mJoinConditionPhoneTitle)
    TextView mJoinConditionPhoneTitle = null;
    @BindView(R.id.mJoinConditionPhoneValue)
    TextView mJoinConditionPhoneValue = null;
    @BindView(R.id.mJoinConditionPhoneLine)
    View mJoinConditionPhoneLine = null;

    @BindView(R.id.mCompanyTitle)
    TextView mCompanyTitle = null;
    @BindView(R.id.mCompanyValue)
    TextView mCompanyValue = null;
    @BindView(R.id.mCompanyLine)
    View mCompanyLine = null;

    @BindView(R.id.mPositionTitle)
    TextView mPositionTitle = null;
    @BindView(R.id.mPositionValue)
    TextView mPositionValue = null;
    @BindView(R.id.mPositionLine)
    View mPositionLine = null;

    @BindView(R.id.mJoinConditionIdCardTitle)
    TextView mJoinConditionIdCardTitle = null;
    @BindView(R.id.mJoinConditionIdCardValue)
    TextView mJoinConditionIdCardValue = null;

    @BindView(R.id.mJoinPriceTV)
    TextView mJoinPriceTV = null;

    @BindView(R.id.mButtonLayout)
    View mButtonLayout = null;
    @BindView(R.id.user_mGgrade)
    TextView user_mGgrade;

    /**
     * Chip spacing in pixels, converted from dp in initViewFromXML and applied to every chip built
     * by createFlowLayoutView.
     */
    private int lableRightMargin = 0;
    private int lableTopMargin = 0;

    private LayoutInflater inflater = null;
    private MeProvider meProvider = null;
    /**
     * The join request passed in as the "resultBean" extra. initViewFromXML, queryData and both
     * decision clicks dereference it without a null check, so the page expects this extra.
     */
    private MeCreateCommunityLabelDetailBean resultBean = null;
    /**
     * Index of this request in the caller's list, sent back unchanged with the decision; it is -1
     * when the extra is absent.
     */
    private int position = -1;
    /**
     * Stays null until the profile response arrives. The avatar click reads the avatar from it.
     */
    private UserDetailBean userDetailBean = null;

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_need_certification_user_message;
    }

    @Override
    public void initPageData() {
        super.initPageData();
        resultBean = (MeCreateCommunityLabelDetailBean) getIntent().getSerializableExtra("resultBean");
        position = getIntent().getIntExtra("position", -1);
    }

    @Override
    public void initViewFromXML() {
        // Binding has to come first because every step below writes to bound views. The returned
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, getIntent().getStringExtra("userName"));
        inflater = LayoutInflater.from(this);
        lableRightMargin = DensityUtils.dip2px(this, 10);
        lableTopMargin = DensityUtils.dip2px(this, 6);
        // The provider receives this activity twice, which is consistent with answers coming back
        // through onResponse.
        meProvider = new MeProvider(this, this);

        // The note row is only ever made visible here, never hidden, so an empty note leaves the
        // row as the layout declares it.
        if (!TextUtils.isEmpty(resultBean.getNote())) {
            mNoteLayout.setVisibility(View.VISIBLE);
            mNote.setText(resultBean.getNote());
        }

        // Each join info is matched by its exact name string; unknown names are skipped. Each
        // known name reveals its title and value, and all but the ID-card row also reveal a
        // divider. If a name appears twice, the later value overwrites the earlier one.
        if (resultBean.getJoin_infos() != null && !resultBean.getJoin_infos().isEmpty()) {
            mJoinConditionLayout.setVisibility(View.VISIBLE);
            for (JoinInfo joinInfo : resultBean.getJoin_infos()) {
                switch (joinInfo.getName()) {
                    case "姓名":
                        mJoinConditionNameTitle.setVisibility(View.VISIBLE);
                        mJoinConditionNameValue.setVisibility(View.VISIBLE);
                        mJoinConditionNameLine.setVisibility(View.VISIBLE);
                        mJoinConditionNameValue.setText(joinInfo.getValue());
                        break;
                    case "电话":
                        mJoinConditionPhoneTitle.setVisibility(View.VISIBLE);
                        mJoinConditionPhoneValue.setVisibility(View.VISIBLE);
                        mJoinConditionPhoneLine.setVisibility(View.VISIBLE);
                        mJoinConditionPhoneValue.setText(joinInfo.getValue());
                        break;
                    case "公司":
                        mCompanyTitle.setVisibility(View.VISIBLE);
                        mCompanyValue.setVisibility(View.VISIBLE);
                        mCompanyLine.setVisibility(View.VISIBLE);
                        mCompanyValue.setText(joinInfo.getValue());
                        break;
                    case "职务":
                        mPositionTitle.setVisibility(View.VISIBLE);
                        mPositionValue.setVisibility(View.VISIBLE);
                        mPositionLine.setVisibility(View.VISIBLE);
                        mPositionValue.setText(joinInfo.getValue());
                        break;
                    case "身份证号":
                        mJoinConditionIdCardTitle.setVisibility(View.VISIBLE);
                        mJoinConditionIdCardValue.setVisibility(View.VISIBLE);
                        mJoinConditionIdCardValue.setText(joinInfo.getValue());
                        break;
                    default:
                        break;
                }
            }
        }

        // The price shows only when it parses to a positive number. "12.5" shows the paid text
        // ending in "12.5元", while "-3" or "0.0" hides the row. A non-numeric value such as "abc"
        // throws NumberFormatException, which is caught and also hides it. An empty value or
        // exactly "0" skips this block entirely and leaves the row as the layout sets it.
        if (!TextUtils.isEmpty(resultBean.getJoin_price()) && !"0".equals(resultBean.getJoin_price())) {
            try {
                if (Double.valueOf(resultBean.getJoin_price()) <= 0) {
                    mJoinPriceTV.setVisibility(View.GONE);
                } else {
                    mJoinPriceTV.setVisibility(View.VISIBLE);
                    mJoinPriceTV.setText("已付费入群,支付费用： " + resultBean.getJoin_price() + "元");
                }
            } catch (Exception e) {
                mJoinPriceTV.setVisibility(View.GONE);
            }
        }

        // The agree and refuse buttons appear only while the request is still "not_ensured".
        // "refused" and every other result hide them.
        if ("not_ensured".equals(resultBean.getResult())) {
            mButtonLayout.setVisibility(View.VISIBLE);
        } else if ("refused".equals(resultBean.getResult())) {
            mButtonLayout.setVisibility(View.GONE);
        } else {
            mButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryData() {
        super.queryData();
        try {
            // The answer comes back through onResponse under REQUEST_QUERY_USER_MESSAGE. A missing
            // user or uuid surfaces as an exception passed to exception(e).
            meProvider.queryUserMessage(REQUEST_QUERY_USER_MESSAGE, resultBean.getUser().getUuid());
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * One handler serves all five clickable views, wired by the binding class. An exception from
     * any branch is handed to exception(e).
     */
    @OnClick({R.id.leftImageView, R.id.mAvatar, R.id.mLetterFruit, R.id.mNoThrough, R.id.mThrough})
    public void onButtonClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.leftImageView:
                    finish();
                    break;
                case R.id.mAvatar:
                    PageJumpHelp.jumpToPhotoWall(this, userDetailBean.getDetail().getAvatar());
                    break;
                case R.id.mLetterFruit:
                    Intent letterFruitDetailIntent = new Intent(this, LetterFruitDetailActivity.class);
                    startActivity(letterFruitDetailIntent);
                    break;
                case R.id.mNoThrough:
                    // The refusal is sent only when isBindPhoe approves for the current user;
                    // otherwise the click does nothing here. The numeric request id becomes a
                    // string by concatenating it with an empty string.
                    if (AppUserInfo.getInstance().isBindPhoe(this)) {
                        meProvider.confirmUserJoinTag(REQUEST_REFUSED_CONFIRM_USER_JOIN_TAG, resultBean.getId() + "", "refused");
                    }
                    break;
                case R.id.mThrough:
                    if (AppUserInfo.getInstance().isBindPhoe(this)) {
                        meProvider.confirmUserJoinTag(REQUEST_AGREED_CONFIRM_USER_JOIN_TAG, resultBean.getId() + "", "agreed");
                    }
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String requestTag, Object response) {
        try {
            switch (requestTag) {
                case REQUEST_QUERY_USER_MESSAGE:
                    // A null profile response leaves every profile view unchanged.
                    if (response != null) {
                        userDetailBean = (UserDetailBean) response;
                        GlideImageLoaderUtils.loadImage(this, mAvatar, userDetailBean.getDetail().getAvatar(), R.drawable.user_avatar_default_icon, R.drawable.user_avatar_default_icon);
                        // An empty nickname shows as blank. The username and registration time
                        // keep their fixed prefixes even when their value is empty.
                        usreNickName.setText(TextUtils.isEmpty(userDetailBean.getDetail().getNickname()) ? "" : userDetailBean.getDetail().getNickname());
                        mUserName.setText(TextUtils.isEmpty(userDetailBean.getDetail().getUsername()) ? "混搭号：" : "混搭号：" + userDetailBean.getDetail().getUsername());
                        mCreateTime.setText(TextUtils.isEmpty(userDetailBean.getDetail().getCreatetime()) ? "注册时间：" : "注册时间：" + userDetailBean.getDetail().getCreatetime());
                        mLetterFruit.setText(userDetailBean.getDetail().getScore() + "");
                        user_mGgrade.setText(userDetailBean.getDetail().getGrade() + "");
                        // Clearing the chips before adding means a repeated profile response
                        // replaces them rather than doubling them.
                        mFlowLayout.removeAllViews();
                        List<UserDetailTagBean> itemsList = userDetailBean.getTags();
                        if (itemsList != null && !itemsList.isEmpty()) {
                            for (int i = 0; i < itemsList.size(); i++) {
                                mFlowLayout.addView(createFlowLayoutView(itemsList.get(i), i));
                            }
                        }
                    }
                    break;
                case REQUEST_AGREED_CONFIRM_USER_JOIN_TAG:
                    // The caller gets RESULT_OK with "result" and the original "position", so it
                    // can match the decision to the right entry in its list.
                    Intent resultAgreedIntent = new Intent();
                    resultAgreedIntent.putExtra("result", "agreed");
                    resultAgreedIntent.putExtra("position", position);
                    setResult(Activity.RESULT_OK, resultAgreedIntent);
                    finish();
                    break;
                case REQUEST_REFUSED_CONFIRM_USER_JOIN_TAG:
                    Intent resultRefusedIntent = new Intent();
                    resultRefusedIntent.putExtra("result", "refused");
                    resultRefusedIntent.putExtra("position", position);
                    setResult(Activity.RESULT_OK, resultRefusedIntent);
                    finish();
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Builds one tag chip from the tag's flags, a margin layout, its name, an optional certified
     * badge, and a click handler that opens the label's detail page.
     */
    private View createFlowLayoutView(final UserDetailTagBean userDetailTagBean, int i) {
        View view = null;
        // hide == 1 picks a hidden-style layout and anything else picks the normal one. isSameTag
        // then picks the shared-tag variant of each, giving four layouts. Every one of them must
        // contain laybleThree and tagCertifiedView, because the lookups below are used without
        // null checks.
        if (userDetailTagBean.getHide() == 1) {
            if (userDetailTagBean.isSameTag()) {
                view = inflater.inflate(R.layout.list_item_flow_me_hid_has_same_tag, null);
            } else {
                view = inflater.inflate(R.layout.list_item_flow_me_hid_tag, null);
            }
        } else {
            if (userDetailTagBean.isSameTag()) {
                view = inflater.inflate(R.layout.list_item_flow_me_has_same_tag, null);
            } else {
                view = inflater.inflate(R.layout.list_item_flow_me_tag, null);
            }
        }

        // Inflating with a null parent leaves the view without layout params, so wrap-content
        // params carrying the spacing are attached here.
        FlowLayout.MarginLayoutParams margin = new FlowLayout.MarginLayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        margin.rightMargin = lableRightMargin;
        margin.topMargin = lableTopMargin;
        view.setLayoutParams(margin);
        TextView tvTag = (TextView) view.findViewById(R.id.laybleThree);
        tvTag.setText(userDetailTagBean.getName());

        View tagCertifiedView = view.findViewById(R.id.tagCertifiedView);
        // The badge shows only when the tag is both certified and joined, meaning both flags equal
        // 1.
        if (userDetailTagBean.getCertified() == 1 && userDetailTagBean.getJoined() == 1) {
            tagCertifiedView.setVisibility(View.VISIBLE);
        } else {
            tagCertifiedView.setVisibility(View.GONE);
        }

        // The listener captures the final userDetailTagBean and passes its id as "labelId" to
        // CommunityLabelDetailActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent labelDetailIntent = new Intent(NeedCertificationUserMessageActivity.this, CommunityLabelDetailActivity.class);
                labelDetailIntent.putExtra("labelId", userDetailTagBean.getId());
                startActivity(labelDetailIntent);
            }
        });
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViewFromXML has bound anything.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels pending requests under all three tags through the shared client manager, after
        // the views have already been unbound.
        OkHttpClientManager.getInstance().cancel(REQUEST_QUERY_USER_MESSAGE, REQUEST_REFUSED_CONFIRM_USER_JOIN_TAG, REQUEST_AGREED_CONFIRM_USER_JOIN_TAG);
    }

}
