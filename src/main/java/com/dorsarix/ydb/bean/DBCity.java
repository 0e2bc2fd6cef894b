/*
 * City name with its list of area names, nested inside DBProvice.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBCity {

    public String name;
    public List<String> area;
}
