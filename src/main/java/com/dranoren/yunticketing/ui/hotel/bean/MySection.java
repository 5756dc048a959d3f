/*
 * A filter list entry that is either a header, carrying an isMore flag, or a child wrapping a
 * FilterBean. The child constructors set isHeader to false explicitly. The header constructor
 * hands isHeader and the header text to the library base class.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<FilterBean> {
     private boolean isMore;
      //单选Group
    public boolean isSingle=false;
    public MySection(FilterBean t) {
        super(t);
        //子节点的构造方法
    }
    /**
     * A child entry that also stores a header string.
     */
    public MySection(FilterBean t, String header) {
        super(t);
        //子节点的构造方法
        this.isHeader=false;
        this.header=header;
    }

    public MySection(FilterBean t,boolean isSingle) {
        super(t);
        //子节点的构造方法
        this.isHeader=false;
        this.isSingle=isSingle;
    }

    /**
     * The header constructor; the isMroe argument is stored in isMore.
     */
    public MySection(boolean isHeader, String header,boolean isMroe) {
        super(isHeader, header);
        //父节点的构造方法
        this.isMore=isMroe;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean mroe) {
        isMore = mroe;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }
}
