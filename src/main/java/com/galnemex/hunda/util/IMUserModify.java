package com.galnemex.hunda.util;

import com.galnemex.hunda.bean.ChatUserCacheBean;
import com.galnemex.hunda.listener.IMUserModifyObserver;
import com.galnemex.hunda.listener.IMUserModifyObserverable;

import java.util.ArrayList;
import java.util.List;

//用户修改工具

public class IMUserModify implements IMUserModifyObserverable {
    /**
     * Lazy singleton guarded by double-checked locking; the field is volatile, so no thread sees a
     * partly constructed instance.
     */
    private static volatile IMUserModify instance;
    private List<IMUserModifyObserver> receiveObservers = new ArrayList<>();

    private IMUserModify() {
    }

    public static IMUserModify getInstance() {
        if (instance == null) {
            synchronized (IMUserModify.class) {
                if (instance == null) {
                    instance = new IMUserModify();
                }
            }
        }
        return instance;
    }

    //注册监听
    @Override
    public void registerObserver(IMUserModifyObserver o) {
        // Duplicates are not checked, so an observer added twice is called twice for each change.
        receiveObservers.add(o);
    }

    //移除监听
    @Override
    public void removeObserver(IMUserModifyObserver o) {
        receiveObservers.remove(o);
    }

    //处理数据
    @Override
    public void userModify(ChatUserCacheBean userCache) {
        // The list is never null; observers are called on the caller's thread, in the order they
        // registered.
        if (receiveObservers != null && !receiveObservers.isEmpty()) {
            // The loop runs over a copy, so an observer may remove itself from inside onUserModify.
            for (IMUserModifyObserver observer : new ArrayList<>(receiveObservers)) {
                observer.onUserModify(userCache);
            }
        }
    }
}
