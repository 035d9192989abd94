/*
 * Fetches the website menu already saved for a merchant and reports it to the image screen's view
 * through Retrofit's asynchronous callbacks. Success needs three checks in turn: HTTP 200, a true
 * result flag, and a message equal to "Success" ignoring case. When all three pass, the whole
 * response object goes to the view, not only its data. A true flag with any other message forwards
 * that message instead. Transport failures are mapped to a user message from the cause's text.
 */
package com.alsazo.websitemenu.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.utils.MyProgressBar;
import com.alsazo.websitemenu.getImagModel.ResponseWebSiteMenuImage;
import com.alsazo.websitemenu.view.IWebsiteMenuImageActivityView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a merchant's saved website menu. This method opens no progress dialog of its own but
 * dismisses the shared one on any answer.
 */
public class WebsiteMenuImageIntractor implements IWebsiteMenuImageActivityIntractor {
    Context context;
    IWebsiteMenuImageActivityView view;

    public WebsiteMenuImageIntractor(Context context, IWebsiteMenuImageActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void GetMerchantWebSiteMenu(int merchantId) {

        // The merchant id is sent as its decimal string, so 42 becomes "42".
        RetrofitClient.INSTANCE.getApiInterface().GetMerchantWebSiteMenu(String.valueOf(merchantId))
                .enqueue(new Callback<ResponseWebSiteMenuImage>() {
                    @Override
                    public void onResponse(Call<ResponseWebSiteMenuImage> call, Response<ResponseWebSiteMenuImage> response) {
                        if (response.code() == 200) {
                            MyProgressBar.Companion.getInstance().dismissProgressDialog();

                            // The result here is a boolean flag, and success also needs the
                            // message to read "Success". For example, "success" passes, but a
                            // message of "OK" is forwarded as a failure.
                            if (response.body().isResult()) {
                                if(response.body().getMessage().equalsIgnoreCase("Success")){
                                    try {
                                        Log.i("data", String.valueOf(response.body().getData()));
                                        // The full response is passed, so the view gets the flag
                                        // and message along with the data. Exceptions the view
                                        // throws are printed and swallowed.
                                        view.SuccessGetMerchantWebSiteMenuRequest(response.body());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                else {
                                    view.FailureGetMerchantWebSiteMenuRequest(response.body().getMessage());
                                }
                            } else {

                                // "Server Error" here means the result flag was false; a code
                                // other than 200 is reported with the same text below.
                                view.FailureGetMerchantWebSiteMenuRequest("Server Error");
                            }
                        } else {
                            MyProgressBar.Companion.getInstance().dismissProgressDialog();
                            view.FailureGetMerchantWebSiteMenuRequest("Server Error");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWebSiteMenuImage> call, Throwable t) {
                        // Unlike onResponse, this path leaves the progress dialog as it is. A
                        // cause message containing "failed" or "Unable to" gives "No Internet
                        // Connectivity.", and any other cause message is shown as is.
                        try {
                            if (t.getCause().getMessage().contains("failed") ||
                                    t.getCause().getMessage().contains("Unable to")) {
                                view.FailureGetMerchantWebSiteMenuRequest("No Internet Connectivity.");
                            } else
                                view.FailureGetMerchantWebSiteMenuRequest(t.getCause().getMessage());
                        } catch (Exception e) {
                            // A missing cause or cause message throws NullPointerException above
                            // and lands here with a generic text.
                            e.printStackTrace();
                            view.FailureGetMerchantWebSiteMenuRequest("Server is not responding");
                        }
                    }

                });
    }
}
