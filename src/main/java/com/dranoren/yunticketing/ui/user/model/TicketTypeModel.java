/*
 * Holds one entry of a kind picker: its numeric id, the label shown and whether it is picked. The
 * constructor sets all three.
 */
package com.dranoren.yunticketing.ui.user.model;

/**
 * One entry of a kind chooser (order kinds, coupon kinds) and whether it is chosen.
 */
public class TicketTypeModel {
    private int typeId;
    private String typeName;
    private boolean select;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * A plain flag: nothing here keeps a single entry of a list selected, so whoever holds the
     * list must clear the others.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public TicketTypeModel(int typeId, String typeName, boolean select) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.select = select;
    }
}
