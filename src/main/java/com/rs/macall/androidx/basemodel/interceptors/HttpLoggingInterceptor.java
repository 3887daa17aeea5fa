/*
 * OkHttp interceptor that logs each call's method and URL before sending, then the response code
 * and elapsed milliseconds or the failure. It passes request and response through unchanged.
 */
package com.rs.macall.androidx.basemodel.interceptors;

import com.valsalin.macall.unifyservemodulesdk.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志：打印每个请求的方法、地址，以及响应码和耗时；请求和响应原样传递
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.d(TAG, String.format("--> %s %s", request.method(), request.url()));
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.e(TAG, String.format("<-- HTTP FAILED %s %s: %s", request.method(), request.url(), e));
            // The failure is logged and then rethrown, so the caller still sees the call fail.
            throw e;
        }
        // Elapsed time comes from nanoTime differences truncated to milliseconds, so 2,700,000 ns
        // logs as 2ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        LogUtils.d(TAG, String.format("<-- %s %s %s (%sms)", response.code(), request.method(), request.url(), tookMs));
        return response;
    }
}
