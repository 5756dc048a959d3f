/*
 * Decides, from a request URL, whether a call needs password verification. A lazily created single
 * instance is reached through getInstance. Its one check tests the URL against a fixed list of
 * endpoint path fragments: a match means no password is needed.
 */
package com.dranoren.yunticketing.network;

/**
 ** 需要密码验证过滤器
 */
public class UrlFilterUtil {

    /**
     * The private constructor leaves the holder's field as the only way an instance gets created.
     */
    private UrlFilterUtil(){}

    /**
     * The holder class is loaded only on the first call here. JVM class initialization then builds
     * the instance exactly once, even when threads race, with no locking in this method.
     */
    public static UrlFilterUtil getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static UrlFilterUtil instance = new UrlFilterUtil();
    }

    /**
     *  需要密码验证  true：需要  false：不需要
     *
     **/
    public Boolean haspwd1(String url) {

        // Returns true only when the URL contains none of the fragments below. The test is a
        // case-sensitive contains, so a fragment can match anywhere in the string, query part
        // included. For example, "…/app/order/placeOrder?id=1" yields false, and a path absent
        // from the list yields true. "app/order/placeGrabOrder" does not contain
        // "app/order/placeOrder", so each needs its own entry. A null url throws
        // NullPointerException. The result is a boxed Boolean.
        return !url.contains("order/app/getOrderListNew")                      //查询订单列表
                && !url.contains("order/app/getNotPayAndSalesBackNum")         //获取消息中心数量
                && !url.contains("order/app/payPlanePriceCheck")               //支付金额检测
                && !url.contains("payway/app/paymentBalance")                  //完成余额支付
                && !url.contains("order/app/getOrderStatus")                   //获取订单当前状态
                && !url.contains("order/app/checkPay")                         //检查订单支付状态
                && !url.contains("app/ad/list")                                //获取广告图列表
                && !url.contains("app/ticket/selectStationToStation")          //站到站查询车票
                && !url.contains("app/station/hotList")                        //热门城市查询
                && !url.contains("app/station/allList")                        //查询所有车站名称
                && !url.contains("app/12306/login")                            //12306登录
                && !url.contains("app/passenger/insert")                       //新增乘客
                && !url.contains("app/passenger/userList")                     //查询乘客列表
                && !url.contains("app/passenger/delete")                       //删除乘客
                && !url.contains("app/station/selectTrainStopStation")         //根据车次查询车站信息
                && !url.contains("app/order/placeOrder")                       //下单
                && !url.contains("app/order/selectByOrderId")                  //根据订单号查询订单详情
                && !url.contains("app/order/cancelOrder")                      //取消订单
                && !url.contains("app/ticket/canBuy")                          //根据车次判断余票何时能购买
                && !url.contains("app/12306/register")                         //12306绑定
                && !url.contains("app/user/selectIntegral")                    //查询用户积分
                && !url.contains("app/12306/verifyMobile")                     //12306身份验证
                && !url.contains("app/order/placeGrabOrder")                   //抢单
                && !url.contains("apiPay/payment/getModulePayment")            //获取支付方式
                && !url.contains("apiPay/payment/pay")                         //支付初始化
                && !url.contains("integral/getUserIntegral")                   //查询账户积分
                && !url.contains("integral/getUserFrozenInter")                //查询可冻结积分列表
                && !url.contains("apiPay/payment/getYunPayApkSign")            //获取会员卡支付签名
                && !url.contains("apiPay/payment/checkYunPayOrderState")       //查询会员卡支付结果
                && !url.contains("app/ticket/getCanBuyDays")                   //查询开始和截至日期
                && !url.contains("app/insurance/queryInsurance")               //查询保险接口
                && !url.contains("app/order/refund")                           //退票
                && !url.contains("app/ticket/selectChangeTrain")               //查询改签余票接口
                && !url.contains("app/order/changeOrder")                      //申请改签
                && !url.contains("app/order/sureChangeOrder")                  //支付改签
                && !url.contains("seller/goodsShare/getShareInfo")             //获取微信分享信息
                && !url.contains("seller/order/getOrderInfo")                  //获取订单所有信息
                && !url.contains("app/12306/findPassWord")                     //找回密码
                && !url.contains("app/12306/findVerifyMobile")                 //12306忘记密码
                && !url.contains("app/order/cancelChangeOrder")       //取消改签
                && !url.contains("app/order/selectStatusByOrderId")    //根据订单号查询订单状态
                && !url.contains("app/insurance/selectInvoice");              //根据保险单号查询报销凭证
    }

}
