/*
 * Static state shared across screens, such as the language index and code loaded by
 * CommonFunction, plus a helper that turns a null string into "".
 */
package com.alsazo;

public class GlobalVariables {
    public static String COLOR_MAIN = "#49c0bf";
    public static String COLOR_WHITE = "#ffffff";
    public static String COLOR_BLACK = "#000000";
    public static boolean isNetworkAvail;
    public static String RegID = "";
    public static String Imobilize = "Imobilize?";
    public static String appLanguage = "";
    /**
     * -1 until CommonFunction loads the stored position, which is 0 when none was saved.
     */
    public static int selectedLanguage = -1;


    public static String nullChecker(String data) {
        if (data == null) {
            return "";
        }
        return data;
    }

}
