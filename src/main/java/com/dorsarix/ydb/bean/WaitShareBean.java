package com.dorsarix.ydb.bean;

import java.io.Serializable;

/**
 * A won prize that can still be shared, one item of protocol.share_orders in WaitShareOrder.
 * state: 0 not written yet, 2 submitted and waiting for review, 3 not passed, 4 hides the button.
 */
public class WaitShareBean implements Serializable {

    private int group_id;
    private int state;
    private String name;
    private int lucky_num;
    private long publish_time; // time stamp in ms
    private String first_img_url;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLucky_num() {
        return lucky_num;
    }

    public void setLucky_num(int lucky_num) {
        this.lucky_num = lucky_num;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public String getFirst_img_url() {
        return first_img_url;
    }

    public void setFirst_img_url(String first_img_url) {
        this.first_img_url = first_img_url;
    }
}
