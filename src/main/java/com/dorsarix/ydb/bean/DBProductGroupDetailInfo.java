/*
 * Detail of one group: status, a DBProductGroup, publish time, the self_numbers array, the lucky
 * user and lucky number, and calc_detail_page.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBProductGroupDetailInfo implements Serializable {

    public int status;
    public DBProductGroup basic_info;
    public long publish_time;
    public int[] self_numbers;
    public DBGroupUserInfo lucky_user_info;
    public int lucky_num;
    public String calc_detail_page;
}
