/*
 * Callback given the list of SearchCommunityLabelBean labels that were selected.
 */
package com.galnemex.hunda.listener;

import com.galnemex.hunda.bean.SearchCommunityLabelBean;

import java.util.List;

public interface OnSelectTagsListener {

    void onSelectTag(List<SearchCommunityLabelBean> labelSelectedList);
}
