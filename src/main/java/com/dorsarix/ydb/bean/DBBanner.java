/*
 * Banner record with an image URL, an int content type and a content string.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBBanner implements Serializable {

    public String image_url;
    public int content_type;
    public String content;
}
