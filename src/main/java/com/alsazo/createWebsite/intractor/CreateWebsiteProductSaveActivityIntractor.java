/*
 * Saves a merchant website product's details, optionally with an image, as a multipart request
 * through the shared Retrofit client. AddMerchantWebSiteProduct first reads a number from the view
 * and builds an optional image part and a JSON text part. It then shows a progress dialog and
 * queues the call. The callbacks dismiss the dialog and report to the save view; on success they
 * also hand the number read earlier back to the view through GetShellNumber. ApiJsonMap turns the
 * product fields into that JSON text.
 */
package com.alsazo.createWebsite.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.createWebsite.bean.CreateWebsiteProductSaveActivityBean;
import com.alsazo.createWebsite.view.ICreateWebsiteProcductSaveActivityView;
import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.utils.MyProgressBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateWebsiteProductSaveActivityIntractor implements ICreateWebsiteProductSaveActivityIntractor{

    Context context;
    ICreateWebsiteProcductSaveActivityView view;



    public CreateWebsiteProductSaveActivityIntractor(Context context, ICreateWebsiteProcductSaveActivityView view) {
    this.context=context;
    this.view=view;
    }

    @Override
    public void AddMerchantWebSiteProduct(String imagePath, int ProductId, int MarchantId, int ProductCategory, String Name, String ActualPrice, String NewPrice, String Status) {

        MyProgressBar.Companion.getInstance().showProgressDialog(context,"","");
        MultipartBody.Part multipartBody = null;

        // Read before the request is queued, so GetShellNumber later receives the value the view
        // held when the save began, even if the view changes while the call runs.
        String saveNumber = view.getNumber();

        // With no image path the image part stays null, and null is handed to the API call in its
        // place.
        if (imagePath != null) {
            File file = new File(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            multipartBody = MultipartBody.Part.createFormData("ProductImage", file.getName(), requestBody);
        }
        // The product fields travel as a single text/plain part containing the JSON string, not as
        // an application/json body.
        RequestBody jsonbody = RequestBody.create(MediaType.parse("text/plain"), ApiJsonMap(ProductId,MarchantId, ProductCategory,Name,ActualPrice,NewPrice,Status).toString());

        RetrofitClient.INSTANCE.getApiInterface().AddMerchantWebSiteProduct(jsonbody,multipartBody).enqueue(new Callback<CreateWebsiteProductSaveActivityBean>() {
            @Override
            public void onResponse(Call<CreateWebsiteProductSaveActivityBean> call, Response<CreateWebsiteProductSaveActivityBean> response) {
                if (response.code() == 200) {
                    MyProgressBar.Companion.getInstance().dismissProgressDialog();
                    // Unlike the fetch and delete flows, success here is a boolean result rather
                    // than a "true" string.
                    if (response.body().isResult()) {
                        MyProgressBar.Companion.getInstance().dismissProgressDialog();
                        try {
                            Log.i("data", String.valueOf( response.body().getData()));

                            view.SuccessAddMerchantWebSiteProductRequest(response.body());
                            // Runs after the success handler inside the same try. If that handler
                            // throws, this call is skipped and the exception is only printed.
                            view.GetShellNumber(saveNumber);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else {
                            // The failure text is String.valueOf of the whole response bean rather
                            // than a message field.
                            view.FailureAddMerchantWebSiteProductRequest(String.valueOf(response.body()));

                    }
                } else {
                    MyProgressBar.Companion.getInstance().dismissProgressDialog();
                    view.FailureAddMerchantWebSiteProductRequest("Server Error");
                }
            }


            @Override
            public void onFailure(Call<CreateWebsiteProductSaveActivityBean> call, Throwable t) {
                MyProgressBar.Companion.getInstance().dismissProgressDialog();
                try {
                    // Connectivity loss is detected by the cause's message text. A missing cause
                    // or message makes this throw, and the catch then reports "Server is not
                    // responding".
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to")) {
                        view.FailureAddMerchantWebSiteProductRequest("No Internet Connectivity.");

                    } else {
                        view.FailureAddMerchantWebSiteProductRequest(t.getCause().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureAddMerchantWebSiteProductRequest("Server is not responding");
                }
            }
        });

    }
    /**
     * The category is sent under the key "ProductCategoryId", and the ids go as JSON numbers. The
     * prices and status stay strings, so ActualPrice "250" is sent as the string "250". A null
     * Name, price or status leaves its key out, because org.json's put drops a mapping whose value
     * is null.
     */
    private JsonObject ApiJsonMap(int ProductId,int MarchantId, int ProductCategory,String Name,String ActualPrice, String NewPrice,String Status) {
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();

            jsonObj_.put("ProductId", ProductId);
            jsonObj_.put("MerchantId", MarchantId);
            jsonObj_.put("ProductCategoryId", ProductCategory);
            jsonObj_.put("Name", Name);
            jsonObj_.put("ActualPrice", ActualPrice);
            jsonObj_.put("NewPrice", NewPrice);
            jsonObj_.put("Status", Status);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.i("json request", gsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

}
