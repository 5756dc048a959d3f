/*
 * Declares an empty class with no fields or methods.
 */
package com.dranoren.yunticketing.ui.AirTicket.custom_controls;

public class Alertdialog  {
}
