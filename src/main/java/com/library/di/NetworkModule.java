/*
 * Builds the HTTP stack in steps: an OkHttpClient.Builder with a disk cache and timeouts, the
 * built client, a Retrofit.Builder joining that client with a Gson converter and an RxJava call
 * adapter, the built Retrofit, and an API implementation. Each method takes the previous step's
 * output, so the provider classes call them in that order; every call creates new objects.
 */
package com.library.di;

import android.app.Application;

import com.library.api.API;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    API provideApi(Retrofit retrofit) {
        // Retrofit returns a proxy implementing API whose methods issue requests through the
        // configured client.
        return retrofit.create(API.class);
    }

    OkHttpClient.Builder provideOkHttpBuilder(Application app) {
        // Responses are stored in okhttp_cache under the app's cache directory.
        File file = new File(app.getCacheDir(), "okhttp_cache");
        // 10 MiB response cache
        Cache cache = new Cache(file, 10485760L);
        // Redirects are followed, including between HTTP and HTTPS; connecting may take up to 60
        // seconds, and each read or write up to 120.
        return new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS)
                .cache(cache);
    }

    Retrofit.Builder provideRetrofitBuilder(OkHttpClient client,
                                            Converter.Factory converterFactory,
                                            CallAdapter.Factory callAdapterFactory) {
        // Relative paths in API resolve against this fixed base URL.
        return new Retrofit.Builder()
                .baseUrl("https://www.google.co.in")
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory);
    }

    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        return builder.build();
    }

    Retrofit provideRetrofit(Retrofit.Builder builder) {
        return builder.build();
    }

    /**
     * GsonConverterFactory.create() uses its own default Gson, not the one from AppModule.
     */
    Converter.Factory provideConverterFactory() {
        return GsonConverterFactory.create();
    }

    CallAdapter.Factory provideCallAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }
}
