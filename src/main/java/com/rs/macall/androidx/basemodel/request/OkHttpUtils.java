package com.rs.macall.androidx.basemodel.request;

import com.rs.macall.androidx.basemodel.interceptors.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds one shared OkHttpClient that every getClient call returns; getUploadPhotoClient builds its
 * own with the timeouts it is given.
 */
public class OkHttpUtils {
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        return getClient(60, 60, 60,new HttpLoggingInterceptor());
    }

    public static OkHttpClient getClient(int con_timeout, int write_timeout, int read_timeout) {
        return getClient(con_timeout, write_timeout, read_timeout, new HttpLoggingInterceptor());
    }

    /**
     * The timeouts (in seconds) and the interceptor apply only on the first call; later calls
     * return the cached client and ignore their arguments. The null check is not synchronized.
     */
    public static OkHttpClient getClient(int con_timeout, int write_timeout, int read_timeout, Interceptor log) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(con_timeout, TimeUnit.SECONDS)
                    .writeTimeout(write_timeout, TimeUnit.SECONDS)
                    .readTimeout(read_timeout, TimeUnit.SECONDS)
                    .addInterceptor(log)
                    .build();
        }
        return client;
    }

    /**
     * Not the cached client of getClient, so the upload timeouts apply whichever method runs first.
     */
    public static OkHttpClient getUploadPhotoClient(int con_timeout, int write_timeout, int read_timeout) {
        return new OkHttpClient.Builder()
                .connectTimeout(con_timeout, TimeUnit.SECONDS)
                .writeTimeout(write_timeout, TimeUnit.SECONDS)
                .readTimeout(read_timeout, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .build();
    }
}
