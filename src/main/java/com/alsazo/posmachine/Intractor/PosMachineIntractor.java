/*
 * Sends a merchant's POS machine request and reports the outcome to an IPosMaschineView.
 * ApiJsonMap turns the five fields into a Gson JsonObject. That object is the body of an
 * asynchronous Retrofit call. The enqueued callback maps the HTTP status, the body's Result flag
 * or the transport error onto the view's success or failure method. The context and view are fixed
 * at construction and reused for each request.
 */
package com.alsazo.posmachine.Intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.posmachine.bean.PosMachineBean;
import com.alsazo.posmachine.view.IPosMaschineView;
import com.alsazo.retrofit.RetrofitClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosMachineIntractor implements IPosMachineIntractor{
    Context context;
    IPosMaschineView view;


    public PosMachineIntractor(Context context, IPosMaschineView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void postMerchantPosMachineRequest(int MerchantId, String FullName, String MobileNumber, String BusinessName, String PanCardNo) throws JSONException {
        // enqueue returns at once; the callback below runs later, when the server replies or the
        // call fails.
        RetrofitClient.INSTANCE.getApiInterface().PostFSTSGMBMerchantMachineRequestData(ApiJsonMap(MerchantId, FullName, MobileNumber, BusinessName, PanCardNo)).enqueue(new Callback<PosMachineBean>() {
            @Override
            public void onResponse(Call<PosMachineBean> call, Response<PosMachineBean> response) {
                // Only status 200 reads the body, and any other status gives the fixed text
                // "Server Error". A Result of "true" in any letter case counts as success. Either
                // way the body's Message is what the view receives.
                if (response.code() == 200) {
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        // An exception thrown while logging Data or inside the view's success
                        // method is printed and is not reported as a failure.
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));
                            view.SuccessMerchantMachineRequest(response.body().getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }  else {
                        view.FailureMerchantMachineRequest(response.body().getMessage());
                    }
                } else {
                    view.FailureMerchantMachineRequest("Server Error");
                }
            }

            @Override
            public void onFailure(Call<PosMachineBean> call, Throwable t) {
                try {
                    // Errors are sorted by the text of the throwable's cause: a message containing
                    // "failed" or "Unable to" becomes a no-connectivity message, and any other
                    // message is shown as is. If reading the cause throws, including when there is
                    // no cause, the catch sends a generic message.
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to")) {
                        view.FailureMerchantMachineRequest("No Internet Connectivity.");
                    } else {
                        view.FailureMerchantMachineRequest(t.getCause().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureMerchantMachineRequest("Server is not responding");
                }
            }
        });
    }
    /**
     * Builds the body with org.json and re-parses its text into a Gson JsonObject. A null string
     * argument leaves its key out, and on JSONException the empty object created first is
     * returned.
     */
    private JsonObject ApiJsonMap(int MerchantId,
                                  String FullName,
                                  String MobileNumber,
                                  String BusinessName,
                                  String PanCardNo) {
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("MerchantId", MerchantId);
            jsonObj_.put("FullName", FullName);
            jsonObj_.put("MobileNumber", MobileNumber);
            jsonObj_.put("BusinessName", BusinessName);
            jsonObj_.put("PanCardNo", PanCardNo);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.i("json request", gsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }
}
