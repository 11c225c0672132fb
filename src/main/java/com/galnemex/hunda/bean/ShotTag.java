package com.galnemex.hunda.bean;

/**
 * 商家信息中的 result 列表项（ShopBean.getResult），没有页面读取它的字段。
 */
public class ShotTag {
}
