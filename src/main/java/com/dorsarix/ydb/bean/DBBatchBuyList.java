/*
 * Links one DBProductGroup to the order_sn string stored with it.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

/**
 * @description 每期列表
 */
public class DBBatchBuyList implements Serializable {

    public DBProductGroup group;
    public String order_sn;
}
