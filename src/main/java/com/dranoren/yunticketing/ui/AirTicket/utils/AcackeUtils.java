/*
 * Stores, removes and reads back three kinds of air-ticket data in an ACache the caller passes in:
 * one-way search history, round-trip search history and data saved after a ticket change. Each
 * kind has one fixed string key, shared by its save, clear and read method, so the three must use
 * the same literal or a read will miss what was saved. The class keeps no state of its own: every
 * method forwards to the given cache, and callers reach the methods through the single instance
 * from getInstance.
 */
package com.dranoren.yunticketing.ui.AirTicket.utils;

import com.dranoren.yunticketing.ui.AirTicket.bean.BackthatchangeBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.HistorySearchLists;
import com.dranoren.yunticketing.ui.AirTicket.bean.HistorySearchListsReutnTrip;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;

public class AcackeUtils {

    private static AcackeUtils instance;

    static {

        // Created when the class loads and never reassigned, so getInstance never returns null and
        // needs no locking.
        instance = new AcackeUtils();
    }

    public static AcackeUtils getInstance() {

        return instance;
    }


    /**
     * 单程的历史搜索
     * @param mAcache
     * @param mHistorySearchLists
     */
    public void  saveSingleStroke(ACache   mAcache, HistorySearchLists mHistorySearchLists){

        mAcache.put("historySearchSingleStroke",mHistorySearchLists);
    }

    /**
     * 往返的历史搜索
     * @param mAcache
     * @param mHistorySearchListsReturnTrip
     */
    public void  saveRoundTrip(ACache   mAcache, HistorySearchListsReutnTrip mHistorySearchListsReturnTrip){

        // The key spelling historySearchSavaRoundTrip must stay identical in clearRoundTrip and
        // readRoundTrip.
        mAcache.put("historySearchSavaRoundTrip",mHistorySearchListsReturnTrip);
    }

    /**
     * 改签后缓存数据
     * @param mAcache
     * @param mBackthatchangeBean
     */
    public void  saveBackthatchange(ACache   mAcache, BackthatchangeBean mBackthatchangeBean){

        mAcache.put("backthatchangeBean",mBackthatchangeBean);
    }


    /**
     * 清除单程的历史
     * @param mAcache
     */
    public void  clear(ACache   mAcache){

        mAcache.remove("historySearchSingleStroke");
    }

    /**
     * 清除往返的历史
     * @param mAcache
     */
    public void  clearRoundTrip(ACache   mAcache){

        mAcache.remove("historySearchSavaRoundTrip");
    }

    /**
     * 清除改签后的数据
     * @param mAcache
     */
    public void  clearBackthatchange(ACache   mAcache){

        mAcache.remove("backthatchangeBean");
    }


    /**
     * 读取历史搜索单程
     *
     * @return
     */
    public  HistorySearchLists read( ACache   mAcache) {
        // The cast throws ClassCastException if an object of another type was put under this key;
        // a null result passes the cast unchanged.
        return (HistorySearchLists) mAcache.getAsObject("historySearchSingleStroke");
    }

    /**
     * 读取的历史搜索往返
     *
     * @return
     */
    public  HistorySearchListsReutnTrip readRoundTrip( ACache   mAcache) {
        return (HistorySearchListsReutnTrip) mAcache.getAsObject("historySearchSavaRoundTrip");
    }

    /**
     * 读取改签后缓存数据
     * @param mAcache
     * @return
     */
    public BackthatchangeBean readBackthatchange(ACache mAcache){

        // Same cast rule as read: a wrongly typed stored object fails here, and null passes
        // through to the caller.
        BackthatchangeBean mBackthatchangeBean   = (BackthatchangeBean) mAcache.getAsObject("backthatchangeBean");
        return   mBackthatchangeBean;
    }


}
