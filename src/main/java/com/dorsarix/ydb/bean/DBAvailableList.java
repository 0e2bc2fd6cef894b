/*
 * Pairs an int payables count with a list of DBProductGroup entries.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBAvailableList {

    public int payables;
    public List<DBProductGroup> list;
}
