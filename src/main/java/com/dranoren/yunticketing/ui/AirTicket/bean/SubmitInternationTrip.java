/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

public class SubmitInternationTrip {
}
