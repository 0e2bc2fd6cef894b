/*
 * Invoice details: a numeric type, a title and content text.
 */
package com.obvevik.market.bean;

/**
 * 发票bean
 */
public class MInvoice {
    public int type;             //发票类型
    public String title;         //发票抬头
    public String content;
}
