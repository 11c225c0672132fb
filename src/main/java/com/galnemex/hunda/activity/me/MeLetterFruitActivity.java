/*
 * Shows the signed-in user's profile summary from the AppUserInfo singleton and routes taps on it:
 * nickname, prefixed account name, grade, score, registration time and avatar. initViewFromXML
 * must bind the views before any field is used, and onDestroy releases that binding. Taps on the
 * three tag buttons hand control back through a listener registered in AppListenerManager and then
 * close the screen. The grade opens a level dialog, the send view opens the activity-creation
 * screen and the avatar opens settings.
 */
package com.galnemex.hunda.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.map.CreateActivityActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.listener.AppListenerManager;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.widget.LevelDialog;

public class MeLetterFruitActivity  extends AppBaseActivity {
    @BindView(R.id.mAvatar)
    ImageView mAvatar=null;
    @BindView(R.id.usreNickName)
    TextView usreNickName=null;
    @BindView(R.id.userName)
    TextView userName=null;
    @BindView(R.id.mCreateTime)
    TextView mCreateTime=null;
    @BindView(R.id.mLetterFruit)
    TextView mLetterFruit=null;
    @BindView(R.id.mGrade)
    TextView mGrade;
    @Override
    public void initViewFromXML() {
        // Binding has to come first: every @BindView field below stays null until this call fills
        // it. The returned Unbinder is kept for onDestroy.
        mUnbinder= ButterKnife.bind(this);
        setTextById(R.id.titleTextView,"我的信果");
        // An empty or null nickname is shown as an empty string, not as the text null.
        usreNickName.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getNickname())?"":AppUserInfo.getInstance().getNickname());
        // The prefix label is always shown and the username is appended only when it is non-empty,
        // so a missing username leaves just the prefix.
        userName.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getUsername())?"混搭号：":("混搭号："+AppUserInfo.getInstance().getUsername()));
        mGrade.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getGrade())?"":AppUserInfo.getInstance().getGrade());
        // Negative scores are clamped for display: a score of -5 shows 0, while 12 is shown as 12
        // through string concatenation.
        mLetterFruit.setText(AppUserInfo.getInstance().getScore()<0?"0":""+AppUserInfo.getInstance().getScore());
        GlideImageLoaderUtils.loadImage(this,mAvatar,AppUserInfo.getInstance().getAvatar(),R.drawable.user_avatar_default_icon,R.drawable.user_avatar_default_icon);
        // Same pattern as the username: the prefix is always shown and the creation time is
        // appended only if present.
        mCreateTime.setText(TextUtils.isEmpty(AppUserInfo.getInstance().getCreatetime())?"注册时间：":("注册时间："+AppUserInfo.getInstance().getCreatetime()));
    }

    /**
     * Single handler for every clickable view on this screen; the binding class routes all seven
     * ids here.
     */
    @OnClick({R.id.leftImageView, R.id.mAvatar, R.id.sendActiity,R.id.mGrade,R.id.createTag,R.id.addTag,R.id.mOverChatUpButton})
    public void onButtonClick(final View v){
        switch (v.getId()){
            case R.id.createTag:
            case R.id.addTag:
            // The three tag buttons share one path: notify the registered listener if there is
            // one, then close. With no listener registered the screen still closes.
            case R.id.mOverChatUpButton:{
                if(AppListenerManager.getInstance().getOnClickCreateTagOrAddTagItemListener()!=null){
                    AppListenerManager.getInstance().getOnClickCreateTagOrAddTagItemListener().onClickCreateTagOrAddTag();
                }
                finish();
                break;
            }
            case R.id.mGrade:{
                LevelDialog dialog=new LevelDialog();
                // The string is the fragment tag under which the dialog is added to the support
                // fragment manager.
                dialog.show(getSupportFragmentManager(),"leveldialog");
                break;
            }
            case R.id.sendActiity:{
                Intent intent=new Intent(this, CreateActivityActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.mAvatar:{
                Intent intent=new Intent(this,SettingActivity.class);
                intent.putExtra("from","avatar");
                startActivity(intent);
                break;
            }
            case R.id.leftImageView:{
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before binding took place. Unbinding
        // releases the view references and click listeners.
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_me_letter_fruit;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }
}
