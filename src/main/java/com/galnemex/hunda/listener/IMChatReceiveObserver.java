/*
 * Observer callback that receives a batch of ChatBean messages.
 */
package com.galnemex.hunda.listener;

import com.galnemex.hunda.bean.ChatBean;

import java.util.List;

public interface IMChatReceiveObserver {
    void onChatReceiveMessage(List<ChatBean> chatBeanList);
}
