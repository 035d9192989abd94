/*
 * Gives one shared Retrofit client for Google's My Business API and OAuth token endpoint, with
 * RxJava2 Single results and Gson parsing. The client is built on first access through
 * getGmbapiInterface and reused afterwards. Calls with a @Url parameter go to that full address
 * instead of the base URL, which is how the token and location requests leave the My Business
 * host.
 */
package com.alsazo.gmbperformance.repository

import com.alsazo.gmbperformance.bean.PerformanceData
import com.alsazo.googlelogin.bean.Account
import com.alsazo.googlelogin.bean.Locations
import com.alsazo.googlelogin.bean.TokenBean
import com.alsazo.retrofit.RetrofitClient
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/**
 * Google My Business API v4. The token goes in the Authorization header ("Bearer …"). Its base
 * URL follows the same "alsazo.server" setting as RetrofitClient's.
 */
interface GMBApiInterface {
    @POST("v4/accounts/-/locations:reportInsights")
    fun GMBPERFORMANCESERVICE(@Header("Authorization") token: String, @Body jsonData: JsonObject): Single<PerformanceData>

    @GET("v4/accounts")
    fun ACCOUNTSERVICE(@Header("Authorization") token: String): Single<Account>

    /**
     * Takes a full address, so the caller picks the account's locations path; Retrofit uses it in
     * place of the base URL.
     */
    @GET
    fun LOCATIONSERVICE(@Url url: String, @Header("Authorization") token: String): Single<Locations>

    /** Google's OAuth token endpoint: a server auth code from Google sign-in for an access token. */
    @FormUrlEncoded
    @POST
    fun TOKENSERVICE(@Url url: String, @Field("code") code: String, @Field("client_id") clientId: String,
                     @Field("client_secret") clientSecret: String, @Field("redirect_uri") redirectUri: String,
                     @Field("grant_type") grantType: String): Single<TokenBean>
}

object GMBRetrofitClient {
    const val GMBServer = "https://mybusiness.googleapis.com/"
    const val TokenServer = "https://oauth2.googleapis.com/token"

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build one client.
     */
    private val api: GMBApiInterface by lazy {
        // A slow connect may take up to a minute; a silent read fails after 30 seconds.
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder().baseUrl(RetrofitClient.serverUrl(GMBServer))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GMBApiInterface::class.java)
    }

    fun getGmbapiInterface(): GMBApiInterface = api

    /**
     * Passed as TOKENSERVICE's url, so the token request follows the same server setting as the
     * other calls.
     */
    fun tokenUrl(): String = RetrofitClient.serverUrl(TokenServer)
}
