/*
 * Message with id, content, creation time, ovalue and a read flag, built empty or from all five
 * values.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBMessage implements Serializable {

    public int id;
    public String content;
    public long create_time;
    public String ovalue;
    public int isRead;//0是未读，1是已读

    public DBMessage(int id, String content, long create_time, String ovalue, int isRead) {
        this.id = id;
        this.content = content;
        this.create_time = create_time;
        this.ovalue = ovalue;
        this.isRead = isRead;
    }

    /**
     * Fields keep their defaults: null strings, and zero for id, create_time and isRead.
     */
    public DBMessage() {
        super();
    }
}
