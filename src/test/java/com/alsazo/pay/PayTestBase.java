package com.alsazo.pay;

import android.view.View;

import com.alsazo.AppTestBase;
import com.alsazo.loginmodule.bean.Data;
import com.alsazo.utils.Singleton;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

/** Payments run for a logged-in merchant, saved as the login screen saves it. */
abstract class PayTestBase extends AppTestBase {

    static void saveMerchant(String merchantId) {
        Data data = new Gson().fromJson(server.find("merchants", "MerchantId", merchantId), Data.class);
        Singleton.INSTANCE.saveUserData(RuntimeEnvironment.getApplication(), data);
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
