/*
 * Subject for IMUserModifyObserver: observers register and unregister, and each change arrives
 * through userModify.
 */
package com.galnemex.hunda.listener;

import com.galnemex.hunda.bean.ChatUserCacheBean;

public interface IMUserModifyObserverable {
    void registerObserver(IMUserModifyObserver imUserModifyObserver);

    void removeObserver(IMUserModifyObserver imUserModifyObserver);

    void userModify(ChatUserCacheBean chatUserCacheBean);
}
