/*
 * Screen that shows the about-us text for the logged-in merchant. onCreate parses the merchant id
 * from the stored user data and asks AboutUsIntractor to fetch the content. The interactor answers
 * through SuccessGetAboutUsData, which shows the plain-text contents. The failure callback does
 * nothing, so the text view keeps whatever the layout gives it.
 */
package com.alsazo.about;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.franmontiel.localechanger.LocaleChanger;
import com.alsazo.R;
import com.alsazo.about.bean.ResponseAboutUs;
import com.alsazo.about.intractor.AboutUsIntractor;
import com.alsazo.about.view.IAboutUsActivityView;
import com.alsazo.utils.Singleton;

public class AboutUsActivity extends Activity implements IAboutUsActivityView {
    Context context;
    ImageView back;
    int MerchantId = 0;
    String aboutUsText = "";
    TextView webview;
    AboutUsIntractor aboutUsIntractor;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context through LocaleChanger makes this screen's resources load in
        // the language chosen in settings.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_about_us);
        context = AboutUsActivity.this;
        webview = findViewById(R.id.webview);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        MerchantId = Integer.parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());
        aboutUsIntractor = new AboutUsIntractor(context, this);
        try {
            // The request is asynchronous: this call returns at once, and the text arrives later
            // through the callbacks below.
            aboutUsIntractor.GetAboutUsData(MerchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SuccessGetAboutUsData(ResponseAboutUs data) {
        // The plain AboutUSContents field is used, not the HTML one, because the target is a plain
        // TextView.
        aboutUsText = data.getData().getAboutUSContents();
        webview.setText(aboutUsText);
    }

    @Override
    public void FailureGetAboutUsData(String message) {

    }


}
