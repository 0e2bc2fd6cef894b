/*
 * Pop-up entry that pairs an image URL with an ovalue string.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBPopWindow implements Serializable {

    public String image_url;
    public String ovalue;
}
