/*
 * Builds three Retrofit proxies of ApiInterface that differ only in base URL, each sitting on its
 * own OkHttp client with the same timeouts and a logging interceptor whose level depends on the
 * build type. Every builder and proxy is a lazy property, so nothing is built until a proxy is
 * first read. The builder is created first, then build() and create() run once. serverUrl is
 * applied to each base URL before it is set, so one JVM property can point all three proxies at
 * another server.
 */
package com.alsazo.retrofit

import com.alsazo.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    const val MainServer = "https://merchant.example:9008/api/MerchantApp/"
    const val MainGMBServer = "https://merchant.example:9008/api/AlsaZoSchemeCalculator/"
    const val MainServerStatus  = "https://merchant.example:9006/FRGMBServices.svc/rest/"

    // The JVM system property "alsazo.server" (e.g. http://127.0.0.1:8089), when set, replaces the
    // scheme, host and port of a base URL; without it the URL stays as it is.
    fun serverUrl(url: String): String =
        System.getProperty("alsazo.server")?.let { url.replace(Regex("^https?://[^/]+"), it) } ?: url

    // Body logging only for debug builds
    val retrofitClient: Retrofit.Builder by lazy {

        // The comparison is exact and case-sensitive, so a build type named anything other than
        // "debug" gets NONE.
        val level: HttpLoggingInterceptor.Level = if (BuildConfig.BUILD_TYPE.contentEquals("debug"))
            HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE;

        val logging = HttpLoggingInterceptor()
        logging.setLevel(level);

        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)

        // addInterceptor makes this an application interceptor, so it logs each call as the caller
        // issued it.
        okHttpClientBuilder.addInterceptor(logging)
        // Holds a builder rather than a built Retrofit. Each build() on it yields a new Retrofit
        // that shares this same OkHttpClient.
        Retrofit.Builder().baseUrl(serverUrl(MainServer))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
     * proxy.
     */
    val apiInterface: ApiInterface by lazy {
        retrofitClient
            .build()
            .create(ApiInterface::class.java)
    }





    /**
     * Its configuration matches retrofitClient's, and only the base URL differs.
     */
    val retrofitGMBClient: Retrofit.Builder by lazy {

        val level: HttpLoggingInterceptor.Level = if (BuildConfig.BUILD_TYPE.contentEquals("debug"))
            HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE;



        val logging = HttpLoggingInterceptor()
        logging.setLevel(level);

        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)

        okHttpClientBuilder.addInterceptor(logging)
        Retrofit.Builder().baseUrl(serverUrl(MainGMBServer))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
    }

    /**
     * Uses the same ApiInterface, so every relative endpoint path resolves against the GMB
     * calculator base instead.
     */
    val apiGMBInterface: ApiInterface by lazy {
        retrofitGMBClient
            .build()
            .create(ApiInterface::class.java)
    }

    /**
     * It is declared before retrofitGMBStatusClient, which is safe only because both are lazy: the
     * builder is read on first access, not during object initialisation.
     */
    val apiGMBStatusInterface: ApiInterface by lazy {
        retrofitGMBStatusClient
            .build()
            .create(ApiInterface::class.java)
    }


    /**
     * Points at a different port and path from the other two, while its logging and timeouts are
     * the same.
     */
    val retrofitGMBStatusClient: Retrofit.Builder by lazy {

        val level: HttpLoggingInterceptor.Level = if (BuildConfig.BUILD_TYPE.contentEquals("debug"))
            HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE;

        val logging = HttpLoggingInterceptor()
        logging.setLevel(level);

        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)

        okHttpClientBuilder.addInterceptor(logging)
        Retrofit.Builder().baseUrl(serverUrl(MainServerStatus))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
    }
}
