/*
 * Product group with total and current counts, a unit price, nested DBProductInfo and an isChecked
 * flag.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBProductGroup implements Serializable {

    public int group_id;
    public int total_count;
    public int current_count;
    public int unit_price;
    public DBProductInfo product_info;
    public boolean isChecked;
}
