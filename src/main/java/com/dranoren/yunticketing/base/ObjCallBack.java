package com.dranoren.yunticketing.base;

/**
 * Hands one value back to whoever set it.
 */
public interface ObjCallBack {
    void ok(Object o);
}
