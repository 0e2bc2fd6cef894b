/*
 * Simple key and val string pair, the element type of DBGetShareOrderBean's img_urls array.
 */
package com.dorsarix.ydb.bean;

public class ImageKeyBean {

    public String key;
    public String val;
}
