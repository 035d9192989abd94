/*
 * Loads website categories for the category screen. It shows the shared progress dialog, enqueues
 * an asynchronous Retrofit request with the type and business category id, and reports the outcome
 * to the view. An HTTP 200 whose result field equals "true", ignoring case, hands the data to the
 * success callback. A 200 with any other result passes the server's message to the failure
 * callback, and any other status reports "Server Error". Transport failures become a user-facing
 * message in onFailure. Every branch of both callbacks dismisses the dialog, so each show is
 * matched by a dismiss.
 */
package com.alsazo.websitemenu.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.utils.MyProgressBar;
import com.alsazo.websitemenu.bean.WebsiteMenuActivityBean;
import com.alsazo.websitemenu.view.IWebsiteMenuCatagoryActivityView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebsiteMenuCatagoryIntractor implements IWebsiteMenuActivityIntractor {
    Context context;
    IWebsiteMenuCatagoryActivityView view;

    public WebsiteMenuCatagoryIntractor(Context context, IWebsiteMenuCatagoryActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void GetWebSiteCategorySubCategory(String type, int businessCategoryId) {

        // The dialog is opened before the call, and the callbacks below are the only place in this
        // class that close it.
        MyProgressBar.Companion.getInstance().showProgressDialog(context,"","");

        // The category id is sent as a string; the type is passed unchanged.
        RetrofitClient.INSTANCE.getApiInterface().GetWebSiteCategorySubCategory(type, String.valueOf(businessCategoryId))
                .enqueue(new Callback<WebsiteMenuActivityBean>() {
                    @Override
                    public void onResponse(Call<WebsiteMenuActivityBean> call, Response<WebsiteMenuActivityBean> response) {
                        // Only status 200 is read as an answer. For example, a 500 skips the body
                        // and goes straight to the "Server Error" branch.
                        if (response.code() == 200) {
                            MyProgressBar.Companion.getInstance().dismissProgressDialog();

                            if (response.body().getResult().equalsIgnoreCase("true")) {

                                MyProgressBar.Companion.getInstance().dismissProgressDialog();

                                // If the view throws while handling the data, the exception is
                                // printed and swallowed, so no failure callback follows.
                                try {
                                    Log.i("data", String.valueOf(response.body().getData()));
                                    view.SuccessGetWebSiteCategorySubCategoryRequest(response.body().getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            else {
                                view.FailureGetWebSiteCategorySubCategoryRequest(response.body().getMessage());
                            }
                        } else {

                            MyProgressBar.Companion.getInstance().dismissProgressDialog();
                            view.FailureGetWebSiteCategorySubCategoryRequest("Server Error");
                        }

                    }

                    @Override
                    public void onFailure(Call<WebsiteMenuActivityBean> call, Throwable t) {
                        MyProgressBar.Companion.getInstance().dismissProgressDialog();
                        try {
                            // The cause's message is checked, not t's own. For example, a cause
                            // message containing "Unable to resolve host" becomes "No Internet
                            // Connectivity.", while any other message is shown verbatim.
                            if (t.getCause().getMessage().contains("failed") ||
                                    t.getCause().getMessage().contains("Unable to")) {
                                view.FailureGetWebSiteCategorySubCategoryRequest("No Internet Connectivity.");
                            } else
                                view.FailureGetWebSiteCategorySubCategoryRequest(t.getCause()
                                        .getMessage());
                        } catch (Exception e) {
                            // This is reached when t has no cause or the cause has no message,
                            // since either makes the checks above throw NullPointerException.
                            e.printStackTrace();
                            view.FailureGetWebSiteCategorySubCategoryRequest("Server is not responding");
                        }
                    }

                });
    }
}
