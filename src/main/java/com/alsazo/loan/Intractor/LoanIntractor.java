/*
 * Sends a merchant loan request over Retrofit and reports the outcome to an ILoanView.
 * postMerchantLoanRequest packs the six fields into a Gson JsonObject through ApiJsonMap and
 * enqueues the call. It then passes the response message, a fixed text or a network error text to
 * the view's success or failure callback.
 */
package com.alsazo.loan.Intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.loan.bean.LoanBean;
import com.alsazo.loan.view.ILoanView;
import com.alsazo.retrofit.RetrofitClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanIntractor implements ILoanIntractor {


    ILoanView view;
    Context context;

    public LoanIntractor(Context context, ILoanView view) {
        this.view = view;
        this.context = context;
    }




    @Override
    public void postMerchantLoanRequest(int merchantId,String fullName,String mobileNumber,String businessName,Double LoanAmount,String panCardNo) throws JSONException {

        // If building the body fails, ApiJsonMap returns an empty object and the request is still
        // sent.
        Call<LoanBean> call = RetrofitClient.INSTANCE.getApiInterface().PostFSTSGMBMerchantLoanRequestData(ApiJsonMap(merchantId,fullName,mobileNumber,businessName,LoanAmount,panCardNo));

        call.enqueue(new Callback<LoanBean>() {
            @Override
            public void onResponse(Call<LoanBean> call, Response<LoanBean> response) {
                // Any status other than 200 gets the fixed 'Server Error' text. Result is text
                // compared ignoring case, so 'True' also means success.
                if (response.code() == 200) {
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));
                            view.SuccessMerchantLoanRequest(response.body().getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        view.FailureMerchantLoanRequest(response.body().getMessage());
                    }
                } else {
                    view.FailureMerchantLoanRequest("Server Error");
                }
            }

            @Override
            public void onFailure(Call<LoanBean> call, Throwable t) {
                try {
                    // 'failed' or 'Unable to' anywhere in the cause's message is reported as no
                    // connection. A throwable with no cause makes getCause() return null, and the
                    // NullPointerException falls to the catch, giving 'Server is not responding'.
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to")) {
                        view.FailureMerchantLoanRequest("No Internet Connectivity.");
                    } else {
                        view.FailureMerchantLoanRequest(t.getCause().getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureMerchantLoanRequest("Server is not responding");
                }
            }
        });
    }


    /**
     * Builds the body with org.json, then reparses its text with Gson into the JsonObject the API
     * method takes. Android's JSONObject.put removes the key for a null value, so a null string or
     * amount is left out. A JSONException, such as one from a NaN amount, yields the empty object
     * created first.
     */
    private JsonObject ApiJsonMap(int merchantId,String fullName,String mobileNumber,String businessName,Double LoanAmount,String panCardNo) {
        JsonObject mapData = new JsonObject();
        try {
            JSONObject innerObject = new JSONObject();

            innerObject.put("MerchantId",merchantId);
            innerObject.put("FullName",fullName);
            innerObject.put("MobileNumber",mobileNumber);
            innerObject.put("BusinessName",businessName);
            innerObject.put("LoanAmount",LoanAmount);
            innerObject.put("PanCardNo",panCardNo);

            mapData = (JsonObject) new JsonParser().parse(innerObject.toString());

            Log.i("json request", mapData.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapData;
    }
}
