/*
 * Sends three distributor requests to the server: a filtered fetch, a delete by id, and a save.
 * Each public method builds its request, hands it to Retrofit's `enqueue` and returns at once. The
 * result comes back later through the stored `IGetDistributorDetailsView`, which gets exactly one
 * Success or Failure call per handled outcome. The private `ApiJsonMap` and `ApiJsonMapSave`
 * helpers turn the method arguments into a Gson `JsonObject` body. Every callback follows the same
 * order of checks: HTTP code, then the `result` flag, then the transport failure cause.
 */
package com.alsazo.schemecalculator.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.schemecalculator.bean.DeleteDistributorDetailsBean;
import com.alsazo.schemecalculator.bean.GetDistributorDetailsBean;
import com.alsazo.schemecalculator.bean.SaveDistributorDetailsBean;
import com.alsazo.schemecalculator.view.IGetDistributorDetailsView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDistributorDetailsIntractor implements IGetDistributorDetailsIntractor{
    /**
     * Every callback of every request in this class writes to this view. Responses arrive after
     * the request method has returned, so the view must still be able to take updates at that
     * point.
     */
    IGetDistributorDetailsView view;
    Context context;

    public GetDistributorDetailsIntractor(Context _context,IGetDistributorDetailsView _view) {
        view = _view;
        context = _context;
    }

    @Override
    public void postGetDistributorDetailsRequest(int merchantId, int distributorId, String fromDate, String toDate, String searchBy, String searchValue) throws JSONException {

        // The body is built synchronously before `enqueue`, so any JSON-building problem happens
        // on the caller's thread. The network call and `onResponse`/`onFailure` run later.
        RetrofitClient.INSTANCE.getApiGMBInterface().PostGetDistributorDetailsRequestData(ApiJsonMap(merchantId, distributorId, fromDate, toDate, searchBy, searchValue)).enqueue(new Callback<GetDistributorDetailsBean>() {
            @Override
            public void onResponse(Call<GetDistributorDetailsBean> call, Response<GetDistributorDetailsBean> response) {
                // Only exactly 200 counts as a reply. Any other status, including other 2xx codes
                // such as 201 or 204, is reported as the fixed text "Server Error", and the body
                // is never read.
                if (response.code() == 200) {
                    // The `result` field is a string compared without case, so "true", "True" and
                    // "TRUE" all take the success branch. Any other value sends the server's own
                    // message to the failure callback.
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));

                            // If the view's success handler throws, the exception is only printed.
                            // No failure callback follows, so the view gets nothing further for
                            // this request.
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
                    // The match is case-sensitive on the cause's message. A message containing
                    // "failed" or "Unable to" becomes "No Internet Connectivity."; any other
                    // message is passed to the view verbatim.
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to"))
                        view.FailureGetDistributorDetails("No Internet Connectivity.");
                    else
                        view.FailureGetDistributorDetails(t.getCause().getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    // This is reached when `t` has no cause, because `getCause()` returns null and
                    // `getMessage()` then throws. It is also reached when the failure handler
                    // above throws, in which case the view is called a second time.
                    view.FailureGetDistributorDetails("Server is not responding");
                }
            }
        });

    }

    @Override
    public void postDeleteDistributorDetailsRequest(int id) throws JSONException {

        // The id is sent as its decimal text, so 42 becomes "42". It is not wrapped in a JSON
        // object like the fetch and save bodies.
        RetrofitClient.INSTANCE.getApiGMBInterface().PostDeleteDistributorDetailsRequestData(String.valueOf(id)).enqueue(new Callback<DeleteDistributorDetailsBean>() {
            @Override
            public void onResponse(Call<DeleteDistributorDetailsBean> call, Response<DeleteDistributorDetailsBean> response) {
                if (response.code() == 200) {
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));

                            view.SuccessDeleteDistributorDetails(response.body().getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        view.FailureDeleteDistributorDetails(response.body().getMessage());
                } else
                    view.FailureDeleteDistributorDetails("Server Error");
            }

            @Override
            public void onFailure(Call<DeleteDistributorDetailsBean> call, Throwable t) {

                try {
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to"))
                        view.FailureDeleteDistributorDetails("No Internet Connectivity.");
                    else
                        view.FailureDeleteDistributorDetails(t.getCause().getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureDeleteDistributorDetails("Server is not responding");
                }
            }
        });

    }

    @Override
    public void postSaveDistributorDetailsRequest(int merchantId,int distributorId,String distributorName,String contactPersonName, String mobileNo) throws JSONException {
        // The save reuses the same response handling as fetch and delete, differing only in the
        // bean type and the Save view callbacks.
        RetrofitClient.INSTANCE.getApiGMBInterface().PostSaveDistributorDetailsRequestData(ApiJsonMapSave( merchantId,distributorId, distributorName, contactPersonName, mobileNo)).enqueue(new Callback<SaveDistributorDetailsBean>() {
            @Override
            public void onResponse(Call<SaveDistributorDetailsBean> call, Response<SaveDistributorDetailsBean> response) {
                if (response.code() == 200) {
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));

                            view.SuccessSaveDistributorDetails(response.body().getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        view.FailureSaveDistributorDetails(response.body().getMessage());
                } else
                    view.FailureSaveDistributorDetails("Server Error");
            }

            @Override
            public void onFailure(Call<SaveDistributorDetailsBean> call, Throwable t) {

                try {
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to"))
                       view.FailureSaveDistributorDetails("No Internet Connectivity.");
                    else
                        view.FailureSaveDistributorDetails(t.getCause().getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureSaveDistributorDetails("Server is not responding");
                }
            }
        });
    }



    /**
     * The body is built in two steps: org.json's `JSONObject` collects the fields, and its text is
     * re-parsed into Gson's `JsonObject`, the type passed to the Retrofit call.
     */
    private JsonObject ApiJsonMap(int merchantId, int distributorId, String fromDate, String toDate, String searchBy, String searchValue) {
        JsonObject json = new JsonObject();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("distributorId", distributorId);
            // Android's `JSONObject.put` removes the key when the value is null. A null
            // `fromDate`, `toDate`, `searchBy` or `searchValue` is therefore left out of the body
            // rather than sent as JSON null.
            jsonObject.put("fromDate", fromDate);
            jsonObject.put("toDate", toDate);
            jsonObject.put("searchBy", searchBy);
            jsonObject.put("searchValue", searchValue);




            // The cast holds because `JSONObject.toString()` always yields a JSON object literal,
            // for example {"merchantId":1,"distributorId":0,...}.
            json = (JsonObject) new JsonParser().parse(jsonObject.toString());
            Log.i("json request", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building fails, the empty object created above is returned and the request goes out
        // with body {}.
        return json;
    }

    /**
     * This builds the save body the same way as `ApiJsonMap`: `JSONObject` first, then Gson. Null
     * string arguments are dropped from the body rather than sent.
     */
    private JsonObject ApiJsonMapSave(int merchantId,int distributorId,String distributorName,String contactPersonName, String mobileNo) {
        JsonObject json = new JsonObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MerchantId", merchantId);
            jsonObject.put("distributorId", distributorId);
            jsonObject.put("distributorName", distributorName);
            jsonObject.put("contactPersonName", contactPersonName);
            jsonObject.put("mobileNo", mobileNo);

            // For example, arguments 1, 5, "A", "B", "99" give the Gson object
            // {"MerchantId":1,"distributorId":5,"distributorName":"A","contactPersonName":"B","mobileNo":"99"},
            // with key order not guaranteed.
            json = (JsonObject) new JsonParser().parse(jsonObject.toString());
            Log.i("json request", json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty object is returned if a `JSONException` interrupted building.
        return json;
    }

}
