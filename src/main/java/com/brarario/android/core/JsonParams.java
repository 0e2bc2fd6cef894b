/*
 * A HashMap from String names to Object values, adding only a fixed serialVersionUID.
 */
package com.brarario.android.core;

import java.util.HashMap;

/**
 * 以 JSON 对象发送的请求参数（名称到值）.
 */
public class JsonParams extends HashMap<String, Object>
{
    private static final long serialVersionUID = 1L;
}
