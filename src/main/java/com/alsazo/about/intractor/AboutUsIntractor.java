/*
 * Fetches about-us content with Retrofit and reports the result to an IAboutUsActivityView.
 * GetAboutUsData enqueues the call, so the outcome arrives later on the callback. An HTTP 200
 * response reaches SuccessGetAboutUsData only when result is true and the message equals "Success"
 * in any letter case. Any other message, or a false result, goes to FailureGetAboutUsData.
 */
package com.alsazo.about.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.about.bean.ResponseAboutUs;
import com.alsazo.about.view.IAboutUsActivityView;
import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.utils.MyProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsIntractor implements IAboutUsActivityIntractor {

    Context context;
    IAboutUsActivityView view;

    public AboutUsIntractor(Context context, IAboutUsActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void GetAboutUsData(int MerchantId) {
        // The merchant id is sent as a string: 42 becomes "42".
        Call<ResponseAboutUs> aboutUsCall = RetrofitClient.INSTANCE.getApiInterface().AboutUsData(String.valueOf(MerchantId));
        aboutUsCall.enqueue(new Callback<ResponseAboutUs>() {
            @Override
            public void onResponse(Call<ResponseAboutUs> call, Response<ResponseAboutUs> response) {
                // A non-200 status, or a network error in onFailure, reaches neither view
                // callback.
                if (response.code() == 200) {
                    MyProgressBar.Companion.getInstance().dismissProgressDialog();
                    ResponseAboutUs aboutUs = response.body();
                    if (aboutUs.isResult()) {

                        String message = aboutUs.getMessage();
                        if (message.equalsIgnoreCase("Success")) {
                            MyProgressBar.Companion.getInstance().dismissProgressDialog();
                            try {
                                // The HTML field is read only for the log line; the view receives
                                // the whole response. Exceptions thrown inside the view callback
                                // are also caught here and printed.
                                String data = aboutUs.getData().getAboutUSContentsHTML();
                                Log.i("data", String.valueOf(data));
                                view.SuccessGetAboutUsData(aboutUs);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            view.FailureGetAboutUsData(aboutUs.getMessage());
                        }
                    } else {
                        // A false result is reported with the fixed text "Server Error" instead of
                        // the server's message.
                        view.FailureGetAboutUsData("Server Error");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseAboutUs> call, Throwable t) {
            }
        });
    }
}
