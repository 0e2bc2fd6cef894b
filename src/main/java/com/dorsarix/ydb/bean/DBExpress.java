/*
 * Shipment info with express_sn, a company string and a long dilivery_time.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBExpress implements Serializable {

    public String express_sn;
    public String company;
    public long dilivery_time;
}
