/*
 * Holds an is_pop int flag alongside a list of DBPopWindow entries.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;
import java.util.List;

public class DBPopWindowList implements Serializable {

    public int is_pop;
    public List<DBPopWindow> pop_windows;
}
