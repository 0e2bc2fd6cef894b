package com.dorsarix.ydb.bean;

import java.io.Serializable;

/**
 * The place part of an address (province, city, area and the street detail); DBAddress holds it
 * as its addr.
 */
public class DBAddr implements Serializable {

    public String province;
    public String city;
    public String area;
    public String detail;

    @Override public String toString() {
        return "DBAddr{" +
            "province='" + province + '\'' +
            ", city='" + city + '\'' +
            ", area='" + area + '\'' +
            ", detail='" + detail + '\'' +
            '}';
    }
}
