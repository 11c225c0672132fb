/*
 * Holds one business request that failed on an expired token and replays it once the token is
 * renewed. restoreToken ends at once if the user is logged out. It replays the request if
 * RestoreTokenUtil reports the token already fresh, and otherwise asks TokenProvider for a
 * temporary token. onResponse then calls RestoreTokenProvider with that temporary token and the
 * request's "restoretoken" parameter, saves the result and resends the original request through
 * reRequest. Most outcomes report to the listener passed to restoreToken through onTaskOVer, so
 * the queue can move on. Failures log the user out and open LoginActivity, or show a login-clash
 * dialog.
 */
package com.galnemex.hunda.httpProvider.restoreToken;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.jpush.android.api.JPushInterface;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.Constant;
import com.galnemex.hunda.activity.LoginActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.TokenBean;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.http.OKHttpCallback;
import com.galnemex.hunda.http.OKHttpMethod;
import com.galnemex.hunda.http.request.OKHttpRequest;
import com.galnemex.hunda.httpProvider.RestoreTokenProvider;
import com.galnemex.hunda.httpProvider.TokenProvider;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.listener.RestoreTokenTaskListener;
import com.galnemex.hunda.manager.AContext;
import com.galnemex.hunda.util.RestoreTokenUtil;

import java.io.File;
import java.util.List;

//（token过期后自动调用接口获取token验证，验证通过后继续访问请求业务接口）
public class RestoreTokenTask implements RequestListener {

    /**
     * Both tags get mTime appended, so this task's temporary-token and restore callbacks can be
     * told apart from each other and from tasks created at another millisecond.
     */
    private static final String TMP_TOKEN = "RestoreTokenTempToken:";
    private TokenProvider tokenProvider = null;
    private RestoreTokenProvider restoreTokenProvider = null;
    /**
     * RestoreToken reads this flag to choose between posting restoreToken to its handler and
     * calling it directly.
     */
    private boolean isMainThread;
    private RestoreTokenTaskListener mRestoreTokenTaskListener = null;

    //需要的参数
    private static final String RESTORE_TOKEN = "RestoreToken:";
    private OKHttpRequest httpStringRequest = null;
    /**
     * This is the original request's parameter map. When a restore is needed, it must hold
     * "restoretoken", whose value is sent to the restore endpoint. reRequest writes the new tokens
     * into this same map.
     */
    private ArrayMap<String, Object> params = null;
    private ArrayMap<String, String> heads = null;
    private ArrayMap<String, List<File>> files =null;
    private OKHttpCallback httpCallback = null;
    private String httpTag = null;
    private String url = null;
    private OKHttpMethod method = null;
    /**
     * The creation time in milliseconds, used only to make the two request tags unique to this
     * task.
     */
    private long mTime = 0;

    public RestoreTokenTask() {
        // Both providers report back to this object, so onResponse and onError receive both the
        // temporary-token and the restore callbacks, told apart by tag.
        tokenProvider = new TokenProvider(AppApplication.getAppApplication(), this);
        restoreTokenProvider = new RestoreTokenProvider(AppApplication.getAppApplication(), this);
        mTime = System.currentTimeMillis();
    }

    /**
     * url, httpStringRequest, method and httpTag must be set first, because reRequest reads url
     * and httpStringRequest without null checks.
     */
    public void restoreToken(RestoreTokenTaskListener restoreTokenTaskListener) {
        try {
            mRestoreTokenTaskListener = restoreTokenTaskListener;
            // A task that waited while an earlier restore failed and logged out ends here.
            if(!AppUserInfo.getInstance().isLogin()){
                mRestoreTokenTaskListener.onTaskOVer(httpTag,"已退出登录 结束此次恢复流程");
                return;
            }
            // The check goes by the original request's tag, for example when an earlier queued
            // task has already renewed the token.
            if(!RestoreTokenUtil.isNeedRestoreToken(httpTag)){
                // onTaskOVer is called before reRequest. If the listener starts the next task
                // synchronously, that task begins before this request is resent.
                mRestoreTokenTaskListener.onTaskOVer(httpTag,"刚进来 判断已经是最新的 下面继续原来的请求");
                reRequest();
                return;
            }
            // 先获取临时token，再用它恢复token
            tokenProvider.getTempAccessToken(TMP_TOKEN + mTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart(String httpTag) {

    }

    @Override
    public void onEnd(String httpTag) {

    }

    @Override
    public void onResponse(final String httpTag, Object dataResult) {
        try {
            // The parameter httpTag is the provider's tag and shadows the field. this.httpTag is
            // the original request's tag.
            if (httpTag.equals(TMP_TOKEN + mTime)) {
                // Freshness is checked again, since another task may have renewed the token while
                // the temporary-token request was in flight.
                if(RestoreTokenUtil.isNeedRestoreToken(this.httpTag)){
                    // The cast relies on TokenProvider delivering a TokenBean for this tag. A null
                    // params map or a missing "restoretoken" throws here, and the exception is
                    // only printed.
                    TokenBean tokenBean = (TokenBean) dataResult;
                    restoreTokenProvider.restoreToken(RESTORE_TOKEN + mTime, tokenBean.getAccess_token(), params.get("restoretoken").toString());
                }else{
                    mRestoreTokenTaskListener.onTaskOVer(this.httpTag,"获取临时token 成功 发现token已经恢复过来了 下面继续原来的请求");
                    reRequest();
                }

            } else if (httpTag.equals(RESTORE_TOKEN + mTime)) {
                // The restore result is saved before reRequest, which reads the access and restore
                // tokens from AppUserInfo.
                RestoreTokenUtil.saveData(dataResult.toString());
                mRestoreTokenTaskListener.onTaskOVer(this.httpTag,"整个恢复流程走完了  下面继续原来的请求");
                //重新请求原来的请求
                reRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String httpTag, String code, String msg, String error) {
        // The temporary-token request failed. If the token turned fresh in the meantime, the
        // original request is still replayed.
        if (httpTag.equals(TMP_TOKEN + mTime)) {
            if(!RestoreTokenUtil.isNeedRestoreToken(this.httpTag)){
                mRestoreTokenTaskListener.onTaskOVer(this.httpTag,"获取临时token 发送错误是 发现token已经恢复过来了  下面继续原来的请求" );
                reRequest();
                return;
            }else{
                // A duplicate-tag failure ends the task without logging out. It is matched by
                // exact message text, so any other wording falls through to the logout below.
                if(msg.equals("相同httpTag的请求已经存在。")){
                    mRestoreTokenTaskListener.onTaskOVer(this.httpTag,"调恢复token接口 发生"+code+"错误 恢复token失败 启动登录页。");
                    return;
                }else{
                    mRestoreTokenTaskListener.onTaskOVer(this.httpTag,"获取临时token 发送错误是 结束此次恢复流程"+msg);
                }
            }

            //恢复token失败 启动登录页面 退出 token等
            AppUserInfo.getInstance().exit();
            Intent intent = new Intent(AContext.getCurrentActivity(), LoginActivity.class);
            intent.putExtra("type","outlogin");
            // NEW_TASK together with CLEAR_TASK opens the login screen in a fresh task and removes
            // the existing activities, so Back cannot return to logged-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AContext.getCurrentActivity().startActivity(intent);
        } else if (httpTag.equals(RESTORE_TOKEN + mTime)) {
            // A business error from the restore call is first checked against token freshness. If
            // another task already renewed the token, the request is replayed.
            if (code.equals(ErrorCode.BUSINESS_ERROR)) {
                if(!RestoreTokenUtil.isNeedRestoreToken(this.httpTag)){
                    mRestoreTokenTaskListener.onTaskOVer(this.httpTag,"调恢复token接口 发生A00005 此时发现token已经恢复过来了 下面继续原来的请求");
                    reRequest();
                    return;
                }else{
                    mRestoreTokenTaskListener.onTaskOVer(this.httpTag,"调恢复token接口 发生"+code+"错误 恢复token失败 启动登录页。"+msg);
                }
            }
            // On a login clash, completion is reported only when the user confirms the dialog.
            if(code.equals(ErrorCode.LOGIN_CLASH)){
                showDialog();
                return;
            }
            // Already on the login screen: the task ends without logging out again or starting
            // another login activity.
            if(AContext.getCurrentActivity() instanceof LoginActivity) {
                mRestoreTokenTaskListener.onTaskOVer(this.httpTag,"调恢复token接口 发生"+code+"错误 恢复token失败 启动登录页。"+msg);
                return;
            }
            // A cancelled restore call ends the task without logging out, again matched by exact
            // message text.
            if(msg.equals("操作已经取消")){
                mRestoreTokenTaskListener.onTaskOVer(this.httpTag, "调恢复token接口 发生"+code+"错误 恢复token失败 启动登录页。"+msg);
                return;
            }
            // Any other restore failure logs the user out, opens the login screen and then reports
            // completion.
            AppUserInfo.getInstance().exit();
            Intent intent = new Intent(AContext.getCurrentActivity(), LoginActivity.class);
            intent.putExtra("type","outlogin");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AContext.getCurrentActivity().startActivity(intent);
            mRestoreTokenTaskListener.onTaskOVer(this.httpTag, "调恢复token接口 发生"+code+"错误 恢复token失败 启动登录页。"+msg);
        }
    }

    private void showDialog(){
        // The dialog is built on the current activity's UI thread. getCurrentActivity is called
        // again at click time, so it may then return a different activity.
        AContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Constant.loginInvalidDialogShown keeps a second dialog from showing while one is
                // up; it is set to 1 after showing and back to 0 once the dialog is confirmed.
                if(Constant.loginInvalidDialogShown==0){
                    AlertDialog.Builder builder  = new AlertDialog.Builder(AContext.getCurrentActivity());
                    builder.setTitle("提示").setMessage("你的账号在其它设备登录，请重新登陆");
                    // The dialog cannot be cancelled, so only the confirm button closes it. That
                    // button is where the flag reset, the logout and the completion report happen.
                    builder.setCancelable(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Constant.loginInvalidDialogShown = 0;
                            // The push alias is removed before the local logout, and the call is
                            // given the current activity as its context.
                            JPushInterface.deleteAlias(AContext.getCurrentActivity(), 234);
                            AppUserInfo.getInstance().exit();
                            // If the login screen is already showing, no new one is started.
                            if(AContext.getCurrentActivity() instanceof LoginActivity) {
                                mRestoreTokenTaskListener.onTaskOVer(httpTag, "调恢复token接口 发生A00013错误 恢复token失败 已在登录页。");
                                return;
                            }
                            Intent intent = new Intent(AContext.getCurrentActivity(), LoginActivity.class);
                            intent.putExtra("type","outlogin");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            AContext.getCurrentActivity().startActivity(intent);
                            mRestoreTokenTaskListener.onTaskOVer(httpTag, "调恢复token接口 发生A00013错误 恢复token失败 启动登录页。");
                        }
                    });
                    builder.show();
                    Constant.loginInvalidDialogShown=1;
                }
            }
        });
    }

    private void reRequest() {
        String newUrl = "";
        // If the url already carries the token, everything from "?access_token=" onward is
        // replaced. For example, "api/user/delFriend?access_token=old" becomes
        // "api/user/delFriend?access_token=new", and any parameters after it are dropped too.
        if(url.contains("?access_token=")){
            newUrl = url.substring(0,url.indexOf("?access_token="));
            newUrl += "?access_token=" + AppUserInfo.getInstance().getAccessToken();
        }else{
            // Otherwise the url is sent unchanged and the new token goes into params. With params
            // null, the token is not sent at all.
            newUrl = url;
            if(params != null) {
                params.put("access_token",AppUserInfo.getInstance().getAccessToken());
            }
        }

        if(params != null){
            params.put("restoretoken",AppUserInfo.getInstance().getRestoreToken());
        }
        // The original tag, method, headers, files and callback are reused, so the first caller's
        // callback receives the replayed response.
        httpStringRequest.request(httpTag, newUrl, method, heads, params,files, httpCallback);
    }

    // set系列

    public RestoreTokenTask setHttpStringRequest(OKHttpRequest httpStringRequest) {
        // Each setter returns this, so a task can be built in one chain and then handed to
        // RestoreToken.add.
        this.httpStringRequest = httpStringRequest;
        return this;
    }

    public RestoreTokenTask setParams(ArrayMap<String, Object> params) {
        this.params = params;
        return this;
    }

    public RestoreTokenTask setHeads(ArrayMap<String, String> heads) {
        this.heads = heads;
        return this;
    }

    public RestoreTokenTask setHttpCallback(OKHttpCallback httpCallback) {
        this.httpCallback = httpCallback;
        return this;
    }

    public RestoreTokenTask setHttpTag(String httpTag) {
        this.httpTag = httpTag;
        return this;
    }

    public RestoreTokenTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getHttpTag() {
        return httpTag;
    }

    public boolean isMainThread() {
        return isMainThread;
    }

    public RestoreTokenTask setMainThread(boolean mainThread) {
        isMainThread = mainThread;
        return this;
    }

    public RestoreTokenTask setMethod(OKHttpMethod method) {
        this.method = method;
        return this;
    }

    public RestoreTokenTask setFiles(ArrayMap<String, List<File>> files) {
        this.files = files;
        return this;
    }
}
