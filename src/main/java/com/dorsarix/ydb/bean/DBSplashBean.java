/*
 * Splash data with an int duration, an image URL and an o_value string.
 */
package com.dorsarix.ydb.bean;

public class DBSplashBean {
    public int duration;
    public String image_url;
    public String o_value;
}
