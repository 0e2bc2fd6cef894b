/*
 * Category entry with a name, an icon URL and two int tag fields.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBClasses implements Serializable {

    public String name;
    public String icon_url;
    public int tag_type;
    public int tag;
}
