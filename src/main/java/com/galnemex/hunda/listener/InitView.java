/*
 * Five setup steps a screen implements: build views from XML, load data, attach listeners, fill
 * views and query data.
 */
package com.galnemex.hunda.listener;

public interface InitView {

    /**
     * 初始化界面XML
     */
    void initViewFromXML();

    /**
     * 数据加载
     */
    void initPageData();

    /**
     * 设置监听器
     */
    void settingUpListener();

    /**
     * 数据填充界面
     */
    void fillView();

    /**
     * 查询数据
     */
    void queryData();
}
