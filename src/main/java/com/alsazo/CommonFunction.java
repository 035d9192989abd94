/*
 * Stores and restores the user's language choice in the private "SettingSpinner" preferences. The
 * get method copies the saved spinner position and language string into GlobalVariables, then
 * applies the matching entry of GMBApplication.SUPPORTED_LOCALES. The set method only saves the
 * pair, so a later get call is what applies it.
 */
package com.alsazo;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.localechanger.LocaleChanger;

public class CommonFunction {

    public static void getSharedPrefrenceSettings(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("SettingSpinner", Context.MODE_PRIVATE);
        String lang = prefs.getString("My_LangSpinner", "");
        int mPosition = prefs.getInt("positionSpinner", 0);
        // With nothing saved the position defaults to 0, which selects en-US. Any position outside
        // 0..3 makes the list lookup below throw.
        GlobalVariables.selectedLanguage = mPosition;
        GlobalVariables.appLanguage = lang;
        LocaleChanger.setLocale(GMBApplication.SUPPORTED_LOCALES.get(GlobalVariables.selectedLanguage));
    }

    public static void setSharedPrefrenceSettings(Context context, int posotion, String localLang) {

        SharedPreferences sp = context.getSharedPreferences("SettingSpinner", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 = sp.edit();
        mEdit1.putInt("positionSpinner", posotion);
        mEdit1.putString("My_LangSpinner", localLang);
        mEdit1.apply();
    }
}
