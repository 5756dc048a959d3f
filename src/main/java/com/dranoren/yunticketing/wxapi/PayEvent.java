/*
 * Event carrying the outcome of a WeChat payment, posted over EventBus.
 */
package com.dranoren.yunticketing.wxapi;

public class PayEvent {

    public static final int PAY_SUCCESS = 801;
    public static final int PAY_FAILURE = 802;

    /**
     * Holds PAY_SUCCESS or PAY_FAILURE.
     */
    public int type;

    public PayEvent(int type) {
        this.type = type;
    }
}
