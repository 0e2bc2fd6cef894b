/*
 * Holds a String uid and a list of FinishShareOrder records.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBOtherUserInfoList {

    public String uid;
    public List<FinishShareOrder> records;
}
