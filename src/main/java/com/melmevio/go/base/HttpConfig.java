/*
 * Holds the network addresses the app requests, as static strings joined from a few base addresses
 * once, when the class is first initialized. Five bases (API_URL, CHATURL, zqbBaseUrl, DOMINO_BASE
 * and dmn_base1) pass through server(), which can swap in a host from the go.server system
 * property. Setting that property before the class is first used therefore moves every endpoint
 * built on those bases to one host, each base under its own path prefix. Java initializes static
 * fields in textual order, so each base must be declared above the constants that read it.
 */
package com.melmevio.go.base;

public class HttpConfig {
    /**
     * Not final, but API_URL and every endpoint below copy its value at class initialization, so
     * assigning it later changes none of them.
     */
    public static String HTTP = "https";
    public static String BASE_VERSION = "phpapi.mall-service.example/";//生产版
    public static String API_URL = server("mall/", HTTP + "://" + BASE_VERSION);
    /**
     * The default ends at "v1/", so chat paths append bare names such as "mobiles"; under
     * go.server it becomes host + "chat/v1/", keeping the same trailing shape.
     */
    public static String CHATURL = server("chat/v1/", "http://chat.social-app.example/v1/");
    /**
     * An absolute literal that never goes through server(), so go.server does not redirect it.
     */
    public static final String AGREEMENT = "http://api.shop-backend.example:8080/api/v2/setup/agreement";
    public static final String APPID = "YOUR_WECHAT_APP_ID";//微信appid
    public static final String secret = "YOUR_APP_SECRET";

    /**
     * Also a fixed literal outside server(); nothing in this class builds on it.
     */
    public static final String BASE_URL = "http://api.shop-backend.example:8080/";//测试版本地址

    public static final String LOGINCODE = API_URL + "api/v2/user/send_message";//发送验证码
    public static final String LOGININ = API_URL + "api/v2/user/phone_login";//登录
    /**
     * Concatenating the empty string yields exactly API_URL, with no path added.
     */
    public static final String LOGINUMENG = "" + API_URL;//发送友盟token
    public static final String LOGINWEIXIN = API_URL + "api/v2/user/wx_login";//微信登录
    public static final String MYCENTER = API_URL + "api/v2/user/center";//个人中心
    public static final String UPDATEHEADIMG = API_URL + "api/v2/user/update_head_img";//更换头像
    public static final String UPDATEINFO = API_URL + "api/v2/user/update_info";//更改个人资料（传key）
    public static final String VIPCOMMUNEMEMBER = API_URL + "api/v2/user/commune_member";//VIP公社会员
    public static final String VIPCOMMUNEPRODUCT = API_URL + "api/v2/user/vip_product";//VIP公社商品列表
    public static final String FEEDBOOK = API_URL + "api/v2/setup/feedback";//意见反馈
    public static final String PLACEINGORDER = API_URL + "api/v2/order/placingOrder";//生成订单
    public static final String CONFIRMED = API_URL + "api/v2/order/confirmed";//待确认的订单列表
    public static final String ALLORDER = API_URL + "api/v2/order/index";//所有订单列表
    public static final String ORDERDETAIL = API_URL + "api/v2/order/show";//订单详情
    public static final String DELETEORDER = API_URL + "api/v2/order/removal";//删除订单
    public static final String ORDERHASTEN = API_URL + "api/v2/order/hasten";//催发货
    public static final String CONFIRMRECEIPT = API_URL + "api/v2/order/confirmReceipt";//确认收货
    public static final String COMMENTPRODUCTITEM = API_URL + "api/v2/order/commentProductItem";//评论商品列表
    public static final String ORDERCOMMEN = API_URL + "api/v2/order/comment";//评论商品提交
    public static final String SHARESTATISTICAL = API_URL + "api/v2/activity/statistical";//分享统计
    public static final String TOPICS = API_URL + "api/v2/activity/topics";//圈子列表
    public static final String ACTIVITYCENTER = API_URL + "api/v2/activity/configList";//活动中心
    public static final String PAYBYWEIXIN = API_URL + "api/v2/payment/wechatPay";//微信支付
    public static final String PAYBYALI = API_URL + "api/v2/payment/aliPay";//支付宝支付
    public static final String VIPORDERPLACING = API_URL + "api/v2/viporder/placing";//VIP公社提交订单
    public static final String COLLECT = API_URL + "api/v2/collection/collec";//添加收藏
    public static final String CANCEL = API_URL + "api/v2/collection/cancel";//取消收藏
    public static final String SHOPHOMEPAGE = API_URL + "api/v2/mall/indexs";//商城主界面请求
    public static final String SHOPHOMEPAGEMORE = API_URL + "api/v2/mall/index_page";//商城主页加载更多
    public static final String PRODUCTDETAILS = API_URL + "api/v2/mall/product_detail";//商品详情
    public static final String PRODUCTSTYLE = API_URL + "api/v2/mall/product_style";//商品样式详情
    public static final String SEARCHPRODUCT = API_URL + "api/v2/mall/search";//搜索商品
    public static final String SEARCHHISTORY = API_URL + "api/v2/mall/searchHistroy";//商品搜索历史记录
    public static final String DELETEHISTORY = API_URL + "api/v2/mall/delHistory";//商品搜索历史记录删除
    public static final String CATEGROY_PRODUCTS = API_URL + "api/v2/mall/categroy_products";//根据标签来搜索商品
    public static final String CATEGORIES = API_URL + "api/v2/mall/categories";//商品标签接口

    /**
     * This group writes each path with a leading "/v1/" and joins it to the same API_URL as the v2
     * group, so both groups follow a go.server override together.
     */
    public static final String login_umeng = API_URL + "/v1/user/users/umeng_token";//发送友盟token
    public static final String login_code1 = API_URL + "/v1/user/sessions/captcha";//发送验证码
    public static final String login_login1 = API_URL + "/v1/user/sessions/captcha_login";//验证码登录
    public static final String login_weixin = API_URL + "/v1/user/sessions/wechat_login";//微信登录
    public static final String my_center1 = API_URL + "/v1/user/users/personal_center";//个人中心-获取数据
    public static final String my_head = API_URL + "/v1/user/users/head_image";//个人中心-头像修改
    public static final String my_nickname = API_URL + "/v1/user/users/nickname";//个人中心-昵称修改
    public static final String my_autograph = API_URL + "/v1/user/users/motto";//个人中心-格言修改
    public static final String my_sex = API_URL + "/v1/user/users/sex";//个人中心-性别修改
    public static final String feedback = API_URL + "/v1/user/users/feedback";//个人中心-反馈
    public static final String user_terms = API_URL + "/v1/user/users/agreement";//个人中心-用户协议

    public static final String start_page = API_URL + "/v1/mall/indexs";//商城主界面请求
    public static final String start_page_more = API_URL + "/v1/mall/indexs/page";//商城主页加载更多

    public static final String command_detail = API_URL + "/v1/mall/products";//商品详情
    public static final String command_style = API_URL + "/v1/mall/products/style";//商品样式详情（预览图）

    public static final String command_collect = API_URL + "/v1/mall/collections";//添加收藏

    public static final String command_chat = API_URL + "/v1/im/users";//添加咨询地址
    public static final String command_chat_list = API_URL + "/v1/im/users/chats";//咨询列表

    public static final String order_wait_sure = API_URL + "/v1/mall/orders/to_be_confirmed";//待确认的订单数量和列表
    /**
     * order_make and order_list hold the identical string, so editing one path without the other
     * makes them point at different addresses.
     */
    public static final String order_make = API_URL + "/v1/mall/orders";//下单
    public static final String order_list = API_URL + "/v1/mall/orders";//订单列表
    public static final String order_detail = API_URL + "/v1/mall/orders/show";//订单详情
    public static final String order_delete = API_URL + "/v1/mall/orders ";//删除订单
    public static final String order_hasten = API_URL + "/v1/mall/orders/hasten";//催发货
    public static final String order_confirm = API_URL + "/v1/mall/orders/confirmed";//确认收货
    public static final String order_comment = API_URL + "/v1/mall/orders/comment";//商品评论

    /**
     * search_history and delete_history (below) are the identical string; the same rule holds as
     * for the order pair above.
     */
    public static final String search_history = API_URL + "/v1/mall/searches/history";//商品搜索历史记录
    public static final String search_command = API_URL + "/v1/mall/products/search";//搜索商品
    public static final String delete_history = API_URL + "/v1/mall/searches/history";//商品搜索历史记录删除
    public static final String circle_list = API_URL + "/v1/choice/articles";//圈子列表
    public static final String circle_good = API_URL + "/v1/choice/articles/good";//喜欢-取消最喜欢
    public static final String circle_bad = API_URL + "/v1/choice/articles/bad";//不喜欢-取消不喜欢

    public static final String share_statistic = API_URL + "/v1/statistic/statistics/share_statistic";//会员公社往期会员截屏统计

    public static final String pay_weixin = API_URL + "/v1/payment/modes/wechat_pay";//微信支付
    public static final String pay_zhifubao = API_URL + "/v1/payment/modes/alipay";//支付宝支付

    /**
     * Unlike its neighbours, this one uses the v2 path style without a leading slash.
     */
    public static final String MESSAGE_SYSTEM = API_URL + "api/v2/message/list";//消息中心

    public static final String classify_prouct = API_URL + "/v1/mall/categories";//商品标签接口
    public static final String classify_prouct_search = API_URL + "/v1/mall/categories/products";//根据标签搜索商品
    public static final String classify_top = API_URL + "/v1/mall/product_categories/top_level_categories";//分类-顶级分类接口
    public static final String classify_second = API_URL + "/v1/mall/product_categories/two_three_level_categories";//分类-二三级分类接口

     public static final String vip_main_tell=API_URL+"/v1/user/users/commune_member";//VIP公社主页面-文字介绍
     public static final String vip_command=API_URL+"/v1/user/users/page_styles";//VIP公社主页面-样式列表
     /**
      * vip_right and vip_buy are the identical string.
      */
     public static final String vip_right=API_URL+"/v1/mall/vip_orders";//VIP权益请求链接
     public static final String vip_buy=API_URL+"/v1/mall/vip_orders";//VIP权益购买接口

    // 云视频点播 start
    public static String zqbBaseUrl = server("chat/", "http://chat.social-app.example/");
    public static final String UPLODE_VIEDEO_ID = zqbBaseUrl + "v1/vlogvod/uploadClientVlog";//上传视频接口
    public static final String createVideoVoucher = zqbBaseUrl + "v1/vlogvod/createVideoVoucher";//创建视频凭证接口

    public static final String VIDEO_COMMENT_LIST = zqbBaseUrl + "v1/vod/videoCommentList";//获取视频评论列表
    public static final String VOD_USER_COMMENT = zqbBaseUrl + "v1/vod/vodUserComment";//用户发表评论
    public static final String VIDEO_USER_LIST = zqbBaseUrl + "v1/vlogvod/videoUserList";//用户列表数据
    public static final String VIDEO_USER_INFO = zqbBaseUrl + "v1/vlogvod/videoUserInfo";//用户详情
    public static final String VIDEO_LOVE = zqbBaseUrl + "v1/vod/userVideoLove";//点击喜欢和取消喜欢
    public static final String VLOG_USER_INFO = zqbBaseUrl + "v1/vlogvod/vlogUserInfo";//获取vlog对应的用户信息
    // 云视频点播 end

    // 点播与培训报名 start
    public static String DOMINO_BASE = server("media/", "https://media.mall-service.example/");
    /**
     * DOMINO_BASE (above) and dmn_base1 are separate bases with the override prefixes "media/" and
     * "training/", so one go.server host keeps their requests apart. Their endpoints use different
     * path roots, "v1/..." for DOMINO_BASE and "clientapi/..." for dmn_base1.
     */
    public static String dmn_base1 = server("training/", "https://training.mall-service.example/");
    public static final String DMN_VOD = DOMINO_BASE + "v1/dmnApi/vod"; //点播列表
    public static final String DMN_TUTOR = DOMINO_BASE + "v1/dmn/tutor"; //导师列表
    public static final String DMN_VENUE = DOMINO_BASE + "v1/dmnApi/venue"; //场合列表
    public static final String DMN_PERSONNEL_DETAILS = DOMINO_BASE + "v1/dmn/personnelDetails"; //人员详情
    public static final String INFORMATION_DETAILS = DOMINO_BASE + "v1/dmnApi/informationDetails"; //信息详情
    public static final String ARTIST = DOMINO_BASE + "v1/dmnApi/artist"; //面见艺人
    public static final String TRAIN_LIST=dmn_base1 + "clientapi/train/trainList";//获取培训列表
    public static final String INDEX=dmn_base1 + "clientapi/train/index";//获取导师信息
    public static final String ADD_TRAIN=dmn_base1 + "clientapi/train/addTrain";//高级报名（填写信息）
    public static final String GET_ADDRESS=dmn_base1 + "clientapi/train/getAddress";//获取地址
    public static final String CITY_LIST=dmn_base1 + "clientapi/v1/signup/city_list";//城市列表
    public static final String CLIENT_RESOURCE=dmn_base1 + "clientapi/v1/signup/client_resource";//课程详情
    public static final String SUB_INFO=dmn_base1 + "clientapi/v1/signup/sub_info";//支付订金信息
    public static final String CLIENT_ADD_ADVANCE_ORDERS=dmn_base1 + "clientapi/v1/signup/client_add_advance_orders";//確認提交用戶基本信息(报名)
    /**
     * Holds the same string as CLIENT_AGREEMENT further down.
     */
    public static final String DMN_SIGNUP_CLIENT_AGREEMENT=dmn_base1 + "clientapi/v1/signup/client_agreement";//用户協議
    public static final String CLIENT_ORDERS_PAYMENT=dmn_base1 + "clientapi/v1/signup/client_orders_payment";//支付訂金支付信息接口
    public static final String ORDERS_INFO=dmn_base1 + "clientapi/v1/signup/orders_info";//訂單信息
    public static final String CLIENT_AGREEMENT=dmn_base1 + "clientapi/v1/signup/client_agreement";//用户協議
    // 点播与培训报名 end

    //私聊接口
    public static final String chat_phone_list = CHATURL + "mobiles";//私聊登录
    /**
     * CHATURL is initialized at the top of the class, well before this group, and already ends in
     * "/", so each chat endpoint appends a bare name.
     */
    public static final String search_phone_list = CHATURL + "showChats";//搜索好友(列表/房间)


    public static final String chat_people_list = CHATURL + "friendslist";//好友列表
    public static final String chat_room_people = CHATURL + "chatPage";//房间联系人
    /**
     * Identical to square_add_friend below.
     */
    public static final String chat_room_people2 = CHATURL + "addFriends";//添加好友网络接口
    /**
     * Group operations sit under the "Group/" sub-path of CHATURL.
     */
    public static final String JOINGROUP = CHATURL + "Group/apply";//组申请
    public static final String DELGROUP = CHATURL + "Group/delGroup";//解散组对象
    public static final String chat_people_page = CHATURL + "personalHomepage";//联系人/好友个人主页

    public static final String chat_people_set_name = CHATURL + "set_Up_Notes";//设置后备注名
    public static final String chat_phone_pull = CHATURL + "defriends";//拉黑好友接口
    public static final String chat_phone_pull_cancel = CHATURL + "cancelDefriends";//取消拉黑好友接口
    public static final String chat_phone_invite = CHATURL + "invitation";//好友邀请接口
    public static final String chat_phone_black = CHATURL + "blacklistList";//手机黑名单列表

    public static final String chat_people_notice = CHATURL + "buddyList";//消息中心
    public static final String chat_people_notice_send = CHATURL + "sendMsg";//请求发送消息

    public static final String square_send_note = CHATURL + "addNote";//发帖接口
    public static final String square_time = CHATURL + "getUtcTime";//获取时间戳接口
    public static final String square_list_recommand = CHATURL + "noteList";//推荐列表接口
    public static final String square_list_follow = CHATURL + "followList";//关注列表接口
    public static final String square_list_nearby = CHATURL + "nearby";//附近列表接口
    public static final String square_add_follow = CHATURL + "addFollow";//添加关注接口
    public static final String square_cancel_follow = CHATURL + "cancel_follow";//取消关注
    public static final String square_follow_reddot = CHATURL + "redDot";//关注页面红点
    public static final String square_add_friend = CHATURL + "addFriends";//添加好友
    public static final String square_add_cancel_like = CHATURL + "addlike";//动态点赞/取消点赞
    public static final String square_like_list = CHATURL + "lLike";//点赞列表
    public static final String square_personal_head = CHATURL + "information";//个人主页顶部信息
    public static final String square_personal_more = CHATURL + "informationPage";//个人主页 动态信息接口
    public static final String square_detail = CHATURL + "noteInfo";//动态详情  传递ID
    public static final String square_zan = CHATURL + "addCommentary";//动态评论的点赞和回复功能
    public static final String square_delete = CHATURL + "delNote";//删除动态
    public static final String square_comment = CHATURL + "addComment";//添加评论
    public static final String square_fans = CHATURL + "myFans";//我的粉丝列表
    public static final String square_his_follow = CHATURL + "myConcern";//我关注用户的列表

    public static final String square_report = CHATURL + "addReport";//举报接口

    public static final String square_synchrolike = CHATURL + "synchroLike";//动态新增点赞人数接口

    public static final String square_comment_list = CHATURL + "myComments";//我的评论列表接口

    public static final String square_square_comment_delete = CHATURL + "delComment";//删除评论接口

    /**
     * Another endpoint under the "Group/" sub-path of CHATURL.
     */
    public static final String group_classification_list = CHATURL + "Group/getClassName";//组分类页-列表接口
    public static final String create_group = CHATURL + "Group/addGroup";//组分类页-添加群
    public static final String group_member_list = CHATURL + "Group/memberList";//私聊接口群成员列表-接口


    /**
     * Joined to CHATURL the same way as the chat endpoints above.
     */
    public static final String up_file = CHATURL + "store_file";//上传文件接口

    public static final String fujin_upup = CHATURL + "Group/getAllType ";//获取组信息

    public static final String nearbyGroup = CHATURL + "Group/nearbyGroups  ";//获取组信息

    //私聊结束

    /** url, or the stand-in server (system property go.server, e.g. http://127.0.0.1:8123/) + prefix when set. */
    public static String server(String prefix, String url) {
        // The property is read on every call, but the calls in this class run only in static
        // initializers. It must therefore be set before HttpConfig is first touched, for example
        // with -Dgo.server=... on the JVM command line or by System.setProperty. A value set later
        // moves none of the existing constants, though a direct call to this method would see it.
        String s = System.getProperty("go.server");
        return s == null || s.isEmpty() ? url : s + (s.endsWith("/") ? "" : "/") + prefix;
    }
}
