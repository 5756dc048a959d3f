/*
 * Holds the addresses of the web pages that the train screens load, each built by appending a page
 * file name to one shared base address.
 */
package com.dranoren.yunticketing.ui.TrainTickets.util;

public class TrainConstants {
    /**
     * All six page addresses derive from this base; as compile-time constants they are inlined
     * into callers, which must be recompiled after a change.
     */
    public static final String TRAIN_WEBVIEW_BASE_URL = "https://service.example/html/";


    public static final String TRAINCHILDRENTICKET_URL = TRAIN_WEBVIEW_BASE_URL + "trainChildrenTicket.html";
    public static final String TRAINROBTICKETS_URL = TRAIN_WEBVIEW_BASE_URL + "trainRobtickets.html";
    public static final String TRAINAGREEMENT_URL = TRAIN_WEBVIEW_BASE_URL + "trainAgreement.html";
    public static final String TRAININSUREDECLARATION_URL = TRAIN_WEBVIEW_BASE_URL + "trainInsureDeclaration.html";
    public static final String TRAINREGISTER_URL = TRAIN_WEBVIEW_BASE_URL + "trainRegister.html";
    public static final String TRAININSTRUCTIONS_URL = TRAIN_WEBVIEW_BASE_URL + "trainInstructions.html";


}
