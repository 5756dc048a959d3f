/*
 * Holds the app's shared constants: service base addresses, endpoint paths and the full endpoint
 * addresses built from them, broadcast action names, preference key names, payment type and module
 * codes, and activity request codes. All values are set during static initialization, in the order
 * they appear. Each derived address such as BASE_URL is therefore the text of its base as it stood
 * at that moment. Outer fields that are not final can be reassigned later, but strings already
 * built from them keep the old text. The nested Api class reads the outer bases when it is itself
 * initialized, and it holds a mix of bare paths and complete addresses.
 */
package com.dranoren.yunticketing.base;

/**
 * Holds only static members and is read directly as Constants.NAME or Constants.Api.NAME.
 */
public class Constants {

	/**
	 * Not final, so any code may reassign it. INTENT_ACTION_EXIT_APP below still keeps the text
	 * computed from the first value.
	 */
	public static String packageName = "com.dranoren.yunticketing";

	/**
	 * Because packageName is not final, this is not a compile-time constant. It is computed once
	 * at class initialization as "com.dranoren.yunticketing.intent.action.exitapp", and a later
	 * change to packageName leaves it unchanged.
	 */
	public static final String INTENT_ACTION_EXIT_APP = packageName + ".intent.action.exitapp";


	/**
	 * Public and not final, so every reader gets whatever value was last assigned, not necessarily
	 * this literal.
	 */
	public static String SP_NAME = "YunTicketing";

	/**
	 * SDK_PAY_FLAG and SDK_AUTH_FLAG are compile-time constants, so their values 1 and 2 are
	 * copied into every class that reads them. Changing them means recompiling those classes. The
	 * two values differ, so code can tell them apart by value.
	 */
	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_AUTH_FLAG = 2;

	/**
	 * VERSION and GREY hold digits as strings, so compare them with equals, not as numbers.
	 */
	public static String VERSION = "1";
	//1为线上，2为灰度
	public static String GREY = "1";
	//标识外链是分享还是支付结果返回的标识
	public static String YFPW_SHARE_TAG = "YFPW:";


	public static String GLOBAL_GD_BASE_URL = "http://service.tickets.example";

	/**
	 * Every /apiXxx base below is this string plus a suffix, captured once at initialization.
	 * Reassigning this field later does not move BASE_URL, PAYWAY_URL or any address built from
	 * them.
	 */
	public static String GLOBAL_BASE_URL = "http://app-v2.tickets.example";

	public static String BASE_URL = GLOBAL_BASE_URL + "/apiPlane/api";

	public static String PAYWAY_URL = GLOBAL_BASE_URL + "/apiPay/";

	/**
	 * Ends with "/", like PAYWAY_URL. The bases differ on trailing slashes, so check each base
	 * before writing a new path against it.
	 */
	public static String BASE_URL2 = GLOBAL_BASE_URL + "/apiHotelSearch/";

	/**
	 * Unlike its neighbours, this base has no trailing slash. Every hotel address built from it
	 * appends a path beginning with "/", such as "/order/app/cancleOrder".
	 */
	public static String BASE_URL3 = GLOBAL_BASE_URL + "/apiHotel";

	/**
	 * Ends with "/", so the train paths built from it, such as "app/ad/list", start without a
	 * slash.
	 */
	public static String BASE_URL4 = GLOBAL_BASE_URL + "/apiTrain/" ;

	/**
	 * Ends with "/". Api.SHOPPING_ORDERINFO_URL and Api.GET_SHARE_GOODS append "seller/..." paths
	 * directly.
	 */
	public static String MALL_URL = GLOBAL_BASE_URL + "/apiMallApp/" ;

	/**
	 * Ends with "/". Api.ORDER_LIST_URL and Api.NOTPAY_SALESBACK_NUM_URL append "order/app/..." to
	 * it.
	 */
	public static String OLD_PW_URL = GLOBAL_BASE_URL + "/apiMain/" ;

	public static String PAYWAY_ICON_URL = GLOBAL_BASE_URL + "/apiImage/" ;

	/**
	 * A full address on its own host and port, built from no base, so changing GLOBAL_BASE_URL
	 * does not affect it.
	 */
	public static String FIFTY_UPDATE_URL = "http://dev.tickets.example:8083/api/cinemaTrime/refreshshow";

	public static String PIC_URL = GLOBAL_BASE_URL + "/apiHtml/";

	/**
	 * A literal full address, independent of every base field above. The part after "#" is a
	 * fragment route.
	 */
	public static String SPLIT_SYSTEM_URL = "http://share.tickets.example/#/login";

	public static String SHOPING_MALL_BASE_URL = "http://mall-web.tickets.example/mweb/#";

	public static String SHOPING_MALL_URL = SHOPING_MALL_BASE_URL + "/index";

	public static String SHOP_MALL_GOODS_DETAIL = SHOPING_MALL_BASE_URL + "/productDetail";




	//接口des加密秘钥
	public static String DES_KEY2 = "11111111";
	/**
	 * DES_KEY2 and DES_KEY are public and not final, so any code may replace them at runtime, and
	 * every later reader sees the replacement.
	 */
	public static String DES_KEY = "12345678";
	/**
	 * DES_KEY_DATE and SPLASH_BANNER_KEY hold short name strings, not addresses, and are also
	 * reassignable.
	 */
	public static String DES_KEY_DATE = "deskey";
	public static String SPLASH_BANNER_KEY = "splash_banner_key";



	/**
	 * Holds only the key names under which screen width and height are stored. The stored values
	 * themselves are not kept here.
	 */
	public static class SharePreference{
		public static final String SCREEN_WIDTH = "screen_width";
        public static final String SCREEN_HEIGHT = "screen_height";

	}

	public static final String NEW_VERSION = GLOBAL_GD_BASE_URL + "/app/versionCheck";//新版本更新
	//信息广播
	public static final String NOPAY_NUM = "rednumreceiver.action.nopay";
	/**
	 * These action strings are plain literals, not prefixed by packageName as
	 * INTENT_ACTION_EXIT_APP is. A sender and a receiver match only if they use exactly the same
	 * text.
	 */
	public static final String TO_YUNPAY = "toyunpayreceiver.action.yunpay";

	/**
	 * These three share the "PaymentResultsReceive.action." prefix and differ only in the suffix,
	 * which is what keeps them distinct.
	 */
	public static final String BANKLIST_REFRESH_RESULTS = "PaymentResultsReceive.action.BankListRefreshReceiver";
	public static final String TRAIN_PAYMENT_RESULTS = "PaymentResultsReceive.action.payresult";
	public static final String TRAIN_SHOPPINGPAYFAIL_RESULTS = "PaymentResultsReceive.action.ShoppingPayFailReceiver";
	/**
	 * The string "12306" is part of the action text itself, so it must be matched exactly.
	 */
	public static final String ONKEY_12306_LOGIN = "OnkeyLogin12306Receiver.action.login";
    //日历跳转机票列表页面 自行取消弹窗
    public static final int CANCEL_WAIT_DIALOG =10001;
	//接口
	public static final String BALANCE_RECHARGE=GLOBAL_GD_BASE_URL + "/app/balanceInvest";//余额充值
	/**
	 * DRAW_LIST, DRAW_DETAIL and LEFT_DRAW_TIME append slash-less paths, because PAYWAY_URL
	 * already ends with "/".
	 */
	public static final String DRAW_LIST = PAYWAY_URL + "turntable/pageDrawList"; //抽奖结果列表
	public static final String DRAW_DETAIL = PAYWAY_URL + "turntable/getCouponList"; //中奖名单
	public static final String LEFT_DRAW_TIME = PAYWAY_URL + "turntable/getAvailableDrawCount"; //获取剩余抽奖次数
	/**
	 * Constants.PAYWAY_URL is the same field as the unqualified PAYWAY_URL used just above.
	 */
	public static final String NEW_PAY_WAY = Constants.PAYWAY_URL + "getAllPayWay/getPayWay"; //获取支付方式

	//------------------------------------------------------------------------
	public static final String ALIPAY_SIGN = "http://203.0.113.10:8087/ACPay/pay.html";
	//0为酒店，1为飞机票，2为火车票，3为商城
	public static final String PAY_WAY = "http://203.0.113.10:8087/ACPay/GetPayFunc.html";
	//保险产品列表
	public static final String INSURANCE_LIST = "http://203.0.113.20/airplane/Insurance/GetProductList/v1";

	/**
	 * The four type codes are strings "0" to "3", not ints, so compare them with equals. They
	 * follow the same hotel, plane, train, mall order as the MODULE_ names below.
	 */
	public static final String ALIPAY_HOTEL_TYPE = "0";
	public static final String ALIPAY_PLANE_TYPE = "1";
	public static final String ALIPAY_TRAIN_TYPE = "2";
	public static final String ALIPAY_MALL_TYPE = "3";

	/**
	 * Lowercase module names, listed in the same order as the ALIPAY type codes above.
	 */
	public static final String MODULE_HOTEL = "hotel";
	public static final String MODULE_PLANE ="plane";
	public static final String MODULE_TRAIN = "train";
	public static final String MODULE_MALL ="mall";

	//退票改签城市修改的标识码
	public static final int PLANTICKET_CHANGES_STARTCITY_CHOICE_REQUEST=7777;
	/**
	 * Across the whole class, no two int constants share a value. Keep new request codes distinct,
	 * because a result handler that switches on a code cannot tell duplicates apart.
	 */
	public static final int PLANTICKET_CHANGES_ARRIVELCITY_CHOICE_REQUEST=8888;
	//机票列表日期选择
	public static final int PLAN_TICKET_LIST_SHOW_REQUEST_DATE_SHOW=1314;
	//国际机票返程时间
	public static final int INTERNATIONAL_BACK_TIME_REQUEST=1555;
	//订单详情
	public static final int ORDER_DETAIL_REQUEST=1928;
	//订单评论
	public static final int ORDER_COMMENT_REQUEST=2120;
	//快速注册
	public static final int QUICKLY_REGISTER_REQUEST=368;

	//修改航空人信息
	public static final int ADD_AIR_PEOPLE_REQUEST=2428;
	/**
	 * UPDATE_AIR_PEOPLE_REQUEST through GET_MESSAGE_INFO_REQUEST take 2429 to 2432, right after
	 * ADD_AIR_PEOPLE_REQUEST at 2428.
	 */
	public static final int UPDATE_AIR_PEOPLE_REQUEST=2429;
	public static final int GET_AIR_PEOPLE_INFO_REQUEST=2430;
	public static final int GET_BACK_ADDRESS_INFO_REQUEST=2431;
	public static final int GET_MESSAGE_INFO_REQUEST=2432;
	//新增(修改)座位表--以及电影详情
	public static final int ORDER_MOVIE_DETAIL_REQUEST=2433;
	/**
	 * These continue the 2433 block with 2434 and 2435.
	 */
	public static final int SEND_AIEPEOPLE_INFO_UPDATE_REQUEST=2434;
	public static final int NOUSE_COUPON_CHOICE_REQUEST=2435;
	/**
	 * Takes 2439, so the values 2436 to 2438 are not used by any constant here.
	 */
	public static final int COUPON_REFRESH_REQUEST=2439;
	//酒店回调日期选择页面的标识码
	public static final int HOTEL_REQUESTDATE_CODE=100;

	/**
	 * Ints 200 and 210, which stay clear of the other request codes in this class.
	 */
	public static final int PLATFORM_TICKET=200;
	public static final int PLATFORM_HOTEL_TICKET=210;
	//新增用户地址
	public static final int ADD_ADDRESS_REQUEST=86;
	//修改用户地址
	public static final int UPDATE_ADDRESS_REQUEST=88;
	//酒店详情订单页面
	public static final int HOTEL_DETAILBACK_CODE=2455;
	/**
	 * ADD_INA_MANA_CODE and ISNOTMINE_INA_MANA_CODE take 2456 and 2457, directly after
	 * HOTEL_DETAILBACK_CODE.
	 */
	public static final int ADD_INA_MANA_CODE=2456;
	public static final int ISNOTMINE_INA_MANA_CODE=2457;
	//城市出发
	public static final int TRAIN_CITY_DEPARTRUE_CODE=2458;
	//目的地
	public static final int TRAIN_CITY_DESTINATION_CODE=2459;
	//日期
	public static final int TRAIN_DATE_DEPARTURE_CODE=2460;
	//乘车人
	public static final int TRAIN_PEOPLE_LIST_CODE=2461;
	/**
	 * The train codes run from 2458 to 2468 with no gaps. The payment codes that follow continue
	 * from 2469 to 2473.
	 */
	public static final int TRAIN_ADD_PEOPLE_CODE=2462;
	public static final int TRAIN_UPDATE_PEOPLE_CODE=2463;
	public static final int TRAIN_ADD_CHILD_PEOPLE_CODE=2464;
	public static final int TRAIN_TRAVEL_POLICY_CODE=2465;
	public static final int TRAIN_APPOINT_TRAINNUM_CODE=2466;
	//抢单车速
	public static final int TRAIN_GRAP_SPEED_CODE=2467;
	//添加12306乘车人
	public static final int TRAIN_ADD_12306PEOPLE_CODE=2468;
	//开通快捷支付请求码
	public static final int OPEN_QUICK_PAYMENT_REQUEST=2469;

	//绑定银行卡短信验证码请求码
	public static final int GET_BANDINGCARD_SMS_REQUEST=2470;
	//解绑银行卡的码
	public static final int  GET_UNTIE_BANK_REQUEST=2471;
	//忘记密码界面跳转回退码
	public static final int GET_BANK_FORGETPWD_REQUEST=2472;
	//余额充值回调码
	public static final int GET_BALACE_REQUEST=2473;




/**
 * Static nested holder of endpoints. Fields that are bare literals starting with "/" carry no
 * host, so they only join cleanly to a base without a trailing slash, such as BASE_URL or
 * BASE_URL3. Fields built from outer bases are already complete addresses.
 */
public static class Api{
	/**
	 * The hotel paths below are bare "/app/..." literals and compile-time constants, so their text
	 * is copied into any class that reads them.
	 */
	public static final String GET_HOTELINDEX_URL = "/app/index";//首页
	public static final String GET_HOTELINDEXAREA_URL = "/app/area";//首页城市
	public static final String GET_HOTELAREASEARCH_URL = "/app/areaSearch";//城市搜索
	public static final String GET_HOTELPLACESEARCH_URL = "/app/placeSearch";//地点搜索
	public static final String GET_HOTELLIST_URL = "/app/search";//酒店列表
	public static final String GET_HOTELFILTERLIST_URL = "/app/condition";//列表筛选条件
	public static final String GET_HOTELDETAIL_URL= "/app/hotelDetail";//酒店详情
	public static final String GET_HOTELALBUMLIST_URL= "/app/photoAlbum";//酒店相册
	public static final String GET_HOTELALBUM_URL= "/app/photoAlbumPic";//酒店详情相册
	public static final String GET_HOTELROOMSFILTER_URL= "/app/roomCondition";//房间列表筛选条件
	public static final String GET_HOTELROOMS_URL= "/app/hotelRoom";//酒店房间列表
	/**
	 * Adding a host to this path still gives an address, not a count. The stock check it names
	 * happens wherever the request is sent.
	 */
	public static final String GET_HOTELSUBMITROOMNUM_URL= "/app/orderCondition";//判断房间库存
	public static final String GET_HOTELSUBMITORDER_URL= "/app/submitOrder";//提交订单
	public static final String HOTEL_ORDER_COUNTDETAIL_URL= "/app/orderPriceDetail";//订单金额明细
	public static final String GET_HOTELPAYTYPE_URL= "/app/androidPayway";//支付方式
	public static final String GET_HOTELREADORDER_URL= "/app/readOrder";//订单详情
	public static final String GET_HOTELORDERREFUNDURL= "/app/refundOrder";//退订
	public static final String GET_HOTELORDERREFUNDREASON_URL= "/app/refundReason";//退订原因列表
	/**
	 * The last of the hotel block. The fields from here on are grouped by feature, with one
	 * descriptive line above each.
	 */
	public static final String SEND_HOTELPAY_URL= "/app/orderPay";//支付



	//所有接口list
	//用户登录
	public static final String login = "/user/login";

	//消息中心首页
	public static final String SEND_MSGHOME_URL = "/msg/getMsgHomeList";
	//删除消息
	public static final String SEND_DELETE_MSG_URL = "/msg/removeMsg";
	//消息状态
	public static final String SEND_EDIT_MSGSTATUS_URL = "/msg/editMsgStatus";
	//分类消息明细
	public static final String SEND_SORTMSGINFO_LIST_URL = "/msg/getSortMsgInfoList";
	//检索列表
	public static final String SEND_QUERY_AREALIST_URL = "/plane/queryAreaList";

	//商城订单详情
	public static final String SHOPPING_ORDERINFO_URL = MALL_URL+ "seller/order/getOrderInfo";

	public static final String GET_SHARE_GOODS = MALL_URL+ "seller/goodsShare/getShareInfo" ;

	public static final String GET_HOME_V3_DATA = GLOBAL_GD_BASE_URL + "/app/configs";
	//获取DES密钥
	public static final String GET_DES_KEY = "/commons/getDesKey";
	//首页广告展示
	public static final String HOMEADVERTISINGLIST_URL ="/commons/getAdvertisementList";
	//首页审核状态
	public static final String GET_HOEM_CHECKISEXAMINE_URL = BASE_URL + "/commons/checkIsExamine";
	//首页启动及弹窗广告
	public static final String GET_HOEM_INDEXSTARTANDPOPUPAD_URL = BASE_URL + "/commons/getIndexStartAndPopupAd";
	//《获取版本更新信息》
	public static final String UPDATE_VERSION_URL = "/commons/checkVersionNew";
	//获取用户信息
	public static final String PERSON_INFO_URL = "/user/getUserInfo";
	//修改用户信息
	public static final String UPDATE_USERINFO_URL = "/user/editUserInfo";
	//用户账单列表
	public static final String MONEYORDER_URL = "/user/getCashBillList";
	/**
	 * Holds the same text as GET_CONSUMPTIONBILL_URL, but they are separate fields, so editing one
	 * does not change the other.
	 */
	public static final String YUNTICKETORDER_URL = "/user/getCouponBillList";
	//发送注册验证码
	public static final String SEND_REGISTERCODE_URL = "/sms/sendRegisterCode";
	//用户注册
	public static final String SEND_REGISTER_URL = "/user/register";
	//判断是否设置支付密码
	public static final String IS_SET_PAY_PSW_URL = "/user/getIsPayPwd";
	//设置支付密码
	public static final String ADD_PAY_PSW_URL = "/user/addPayPwd";
	//修改支付密码
	public static final String UPDATE_PAY_PSW_URL = "/user/editPayPwd";
	//获取修改支付密码验证码
	public static final String RESET_PAYPWDSMS_URL = "/sms/getResetPayPwdSms";
	//判断原支付密码是否正确
	public static final String VERIFICATION_PAY_PSW_URL = "/user/checkOldPayPwd";
	//验证修改支付密码验证码
	public static final String CHECK_SMSCODE_URL = "/sms/checkResetPayPwdSmsCode";
	//重置支付密码
	public static final String RESET_PAYPWD_URL = "/user/resetPayPwd";
	//上传头像
	public static final String UPLOADAVATAR_URL = "/user/uploadHeadPicture";
	//积分商城
	public static final String GET_INTEGRALMALLS_URL = "/integral/getIntegralMalls";
	//获取积分数
	public static final String GET_INTEGRALNUM_URL = "/integral/getIntegralNum";
	//获取我的优惠券
	public static final String GET_MYCOUPON_URL = "/integral/getIntegralList";
	//获取未使用优惠券列表
	public static final String GET_NOTUSECOUPONLIST_URL = "/integral/getNotUseCouponList";
	//获取兑换优惠金额
	public static final String GET_COUPONSORTMORE_URL = "/integral/getMoreIntegralBySort";
	//根据优惠券面额获取兑换的券数量
	public static final String GET_SUREUSECOUPONNUM_URL = "/integral/getSureUseCouponNum";
	//兑换
	public static final String GET_PURCHASECOUPON_URL = "/integral/purchaseCoupon";
	//获取充值方式
	public static final String GET_RECHARGEMODEURL = "/recharge/getRechargeMode";
	//创建充值订单
	public static final String GET_CREATERECHAREORDERURL = "/recharge/createRechareOrder";
	//获取未支付订单数量
	public static final String NO_PAY_SORT = "/order/queryOrderNoPayNum";
	//获取地址列表
	public static final String MYADDRESSLIST_URL ="/address/getAddressList";
	//订单列表
	public static final String ORDER_LIST_URL =OLD_PW_URL + "order/app/getOrderListNew";
	//取消未支付订单
	public static final String ORDER_CANCEL_URL = "/order/closeNotPayOrder";
	//删除订单
	public static final String ORDER_DELETE_URL = "/order/removeOrder";
	//地址详细获取
	public static final String DETAILE_ADRESS_URL = "/area/getCityNameByLocation";
	//添加人员信息
	public static final String ADD_AIR_PEOPLE_URL = "/plane/addPassengerInfo";
	//乘机人列表
	public static final String AIR_PEOPLE_LIST_URL = "/plane/getPassengerList";
	//更新人员
	public static final String UPDATE_AIR_PEOPLE_URL = "/plane/editPassengerInfo";
	//删除人员
	public static final String DELETE_AIR_PEOPLE_URL = "/plane/removePassengerInfo";
	//点评发布
	public static final String ADD_COMMENT_URL = "/commons/addCommentInfo";
	//获取订单状态
	public static final String GET_ORDERSTATUSURL = "/order/getOrderStatus";
	public static final String GET_ORDERSTATUSURL_NEW =BASE_URL3+"/order/app/getOrderStatus";

	//添加地址
	public static final String ADDUSERADDRESS_URL = "/address/addAddress";
	//修改地址详情
	public static final String UPDATE_ADDRESS_URL = "/address/editAddress";
	//《订单明细》
	public static final String AIR_ORDER_DETAIL_URL = "/order/getPlaneOrderInfo";
	//删除地址明细
	public static final String DELETE_ADDRESS_URL ="/address/removeAddress";
	//机票改签
	public static final String TICKETCHANGE_URL = "/plane/planeTicketchange";
	//退票
	public static final String RETURNAIRTICKET_URL = "/plane/returnPlaneTicket";
	//未支付及退款订单数量
	public static final String NOTPAY_SALESBACK_NUM_URL = OLD_PW_URL + "order/app/getNotPayAndSalesBackNum";
	//机票预订
	public static final String SUBMIT_ORDER_URL = "/plane/planeScheduled";
	//机票查询
	public static final String PLAN_TICKET_SEARCH_URL = "/plane/queryTodatePlaneTicket";
	//查询其他舱位
	public static final String PLAN_TICKET_CABIN_SEARCH_URL = "/plane/queryOtherCabin";
	//查询儿童票价
	public static final String CHILED_PLAN_TICKET_SEARCH_URL ="/plane/getChildPrice";
	//查询更多舱位
	public static final String PLAN_TICKET_CARBIN_SEARCH_URL = "/plane/queryMoreCabin";
	//支付前价格校验
	public static final String CHECK_PRICE_URL = "/plane/payPlanePriceCheck";
	//取消机票订单
	public static final String CANCEL_ORDERPLANE_URL = "/plane/cancelOrderPlane";
	//退改签说明
	public static final String GET_BACKTHATCHANGE_URL = "/plane/getReturnChangsExplain";
	//机票热门城市
	public static final String AIR_HOTCITY_URL="/plane/getHotArea";
	//交易记录
	public static final String GET_CONSUMPTIONBILL_URL = "/user/getCouponBillList";
	//提交国际航班
	public static final String PLAN_TICKET_INTERNATIONAL_INFO_SUBMIT = "/plane/submitGuojiFlight";
	//用户反馈
	public static final String FEED_BACK_URL = "/commons/addOpinion";
	//地区列表
	public static final String COUNTRY_URL="/area/getRegionList";
	//按名称或拼音搜索城市
	public static final String SEARCH_RESULT_URL = "/area/getCityByNameOrPinyin";
	//帮助中心
	public static final String SERVICEWEBVIEW_URL = "/commons/getCustomerCenter";
	//航班经停
	public static final String PLAN_TICKET_START_NUM = "/plane/getFlightStop";
	//关于我们服务网址信息
	public static final String ABOUT_US_URL = "/commons/getAboutUsInfo";
	//用户优惠券及余额
	public static final String COUPON_CASH_RESULT_URL = "/user/getUserCouponWithCash";
	//热门商品
	public static final String HOT_PROUCT_URL = "/product/getHotProuctList";
	//首页热门商品
	public static final String getHomeHotList = "/product/getHomeHotList";
	//主页列表
	public static final String HOME_SORT_LIST_URL = "/commons/getHomeSortList";
	//电影
	//用户定位
	public static final String LOCATIONCITY_URL ="/area/getCityNameByLocation";
	//附近影院搜寻
	public static final String SEARCH_NEAR_CINEMA_URL = "/cinema/getAreaCodeAndStartTimeByCinema";
	//热门城市列表
	public static final String HOTCITY_URL ="/area/getHotCityList";
	//《搜寻影院名称或位置》
	public static final String SEARCH_CINEMA_OR_ADDRESS_URL = "/cinema/searchCinema";
	//《获取附近影院列表》
	public static final String MOVIEDALLTHEATRE_URL="/cinema/getNearbyCinemas";
	//《获取评论列表》
	public static final String MOVIEDPINLUNZS_URL="/cinema/getCommonList";
	//《添加评论点赞》
	public static final String MOVIEDETAILDIANZAN_URL ="/commons/addCommentByClick";
	//《获取电影详情》
	public static final String MOVIEDETAIL_URL= "/cinema/getFilmsInfo";
	//《获取电影评论列表》
	public static final String MOVIEDORDINARYPINLUNZS_URL= "/cinema/getFilmCritic";
	//《获取即将放映电影列表》
	public static final String UPCOMING_MOVIEHOME_URL ="/cinema/getSoonFilms";
	//《获取正在放映电影列表》 影院home页
	public static final String HOT_MOVIEHOME_URL="/cinema/getInBroadcastFilms";
	//《获取电影剧照列表》
	public static final String MOVIESTILLS_URL = "/cinema/getFilmStills";
	//《获取影院排片信息》
	public static final String MOVIECINEMALISTSHOW_URL= "/cinema/getCinemaShowInfo";
	//《获取城市电影列表》
	public static final String SEARCHMOVIE_URL =	"/cinema/getFilmListByCityId";
	//《查看订单》
	public static final String ORDER_DETAIL_URL ="/order/getCinemaOrderInfo";
	//《选座位》
	public static final String CHOOSE_SEAT_URL="/cinema/getCinemasHalls";
	//《座位核查》
	public static final String CHECK_SEAT_URL="/cinema/getCheckSeat";
	//《创建订单》
	public static final String CONFIRM_ORDER_URL = "/cinema/cinemaOrder";
	//列表支付方法
	public static final String LIST_PAYWAY_URL="/payway/getPayway";
	//支付
	public static final String PAYORDER_URL = "/payway/payment";
	//修改公司发票
	public static final String GET_EDITCOMPANYINVOICEURL=	"/invoice/editCompanyInvoice";
	//添加个人、公司发票
	public static final String GET_ADDPERSONALINVOICEURL ="/invoice/addPersonalInvoice";
	/**
	 * A bare path, like the other invoice fields around it.
	 */
	public static final String GET_ADDCOMPANYINVOICEURL ="/invoice/addCompanyInvoice";
	//修改个人发票
	public static final String GET_EDITPERSONALINVOICEURL=	"/invoice/editPersonalInvoice";
	//删除发票
	public static final String GET_REMOVEINVOICEURL = "/invoice/removeInvoice";
	//发票列表
	public static final String GET_LISTINVOICEURL =		"/invoice/listInvoice";
	/**
	 * A bare path. Its first segment is "/common/", whereas most paths here start with
	 * "/commons/", so copy it character for character.
	 */
	public static final String getYunpayBaseVaule="/common/getSmsWithRegisterUrl";
	//城市（CodeResponse 接口）：定位城市、城市简称、省份、下级城市、热门城市
	public static final String getLocationCity = "/area/getLocationCity";
	/**
	 * This path and the next three are bare "/area/..." paths, named in lowerCamel style rather
	 * than upper case.
	 */
	public static final String getCityShortNameList = "/area/getCityShortNameList";
	public static final String getProvinceName = "/area/getProvinceName";
	public static final String getByParentIdList = "/area/getByParentIdList";
	public static final String getHotCity = "/area/getHotCity";
	//机票支付宝支付
	public static final String PLANE_ALIPAY = "/payway/aliPay";
	//酒店支付前价格校验
	public static final String HOTEL_CHECK_PRICE_URL=BASE_URL3+"/order/app/payPlanePriceCheck";
	//酒店余额支付
	public static final String HOTEL_PAYORDER_URL=BASE_URL3+"/payway/app/paymentBalance";
	//酒店钱包
	public static final String HOTEL_PAYORDER_AMOUNT_URL=BASE_URL3+"/account/app/userAccount";
	//取消订单
	public static final String GET_HOTELORDERCANCEL_URL=BASE_URL3+"/order/app/cancleOrder";
	//退款明细
	public static final String GET_HOTELREFUNDDETAIL_URL=BASE_URL3+"/order/app/refundDetail";
	//检查云付支付
	public static final String GET_CHECKYUNPAY_URL=BASE_URL3+"/order/app/checkPay";

	//获取云支付配置
	public static final String GET_YUNPAYMENTINFO_URL=BASE_URL+"/payway/getYunpaymentInfo";
	//云付款
	public static final String LIST_TRAIN_YUNPAY_PAYMENT_URL = PAYWAY_URL+"payment/getYunPayApkSign";
	//检查云付订单状态
	public static final String LIST_TRAIN_CHECKYUNPAYORDERSTATE_URL=PAYWAY_URL+"payment/checkYunPayOrderState";
	//获取优惠券
	public static final String GET_HOTELUSERCOUPONURL = BASE_URL3+"/order/app/userCoupon";
	//获取优惠券金额
	public static final String GET_HOTELCOUPONPRICEURL =BASE_URL3+"/order/app/getCouponPrice";
	/**
	 * A bare path, while its neighbours are complete BASE_URL3 addresses. It must be joined to a
	 * base before it can be requested.
	 */
	public static final String GET_HOTELCOUPONAMOUNTURL= "/integral/getHotelCouponAmount";

	//获取间隔日期
	public static final String GET_HOTELBETWEENDATELISTURL =BASE_URL3+"/order/app/getBetweenDateList";

	//提交订单
	public static final String GET_HOTELHOTELORDERURL = BASE_URL3+"/order/app/hotelOrder";
	//获取待支付订单信息
	public static final String GET_HOTELPAYDETAIL_URL = BASE_URL3+"/order/app/getPayHotelOrderInfo";
	public static final String GET_HOTELORDERDETAIL_URL=BASE_URL3+"/order/app/getHotelOrderInfo";

	//客服聊天地址
	public static final String MAIN_HOME_CUSTOM_SERVICE_URL = BASE_URL+"/address/getWebChatUrl";

	//火车票首页广告
    public static final String  TRAIN_HOME_AD_URL =BASE_URL4 + "app/ad/list";
	//根据条件查询车票信息
    public static final String TRAIN_SELECT_STATIONTOSTATION_URL =BASE_URL4 + "app/ticket/selectStationToStation";
    //查询站点列表
    public static final String TRAIN_CITY_LIST_URL =BASE_URL4 + "app/station/allList";
	//查询常用站点
	public static final String TRAIN_HOT_CITY_LIST_URL =BASE_URL4 + "app/station/hotList";
	//12306登录
    public static final String TRAIN_12306_LOGIN_URL =BASE_URL4 + "app/12306/login";
	//添加12306乘车人
	public static final String TRAIN_ADD_PASSENGER_INSERT_URL =BASE_URL4 + "app/passenger/insert";
	//乘车人列表
	public static final String TRAIN_PASSENGER_LIST_URL =BASE_URL4 + "app/passenger/userList";
	//删除乘车人
	public static final String TRAIN_DELETE_PASSENGER_URL =BASE_URL4 + "app/passenger/delete";
	//查询车站经停站点
	public static final String TRAIN_STOPSTATION_URL =BASE_URL4+"app/station/selectTrainStopStation";
	//提交订单
	public static final String TRAIN_PLACE_ORDER_URL = BASE_URL4+"app/order/placeOrder";
	//根据id查询订单详情
	public static final String TRAIN_SELECTBYORDERID_URL =BASE_URL4+"app/order/selectByOrderId";
	//取消车票的订单
	public static final String TRAIN_CANCEL_ORDER_URL = BASE_URL4 +"app/order/cancelOrder";
	//取消改签
	public static final String TRAIN_CANCEL_CHANGEORDER_URL =BASE_URL4+"app/order/cancelChangeOrder";

	//判断是否可购票
	public static final String TRAIN_CANBUY_URL=BASE_URL4+"app/ticket/canBuy";
	//账户注册
	public static final String TRAIN_12306REGISTER_URL=BASE_URL4+"app/12306/register";
	//查询积分
	public static final String TRAIN_SELECTINTEGRAL_URL=BASE_URL4+"app/user/selectIntegral";
	//验证手机号
	public static final String TRAIN_VERIFYMOBILE_URL=BASE_URL4+"app/12306/verifyMobile";
	//提交抢票订单
	public static final String TRAIN_PLACEGRABORDER_URL=BASE_URL4+"app/order/placeGrabOrder";


	//获取可预订天数
	public static final String LIST_TRAIN_GETCANBUYDAYS_URL=BASE_URL4+"app/ticket/getCanBuyDays";
	//查询保险
	public static final String LIST_TRAIN_QUERYINSURANCE_URL=BASE_URL4+"app/insurance/queryInsurance";
	//退票
	public static final String LIST_TRAIN_REFUND_URL=BASE_URL4+"app/order/refund";

	//查询改签车次
	public static final String LIST_TRAIN_SELECTCHANGE_URL=BASE_URL4+"app/ticket/selectChangeTrain";
	//改签下单
	public static final String LIST_TRAIN_CHANGEORDER_URL=BASE_URL4+"app/order/changeOrder";
	//确认改签
	public static final String LIST_TRAIN_SURECHANGEORDER_URL=BASE_URL4+"app/order/sureChangeOrder";
	//找回密码
	public static final String FIND_PASSWORD_URL=BASE_URL4+"app/12306/findPassWord";
	//找回密码验证手机号
	public static final String FIND_VERIFYMOBILE_URL=BASE_URL4+"app/12306/findVerifyMobile";
	//判断订单支付情况
	public static final String FIND_SELECTSTATUSBYORDERID_URL=BASE_URL4+"app/order/selectStatusByOrderId";
	//查询报销凭证
	public static final String FIND_SELECTINVOICE_URL=BASE_URL4+"app/insurance/selectInvoice";
	//获取支付方式
	public static final String LIST_MODULEPAYMENT_URL=PAYWAY_URL+"payment/getModulePayment";
	//余额支付
	public static final String LIST_TRAIN_BALANCE_PAYMENT_URL =PAYWAY_URL+"payment/pay";
	//获取用户可用金额
	public static final String LIST_TRAIN_USERINTEGRAL_URL=PAYWAY_URL+"integral/getUserIntegral";
	//获取不可用金额
	public static final String LIST_TRAIN_UNAVAILABINTEGRAL_URL=PAYWAY_URL+"integral/getUserFrozenInter";




	//银联


	public static final String GET_CHECKBANK_URL = PAYWAY_URL + "bankPay/checkBankMsg";


	//查询已绑定银行卡
	public static final String GET_BANKCARD_LIST_DATA = PAYWAY_URL+"bankPay/isBindBankCard";

	//获取绑定银行卡短码的URL
	public static final String GET_BANKCARD_SMS_URL = PAYWAY_URL + "bankPay/getSmsCode";

	//绑定银行卡
	public static final String GET_BANKCARD_URL = PAYWAY_URL + "bankPay/bindBankCard";

	//首次银行卡支付
	public static final String GET_FIRST_BANKPAY_URL= PAYWAY_URL +"bankPay/firstPay";
	//检查支付密码的接口

	public static final String CHECK_PAYPASSWORD_URL= PAYWAY_URL+"payment/checkPayPassword";

	//重发短信验证码
	public static final String PAY_SMS_URL = PAYWAY_URL + "bankPay/reSendVercode";

	//再次银行卡支付
	public static final String BANKREPAY_URL = PAYWAY_URL + "bankPay/bankRePay";

	//确认银行支付

	public static final String COMFIRMPAY_URL = PAYWAY_URL + "bankPay/comfirmPay";

	//解绑定银行卡的URL
	public static final String UNBINDBANKCARD_URL = PAYWAY_URL + "bankPay/unbindBankCard";

	//检查银行支付的条件是否成立
	public static final String CHECKBANKPAY_URL = PAYWAY_URL + "bankPay/checkBankPay";


}
}
