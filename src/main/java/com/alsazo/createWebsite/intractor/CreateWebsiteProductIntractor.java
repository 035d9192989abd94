/*
 * Fetches a merchant's website products for one category through the shared Retrofit client and
 * passes the product data to the product view. GetMerchantWebSiteProduct shows a progress dialog
 * and queues the request. Each callback dismisses the dialog before calling the view's success or
 * failure method. The private ApiJsonMap helper builds a Gson JSON object holding the merchant id
 * and category.
 */
package com.alsazo.createWebsite.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.createWebsite.bean.CreateWebsiteProductActivityBean;
import com.alsazo.createWebsite.view.ICreateWebsiteProcductActivityView;
import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.utils.MyProgressBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateWebsiteProductIntractor implements ICreateWebsiteProductActivityIntractor {

    Context context;
    ICreateWebsiteProcductActivityView view;


    public CreateWebsiteProductIntractor(Context context, ICreateWebsiteProcductActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void GetMerchantWebSiteProduct(int MarchantId, int ProductCategory) {
        MyProgressBar.Companion.getInstance().showProgressDialog(context, "", "");
        // Both ids go as decimal strings, for example merchant 12 and category 3 as "12" and "3".
        // The request is asynchronous, so the method returns before the view hears anything.
        RetrofitClient.INSTANCE.getApiInterface().GetMerchantWebSiteProduct(String.valueOf(MarchantId),
                String.valueOf(ProductCategory)).enqueue(new Callback<CreateWebsiteProductActivityBean>() {
            @Override
            public void onResponse(Call<CreateWebsiteProductActivityBean> call, Response<CreateWebsiteProductActivityBean> response) {
                if (response.code() == 200) {
                    MyProgressBar.Companion.getInstance().dismissProgressDialog();
                    // The string result is compared to "true" ignoring case. On success only
                    // getData() reaches the view, not the whole response bean as in the delete
                    // flow.
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        MyProgressBar.Companion.getInstance().dismissProgressDialog();
                        try {
                            Log.i("data", String.valueOf( response.body().getData()));
                            view.SuccessGetMerchantWebSiteProductRequest(response.body().getData());

                        } catch (Exception e) {
                            // An exception thrown by the view's success handler is printed only
                            // and is not turned into a failure call.
                            e.printStackTrace();

                        }
                    } else {
                                view.FailureGetMerchantWebSiteProductRequest(response.body().getMessage());
                            }
                } else {
                    MyProgressBar.Companion.getInstance().dismissProgressDialog();
                    // Any non-200 status gives the fixed text "Server Error" instead of the
                    // server's message.
                    view.FailureGetMerchantWebSiteProductRequest("Server Error");
                }

            }

            @Override
            public void onFailure(Call<CreateWebsiteProductActivityBean> call, Throwable t) {
                MyProgressBar.Companion.getInstance().dismissProgressDialog();
                try {
                    // The same message-text check separates connectivity errors from others. A
                    // missing cause or cause message makes this throw, which leads to "Server is
                    // not responding".
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to")) {
                        view.FailureGetMerchantWebSiteProductRequest("No Internet Connectivity.");

                    } else {
                        view.FailureGetMerchantWebSiteProductRequest(t.getCause().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureGetMerchantWebSiteProductRequest("Server is not responding");
                }
            }
        });
    }

    /**
     * Builds the object with org.json, then re-parses its text with Gson's JsonParser to get a
     * Gson JsonObject. For merchant 12 and category 3 the result holds MerchantId 12 and
     * ProductCategory 3 as numbers. If org.json raises a JSONException, the trace is printed and
     * the empty object created above is returned.
     */
    private JsonObject ApiJsonMap(int MerchantId, int ProductCategory) {
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();

            jsonObj_.put("MerchantId", MerchantId);
            jsonObj_.put("ProductCategory", ProductCategory);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.i("json request", gsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;


    }

}
