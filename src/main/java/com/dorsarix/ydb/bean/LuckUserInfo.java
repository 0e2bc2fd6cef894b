/*
 * Lucky user profile with a String uid, nickname, avatar, buy count, ip and city.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class LuckUserInfo implements Serializable {

    public String avatar;
    public String uid;
    public String nickname;
    public int buy_num;
    public String ip;
    public String city;
}
