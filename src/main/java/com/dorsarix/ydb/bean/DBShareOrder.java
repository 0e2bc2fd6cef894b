package com.dorsarix.ydb.bean;

import java.io.Serializable;

/**
 * Same fields as DBOtherUserShareOrder plus creator.
 */
public class DBShareOrder implements Serializable {

    /**
     * 晒单show的布局
     * */
    public DBOtherUserInfo creator;
    public String id;	// id唯一标识
    public String group_id;	// 商品表名
    public String product_name;	// 商品名称
    public long publish_time;	// 晒单时间
    /**
     * lucky_num is a String here but an int in DBProduct.
     */
    public String lucky_num; // 幸运码
    public String theme;	// 标题
    public String detail;	// 详情
    public String[] img_list; // 所有大图
    public int current_count; // 参与人次
    public long created_time; // 创建时间



}
