/*
 * Transaction page with a lastpage flag, a uid and the consumes list of detail rows.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

/**
 * 用户交易明细
 */
public class DBUserTransactionDetailsList {
    public boolean lastpage;
    public int uid;
    public List<DBUserTransactionDetailsBean> consumes;
}
