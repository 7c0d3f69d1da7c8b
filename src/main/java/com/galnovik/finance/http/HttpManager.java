/*
 * Sends form POST requests to the base URL plus a method name and delivers the results on the main
 * thread. doPost builds the form body, enqueues the request on a shared OkHttp client and parses
 * the response body with Gson into the given class. post then hands either the bean or an error
 * string to the callback through a main-looper Handler.
 */
package com.galnovik.finance.http;

import android.os.Handler;
import android.os.Looper;

import com.galnovik.finance.R;
import com.galnovik.mvparm.base.MvpApplication;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    /**
     * A single client shared by all requests, so they use one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static <T extends ResponseBean> void doPost(final Class<T> cls, String method, HashMap<String, String> map,
                                                       final ICallBackData<T> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Null values are sent as empty strings.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        String url = MvpApplication.getContext().getString(R.string.base_url) + method;
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callBack, null, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    T bean = new Gson().fromJson(response.body().string(), cls);
                    // A state other than 1 turns the server message into an error even though
                    // parsing worked.
                    post(callBack, bean, bean.getState() == 1 ? null : bean.getMsg());
                } catch (Exception e) {
                    // Any exception here, including a null body or a null parsed bean, becomes the
                    // parse-failure message.
                    post(callBack, null, "数据解析失败");
                }
            }
        });
    }

    private static <T> void post(final ICallBackData<T> callBack, final T bean, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Success needs a bean and no error; otherwise onError receives the message, which
                // is null if the server sent a failing state with no message.
                if (bean != null && error == null) {
                    callBack.onSuccess(bean);
                } else {
                    callBack.onError(error);
                }
            }
        });
    }
}
