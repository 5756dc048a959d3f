/*
 * Pairs an alert message with an int position, both fixed at construction and only readable
 * afterward through getters.
 */
package com.dranoren.yunticketing.ui.AirTicket.model;

public class DialogAlertModel {


    private String alert;
    private int position;

    public DialogAlertModel(String  alert,int position){
        this.alert = alert;
        this.position = position;
    }

    public int getPosition() {
        return  position;
    }
    public String getAlert(){
        return alert;
    }


}
