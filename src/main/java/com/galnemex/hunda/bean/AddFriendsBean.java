/*
 * Holds one received friend request: its id, message text, answer state and requesting user.
 */
package com.galnemex.hunda.bean;

/**
 * 收到的好友请求：passed 为 not_ensured（未答复）、agreed 或 refused
 */
public class AddFriendsBean extends AppListBaseBean {
	private long id;
	private String content;
	private String passed;
	private SearchUserBean request_user;

	public long getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getPassed() {
		return passed;
	}

	/**
	 * Only passed can change after parsing, so the answer state can be updated in place.
	 */
	public void setPassed(String passed) {
		this.passed = passed;
	}

	public SearchUserBean getRequest_user() {
		return request_user;
	}
}
