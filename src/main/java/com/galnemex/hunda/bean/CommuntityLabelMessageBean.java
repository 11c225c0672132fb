/*
 * Holds one tag entry with status fields named for the user's link to it (userCreatedTag,
 * userJoinedTag, userJoinedGroup, attached, hide), a group id, and nested tag and user beans.
 * toString renders the whole tree as JSON with Gson.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

public class CommuntityLabelMessageBean {
	private boolean userCreatedTag = false;
	/**
	 * An int defaulting to 0; nothing here gives meaning to any other value.
	 */
	private int hide = 0;
	/**
	 * An int rather than a boolean like userJoinedGroup, so it is read through getUserJoinedTag,
	 * not an is- getter; it defaults to 0.
	 */
	private int userJoinedTag = 0;
	private boolean userJoinedGroup = false;
	private boolean attached = false;
	private long group_id = 0;
	private CommuntityLabelMessageTagBean tag = null;
	private CommuntityLabelMessageUserBean user = null;

	public boolean isUserCreatedTag() {
		return userCreatedTag;
	}

	public void setUserCreatedTag(boolean userCreatedTag) {
		this.userCreatedTag = userCreatedTag;
	}

	public int getHide() {
		return hide;
	}

	public void setHide(int hide) {
		this.hide = hide;
	}

	public int getUserJoinedTag() {
		return userJoinedTag;
	}

	public void setUserJoinedTag(int userJoinedTag) {
		this.userJoinedTag = userJoinedTag;
	}

	public boolean isUserJoinedGroup() {
		return userJoinedGroup;
	}

	public void setUserJoinedGroup(boolean userJoinedGroup) {
		this.userJoinedGroup = userJoinedGroup;
	}

	public boolean isAttached() {
		return attached;
	}

	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public CommuntityLabelMessageTagBean getTag() {
		return tag;
	}

	public void setTag(CommuntityLabelMessageTagBean tag) {
		this.tag = tag;
	}

	public CommuntityLabelMessageUserBean getUser() {
		return user;
	}

	public void setUser(CommuntityLabelMessageUserBean user) {
		this.user = user;
	}

	/**
	 * Gson also serializes the nested tag and user beans, and by default leaves a null one out of
	 * the JSON.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
