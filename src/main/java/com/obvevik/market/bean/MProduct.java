/*
 * Product record carried in goods pages and order lines; actual_price is in fen, which
 * ProductAdapter shows as yuan.
 */
package com.obvevik.market.bean;

import java.io.Serializable;

/**
 * 商品信息
 */
public class MProduct implements Serializable{
    public int product_id;
    public String product_name;
    public String product_img;
    public int hide_tag;
    public String product_desc;
    public int optional_dispatch;
    public int actual_price;
    public String[] product_detail_images;
}
