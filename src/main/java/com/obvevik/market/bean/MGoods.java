/*
 * One page of products; GoodsLoadCallback appends goods and keeps rank as the next request cursor.
 */
package com.obvevik.market.bean;

import java.io.Serializable;
import java.util.List;

public class MGoods implements Serializable{
    public List<MProduct> goods;
    public boolean last_page;
    public long rank ;
}
