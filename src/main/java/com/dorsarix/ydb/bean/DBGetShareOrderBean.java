/*
 * Share-order payload: group, product and user ids, theme and detail text, and ImageKeyBean image
 * pairs.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBGetShareOrderBean implements Serializable {

    public int group_id;
    public int product_id;
    public int uid;
    public String theme;
    public String detail;
    public ImageKeyBean[] img_urls;
}
