/*
 * Holds server error code strings, one with its message text, and five step labels, all as mutable
 * static strings with no methods.
 */
package com.cynevan.toucan;

public class ServerError {

    public static String E50010001 = "0x50010001";
    public static String E50010001_MSG = "The qid of the device not exist.";

    public static String E50020004 = "0x50020004";
    public static String E50020149 = "0x50020149";

    public static String STEP1 = "first";
    public static String STEP2 = "second";
    public static String STEP3 = "third";
    public static String STEP4 = "fourth";
    public static String STEP5 = "fifth";
}
