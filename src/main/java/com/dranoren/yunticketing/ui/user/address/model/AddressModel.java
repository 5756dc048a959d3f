package com.dranoren.yunticketing.ui.user.address.model;

/**
 * A province, city or district shown by the address wheels.
 */
public class AddressModel {
    public String areaName;
}
