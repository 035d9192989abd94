/*
 * Fetches distributor details for a merchant, with optional date range and search filters, and
 * reports the outcome to an `IGetDistributorView`. `postGetDistributorDetailsRequest` builds the
 * body with `ApiJsonMap`, enqueues the Retrofit call and returns at once. The view later receives
 * either the success data or one failure message.
 */
package com.alsazo.schemecalculator.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.schemecalculator.bean.GetDistributorDetailsBean;
import com.alsazo.schemecalculator.view.IGetDistributorView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDistributorIntractor implements IGetDistributorIntractor{
    IGetDistributorView view;
    Context context;

    public GetDistributorIntractor(Context _context, IGetDistributorView _view) {
        view = _view;
        context = _context;
    }

    @Override
    public void postGetDistributorDetailsRequest(int merchantId,int distributorId,String fromDate,String toDate, String searchBy,String searchValue) throws JSONException {
        // The call is asynchronous: this method returns before any reply, and the view is the only
        // channel for the result.
        RetrofitClient.INSTANCE.getApiGMBInterface().PostGetDistributorDetailsRequestData(ApiJsonMap(merchantId, distributorId,fromDate,toDate, searchBy, searchValue)).enqueue(new Callback<GetDistributorDetailsBean>() {
            @Override
            public void onResponse(Call<GetDistributorDetailsBean> call, Response<GetDistributorDetailsBean> response) {
                // Only status 200 reads the body. Every other status, including other 2xx codes,
                // is reported as "Server Error".
                if (response.code() == 200) {
                    // The string `result` is matched without case, so "TRUE" also counts as
                    // success. Any other value forwards the server's message.
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));

                            // An exception thrown inside the view's success handler is only
                            // printed and produces no failure callback.
                            view.SuccessGetDistributorDetails(response.body().getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        view.FailureGetDistributorDetails(response.body().getMessage());
                } else
                    view.FailureGetDistributorDetails("Server Error");
            }

            @Override
            public void onFailure(Call<GetDistributorDetailsBean> call, Throwable t) {

                try {
                    // A cause message containing "failed" or "Unable to" (case-sensitive) is shown
                    // as a connectivity problem. Other messages pass through unchanged.
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to"))
                        view.FailureGetDistributorDetails("No Internet Connectivity.");
                    else
                        view.FailureGetDistributorDetails(t.getCause().getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    // This covers a failure without a cause, where `getCause()` is null, and a
                    // failure handler that throws.
                    view.FailureGetDistributorDetails("Server is not responding");
                }
            }
        });

    }


    /**
     * The fields go into an org.json `JSONObject` and are re-parsed into the Gson `JsonObject` the
     * Retrofit call takes. Null string arguments are removed as keys rather than sent as null.
     */
    private JsonObject ApiJsonMap(int merchantId, int distributorId, String fromDate, String toDate, String searchBy, String searchValue) {
        JsonObject json = new JsonObject();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("distributorId", distributorId);
            jsonObject.put("fromDate", fromDate);
            jsonObject.put("toDate", toDate);
            jsonObject.put("searchBy", searchBy);
            jsonObject.put("searchValue", searchValue);




            json = (JsonObject) new JsonParser().parse(jsonObject.toString());
            Log.i("json request", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is still an empty `JsonObject` if a `JSONException` stopped building, so the
        // request is sent as {}.
        return json;
    }

}
