/*
 * Constants for log code: numeric codes 1 to 7, a JSON indent of 4 spaces, the platform line
 * separator and default message texts.
 */
package com.dranoren.yunticketing.utils.log;

public interface LogInterface {
    int V = 1;
    int D = 2;
    int I = 3;
    int W = 4;
    int E = 5;
    int A = 6;
    int JSON = 7;
    String LINE_SEPARATOR = System.getProperty("line.separator");
    int JSON_INDENT = 4;
    String DEFAULT_MESSAGE = "execute";
    String NULL_TIPS = "Log with null object";
}
