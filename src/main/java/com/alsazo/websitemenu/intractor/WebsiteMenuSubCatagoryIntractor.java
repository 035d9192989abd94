/*
 * Loads website sub-categories for the sub-category screen. It calls the same
 * GetWebSiteCategorySubCategory endpoint as the category lookup, passing the caller's type and
 * business category id. The shared progress dialog is shown first and dismissed in every callback
 * branch. A 200 with result "true" ignoring case sends the data to the view's success callback,
 * and a 200 with another result forwards the server's message. Other statuses report "Server
 * Error", and transport failures are mapped from the cause's message. Unlike the category lookup,
 * the received data is not logged.
 */
package com.alsazo.websitemenu.intractor;

import android.content.Context;

import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.utils.MyProgressBar;
import com.alsazo.websitemenu.bean.WebsiteMenuActivityBean;
import com.alsazo.websitemenu.view.IWebsiteMenuSubCatagoryActivityView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebsiteMenuSubCatagoryIntractor implements IWebsiteMenuSubCatagoryActivityIntractor {
    Context context;
    IWebsiteMenuSubCatagoryActivityView view;

    public WebsiteMenuSubCatagoryIntractor(Context context, IWebsiteMenuSubCatagoryActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void GetWebSiteSubCategory(String type, int businessCategoryId) {

        // The dialog is shown before the call, and each branch of both callbacks dismisses it.
        MyProgressBar.Companion.getInstance().showProgressDialog(context,"","");

        // The id goes out as a decimal string, so 7 becomes "7", while the type string is passed
        // unchanged.
        RetrofitClient.INSTANCE.getApiInterface().GetWebSiteCategorySubCategory(type, String.valueOf(businessCategoryId))
                .enqueue(new Callback<WebsiteMenuActivityBean>() {
                    @Override
                    public void onResponse(Call<WebsiteMenuActivityBean> call, Response<WebsiteMenuActivityBean> response) {
                        if (response.code() == 200) {
                            MyProgressBar.Companion.getInstance().dismissProgressDialog();

                            // Success needs status 200 and a result of "true" ignoring case. Any
                            // other result forwards the server's message to the failure callback.
                            if (response.body().getResult().equalsIgnoreCase("true")) {

                                MyProgressBar.Companion.getInstance().dismissProgressDialog();

                                // Errors the view throws while handling the data are printed and
                                // swallowed, so no failure callback follows.
                                try {
                                    view.SuccessGetWebSiteSubCategoryRequest(response.body().getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            else {
                                view.FailureGetWebSiteSubCategoryRequest(response.body().getMessage());
                            }
                        } else {

                            MyProgressBar.Companion.getInstance().dismissProgressDialog();
                            // Any status other than 200 reports this fixed text without reading
                            // the body.
                            view.FailureGetWebSiteSubCategoryRequest("Server Error");
                        }

                    }

                    @Override
                    public void onFailure(Call<WebsiteMenuActivityBean> call, Throwable t) {
                        MyProgressBar.Companion.getInstance().dismissProgressDialog();
                        try {
                            // A cause message containing "failed" or "Unable to" becomes "No
                            // Internet Connectivity.", and other cause messages are shown
                            // verbatim.
                            if (t.getCause().getMessage().contains("failed") ||
                                    t.getCause().getMessage().contains("Unable to")) {
                                view.FailureGetWebSiteSubCategoryRequest("No Internet Connectivity.");
                            } else
                                view.FailureGetWebSiteSubCategoryRequest(t.getCause()
                                        .getMessage());
                        } catch (Exception e) {
                            // This is reached when t has no cause or that cause has no message,
                            // since either makes the checks above throw NullPointerException.
                            e.printStackTrace();
                            view.FailureGetWebSiteSubCategoryRequest("Server is not responding");
                        }
                    }

                });
    }
}
