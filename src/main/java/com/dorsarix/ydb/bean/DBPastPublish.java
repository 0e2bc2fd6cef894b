/*
 * One page of PastPublish entries with a long rank and a last_page flag.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBPastPublish {

    public List<PastPublish> list;
    public long rank;
    public boolean last_page;

}
