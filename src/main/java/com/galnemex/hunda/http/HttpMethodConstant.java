/*
 * Collects the server base address and the endpoint paths for remote calls as static strings. The
 * paths are relative and grouped by prefix: api/user for accounts, friends and sign-in, api/tag
 * for tags, api/group for group news, api/geo for location features, messaging for chat, and
 * app/commonpay for payment. SERVER_ADDRESS is the only mutable member; every other field is a
 * final compile-time constant.
 */
package com.galnemex.hunda.http;

/**
 * SERVER_ADDRESS is read once, from the system property hunda.server, when the class is first
 * loaded, and falls back to the built-in default if the property is unset. Setting the property
 * after that has no effect on the field. The field is static but neither final nor volatile, so
 * code may reassign it at runtime. Another thread is not guaranteed to see a new value without
 * other synchronization. The path constants are final compile-time Strings that get inlined into
 * the classes using them, so editing a path means rebuilding those classes too.
 */
public class HttpMethodConstant
{

    /**
     * 请求地址，系统属性 hunda.server 可以指向别的服务器
     */
    public static String SERVER_ADDRESS = System.getProperty("hunda.server", "https://203.0.113.10/_hunda");
    /* 验证码 */
    public static final String GET_VERIFICATION_CODE = "api/common/mobileverify";
    /* 注册新用户 */
    public static final String REGISTER_USER = "api/user/create";
    /* 重置密码 */
    public static final String RESET_PWD = "api/user/resetPWD";
    /* 输入验证码登录*/
    public static final String LOGIN = "api/user/mobilePwdLogin";
    /* 刷新token */
    public static final String RESTORE_LOGIN = "api/user/restorelogin";
    /* 查询未读消息 */
    public static final String GET_UNREAD_STATUS = "api/user/getUnreadStatus";
    /* 查询我的好友 */
    public static final String QUERY_MY_FRIEND = "api/user/getMyFriendList";
    /* 查询标签详情 */
    public static final String QUERY_TAG_DETAIL = "api/tag/userTagDetail";
    /* 更新用户信息 */
    public static final String UPDATE_USER_INFO = "api/user/updateUserInfo";
    /* 未答复好友请求列表 */
    public static final String GET_RECEIVED_FRIEND_LIST = "api/user/getMyReceivedFriendRequest";
	/* app版本升级 */
    public static final String VERSION_UPGRADE = "api/user/versionUpgrade";

    /* 发送朋友请求 */
    public static final String SEND_CHAT_UP = "api/user/sendFriendRequest";

    /* 搜索用户 */
    public static final String SEARCH_USER = "api/user/searchUserByText";
    /* 查询最后好友请求Id */
    public static final String GET_MY_LAST_FRIEND_REQUEST_ID = "api/user/getMyLastFriendRequestId";
    /*答复好友请求*/
    public static final String AGREED_OR_REFUSED_FRIEND_REQUEST = "api/user/updateFirendRequest";
    /*群新闻已读通知*/
    public static final String ADD_READ_NUM = "api/group/readNews";
    /*查询用户的标签(按一定的顺序)和群分组*/
    public static final String QUERY_GROUP_LIST = "api/group/groupList";
    /*查询群组新闻*/
    public static final String QUERY_GROUP_NEWS = "api/group/getGroupNews";
    /*更新群个人成员以及标签成员的显示图像*/
    public static final String UPDATE_AVATAR = "api/user/updateAvatar";
    /*标签搜索*/
    public static final String SEARCH_TAG = "api/tag/searchTag";
    /*好友和群兼容搜索*/
    public static final String SEARCH_FRIEND_AND_GROUP = "api/user/searchFriendAndGroup";
    /*好友搜索*/
    public static final String SEARCH_FRIEND = "api/user/searchMyFriend";
    /*群组搜索*/
    public static final String SEARCH_GROUP = "api/user/searchMyGroup";
    /*更改是否有新朋友*/
    public static final String HAVE_NEW_FRIEND = "api/user/updateFriendRequestStatus";
    /*用户请求申请离开标签 */
    public static final String QUIT_TAG = "api/tag/quitTag";
    /*发送标签新闻*/
    public static final String SEND_GROUP_NEWS = "api/group/attachNews";
    /* 绑定手机号*/
    public static final String BIND_PHONE = "api/user/bind/bindmobile";
    /* 绑定微信*/
    public static final String BIND_WEI_XIN = "api/user/bind/bindweixin";
    /* 获取会话历史*/
    public static final String GET_GROUP_CHAT_HISTORY = "messaging/lastmessage/group";
    /**
     * Same lastmessage endpoint as the group history path above, without the trailing /group
     * segment; the comment above covers both paths.
     */
    public static final String GET_SIGN_CHAT_HISTORY = "messaging/lastmessage";
    /*token鉴权*/
    public static final String GET_ACCESS_TOKEN = "messaging/token?authid=YOUR_AUTH_ID&authsecret=YOUR_AUTH_SECRET";
    /*建立链接*/
    public static final String IM_CONNECTION = "messaging/buildconnection";
    /*推送消息*/
    public static final String IM_RECEIVE_MESSAGE = "messaging/receive";
    /*更新消息已读时间*/
    public static final String UPDATE_MESSAGE_READ_TIME = "messaging/updateMessageReadTime";
    /*发送消息*/
    public static final String IM_SEND_MESSAGE = "messaging/send";
    /* 微信登录*/
    public static final String WECHAT_LOGIN = "api/user/codelogin";
    /* 根据id查询用户信息*/
    public static final String GET_USER_MESSAGE = "api/user/getUserDetail";
    /*退出应用*/
    public static final String EXIT_APP = "api/user/logout";
	/*聊天上传图片*/
    public static final String CHAT_UPLOAD_IMAGE = "messaging/upload/image";

    /*签到*/
    public static final String SIGN_IN = "api/user/signOn";

    /*商铺签到*/
    public static final String SHOP_CHECK_IN = "api/user/shopSignOn";
    /* 好友邀请*/
    public static final String INVITE_FRIEND = "api/user/inviteFriend";
    /* 搜索附近的人 */
    public static final String SEARCH_NEARBY_USERS = "api/geo/searchNearbyUsers";
    /* 更新当前位置 */
    public static final String UPDATE_LOCATION = "api/geo/updatePosition";
    /* 创建附近新闻 */
    public static final String CREATE_NEARBY_MESSAGE = "api/geo/createNearbyMessage";
    /* 获取附近大家*/
    public static final String GET_NEARBY_MESSAGE = "api/geo/getNearbyMessage";
    /* 删除好友 */
    public static final String DELETE_FRIEND = "api/user/delFriend";
    /* 我的核实通讯录 */
    public static final String CHECK_ADDRESS_BOOK = "api/user/checkAddressBook";
    /*申请加入认证标签列表*/
    public static final String APPLY_FOR_COMMUNITY_LABEL = "api/tag/tagsWhereUserJoinRequestInProgress";
    /*社区标签申请认证*/
    public static final String COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION = "api/tag/joinTag";
    /*创建标签*/
    public static final String CREATE_TAG = "api/tag/createTag";
    /*编辑标签*/
    public static final String EDIT_TAG = "api/tag/editTag";
    /*删除标签*/
    public static final String DELETE_TAG = "api/tag/deleteTag";
    /*用户创建标签列表*/
    public static final String GET_ME_CREATE_TAG_LIST = "api/tag/tagCreatedByUserList";
    /*推荐标签*/
    public static final String GET_RECOMMEND_TAGS = "api/tag/getRecommendTags";
    /*屏蔽或者取消屏蔽标签*/
    public static final String HID_OR_SHOW_TAG = "api/tag/hideTag";
    /*确认标签有效*/
    public static final String CONFIRM_USER_JOIN_TAG = "api/tag/ensureJoinTag";
    /*取消成员认证*/
    public static final String DELETE_MEMBER = "api/tag/cancelTagJoin";
    /*查询标签加入申请列表*/
    public static final String GET_JOIN_REQUEST_LIST = "api/tag/tagJoinRequestList";
    /*更新标签顺序*/
    public static final String UPDATE_USER_TAG_SORT = "api/tag/updateUserTagSort";
    /* 扫一扫查询个人二维码 */
    public static final String QUERY_USER_SHARE_IMG = "api/user/genUserShareImage";
    /*分享图片，保存记录存储数据返回http路径*/
    public static final String QUERY_TAG_SAVE_SHARE_IMG = "/api/tag/saveShareImageReward";
    /*生成标签分享小程序码，返回柯当前标签生成的特定二维码图片*/
    public static final String QUERY_TAG_SHARE_IMG = "api/user/genTagShareImage";
    /*查询标签加入成员列表当前用户是否在*/
    public static final String QUERY_TAG_JOIN_USER_LIST = "api/tag/getTagJoinedUserList";
    /*捐助模块支付*/
    public static final String JOIN_PAY_TAG = "app/commonpay/pay";
    /* 获取我的模块未读数字*/
    public static final String GET_MEUNREAD_STATUS = "api/tag/getMyPageUnreadStatus";
    /*不说话设置*/
    public static final String UPDATE_TAG_UNREAD_STATUS = "api/tag/updateTagUnreadStatus";
    /*绑定标签*/
    public static final String ATTACH_TAG = "api/tag/attachTag";

    /*认证标签*/
    public static final String CERTIFY_TAG = "api/tag/certifyTag";
}
