/*
 * Sends purchase list and purchase save requests to the server and reports each outcome to the
 * view given at construction. Each public method builds its JSON body in a private helper, then
 * enqueues the Retrofit call and returns at once, so results arrive later through callbacks. Both
 * callbacks follow the same mapping. HTTP 200 with a Result of "true" goes to the success method,
 * and 200 with any other Result goes to the failure method with the server's Message. Any other
 * status code becomes "Server Error", and a transport failure becomes a text derived from its
 * cause.
 */
package com.alsazo.schemecalculator.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.schemecalculator.bean.GetMyPurchaseDetailsBean;
import com.alsazo.schemecalculator.bean.SaveMyPurchaseDetailsBean;
import com.alsazo.schemecalculator.view.IGetMyPurchaseDetailsView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMyPurchaseDetailsIntractor implements IGetMyPurchaseDetailsIntractor {
    /**
     * Receives every success and failure callback; both fields are assigned once in the
     * constructor.
     */
    IGetMyPurchaseDetailsView view;
    Context context;

    public GetMyPurchaseDetailsIntractor(Context ctx, IGetMyPurchaseDetailsView purchaseDetailsView) {
        view = purchaseDetailsView;
        context = ctx;
    }

    @Override
    public void postGetMyPurchaseDetailsRequest(int merchantId, int purchaseId, String fromDate,String toDate,String searchBy,String searchValue) throws JSONException {


        // The body is built synchronously before enqueue, so a bad input yields an empty JSON
        // object here rather than an exception.
        Call<GetMyPurchaseDetailsBean> listCall = RetrofitClient.INSTANCE.getApiGMBInterface().PostGetMyPurchaseDetailsRequestData(ApiJsonMap(merchantId,purchaseId,fromDate,toDate,searchBy,searchValue));
        listCall.enqueue(new Callback<GetMyPurchaseDetailsBean>() {
            @Override
            public void onResponse(Call<GetMyPurchaseDetailsBean> call, Response<GetMyPurchaseDetailsBean> response) {
                if (response.code() == 200) {
                    // The check ignores case, so "True" and "TRUE" also count as success; the body
                    // is read without a null check whenever the code is 200.
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));
                            view.SuccessGetMyPurchaseDetails(response.body().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                } else {
                        view.FailureGetMyPurchaseDetails(response.body().getMessage());

                }
            } else {
                // Codes such as 404 or 500 land here with a fixed text, and the error body is not
                // read.
                view.FailureGetMyPurchaseDetails("Server Error");
            }

        }

        @Override
        public void onFailure(Call<GetMyPurchaseDetailsBean> call, Throwable t) {
            try {
                // Only the cause's message is checked, and the match is case-sensitive. For
                // example, "failed to connect" maps to "No Internet Connectivity.", but "Failed to
                // connect" is passed on as-is.
                if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to")) {
                    view.FailureGetMyPurchaseDetails("No Internet Connectivity.");

                } else {
                    view.FailureGetMyPurchaseDetails(t.getCause().getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.FailureGetMyPurchaseDetails("Server is not responding");
            }
        }
    });


    }

    @Override
    public void postSaveMyPurchaseDetailsRequest(int merchantId, int purchaseId,int distributorId,String purchaseDate,String purchaseAmount,String gstAmount) throws JSONException {


        // Follows the same flow as the list request, but posts the save body and reports through
        // the save callbacks.
        Call<SaveMyPurchaseDetailsBean> listCall = RetrofitClient.INSTANCE.getApiGMBInterface().
                PostSaveMyPurchaseDetailsRequestData(ApiJsonMapSave(merchantId,purchaseId,distributorId,purchaseDate,purchaseAmount,gstAmount));
        listCall.enqueue(new Callback<SaveMyPurchaseDetailsBean>() {
            @Override
            public void onResponse(Call<SaveMyPurchaseDetailsBean> call, Response<SaveMyPurchaseDetailsBean> response) {


                if (response.code() == 200) {
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {

                            Log.i("data", String.valueOf(response.body().getData()));
                            // The view receives the server's data value directly as the save
                            // result.
                            view.SuccessSaveMyPurchaseDetails(response.body().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        view.FailureSaveMyPurchaseDetails(response.body().getMessage());

                    }
                } else {
                    view.FailureSaveMyPurchaseDetails("Server Error");
                }

            }


            @Override
            public void onFailure(Call<SaveMyPurchaseDetailsBean> call, Throwable t) {
                try {
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to")) {
                        view.FailureSaveMyPurchaseDetails("No Internet Connectivity.");

                    } else {
                        view.FailureSaveMyPurchaseDetails(t.getCause().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureSaveMyPurchaseDetails("Server is not responding");
                }
            }
        });


    }

    /**
     * Builds the request with org.json, then reparses its text into a Gson JsonObject, which is
     * the type the Retrofit method takes. For example, (5, 0, "01-01", "31-01", "name", "abc")
     * yields {"merchantId":5,"purchaseId":0,...}. With org.json, putting a null String removes
     * that key, so a null date or search field is omitted from the body.
     */
    private JsonObject ApiJsonMap(int merchantId, int purchaseId, String fromDate, String toDate, String searchBy, String searchValue) {

        JsonObject gsonObject = new JsonObject();

        try {
            JSONObject jsonObj_ = new JSONObject();


            jsonObj_.put("merchantId", merchantId);
            jsonObj_.put("purchaseId", purchaseId);
            jsonObj_.put("fromDate", fromDate);
            jsonObj_.put("toDate", toDate);
            jsonObj_.put("searchBy", searchBy);
            jsonObj_.put("searchValue", searchValue);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.i("json request", gsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Uses the same two-step build as ApiJsonMap. The date and amounts stay JSON strings, so
     * "1500.50" is sent quoted and not as a number.
     */
    private JsonObject ApiJsonMapSave(int merchantId, int purchaseId,int distributorId, String purchaseDate, String purchaseAmount, String gstAmount) {

        JsonObject gsonObject = new JsonObject();

        try {
            JSONObject jsonObj_ = new JSONObject();


            jsonObj_.put("merchantId", merchantId);
            jsonObj_.put("purchaseId", purchaseId);
            jsonObj_.put("distributorId", distributorId);
            jsonObj_.put("purchaseDate", purchaseDate);
            jsonObj_.put("purchaseAmount", purchaseAmount);
            jsonObj_.put("gstAmount", gstAmount);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.i("json request", gsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }
}
