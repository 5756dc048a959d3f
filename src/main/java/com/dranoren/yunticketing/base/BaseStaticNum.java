package com.dranoren.yunticketing.base;

/**
 * Flags shared for the life of the process.
 */
public class BaseStaticNum {
    /**
     * 1 once the home pop-up ad was shown in this run, 0 before.
     */
    public static int isShowAd = 0;
    /**
     * The review mode the server reports (1 = the version is under review).
     */
    public static int isOpenExamine = 0;
    /**
     * Sent with the review-mode check.
     */
    public static int isToExamine = 0;
}
