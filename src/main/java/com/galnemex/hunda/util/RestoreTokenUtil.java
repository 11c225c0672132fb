/*
 * Coordinates token recovery across failed requests. For each request tag it compares the time the
 * tag first entered recovery with the time the last recovery finished. saveData stores the new
 * access token, the restore token and any user fields in AppUserInfo, records the finish time and
 * forgets all tags. Both methods lock on the class, so their calls never interleave.
 */
package com.galnemex.hunda.util;

import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.RestoreTokenBean;
import com.galnemex.hunda.bean.RestoreTokenUserBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 恢复token：判断一个失败的请求是否还需要恢复token，保存恢复后的token
 */
public class RestoreTokenUtil {
    /* 最近一次恢复token的时间 */
    private static long lastRestoreTime = 0;
    /* 请求第一次进入恢复流程的时间 */
    private static final Map<String, Long> tagTimes = new HashMap<>();

    /**
     * 请求进入恢复流程之后token已经恢复过，则不需要再恢复，直接重新请求
     */
    public static synchronized boolean isNeedRestoreToken(String httpTag) {
        // Only the first call for a tag records its time, and later calls compare against that
        // same time. For example, a tag first seen at 1000 with lastRestoreTime 800 gives 800 <
        // 1000, so the result is true and the entry stays.
        Long time = tagTimes.get(httpTag);
        if (time == null) {
            time = System.currentTimeMillis();
            tagTimes.put(httpTag, time);
        }
        boolean need = lastRestoreTime < time;
        if (!need) {
            // When recovery is not needed the entry is dropped, so the tag's next call starts a
            // fresh record.
            tagTimes.remove(httpTag);
        }
        return need;
    }

    /**
     * 保存恢复token接口返回的数据
     */
    public static synchronized void saveData(String json) {
        RestoreTokenBean bean = new Gson().fromJson(json, RestoreTokenBean.class);
        AppUserInfo userInfo = AppUserInfo.getInstance();
        // The token fields are always written; the user fields are written only when userinfo is
        // present.
        userInfo.setAccessToken(bean.getAccess_token())
                .setRestoreToken(bean.getRestoretoken())
                .setAccessTokenUpdateTime(System.currentTimeMillis());
        RestoreTokenUserBean user = bean.getUserinfo();
        if (user != null) {
            userInfo.setScore(user.getScore())
                    .setSex(user.getSex())
                    .setNickname(user.getNickname())
                    .setAvatar(user.getAvatar())
                    .setUsername(user.getUsername())
                    .setCreatetime(user.getCreatetime())
                    .setTelnum(user.getTelnum());
        }
        userInfo.commit();
        // The time is recorded after commit and then every tag is cleared, so tags that arrive
        // afterwards record later times.
        lastRestoreTime = System.currentTimeMillis();
        tagTimes.clear();
    }
}
