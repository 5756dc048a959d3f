/*
 * Bundles an int check style, an int position and a checked flag, all set once by the constructor
 * and exposed only through getters, with no setters.
 */
package com.dranoren.yunticketing.ui.AirTicket.model;

public class UserCheckConditionModel {


    private int chekStyle;
    private int position;
    private boolean isChecked;

    public UserCheckConditionModel(int style,int position,boolean isChecked){
        this.chekStyle = style;
        this.position = position;
        this.isChecked = isChecked;

    }

    public int getChekStyle() {
        return  chekStyle;
    }
    public boolean getIsChecked(){
        return isChecked;
    }

    public int getPosition(){
        return position;
    }
}
