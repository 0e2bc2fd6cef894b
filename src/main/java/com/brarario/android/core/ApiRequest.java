/*
 * Keeps a request's form fields in the order they were put, and renders them as text.
 */
package com.brarario.android.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求的表单字段（按加入顺序），由 HttpClient 以表单发送.
 */
public class ApiRequest
{
    /**
     * Package-visible; putting an existing name again replaces its value but keeps its first
     * position.
     */
    final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

    /**
     * The fields as "name=value" pairs joined by '&', unencoded, for logs.
     */
    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet())
        {
            // '&' goes only between pairs: fields a=1 and b=2 give "a=1&b=2", and no fields give
            // an empty string.
            if (text.length() > 0)
            {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        return text.toString();
    }
}
