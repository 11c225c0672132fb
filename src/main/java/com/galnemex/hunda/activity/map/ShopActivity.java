/*
 * Shows one shop's details and tags and lets the user check in there. initPageData reads the shop
 * uuid and coordinates from the launching intent, and initViewFromXML binds views and creates the
 * MeProvider. queryData then requests the shop data, and onResponse fills the screen from the
 * ShopBean or handles the check-in result, keyed by request tag. Each tag chip opens
 * CommunityLabelDetailActivity, and onDestroy unbinds views and cancels both requests by tag.
 */
package com.galnemex.hunda.activity.map;

import android.content.Intent;
import android.util.Log;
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
import com.galnemex.hunda.bean.ShopBean;
import com.galnemex.hunda.bean.ShopSignOnBean;
import com.galnemex.hunda.bean.UserDetailTagBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.PageJumpHelp;
import com.galnemex.hunda.widget.FlowLayout;

import java.util.List;

public class ShopActivity extends AppBaseActivity {

	/**
	 * These strings are used in three places: as the request tags passed to MeProvider, as the
	 * cases in onResponse, and as the keys cancelled in onDestroy.
	 */
	private static final String REQUEST_QUERY_USER_MESSAGE = "shopQueryUserMessage";
	private static final String REQUEST_SHOP_CHECK_IN = "shopCheckIn";

	private String uuid = null;
	private double lng = 0.00;
	private double lat = 0.00;

	private MeProvider meProvider = null;

	@BindView(R.id.mTopImage) ImageView mTopImage = null;
	@BindView(R.id.mShopName) TextView mShopName = null;
	@BindView(R.id.mShopIntro) TextView mShopIntro = null;
	@BindView(R.id.mShopPosition) TextView mShopPosition = null;
	@BindView(R.id.mFlowLayout) FlowLayout mFlowLayout = null;
	@BindView(R.id.mComeButton) TextView mComeButton;

	private LayoutInflater inflater = null;

	private int lableRightMargin = 0;
	private int lableTopMargin = 0;

	/**
	 * The extras are read under the keys "uuid", "long" and "lat"; missing coordinates stay 0.00
	 * and a missing uuid stays null.
	 */
	@Override public void initPageData() {
		super.initPageData();
		uuid = getIntent().getStringExtra("uuid");
		lng = getIntent().getDoubleExtra("long", 0.00);
		lat = getIntent().getDoubleExtra("lat", 0.00);
	}

	/**
	 * mUnbinder is set here and later used in onDestroy; the margin values are computed once and
	 * reused for every tag chip.
	 */
	@Override public void initViewFromXML() {
		mUnbinder = ButterKnife.bind(this);
		inflater = LayoutInflater.from(this);

		lableRightMargin = DensityUtils.dip2px(this, 10);
		lableTopMargin = DensityUtils.dip2px(this, 6);

		meProvider = new MeProvider(this, this);
	}

	/**
	 * Depends on initViewFromXML having created meProvider and on initPageData having set uuid; if
	 * either has not run, the resulting exception goes to exception(e).
	 */
	@Override public void queryData() {
		super.queryData();
		try {
			meProvider.queryShopMessage(REQUEST_QUERY_USER_MESSAGE, uuid);
		} catch (Exception e) {
			exception(e);
		}
	}

	@OnClick({ R.id.leftImageView, R.id.mComeButton }) public void onButtonClick(View v) {
		switch (v.getId()) {
			case R.id.leftImageView:
				finish();
				break;
			case R.id.mComeButton:
				try {
					// The provider takes latitude before longitude, the reverse of the order used
					// for the intent extras.
					meProvider.shopChechIn(REQUEST_SHOP_CHECK_IN, lat, lng, uuid);
				} catch (Exception e) {
					Log.e("yyg", e.toString());
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * A failure while handling either response, including a cast of the wrong bean type, is caught
	 * and passed to exception(e).
	 */
	@Override public void onResponse(String tag, Object response) {
		try {
			switch (tag) {
				case REQUEST_QUERY_USER_MESSAGE:
					if (response != null) {
						ShopBean data = (ShopBean) response;

						GlideImageLoaderUtils.loadImage(this, mTopImage, data.getDetail().getData().getImg());
						mShopName.setText(data.getDetail().getNickname());
						mShopIntro.setText(data.getDetail().getData().getIntro());
						mShopPosition.setText(data.getDetail().getData().getPosition());

						setTextById(R.id.titleTextView, data.getDetail().getNickname());

						// Clearing first keeps a repeated response from appending a second copy of
						// every tag.
						mFlowLayout.removeAllViews();
						List<UserDetailTagBean> tags = data.getTags();// 取出标签
						if (tags != null && !tags.isEmpty()) {
							for (int i = 0; i < tags.size(); i++) {
								UserDetailTagBean userDetailTagBean = tags.get(i);
								mFlowLayout.addView(createFlowLayoutView(userDetailTagBean));
							}
						}

						// A sign-on flag of 1 shows "已来过" and makes the button unclickable; any
						// other value shows "我来过" and leaves it clickable.
						mComeButton.setText(data.isShopSign_on() == 1 ? "已来过" : "我来过");
						mComeButton.setClickable(!(data.isShopSign_on() == 1));
					}
					break;
				case REQUEST_SHOP_CHECK_IN:
					// A null check-in response throws here and ends in the catch below.
					ShopSignOnBean sBean = (ShopSignOnBean) response;
					// A bonus of 0 means the user already checked in today. Otherwise the bonus is
					// shown as text (5 becomes "5") and the button is locked, the same as the
					// already-signed state above.
					if (sBean.getBonus() == 0) {
						showToast("您今天已经签到过！");
					} else {
						PageJumpHelp.jumpChatUpSuccessDialog(sBean.getBonus() + "", getSupportFragmentManager(), null);
						mComeButton.setText("已来过");
						mComeButton.setClickable(false);
					}
					break;
			}
		} catch (Exception e) {
			exception(e);
		}
	}

	private View createFlowLayoutView(final UserDetailTagBean userDetailTagBean) {
		View tagView = null;
		if (userDetailTagBean.isSameTag()) {
			// Inflated with a null parent, so the root's XML layout params are not applied; the
			// margins are set explicitly below.
			tagView = inflater.inflate(R.layout.list_item_flow_has_same_shop, null);
		} else {
			tagView = inflater.inflate(R.layout.list_item_flow_shop, null);
		}
		ViewGroup.MarginLayoutParams params =
				new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.rightMargin = lableRightMargin;
		params.topMargin = lableTopMargin;
		tagView.setLayoutParams(params);

		((TextView) tagView.findViewById(R.id.laybleThree)).setText(userDetailTagBean.getName());
		View tagCertifiedView = tagView.findViewById(R.id.tagCertifiedView);
		// The certified badge appears only when the tag is both certified and joined (both equal
		// to 1); otherwise it takes no space.
		if (userDetailTagBean.getCertified() == 1 && userDetailTagBean.getJoined() == 1) {//认证并且已加入
			tagCertifiedView.setVisibility(View.VISIBLE);
		} else {
			tagCertifiedView.setVisibility(View.GONE);
		}

		// The tapped tag's id is passed as "labelId" to the label detail screen.
		tagView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(ShopActivity.this, CommunityLabelDetailActivity.class);
				intent.putExtra("labelId", userDetailTagBean.getId());
				startActivity(intent);
			}
		});
		return tagView;
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (mUnbinder != null) {
			// mUnbinder can be null if initViewFromXML never ran, hence the check.
			mUnbinder.unbind();
		}
		OkHttpClientManager.getInstance().cancel(REQUEST_QUERY_USER_MESSAGE);
		OkHttpClientManager.getInstance().cancel(REQUEST_SHOP_CHECK_IN);
	}

	@Override protected int bindTitleLayout() {
		return R.layout.title_base_app;
	}

	@Override protected int bindContentLayout() {
		return R.layout.activity_shop;
	}
}
