/*
 * Holds the server root addresses as mutable static strings.
 */
package com.welvevo.customer.api;

public class BaseUrl {
    public static String NETURL = "http://api.example/";
    public static String TOUXIANG = "http://api.example/";



}
