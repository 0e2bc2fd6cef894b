/*
 * Charge record with a coin amount, a long create time and pay-type text.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

/**
 * 用户充值记录
 */
public class DBUserChargeRecoderBean implements Serializable {

    public int coinbalance;//金币
    public long create;//时间
    public String pay_type_info;//支付方式，与1、2、3关联：1、微信2、支付宝3、银联

}
