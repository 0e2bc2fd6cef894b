package com.brarario.android.core;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP 访问：表单 POST（application/x-www-form-urlencoded, UTF-8），在 okhttp 的后台线程执行.
 */
public class HttpClient
{
    private final OkHttpClient client;

    public HttpClient()
    {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The underlying client, for requests that are not forms (such as file downloads).
     */
    public OkHttpClient getClient()
    {
        return client;
    }

    /**
     * Posts the params as a form. A 2xx reply succeeds with the body bytes. Any other reply fails
     * with its HTTP code and its body text; a transport error fails with code -1 and its message.
     */
    public void request(String inUrl, RequestParams inParams, AsyncResult<byte[]> inResult)
    {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : inParams.fields.entrySet())
        {
            form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        Request request;
        try
        {
            request = new Request.Builder().url(inUrl).post(form.build()).build();
        }
        catch (IllegalArgumentException e)
        {
            // An unusable address fails like a transport error.
            inResult.fail(AsyncResult.ResultStatus.DTAsyncResFailed, -1, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new ResponseHandler(inResult));
    }

    static final class ResponseHandler implements Callback
    {
        final AsyncResult<byte[]> result;

        ResponseHandler(AsyncResult<byte[]> inResult)
        {
            result = inResult;
        }

        @Override
        public void onFailure(Call call, IOException e)
        {
            result.fail(AsyncResult.ResultStatus.DTAsyncResFailed, -1, e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response)
        {
            try
            {
                ResponseBody body = response.body();
                byte[] bytes = body != null ? body.bytes() : new byte[0];
                if (response.isSuccessful())
                {
                    result.succeed(bytes);
                }
                else
                {
                    result.fail(AsyncResult.ResultStatus.DTAsyncResFailed, response.code(), new String(bytes, "UTF-8"));
                }
            }
            catch (IOException e)
            {
                result.fail(AsyncResult.ResultStatus.DTAsyncResFailed, -1, e.getMessage());
            }
            finally
            {
                response.close();
            }
        }
    }
}
