/*
 * Minimal profile of another user: nickname, avatar and an int uid.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBOtherUserInfo implements Serializable {

    public String nickname;
    public String avatar;
    public int uid;
}
