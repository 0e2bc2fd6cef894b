/*
 * User session and profile record: uid, sid, nickname, balance, identity flag, avatar, a new-user
 * flag and current_timestamp, reachable both as public fields and through getters and setters.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBUserBean implements Serializable {

    /*
    "uid"： 1111,
    "sid": "abcd",
    "nickname": "...",
    "balance": 13779,
    "has_identity": true,
    "avatar": "key"
     */
    public int uid;
    public String sid;
    public String nickname;
    public long balance;
    public boolean has_identity;
    public String avatar;
    /**
     * Neither constructor that takes arguments sets this, so it stays false until setIs_new or a
     * direct assignment changes it.
     */
    public boolean is_new;
    /**
     * Only the seven-argument constructor fills this; the other constructors leave it at 0.
     */
    public long current_timestamp;


    /**
     * Prints sid, nickname and avatar inside single quotes, so an unset one shows as 'null'.
     */
    @Override public String toString() {
        return "DBUserBean{" +
            "uid=" + uid +
            ", sid='" + sid + '\'' +
            ", nickname='" + nickname + '\'' +
            ", balance=" + balance +
            ", has_identity=" + has_identity +
            ", avatar='" + avatar + '\'' +
            ", is_new=" + is_new +
            ", current_timestamp=" + current_timestamp +
            '}';
    }

    /**
     * Getter named is_new(), unlike the isHas_identity form used for the other boolean below.
     */
    public boolean is_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    /**
     * Leaves every field at its default: zero numbers, false flags and null strings.
     */
    public DBUserBean() {
    }

    /**
     * Sets the same fields as the six-argument constructor below, plus current_timestamp.
     */
    public DBUserBean(int uid, String sid, String nickname, long balance, boolean has_identity, String avatar, long current_timestamp) {
        this.uid = uid;
        this.sid = sid;
        this.nickname = nickname;
        this.balance = balance;
        this.has_identity = has_identity;
        this.avatar = avatar;
        this.current_timestamp = current_timestamp;
    }

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(long current_timestamp) {
        this.current_timestamp = current_timestamp;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public boolean isHas_identity() {
        return has_identity;
    }

    public void setHas_identity(boolean has_identity) {
        this.has_identity = has_identity;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * Six-argument form that leaves current_timestamp at 0 and is_new false.
     */
    public DBUserBean(int uid, String sid, String nickname, long balance, boolean has_identity, String avatar) {
        this.uid = uid;
        this.sid = sid;
        this.nickname = nickname;
        this.balance = balance;
        this.has_identity = has_identity;
        this.avatar = avatar;
    }
}
