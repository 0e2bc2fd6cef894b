/*
 * Wraps a plain list of DBProductGroup entries.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBProductGroupList {

    public List<DBProductGroup> list;
}
