package com.dranoren.yunticketing.base;

/**
 * A screen or view that builds its views first, then fills them.
 */
public interface IInitView {
    void initView();

    void initData();
}
