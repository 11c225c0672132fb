/*
 * Observer callback that receives one changed ChatUserCacheBean.
 */
package com.galnemex.hunda.listener;

import com.galnemex.hunda.bean.ChatUserCacheBean;

public interface IMUserModifyObserver {
    void onUserModify(ChatUserCacheBean chatUserCacheBean);
}
