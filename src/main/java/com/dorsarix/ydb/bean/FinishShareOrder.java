/*
 * Page of DBOtherUserShareOrder entries with an owner_id, a rank and a last_page flag.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class FinishShareOrder {

    public String owner_id;
    public List<DBOtherUserShareOrder> share_orders;
    public int rank;
    public boolean last_page;

}
