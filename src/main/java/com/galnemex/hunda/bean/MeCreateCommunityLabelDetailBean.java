/*
 * One join request for a label: its id, the requesting user, a note, the result state, the
 * filled-in join infos and the price. Only result and labelBean can change after parsing, so a
 * request's state can be updated in place.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个加入社群标签的请求（rows 的一项）；列表头部用它带着标签信息（labelBean）
 */
public class MeCreateCommunityLabelDetailBean extends AppListBaseBean implements Serializable {
    private long id = 0;
    private CommunityLabelMemberBean user = null;
    private String note = null;
    /** not_ensured 待审核, agreed 已通过, refused 已拒绝 */
    private String result = null;
    /**
     * Null when the request carries no join_infos.
     */
    private List<JoinInfo> join_infos = null;
    private String join_price = null;
    /** 头部的标签信息，只在本地设置 */
    private transient CommuntityLabelMessageBean labelBean = null;

    public long getId() {
        return id;
    }

    public CommunityLabelMemberBean getUser() {
        return user;
    }

    public String getNote() {
        return note;
    }

    public String getResult() {
        return result;
    }

    /**
     * Accepts any string; the three states listed above are not enforced.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public List<JoinInfo> getJoin_infos() {
        return join_infos;
    }

    public String getJoin_price() {
        return join_price;
    }

    public CommuntityLabelMessageBean getLabelBean() {
        return labelBean;
    }

    public void setLabelBean(CommuntityLabelMessageBean labelBean) {
        this.labelBean = labelBean;
    }
}
