/*
 * Asks a status service whether the given app version is current and forwards the result to an
 * IVersionView. The call runs asynchronously. A successful response hands the whole VersionBean to
 * Success, while failed results, non-200 statuses and network errors each reach Faliure with a
 * message.
 */
package com.alsazo.loginmodule.VersionModule.Intractor;

import android.content.Context;

import com.alsazo.loginmodule.VersionModule.bean.VersionBean;
import com.alsazo.loginmodule.VersionModule.view.IVersionView;
import com.alsazo.retrofit.RetrofitClient;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionIntractor implements IVersionIntractor {

    IVersionView view;
    private Context context;

    public VersionIntractor(Context context, IVersionView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void populateVersionService(String appName, String AppVersion) {
        // Besides app name and version, the call passes an empty string and the fixed values
        // 'Android' and 'RWM_MERCHANT_APP'.
        Call<VersionBean> call = RetrofitClient.INSTANCE.getApiGMBStatusInterface().getVersionSERVICE(appName, AppVersion, "", "Android", "RWM_MERCHANT_APP");

        call.enqueue(new Callback<VersionBean>() {
            @Override
            public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
                if (response.code() == 200) {
                    // Result is text; 'true' in any letter case means success.
                    if (response.body().getResult().equalsIgnoreCase("true")) {
                        view.Success(response.body());
                    } else {
                        view.Faliure(response.body().getMessage());
                    }
                } else {
                    view.Faliure("Server Error");
                }
            }

            @Override
            public void onFailure(Call<VersionBean> call, Throwable t) {
                try {
                    // SocketTimeoutException is not a subclass of SocketException, so the timeout
                    // needs its own branch; both show the same retry text. Any other throwable
                    // passes its own message, which may be null.
                    if (t instanceof UnknownHostException) {
                        view.Faliure("No Internet Connectivity.");
                    } else if (t instanceof SocketTimeoutException) {
                        view.Faliure("Please try again!");
                    } else if (t instanceof SocketException) {
                        view.Faliure("Please try again!");
                    } else {
                        view.Faliure(t.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.Faliure(e.getMessage());
                }
            }
        });
    }
}
