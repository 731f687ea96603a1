/*
 * Holds the string keys that the rest of the program reads by name, one public static String per
 * key, with no methods and no instance state. Each value has the form prefix.name, such as erp.,
 * saas., tool., planBook., bbs., erpUser., house., floorsInfo., news. or shop., but fields are not
 * kept in prefix order, so a saas. key can sit among erp. ones. Several fields hold the same
 * string, and a few values differ only in letter case. Most fields are not final, so any code can
 * reassign them, and the new value is seen by every later reader. The last field starts out null.
 */
package com.obnotor.erp.api;

/**
 * Callers need no instance; every field is static and is read as Protocol.NAME, so one copy of
 * each value is shared by the whole running program.
 */
public class Protocol {

    /**首页数据默认*/
    public static String ERP_DEFAULTINDEX = "erp.defaultIndex";
    /**人员管理**/
    public static String TEAM_JIXIAO = "erp.jixiao";
    /**登录注册**/
    public static String USER_LOGIN = "erp.login";//1密码登录
    /**
     * Like most fields here, this one is not final, so a plain assignment anywhere replaces the
     * key for all later reads; only the four bbs. fields further down are fixed.
     */
    public static String ENTRY_LOGIN = "erp.entryLogin";//2入口登录
    /**
     * Values mix letter case, such as erp.ScanLogin here and erp.login above, and String.equals is
     * case-sensitive, so a key must be copied exactly as written when compared or rebuilt
     * elsewhere.
     */
    public static String SCAN_LOGIN = "erp.ScanLogin";//3扫码登录
    public static String USER_REGISTER = "erp.Register";//4注册
    /**
     * The constant name is kept as spelled; code must refer to it as REGITER_INFO, and its value
     * is erp.registerBef.
     */
    public static String REGITER_INFO = "erp.registerBef";
    public static String GET_VERCODE = "erp.GetRandom";//6:获取验证码
    /**
     * This is a separate key from GET_VERCODE: the values are erp.getRandomRegister and
     * erp.GetRandom, so choosing the wrong constant sends a different string.
     */
    public static String GET_VERCODE_REGISTER = "erp.getRandomRegister";//4:获取验证码
    public static String VERSION_UPDATE = "erp.Version";//1:获取版本更新信息
    /**
     * This is the only key in the class whose prefix is site.; the later xcxSite. key is a
     * different prefix.
     */
    public static String SITE_CONFIG = "site.config";//10:获取所有网站配置信息
    public static String WELCOME = "erp.welcome";
    public static String RESET_PASSWORD = "erp.backpwd";//5:找回密码
    /**获取地址**/
    public static String GET_CITY = "erp.GetCityList";//0:获取城市列表
    public static String ALL_HOUSE = "erp.FloorsInfo";//1,获取经纪人楼盘数据集合
    public static String ISXX_FOLLOW_USER = "erp.setMarketingFollow";//2,（添加跟进、评语接口）
    public static String ERP_CARTOGRAMTIME = "erp.CartogramTime";//1,获取每四小时查看电话的时间节点1
    /**
     * This holds the same string as CUSTOMER_RENGOU, erp.SubScribe, so the two constants cannot be
     * told apart by value; changing one at runtime does not change the other.
     */
    public static String ADD_DINGGOU_FANGYUAN = "erp.SubScribe";//1,认购接口
    public static String GET_ROOMS = "erp.getRooms";//2,获取所有房间号
    /**
     * TUI_DING holds erp.checkCancelHouse, while ORDER_TUIDING further down holds erp.cancelHouse;
     * the names look alike but the keys differ.
     */
    public static String TUI_DING = "erp.checkCancelHouse";//2,退认购、退定
    public static String LOUPAN_SEARCH = "erp.houseAbsolute";//1,楼盘搜索
    public static String INTENTION_DEAL_CUSTOMER = "erp.Client";
    public static String HOME_LOAD = "erp.default";
    /**
     * HOME_LOAD and HOME_LOAD2 are distinct keys, erp.default and erp.default2, and comparing
     * against one never matches the other.
     */
    public static String HOME_LOAD2 = "erp.default2";
    public static String MORE_HOUSE = "erp.searchhouse";
    public static String MORE_HOUSE_DETAIL = "erp.housedetails";
    public static String RECOMMEND_DETAIL = "erp.RecommendClientInfo";

    public static String MORE_ORDER_DATA = "erp.morestatistics";
    public static String MORE_INTENTION_LIST = "erp.AllClientsBak";
    public static String DELETE_INTENTION = "erp.DelIntention";
    public static String RECOMMEND_QUSHI = "erp.RecommendClientTrend";
    public static String ORDER_TEAM_LIST = "erp.getTeamAll";
    /**
     * Although placed among erp. keys, this value and the next use the saas. prefix, so a field's
     * position does not tell which prefix it carries.
     */
    public static String READ_MESSAGE = "saas.readMsg";
    public static String READ_ALL_MESSAGE = "saas.readMsgAll";
    public static String INTENTION_CUSTOMER_LAIYUAN = "erp.NewClientDistributionPic1";
    public static String CHOOSE_MAJIA = "erp.Vest";
    public static String CHECK_MOBILE = "erp.CheckClient";
    public static String CHECK_MOBILE_ACCOUNT = "erp.checkMobileAccount";
    public static String INTENTION_ADD_ORDER = "erp.AddOrder";
    public static String FANGYUAN_LIST = "erp.FangYuanList";
    public static String FEED_BACK = "erp.Question";
    public static String CUSTOMER_RENGOU = "erp.SubScribe";
    /**
     * The class has four tool. keys: this one, SHARE_TWO, NEW_FANGDAI_JISUAN and
     * TOOL_GETMSGMANINFO further down.
     */
    public static String SHARE_ONE = "tool.forward";//标记分享次数、打开文件
    public static String SHARE_TWO = "tool.returnForward";//获取统计分享后收益次数，收到多少钱数据信息
    public static String NEW_FANGDAI_JISUAN = "tool.Calculator" ;//（公积、商贷、组合）数据信息公眼可，没有登陆的状态

    /**
     * The eight planBook. keys are the ones on these consecutive lines, and no other field in the
     * class uses that prefix.
     */
    public static String PLANBOOK_GETFLOORSPOLICY = "planBook.getFloorsPolicy";
    public static String PLANBOOK_INSERTPLANBOOK = "planBook.insertPlanBook";
    public static String PLANBOOK_LIST = "planBook.list";
    public static String PLANBOOK_GETLOANDETAIL = "planBook.getLoanDetail";
    public static String PLANBOOK_INSERTLOANDETAIL = "planBook.insertLoanDetail";
    public static String PLANBOOK_GETPLANBOOKDETAIL = "planBook.getPlanBookDetail";
    public static String PLANBOOK_ROOMINFO = "planBook.roomInfo";
    public static String PLANBOOK_GETORINSERTTAX = "planBook.getOrInsertTax";

    public static String ERP_CHANGEMOBILE = "erp.ChangeMobile";

    public static String ERP_GETFLOORSLIST = "erp.getFloorsList";//1:获取所有楼盘数据接口

    public static String ERP_MYPLAYBILLLIST = "erp.myplayBillList";//3:我的电子楼书
    public static String CUSTOMER_LIKE = "erp.ClientLike";//1,客户喜好
    /**新建电子楼书接口**/
    public static String ERP_PLAYBILLIMAGESSUB = "erp.playBillImagesSub";//playBillImages 各种数据参数的数组集合（JSON 格式）
    public static String ERP_SUBMITPLAYBILL = "erp.submitPlayBill";
    public static String ERP_PLAYBILLZAN = "erp.playBillZan";
    /**
     * This has the same value as LOUPAN_PROJECT further down, erp.floorsXmjd_list, so either name
     * yields the identical key.
     */
    public static String ERP_FLOORSXMJD_LIST = "erp.floorsXmjd_list";//1:查询所属楼盘的项目进度接口
    public static String ERP_PLAYBILLUSEDETAIL = "erp.playBillUseDetail";//1:编辑数据接口

    public static String ERP_DELPLAYBILL = "erp.delPlayBill";//1:删除电子楼书接口
    public static String ERP_PLAYBILLLIST = "erp.playBillList";//2:查看全部电子楼书接口
    public static String ERP_GETCHANGEMOBILERANDOM = "erp.getchangeMobileRandom";//2:切换零时电子楼书手机号获取验证码接口
    public static String ERP_INCREASED = "erp.Increased";//2:新增关注客户、旧客户审核数量、团队佣金接口
    public static String ERP_MESSAGEDATA = "erp.MessageData";//3:工作台数据接口
    public static String ERP_MESSAGEINFORM = "erp.MessageInform";//1:消息管理通告信息接口
    /**
     * The xcxpro. prefix appears twice in the class, here and at XCXPRO_BROKERINFO.
     */
    public static String ERP_GETCXCODE = "xcxpro.getCxCode";//0:提交赠佣小程序表单ID

    /**
     * These four bbs. fields are final with literal values, which makes them compile-time
     * constants that Java copies into each class using them; changing one needs those classes
     * recompiled, and unlike the other fields they cannot be reassigned at runtime.
     */
    public static final String ADD_TOPICS_POSTS = "bbs.threadadd";//3,动态添加论坛帖子方法
    public static final String COLLECT_BBS = "bbs.favorite";
    public static final String ZAN_POSTS = "bbs.zanPost";//3,动态添加论坛留言点赞方法
    public static final String ZAN_MAIN_POSTS = "bbs.zanThread";//3,动态添加论坛主帖点赞方法

    public static String INTENTION_DEAL_CUSTOMER_LAIYUAN = "erp.NewClientSource";
    public static String NEW_FOLLOW_QUSHI = "erp.NewAttentionTrend";
    public static String NEW_FOLLOW_DETAIL = "erp.NewAttentionlist";
    public static String INTENTION_DEAL_CUSTOMER_QUSHI = "erp.ClientTrend";
    public static String INTENTION_DEAL_CUSTOMER_FENBU = "erp.NewClientDistribution";
    public static String INTENTION_CUTOMER_LIST = "erp.NewClientList";
    public static String INTENTION_TEAM_LIST = "erp.getTeaminfo";
    public static String MORE_XINZENG_YIXIANG = "erp.NewClientMore";
    public static String NEW_FOLLOW = "erp.NewAttention";
    /**
     * Case is not uniform even within one group: erp.OrderDetail starts its method part with a
     * capital letter, and erp.orderList on the next line does not.
     */
    public static String ORDER_DETAIL = "erp.OrderDetail";
    public static String ORDER_LIST = "erp.orderList";
    public static String ORDER_TUIKUAN = "erp.checkRefund";
    public static String ORDER_DINGGOU_HOUSE = "erp.addHouse";
    public static String ORDER_ZIJIN = "erp.PaymentCheck";
    public static String ORDER_GUIDANG = "erp.checkFile";
    public static String ORDER_POST_GUIDANG = "erp.file";
    public static String ORDER_POST_QIANYUE = "erp.SignNew";
    /**
     * ORDER_HETONG and SHENHE_QIANYUE both hold erp.CheckSign, so they are one key under two
     * names.
     */
    public static String ORDER_HETONG = "erp.CheckSign";
    public static String ORDER_TUIDING = "erp.cancelHouse";
    public static String ORDER_JIAOJIN_SHENHE = "erp.checkOrder";
    public static String ORDER_POINT = "erp.getOrderRedpoint";//获取红点签约认购再倒闭
    /**
     * erp.checkTuiFang here and erp.Checktuifang in SHENHE_TUIFANG differ only in letter case, so
     * String.equals treats them as two different keys.
     */
    public static String ORDER_TUIFANG_SHENHE = "erp.checkTuiFang";//客户审核申请退房
    public static String CHECK_JIAOJIN_MOBILE = "erp.checkMobileOrder";//审核手机是否存在

    public static String FOLLOW_USER = "erp.setFollow";//添加跟进
    public static String CUSTOMER_DETAIL = "erp.ClientDetail";
    /**
     * DELETE_CUSTOMER and Delete_CLIENT both hold erp.DelClient; the second name mixes case and
     * must be written exactly that way.
     */
    public static String DELETE_CUSTOMER = "erp.DelClient";
    public static String QR_CUSTOMER = "erp.GetClientByBroker";
    public static String ADD_CUSTOMER = "erp.AddClient";
    public static String PERSON_INFORMATION = "erp.GetUserInfo";
    public static String PERSON_HEAD_IMAGE = "erp.Updathead";
    public static String PERSON_ZHIYE = "erp.UpdataWorkplace";
    public static String PERSON_CUSTOMER = "erp.ClientMeans";
    public static String LOUPAN_DETAIL = "erp.Floors";
    public static String HUXING_LIST_MORE = "house.fangYuanList";
    public static String PROPERTY_DETAIL = "house.getHouse";
    public static String MORE_FLOOR_ZIXUN = "saas.floorsNewsList";//楼盘资讯列表页
    public static String INTRODUCTION_DETAIL = "house.fangyuanview";
    public static String INTRODUCTION_HUXING = "house.huXingIntro";
    public static String TUIJIAN_CUSTOMER = "erp.RecommendClient";
    public static String XIAOXIO_HUDONG = "erp.Interaction";//互动中心信息获取
    public static String ADD_QIANYUE = "erp.Sign";
    public static String SHENHE_QIANYUE = "erp.CheckSign";
    public static String TUI_FANG = "erp.tuifang";
    public static String SHENHE_TUIFANG = "erp.Checktuifang";
    public static String SHENHE_RENGOU = "erp.CheckSubScribe";
    public static String CUSTOMER_DAIKAN = "erp.showClient";
    /**
     * The next eight fields form two families with the same four endings, _list, _getupdate, _add
     * and _update, one under erp.floorsXmjd and one under erp.floorsJgdt; the first list key
     * repeats ERP_FLOORSXMJD_LIST.
     */
    public static String LOUPAN_PROJECT = "erp.floorsXmjd_list";
    public static String LOUPAN_PROJECT_DETAIL = "erp.floorsXmjd_getupdate";
    public static String LOUPAN_PROJECT_PUBLISH = "erp.floorsXmjd_add";
    public static String LOUPAN_PROJECT_UPDATE = "erp.floorsXmjd_update";
    public static String LOUPAN_PRICE = "erp.floorsJgdt_list";
    public static String LOUPAN_PRICE_DETAIL = "erp.floorsJgdt_getupdate";
    public static String LOUPAN_PRICE_PUBLISH = "erp.floorsJgdt_add";
    public static String LOUPAN_PRICE_UPDATE = "erp.floorsJgdt_update";
    public static String XIAOXI_DETAIL = "erp.Interactionlist";
    public static String XIAOXI_QUSHI = "erp.InteractionTrend";
    public static String BROWSE_NUM = "erp.Flow";
    public static String BROWSE_QUSHI = "erp.FlowTrend";
    /**
     * The space before the semicolon does not affect the value, which is just erp.ClientRates.
     */
    public static String DEAL_CUSTOMER_DEAL = "erp.ClientRates"  ;
    public static String BROWSE_FENBU = "erp.FlowDistribution";
    public static String BROWSE_DETAIL = "erp.Flowinfo";
    public static String DEAL_CUSTOMER_LIST = "erp.DealClientList";
    public static String INTENTION_CUSTOMER_ZENGZHANG = "erp.NewClientGrowthInfo";
    public static String ORDER_CUSTOMER_DATA = "erp.orderIndex";
    public static String ORDER_QUSHI = "erp.OrderListTrend";
    public static String ORDER_QUSHI_MORE = "erp.ClientTrenddetails";
    public static String MORE_TYPE_DATA = "erp.morelist";
    public static String TOOL_GETMSGMANINFO = "tool.getMsgManInfo";//签名列表
    public static String DELETE_BANKUAI = "erp.DeleteClientBlock";
    public static String ADD_BANKUAI = "erp.UpdateClientBlock";
    public static String Delete_CLIENT = "erp.DelClient";
    public static String RECOMMEND_LIST = "erp.RecommendClientList";
    public static String SEE_MORE_DETAILS = "erp.predetails";
    public static String QIANG_KE = "erp.qiangke";
    public static String YUNDUAN_LIST = "erp.YunList";
    public static String ERP_CONFIG = "erp.config";
    public static String ERP_CUSTOMERPOOL = "erp.CustomerPool";
    public static String ERP_SMALLSHOP = "erp.SmallShop";
    public static String ERP_SMALLSHOPMORE = "erp.SmallShopMore";
    public static String ERP_UPLOADCARD = "erp.uploadCard";
    public static String ABOUT_US = "erp.about";
    /**
     * ABOUT_H5 holds erp.aboutYhf, a different key from ERPUSER_ABOUTYFH, which holds
     * erpUser.aboutYfh; both the prefix and the spelling of the method part differ.
     */
    public static String ABOUT_H5 = "erp.aboutYhf";

    //业绩
    public static String PERFORMANCE_DETAIL = "floorsInfo.GetPerformance";
    /**
     * These four floorsInfo. keys, together with the field just before them, are the only ones
     * with that prefix.
     */
    public static String PERFORMANCE_MY_DETAIL = "floorsInfo.GetHisPerformance";
    public static String PERFORMANCE_QUSHI = "floorsInfo.PerformancetTrend";
    public static String PERFORMANCE_TEAM = "floorsInfo.GetTeamPerformance";

    //小程序
    public static String ERPUSER_SHOPMORETJ = "saas.shopMoreTj";
    public static String ERPUSER_STATICCOOPERATION = "erpUser.staticCooperation";
    public static String ERPUSER_DATAYEJI = "erpUser.dataYeJi";
    public static String ERPUSER_DATAYEJIPHB = "erpUser.dataYeJiPhb";
    public static String ERPUSER_DATAGUOCHENGPHB = "erpUser.dataGuochengPhb";
    public static String ERPUSER_DATAGUOCHENG = "erpUser.dataGuocheng";
    public static String ERPUSER_DATATONGJI = "erpUser.dataTongji";
    public static String XCXPRO_BROKERINFO = "xcxpro.brokerInfo";
    public static String XCXSITE_CHANGECITYCODE = "xcxSite.changeCityCodeErp";

    /**
     * SET_WXNUM and SAAS_SetWxNumber both hold saas.SetWxNumber, so they are interchangeable by
     * value.
     */
    public static String SET_WXNUM = "saas.SetWxNumber";
    public static String SAAS_SetWxNumber = "saas.SetWxNumber";
    public static String SAAS_GETWXSET = "saas.getwxSet";
    public static String SAAS_CLIENTTREND = "saas.ClientTrend";
    public static String SAAS_COLLECTCLIENT = "saas.collectClient";
    public static String SAAS_CUSTOMERINFO = "saas.customerInfo";
    public static String SAAS_XCXCLIENTLIST = "saas.xcxClientList";
    public static String SAAS_XCXCLIENTLOG = "saas.xcxClientLog";
    public static String SAAS_XCXCLIENTMORELOG = "saas.xcxClientMoreLog";
    public static String SAAS_SHOPPHP = "saas.shopPhb";
    public static String ERWEIMA = "saas.getCode";
    public static String MICRO_PREVIEW = "saas.myShop";
    public static String MICRO_SHOUYE = "saas.shopIndex";
    public static String MESSAGE_HOME = "saas.msgDefault";
    public static String MESSAGE_LIST = "saas.msgList";
    public static String ADD_POLICY = "saas.addpolicy";
    public static String SALE_POLICY_LIST = "saas.getPolicyList";
    public static String SIGN_POLICYLIST = "saas.signPolicyList";
    //企言记录二期接口
    public static String BBS_DETAIL = "bbs.thread";
    public static String NAV_BBS_LIST = "bbs.threadLists";
    public static String ERPUSER_MYFLOORS = "erpUser.myFloors";
    public static String ERPUSER_TEAMMANAGE = "erpUser.teamManage";
    public static String ERPUSER_USERMANAGE = "erpUser.userManage";
    public static String ERPUSER_COUPONLIST = "erpUser.couponList";
    public static String ERPUSER_HUODONGLIST = "erpUser.huodongList";
    public static String ERPUSER_ACTIVEINTRO = "erpUser.activeIntro";
    public static String ERPUSER_USERCENTER = "erpUser.userCenter";
    public static String ERPUSER_FLOORSDATA = "erpUser.floorsData";
    public static String ERPUSER_ALLFLOORSUSER = "erpUser.allFloorsUser";
    public static String ERPUSER_CHOOSEUSERADD = "erpUser.chooseUserAdd";
    public static String ERPUSER_ADDFLOORSUSER = "erpUser.addFloorsUser";
    public static String ERPUSER_DELETEFLOORSUSER = "erpUser.deleteFloorsUser";
    public static String ERPUSER_CHANGEFLOORS = "erpUser.changeFloors";
    public static String ERPUSER_LOGOUTFLOORS = "erpUser.logoutFloors";
    public static String ERPUSER_EDITTEAM = "erpUser.editTeam";
    public static String ERPUSER_ADDFLOORSTEAM = "erpUser.addFloorsTeam";
    public static String ERPUSER_MYTEAM = "erpUser.myTeam";
    public static String ERPUSER_DISMISSTEAM = "erpUser.dismissTeam";
    public static String ERPUSER_ADDUSERCODE = "erpUser.addUserCode";
    public static String ERPUSER_ABOUTYFH = "erpUser.aboutYfh";
    /**
     * huodong.index, coupon.index and news.index share the method part index and differ only in
     * prefix, so comparing just the part after the dot cannot tell them apart.
     */
    public static String ACTIVITY_DETAIL = "huodong.index";
    public static String DISCOUNT_DETAIL = "coupon.index";
    public static String HOUSE_NEWS_DETAIL = "news.index";
    public static String DIANZAN_DIANPING = "bbs.ZanComment";
    public static String COMMENT_HUITIE = "bbs.commentadd";
    public static String ADD_HUITIE   = "bbs.postadd";
    public static String NEWS_REPRINT = "news.rePrint";
    public static String NEWS_MANUALCAT = "news.manualCat";
    public static String NEWS_GETMANUALCONTENTLIST = "news.getManualContentList";
    public static String BROKER_BROKERNEWS = "shop.brokerNews";
    public static String SHOP_COMPLAINTSUB = "shop.complaintSub";
    public static String SHOP_MYRECOMMANDNEWS = "shop.myRecommandNews";

    //营销客户
    public static String XX_ADD_BANKUAI = "saas.UpdateMarketClientBlock";
    /**
     * Every key from the line above through XX_TEAM uses the saas. prefix, whatever the XX_ names
     * suggest.
     */
    public static String XX_ADD_CLIENT = "saas.marketEditClient";
    public static String XX_ADD_CUSTOMER = "saas.addMarketingClient";
    public static String XX_CHECK_MOBILE = "saas.checkMobile";
    public static String XX_CUSTOMER = "saas.marketingclient";
    public static String XX_CUSTOMER_DETAIL = "saas.marketClientDetail";
    public static String XX_CUSTOMER_INFORMATION = "saas.marketClientMeans";
    public static String XX_CUSTOMER_LIKE = "saas.marketClientLike";
    public static String XX_DELETE_BANKUAI = "saas.DeleteMarketClientBlock";
    public static String XX_FOLLOW_DATA = "saas.selfMediaMoreList";
    public static String XX_FOLLOW_QUSHI = "saas.followClientTrend";
    public static String XX_FOLLOW_QUSHI_DETAIL = "saas.followClientTrendDetails";
    public static String XX_FOLLOW_TEAM = "saas.getFollowTeamAll";
    public static String XX_LAIYUAN = "saas.MarketClientDistributionPic";
    public static String XX_MORE_FOLLOW_LIST = "saas.getSelfMediaClientList";
    public static String XX_MORE_INTENTION = "saas.getMarketingClientList";
    public static String XX_MORE_YIXIANG = "saas.marketMoreList";
    public static String XX_NEW_FOLLOW = "saas.selfMediaClient";
    public static String XX_ORDER_DATA_MORE = "saas.MarketTransactionMore";
    public static String XX_QUSHI = "saas.marketClientTrend";
    public static String XX_QUSHI_DETAIL = "saas.marketClientTrenddetails";
    public static String XX_TEAM = "saas.getMarketTeamAll";

    //动态更新 经纪人多楼盘状态
    public static String ERP_CHECKDAY = "erp.CheckDay";

    /**
     * This field has no initializer, so it holds null until some code assigns it. Being static, it
     * is one value shared by the whole program, and any class can read or overwrite it at any
     * time, so callers should check for null before using it.
     */
    public static String macheID;

}
