/*
 * One page of orders, with a last-page flag and a rank value.
 */
package com.obvevik.market.bean;

import java.util.List;

/**
 * 订单列表数据结构
 */
public class MGeneralOrderList {
    public List<MGeneralOrder> orders;
    public boolean last_page;
    public long rank ;
}
