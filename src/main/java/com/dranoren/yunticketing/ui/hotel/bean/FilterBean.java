/*
 * Wraps one service attribute option with an int checked flag for the filter list. MySection
 * entries carry instances of this class.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

public class FilterBean {
     /**
      * Starts at 0 unless the constructor or setter gives another value; no range is enforced.
      */
     public int is_checked=0;
    public ServiceMapBean.SetServiceBean.CustomAttrListBean customAttrListBean;


    public FilterBean(int is_checked, ServiceMapBean.SetServiceBean.CustomAttrListBean customAttrListBean) {
        this.is_checked = is_checked;
        this.customAttrListBean = customAttrListBean;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    public ServiceMapBean.SetServiceBean.CustomAttrListBean getCustomAttrListBean() {
        return customAttrListBean;
    }

    public void setCustomAttrListBean(ServiceMapBean.SetServiceBean.CustomAttrListBean customAttrListBean) {
        this.customAttrListBean = customAttrListBean;
    }

    /**
     * Writes the same field as setCustomAttrListBean, so it replaces the wrapped option. The class
     * holds no separate title.
     */
    public void setTitle(ServiceMapBean.SetServiceBean.CustomAttrListBean customAttrListBean) {
        this.customAttrListBean = customAttrListBean;
    }
}
