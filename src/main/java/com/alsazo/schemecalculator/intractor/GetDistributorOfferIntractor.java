/*
 * Serves a distributor-offer screen through four asynchronous requests: fetch offers, delete an
 * offer by id, save an offer, and fetch distributors. All four report to one
 * `IGetDistributorOfferDetailsView`. Each public method builds its body with a private helper,
 * enqueues a Retrofit call and returns before any reply. The callbacks then choose between the
 * view's Success and Failure methods for that request kind. There is one helper per body shape:
 * `ApiJsonMap` for the offer fetch, `ApiJsonMapSave` for the save and `ApiJsonMapDis` for the
 * distributor fetch. All three build an org.json object and convert it to Gson.
 */
package com.alsazo.schemecalculator.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.schemecalculator.bean.DeleteDistributorOfferDetailsBean;
import com.alsazo.schemecalculator.bean.GetDistributorDetailsBean;
import com.alsazo.schemecalculator.bean.GetDistributorOfferDetailsBean;
import com.alsazo.schemecalculator.bean.SaveDistributorOfferDetailsBean;
import com.alsazo.schemecalculator.view.IGetDistributorOfferDetailsView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDistributorOfferIntractor implements IGetDistributorOfferIntractor{
    /**
     * This one view takes the callbacks of all four requests. Offer and distributor results arrive
     * through separate method pairs, so replies to overlapping requests do not share a callback.
     */
    IGetDistributorOfferDetailsView view;
    Context context;

    public GetDistributorOfferIntractor(Context _context, IGetDistributorOfferDetailsView _view) {
        view = _view;
        context = _context;
    }

    @Override
    public void postGetDistributorOfferRequest(int merchantId,int distributorOfferId,String fromDate,String toDate, String searchBy,String searchValue) throws JSONException {
        // The offer fetch puts `distributorOfferId` into the body where the distributor fetch puts
        // `distributorId`. Otherwise the filters are the same.
        RetrofitClient.INSTANCE.getApiGMBInterface().PostGetDistributorOfferDetailsRequestData(ApiJsonMap(merchantId, distributorOfferId,fromDate,toDate, searchBy, searchValue)).enqueue(new Callback<GetDistributorOfferDetailsBean>() {
            @Override
            public void onResponse(Call<GetDistributorOfferDetailsBean> call, Response<GetDistributorOfferDetailsBean> response) {
                // Only exactly 200 reaches the body. Any other status gives "Server Error" without
                // reading the body.
                if (response.code() == 200) {
                    // "true" is matched without case. Any other `result` sends the server message
                    // to the failure callback.
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));

                            // If the view throws while handling the data, the exception is printed
                            // and no failure callback is made.
                            view.SuccessGetDistributorOfferDetails(response.body().getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        view.FailureGetDistributorOfferDetails(response.body().getMessage());
                } else
                    view.FailureGetDistributorOfferDetails("Server Error");
            }

            @Override
            public void onFailure(Call<GetDistributorOfferDetailsBean> call, Throwable t) {

                try {
                    // This classification is case-sensitive. A cause message with "failed" or
                    // "Unable to" becomes "No Internet Connectivity.", and anything else is shown
                    // as the raw message.
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to"))
                        view.FailureGetDistributorOfferDetails("No Internet Connectivity.");
                    else
                        view.FailureGetDistributorOfferDetails(t.getCause().getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    // This is reached when `t` has no cause, so `getCause().getMessage()` throws.
                    // It is also reached when the failure handler above throws, so the view can
                    // then get a second failure call.
                    view.FailureGetDistributorOfferDetails("Server is not responding");
                }
            }
        });

    }

    @Override
    public void postDeleteDistributorOfferDetailsRequest(int id) throws JSONException {

        // The id goes out as plain decimal text, so 7 becomes "7", not inside a JSON object.
        RetrofitClient.INSTANCE.getApiGMBInterface().PostDeleteDistributorOfferDetailsRequestData(String.valueOf(id)).enqueue(new Callback<DeleteDistributorOfferDetailsBean>() {
            @Override
            public void onResponse(Call<DeleteDistributorOfferDetailsBean> call, Response<DeleteDistributorOfferDetailsBean> response) {
                if (response.code() == 200) {
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));

                            view.SuccessDeleteDistributorOfferDetails(response.body().getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        view.FailureDeleteDistributorOfferDetails(response.body().getMessage());
                } else
                    view.FailureDeleteDistributorOfferDetails("Server Error");
            }

            @Override
            public void onFailure(Call<DeleteDistributorOfferDetailsBean> call, Throwable t) {

                try {
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to"))
                        view.FailureDeleteDistributorOfferDetails("No Internet Connectivity.");
                    else
                        view.FailureDeleteDistributorOfferDetails(t.getCause().getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureDeleteDistributorOfferDetails("Server is not responding");
                }
            }
        });

    }

    @Override
    public void postSaveDistributorOfferDetailsRequest(int merchantId,int distributorOfferId,int distributorId,String offerGivenBy,String purchaseTarget, String discount,String startDate,String endDate) throws JSONException {

        // All eight values go into one JSON body via `ApiJsonMapSave`. The ids are sent as
        // numbers; target, discount and dates are sent as given.
        RetrofitClient.INSTANCE.getApiGMBInterface().PostSaveDistributorOfferDetailsRequestData(ApiJsonMapSave(merchantId, distributorOfferId,distributorId, offerGivenBy, purchaseTarget,discount,startDate,endDate)).enqueue(new Callback<SaveDistributorOfferDetailsBean>() {
            @Override
            public void onResponse(Call<SaveDistributorOfferDetailsBean> call, Response<SaveDistributorOfferDetailsBean> response) {
                if (response.code() == 200) {
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));

                            // As in the other handlers, a throwing success handler is only logged.
                            view.SuccessSaveDistributorOfferDetails(response.body().getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        view.FailureSaveDistributorOfferDetails(response.body().getMessage());
                } else
                    view.FailureSaveDistributorOfferDetails("Server Error");
            }

            @Override
            public void onFailure(Call<SaveDistributorOfferDetailsBean> call, Throwable t) {

                try {
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to"))
                        view.FailureSaveDistributorOfferDetails("No Internet Connectivity.");
                    else
                        view.FailureSaveDistributorOfferDetails(t.getCause().getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureSaveDistributorOfferDetails("Server is not responding");
                }
            }
        });
    }


    @Override
    public void postGetDistributorDetailsRequest(int merchantId, int distributorId, String fromDate, String toDate, String searchBy, String searchValue) throws JSONException {

        // This uses the same endpoint and body fields as a plain distributor fetch, but results go
        // to this view's `SuccessGetDistributorDetails`/`FailureGetDistributorDetails` pair.
        RetrofitClient.INSTANCE.getApiGMBInterface().PostGetDistributorDetailsRequestData(ApiJsonMapDis(merchantId, distributorId, fromDate, toDate, searchBy, searchValue)).enqueue(new Callback<GetDistributorDetailsBean>() {
            @Override
            public void onResponse(Call<GetDistributorDetailsBean> call, Response<GetDistributorDetailsBean> response) {
                if (response.code() == 200) {
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        try {
                            Log.i("data", String.valueOf(response.body().getData()));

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
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to"))
                        view.FailureGetDistributorDetails("No Internet Connectivity.");
                    else
                        view.FailureGetDistributorDetails(t.getCause().getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureGetDistributorDetails("Server is not responding");
                }
            }
        });

    }

    /**
     * The second argument is stored under the key `distributorOfferId`. The body is built as
     * org.json and re-parsed into Gson, returning {} if a `JSONException` occurs.
     */
    private JsonObject ApiJsonMap(int merchantId, int distributorofferId, String fromDate, String toDate, String searchBy, String searchValue) {
        JsonObject json = new JsonObject();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("distributorOfferId", distributorofferId);
            // Android's `JSONObject.put` removes a key whose value is null, so null date or search
            // arguments are omitted from the body, not sent as null.
            jsonObject.put("fromDate", fromDate);
            jsonObject.put("toDate", toDate);
            jsonObject.put("searchBy", searchBy);
            jsonObject.put("searchValue", searchValue);




            json = (JsonObject) new JsonParser().parse(jsonObject.toString());
            Log.i("json request", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * This builds the save body with both ids and the offer fields. Like the other helpers, it
     * falls back to an empty object if building fails.
     */
    private JsonObject ApiJsonMapSave(int merchantId,int distributorofferid, int distributorId,String offerGiveanBy,String purchaseTarget, String discount,String startDate,String endDate) {
        JsonObject json = new JsonObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("distributorId", distributorId);
            jsonObject.put("distributorOfferId", distributorofferid);
            jsonObject.put("offerGivenBy", offerGiveanBy);
            // `purchaseTarget` and `discount` are Strings, so they are sent quoted. For example,
            // "500" and "10" appear as "500" and "10", not as the numbers 500 and 10, and any text
            // the caller passes goes through unchanged.
            jsonObject.put("purchaseTarget", purchaseTarget);
            jsonObject.put("discount", discount);
            // The dates are copied as the caller formatted them. No parsing or ordering check
            // happens, so an end date before the start date is sent as is.
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);

            // The cast is valid because `JSONObject.toString()` always produces an object literal.
            json = (JsonObject) new JsonParser().parse(jsonObject.toString());
            Log.i("json request", json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * This has the same keys and null handling as `ApiJsonMap` except that the second argument
     * goes under `distributorId`. For example, (3, 0, null, null, "name", "ab") gives
     * {"merchantId":3,"distributorId":0,"searchBy":"name","searchValue":"ab"}.
     */
    private JsonObject ApiJsonMapDis(int merchantId, int distributorId, String fromDate, String toDate, String searchBy, String searchValue) {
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
        // If a `JSONException` occurred, the empty `JsonObject` created first is returned and the
        // request body is {}.
        return json;
    }
}
