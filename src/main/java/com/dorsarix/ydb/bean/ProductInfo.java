/*
 * Reduced product fields: id, name, description, main image and an array of detail images.
 */
package com.dorsarix.ydb.bean;

public class ProductInfo {
    public int product_id;
    public String product_name;
    public String product_desc;
    public String product_img;
    public String[] product_detail_images;
}
