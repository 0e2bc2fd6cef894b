package com.dorsarix.ydb.bean;

/**
 * Same fields as DBShareOrder, without creator.
 */
public class DBOtherUserShareOrder {

    public String id;	// id唯一标识
    /**
     * group_id is a String here, while DBProductGroup.group_id is an int.
     */
    public String group_id;	// 商品表名
    public String product_name;	// 商品名称
    public long publish_time;	// 晒单时间
    public String lucky_num; // 幸运码
    public String theme;	// 标题
    public String detail;	// 详情
    public String[] img_list; // 所有大图
    public int current_count; // 参与人次
    public long created_time; // 创建时间

}
