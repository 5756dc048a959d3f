package com.dranoren.yunticketing.ui.user.bean;

/**
 * One row of the collection list: whether its delete box shows and is ticked.
 */
public class CollectionBean {
    private boolean show;
    private boolean select;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
