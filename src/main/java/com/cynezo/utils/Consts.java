/*
 * Base URLs: HOST for API calls, and TSTZ_HOST as the prefix for notification page links.
 */
package com.cynezo.utils;

public class Consts {
   public static String HOST="http://app.example:7001/inconrz/";

    public static String TSTZ_HOST="http://app.example:7001/incon/appnew/";
}
