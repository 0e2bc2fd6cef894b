/*
 * Page of DBShareOrder entries with a long rank and a last_page flag.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBShareOrderBeanList {

    public long rank;
    public boolean last_page;
    public List<DBShareOrder> share_orders;
}
