/*
 * Province name with its DBCity list, in which each city lists its areas.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBProvice {

    public List<DBCity> city;
    public String name;
}
