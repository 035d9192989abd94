/*
 * Sends one merchant Google-profile change request to the server and reports the outcome to a
 * view. The public request method builds a JSON body with ApiJsonMap, queues it through the shared
 * RetrofitClient API interface, and turns each reply or transport error into exactly one success
 * or failure callback on the view held since construction. Both the view and the context are fixed
 * by the constructor.
 */
package com.alsazo.changeingoogleprofile.Intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.changeingoogleprofile.bean.ChangeInProfileActivityBean;
import com.alsazo.changeingoogleprofile.view.IChangeInGoogleProfileActivityView;
import com.alsazo.retrofit.RetrofitClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeInGoogleProfileactivityIntractor implements IChangeInGoogleProfileactivityIntractor {

    Context context;
    IChangeInGoogleProfileActivityView view;

    /**
     * The view passed here receives every callback from later requests.
     */
    public ChangeInGoogleProfileactivityIntractor(Context applicationContext, IChangeInGoogleProfileActivityView view) {
        this.context = applicationContext;
        this.view = view;
    }

    @Override
    public void PostFSTSGMBMerchantGoogleProfileRequest(int MerchantId, String FieldName, String Value) {

        // The call is queued asynchronously, so this method returns before any view callback runs.
        Call<ChangeInProfileActivityBean> changeInProfileActivityBeanCall = RetrofitClient.INSTANCE.getApiInterface().PostFSTSGMBMerchantGoogleProfileRequest(ApiJsonMap(MerchantId, FieldName, Value));

        changeInProfileActivityBeanCall.enqueue(new Callback<ChangeInProfileActivityBean>() {
            @Override
            public void onResponse(Call<ChangeInProfileActivityBean> call, Response<ChangeInProfileActivityBean> response) {

                // Any status other than 200, for example 404 or 500, gives the generic "Server
                // Error" without reading the body.
                if ((response.code() == 200)) {
                    // The Result string is compared with "true" ignoring case, so "TRUE" counts as
                    // success. Any other value, including "", takes the server's Message to the
                    // failure path.
                    if ((response.body().getResult().equalsIgnoreCase("true"))) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));
                            view.SuccessPostFSTSGMBMerchantGoogleProfileRequest(response.body().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        view.FailurePostFSTSGMBMerchantGoogleProfileRequest(response.body().getMessage());
                    }
                } else {
                    view.FailurePostFSTSGMBMerchantGoogleProfileRequest("Server Error");
                }
            }

            @Override
            public void onFailure(Call<ChangeInProfileActivityBean> call, Throwable e) {
                try {
                    // The message of the error's cause decides the text. If it contains "failed"
                    // or "Unable to", the view is told there is no connectivity. If there is no
                    // cause, the exception lands in the catch below instead.
                    if ((e.getCause().getMessage().contains("failed")) || (e.getCause().getMessage().contains("Unable to"))) {
                        view.FailurePostFSTSGMBMerchantGoogleProfileRequest("No Internet Connectivity.");
                    } else {
                        view.FailurePostFSTSGMBMerchantGoogleProfileRequest(e.getCause().getMessage());
                    }
                } catch (Exception f) {
                    f.printStackTrace();
                    // This is the fallback when the cause or its message could not be read.
                    view.FailurePostFSTSGMBMerchantGoogleProfileRequest("Server is not responding");
                }
            }
        });
    }

    /**
     * Builds the body with org.json and then re-parses its text into a Gson JsonObject, which the
     * API method takes. For example, (5, "X", "1") gives
     * {"MerchantId":5,"RequestNow_Type":"X","RequestNow_Flag":"1"}.
     */
    private JsonObject ApiJsonMap(int MerchantId, String FieldName, String Value) {

        JsonObject JsonMap = new JsonObject();
        try {

            //Building the request fields;
            JSONObject obj = new JSONObject();
            obj.put("MerchantId", MerchantId);
            obj.put("RequestNow_Type", FieldName);
            obj.put("RequestNow_Flag", Value);

            //Creating JsonObject from simple JSon String;
            JsonParser parser = new JsonParser();
            String json = obj.toString();
            JsonMap = (JsonObject) parser.parse(json);

            Log.i("json request", JsonMap.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If put threw a JSONException, this is still the empty JsonObject created above, and an
        // empty body is sent.
        return JsonMap;
    }
}
