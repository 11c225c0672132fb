/*
 * Process-wide hub that relays received chat message lists to registered observers. register and
 * remove edit one list, and receiverMessage calls each observer in registration order with the
 * same list instance.
 */
package com.galnemex.hunda.util;

import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.listener.IMChatReceiveObserver;
import com.galnemex.hunda.listener.IMChatReceiveObserverable;

import java.util.ArrayList;
import java.util.List;

//消息工具

public class MaiGeChat implements IMChatReceiveObserverable {
    private static MaiGeChat instance;
    private List<IMChatReceiveObserver> receiveObservers = new ArrayList<>();

    private MaiGeChat() {
    }


    public static MaiGeChat getInstance() {
        if (instance == null) {
            synchronized (MaiGeChat.class) {
                if (instance == null) {
                    instance = new MaiGeChat();
                }
            }
        }
        return instance;
    }



    /*################消息监听################*/
    //接收消息
    @Override
    public void receiverMessage(List<ChatBean> chatBeanList) {
        if (receiveObservers != null && !receiveObservers.isEmpty()) {
            // The loop walks the live list, so an observer must not register or remove observers
            // inside onChatReceiveMessage, or ArrayList may throw ConcurrentModificationException.
            for (IMChatReceiveObserver observer : receiveObservers) {
                observer.onChatReceiveMessage(chatBeanList);
            }
        }
    }

    //注册观察者
    @Override
    public void registerObserver(IMChatReceiveObserver o) {
        receiveObservers.add(o);
    }
    @Override
    public void removeObserver(IMChatReceiveObserver o) {
        // Removes one matching entry, so an observer registered twice stays registered once.
        receiveObservers.remove(o);
    }
    /*################消息监听################*/

}
