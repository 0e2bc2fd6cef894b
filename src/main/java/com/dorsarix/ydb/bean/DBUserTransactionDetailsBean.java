package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBUserTransactionDetailsBean implements Serializable{
    public String order_sn;
    public int coinbalance;
    public long create;
    /**
     * groupId is a String here, while group_id is an int in DBProductGroup.
     */
    public String groupId;
    public String productName;
    public int type;//类型；1：云购 2：幸运赠送 3：充金币入账 4：充值额度增加 5：充值额度使用 6：抵用券增加 7：右抵用券使用8：充值失败 9：退款
}
