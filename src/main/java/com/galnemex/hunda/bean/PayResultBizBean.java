package com.galnemex.hunda.bean;

/**
 * 支付下单返回的 bizpackage（PayResultBean.getBizpackage），没有页面读取它的字段。
 */
public class PayResultBizBean {
}
