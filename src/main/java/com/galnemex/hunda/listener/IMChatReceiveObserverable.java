/*
 * Subject for IMChatReceiveObserver: observers register and unregister, and message lists arrive
 * through receiverMessage.
 */
package com.galnemex.hunda.listener;

import com.galnemex.hunda.bean.ChatBean;

import java.util.List;

public interface IMChatReceiveObserverable {
    void registerObserver(IMChatReceiveObserver imChatReceiveObserver);

    void removeObserver(IMChatReceiveObserver imChatReceiveObserver);

    void receiverMessage(List<ChatBean> chatBeanList);
}
