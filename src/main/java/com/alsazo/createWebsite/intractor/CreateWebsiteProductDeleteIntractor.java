/*
 * Deletes one merchant website product through the shared Retrofit API client and reports the
 * outcome to the delete view. The caller builds it with a context and a view, then calls
 * DeleteMerchantWebSiteProduct. That method shows a progress dialog and queues the request. Each
 * callback branch dismisses the dialog and then calls the view's success or failure method.
 */
package com.alsazo.createWebsite.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.createWebsite.bean.CreateWebsiteProductDeleteActivityBean;
import com.alsazo.createWebsite.view.ICreateWebsiteProcductDeleteActivityView;
import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.utils.MyProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateWebsiteProductDeleteIntractor implements ICreateWebsiteProductActivityDeleteIntractor{

    /**
     * Used only to show the progress dialog, so it must be able to host one when the delete
     * starts.
     */
    Context context;
    ICreateWebsiteProcductDeleteActivityView view;



    public CreateWebsiteProductDeleteIntractor(Context context, ICreateWebsiteProcductDeleteActivityView view) {
        this.context=context;
        this.view=view;
    }

    @Override
    public void DeleteMerchantWebSiteProduct(int MarchantId, int ProductId,   int ProductCategory) {

        // Shown before the request is queued so it stays up while the call is pending; only the
        // callbacks below dismiss it.
        MyProgressBar.Companion.getInstance().showProgressDialog(context,"","");

        // All three ids are sent as decimal strings, so merchant 7, product 42 and category 3
        // become "7", "42" and "3". The call runs asynchronously, so this method returns before
        // any callback runs.
        RetrofitClient.INSTANCE.getApiInterface().DeleteMerchantWebSiteProduct( String.valueOf(MarchantId), String.valueOf(ProductId),
                String.valueOf(ProductCategory)).enqueue(new Callback<CreateWebsiteProductDeleteActivityBean>() {
            @Override
            public void onResponse(Call<CreateWebsiteProductDeleteActivityBean> call, Response<CreateWebsiteProductDeleteActivityBean> response) {
                if (response.code() == 200) {
                    MyProgressBar.Companion.getInstance().dismissProgressDialog();
                    // The result is a string flag compared ignoring case, so "true" or "TRUE"
                    // counts as success. Any other value sends the server's message to the failure
                    // method.
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        MyProgressBar.Companion.getInstance().dismissProgressDialog();
                        try {
                            Log.i("data", String.valueOf( response.body().getData()));
                            view.SuccessDeleteMerchantWebSiteProductRequest(response.body());


                        } catch (Exception e) {
                            // An exception from logging or from the view's success handler is only
                            // printed, so in that case the view gets no failure call.
                            e.printStackTrace();

                        }
                    } else {
                        view.FailureDeleteMerchantWebSiteProductRequest(response.body().getMessage());
                    }
                } else {
                    MyProgressBar.Companion.getInstance().dismissProgressDialog();
                    // Any HTTP status other than 200 reports the fixed text "Server Error" and
                    // does not read the body.
                    view.FailureDeleteMerchantWebSiteProductRequest("Server Error");
                }
            }


            @Override
            public void onFailure(Call<CreateWebsiteProductDeleteActivityBean> call, Throwable t) {
                MyProgressBar.Companion.getInstance().dismissProgressDialog();
                try {
                    // Network loss is recognised by the cause's message containing "failed" or
                    // "Unable to". If the throwable has no cause, or the cause has no message,
                    // this lookup throws, and the catch reports "Server is not responding".
                    if (t.getCause().getMessage().contains("failed") || t.getCause().getMessage().contains("Unable to")) {
                        view.FailureDeleteMerchantWebSiteProductRequest("No Internet Connectivity.");

                    } else {
                        view.FailureDeleteMerchantWebSiteProductRequest(t.getCause().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.FailureDeleteMerchantWebSiteProductRequest("Server is not responding");
                }
            }
        });
    }


}
