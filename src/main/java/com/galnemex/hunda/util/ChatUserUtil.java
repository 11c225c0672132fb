/*
 * Keeps chat user records in a process-wide map backed by the app database, with each method
 * synchronized on the class so the shared map is touched by one thread at a time. saveUserBean is
 * the only path that fills the map; it also persists the record and passes it to IMUserModify.
 */
package com.galnemex.hunda.util;

import com.galnemex.hunda.bean.ChatUserCacheBean;
import com.galnemex.hunda.db.AppDBManager;

import java.util.HashMap;
import java.util.Map;

public class ChatUserUtil {

    private static Map<String,ChatUserCacheBean> userCacheBeanMap = new HashMap<>();

    // true when no cached user exists or the cached entry is at least 2 seconds old
    public synchronized static boolean userMessageIsInvalid(String uuid){
        ChatUserCacheBean chatUserCacheBean = getUserBean(uuid);
        if(chatUserCacheBean == null){
            return true;
        }
        long validityTime = 2*1000;
        long time = System.currentTimeMillis() - chatUserCacheBean.getUpdateTime();
        // E.g. an entry updated 1500 ms ago gives 1500 < 2000, so it counts as still valid.
        return time >= validityTime;
    }

    public synchronized static ChatUserCacheBean getUserBean(String uuid){
        ChatUserCacheBean chatUserCacheBean = userCacheBeanMap.get(uuid);
        if(chatUserCacheBean == null){
            // A record found only in the database is returned but not added to the map.
            chatUserCacheBean = AppDBManager.getInstance().queryChatUserByUuid(uuid);
        }
        return chatUserCacheBean;
    }

    public synchronized static void saveUserBean(ChatUserCacheBean chatUserCacheBean){
        userCacheBeanMap.put(chatUserCacheBean.getUuid(),chatUserCacheBean);
        AppDBManager.getInstance().saveAndUpdateChatUserInfo(chatUserCacheBean);
        IMUserModify.getInstance().userModify(chatUserCacheBean);
    }


}
