/*
 * Keeps the signed-in user as one shared AppUserInfo, an AppUserBean whose fields mirror the user
 * stored through AppDBManager. restData starts a background load that copies stored fields into
 * this object. isLogin joins that load before testing the uuid, so it reports the stored state
 * once loading ends. commit writes the current fields back, and exit deletes the stored row by
 * uuid and swaps in a fresh, empty instance. isBindPhoe checks for a phone number and, in its
 * Context form, sends the user to BindPhoneActivity when none is set.
 */
package com.galnemex.hunda.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galnemex.hunda.activity.BindPhoneActivity;
import com.galnemex.hunda.db.AppDBManager;

public class AppUserInfo extends AppUserBean {

    /**
     * Created lazily by getInstance and replaced by exit; a reference kept from before exit still
     * points at the old object and its old fields.
     */
    private static AppUserInfo instance = null;
    // The load started by restData; isLogin waits for it to finish.
    private Thread restThread = null;

    /**
     * Private, so new objects come only from getInstance, restData and exit inside this class.
     */
    private AppUserInfo() {
    }

    /**
     * Returns the shared object and creates it on first use; the second null check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static AppUserInfo getInstance() {

        if (instance == null) {
            synchronized (AppUserInfo.class) {
                if (instance == null) {
                    instance = new AppUserInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Loads on a background thread and returns at once; isLogin waits until the load is done, so
     * what is read after it is the stored user. If no user is stored, nothing changes.
     */
    public void restData() {

        restThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread, so the caller of restData does not wait on the
                // database.
                AppUserBean userBean = AppDBManager.getInstance().loadLoginUser();
                if (userBean != null) {

                    if (instance == null) {
                        instance = new AppUserInfo();
                    }
                    // Fields are copied one at a time into this object, and accessTokenUpdateTime
                    // is not among them. A field added to AppUserBean is not restored unless a
                    // matching line is added here.
                    AppUserInfo.this.setId(userBean.getId());
                    AppUserInfo.this.setAccessToken(userBean.getAccessToken());
                    AppUserInfo.this.setRestoreToken(userBean.getRestoreToken());
                    AppUserInfo.this.setScore(userBean.getScore());
                    AppUserInfo.this.setSex(userBean.getSex());
                    AppUserInfo.this.setNickname(userBean.getNickname());
                    AppUserInfo.this.setAvatar(userBean.getAvatar());
                    AppUserInfo.this.setUuid(userBean.getUuid());
                    AppUserInfo.this.setUsername(userBean.getUsername());
                    AppUserInfo.this.setCreatetime(userBean.getCreatetime());
                    AppUserInfo.this.setTelnum(userBean.getTelnum());
                    AppUserInfo.this.setUnionid(userBean.getUnionid());
                    AppUserInfo.this.setBirthday(userBean.getBirthday());
                    AppUserInfo.this.setGrade(userBean.getGrade());
                }
            }
        });
        // restThread is assigned before start, so an isLogin call made after restData returns
        // finds the thread and waits on it.
        restThread.start();
    }

    public void commit() {

        // Persists the fields as they are now; setter changes live only in this object until this
        // runs.
        AppDBManager.getInstance().saveAndUpdateAppUserInfo(this);
    }

    public void exit() {

        // The uuid is read before the swap below, because the new instance starts with a null
        // uuid.
        AppDBManager.getInstance().deleteUserInfoById(this.getUuid());
        // The new object has no restThread and a null uuid, so isLogin on it returns false at once
        // without waiting.
        instance = new AppUserInfo();
    }

    public boolean isLogin() {
        if (instance == null) {
            Log.d("yyg", "instance is null");
            return false;
        }
        // Waits for the restData load, so a call made right after restData sees the loaded uuid
        // rather than null; this blocks the calling thread until the load ends.
        if (restThread != null) {
            try {
                restThread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is set again, and the check below then runs at once, possibly
                // before the load has filled in the uuid.
                Thread.currentThread().interrupt();
            }
        }

        Log.d("yyg", "getUuid():" + getUuid());
        // A null or empty uuid counts as not logged in.
        return !TextUtils.isEmpty(this.getUuid());
    }

    /**
     * When no phone is bound, this also starts BindPhoneActivity from mContext and shows a short
     * toast, so every call has visible effects, not just a return value.
     */
    public boolean isBindPhoe(Context mContext) {
        boolean isBind = this.isBindPhoe();
        if (!isBind) {
            Intent bindIntent = new Intent(mContext, BindPhoneActivity.class);
            mContext.startActivity(bindIntent);
            Toast.makeText(mContext, "请先绑定手机号。", Toast.LENGTH_SHORT).show();
        }
        return isBind;
    }

    public boolean isBindPhoe() {
        if (instance == null) {
            return false;
        }

        // A null or empty telnum means no phone is bound.
        return !TextUtils.isEmpty(this.getTelnum());
    }

}
