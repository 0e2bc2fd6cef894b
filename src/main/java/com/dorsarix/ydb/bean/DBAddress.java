/*
 * Delivery address record: a DBAddr, the contact name and mobile, creation and update times, and a
 * default-address flag.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBAddress implements Serializable {

    public long addr_id;
    public DBAddr addr;
    public String name;
    public String mobile;
    public long created_time;
    public long last_updated_time;
    public boolean is_default_addr;

    @Override public String toString() {
        return "DBAddress{" +
            "addr_id=" + addr_id +
            ", addr=" + addr +
            ", name='" + name + '\'' +
            ", mobile='" + mobile + '\'' +
            ", created_time=" + created_time +
            ", last_updated_time=" + last_updated_time +
            ", is_default_addr=" + is_default_addr +
            '}';
    }

    /**
     * This int is not included in the toString output above, and it stays 0 unless assigned.
     */
    public int isSelect;
}
