/*
 * Pairs a package-private uid with a public list of DBProduct entries.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;
import java.util.List;

public class DBuserProductList implements Serializable {

    int uid;
    public List<DBProduct> products;

}
