/*
 * Writes into the inherited fields map, which HttpClient.request posts as a form.
 */
package com.brarario.android.core;

/**
 * 表单参数：同名字段后写覆盖先写.
 */
public class RequestParams extends ApiRequest
{
    public void put(String inName, String inValue)
    {
        fields.put(inName, inValue);
    }
}
