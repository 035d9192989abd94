package com.alsazo.dash;

import android.content.Context;

import com.alsazo.AppTestBase;
import com.alsazo.loginmodule.bean.Data;
import com.alsazo.stubserver.StubServer;
import com.alsazo.utils.Singleton;

import org.robolectric.RuntimeEnvironment;

/** Puts the seed's merchant where the login screen saves it (Singleton.saveUserData). */
abstract class DashTestBase extends AppTestBase {

    static void saveMerchant(String merchantId) {
        Context context = RuntimeEnvironment.getApplication();
        Data merchant = StubServer.GSON.fromJson(server.find("merchants", "MerchantId", merchantId), Data.class);
        Singleton.INSTANCE.saveUserData(context, merchant);
    }
}
