/*
 * Fetches chat records from the app database for a time, chat type and session, and returns them
 * in reversed order; queryData and queryAllData differ only in which database query they call.
 */
package com.galnemex.hunda.util;

import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.db.AppDBManager;

import java.util.ArrayList;
import java.util.List;

public class ChatHelp {

    public List<ChatBean> queryData(long time, int chatType, String sessionId) {
        List<ChatBean> chatListBeans = AppDBManager.getInstance()
                .queryChatBeanByTime(time, chatType, sessionId);
        // Stays null when the query gives null or nothing, so callers get null rather than an
        // empty list; otherwise rows [a,b,c] are copied last to first as [c,b,a].
        List<ChatBean> list = null;
        if (chatListBeans != null && !chatListBeans.isEmpty()) {
            list = new ArrayList<>();
            for (int i = (chatListBeans.size() - 1); i >= 0; i--) {
                list.add(chatListBeans.get(i));
            }
        }
        return list;
    }

    public List<ChatBean> queryAllData(long time, int chatType, String sessionId) {
        List<ChatBean> chatListBeans = AppDBManager.getInstance()
                .queryAll(time, chatType, sessionId);
        List<ChatBean> list = null;
        if (chatListBeans != null && !chatListBeans.isEmpty()) {
            list = new ArrayList<>();
            for (int i = (chatListBeans.size() - 1); i >= 0; i--) {
                list.add(chatListBeans.get(i));
            }
        }
        return list;
    }

}
