/*
 * Order detail that joins an address, product info, timeline points, express info and a mark
 * string.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBOrderDetail implements Serializable {

    public DBAddress addr;
    public DBProduct basic_info;
    public DBTimePoint time_points;
    public DBExpress express;
    public String mark;
}
