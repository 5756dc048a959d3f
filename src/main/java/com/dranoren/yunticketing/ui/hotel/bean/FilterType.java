/*
 * Generic holder pairing an int type and a description with a list of children.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import java.util.List;

public class FilterType<T> {
    public int type;
    public String desc;
    public List<T>  child;
}
