/*
 * Product description with id, name, text, main image, a detail-image array, tag fields, a
 * dispatch option and actual_price.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBProductInfo implements Serializable {

    public int product_id;
    public int hide_tag;
    public String product_name;
    public String product_desc;
    public String product_img;
    public int product_tag;
    public String[] product_detail_images;
    public int optional_dispatch; // 1是必须要有派送地址，0是可不要派送地址 可挑选

    public int actual_price;


}
