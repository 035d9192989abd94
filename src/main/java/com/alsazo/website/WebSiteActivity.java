/*
 * Shows an information screen whose text joins three localized strings in colored HTML, with a
 * back icon that finishes the screen and a button that opens CreateWebSiteProductActivity.
 */
package com.alsazo.website;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.franmontiel.localechanger.LocaleChanger;
import com.alsazo.R;
import com.alsazo.createWebsite.CreateWebSiteProductActivity;

public class WebSiteActivity extends Activity {
    ImageView back;
    RelativeLayout createNew;
    TextView website_txt;

    /**
     * LocaleChanger wraps the base context before the activity uses it, so getResources() strings
     * come from the chosen locale rather than the device one.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_website);
        this.back = (ImageView) findViewById(R.id.back);
        this.website_txt = (TextView) findViewById(R.id.website_txt);
        this.createNew = (RelativeLayout) findViewById(R.id.createNew);
        // The first string sits on its own line through <br>, the second is bold and blue, the
        // rest is white, and Html.fromHtml turns the tags into styled text.
        this.website_txt.setText(Html.fromHtml(getColoredSpanned(getResources().getString(R.string.web_txt1), "#FFFFFF") + "<br> " + getColoredSpanned("<b>" + getResources().getString(R.string.edit_website) + "</b>", "#0281d5") + " " + getColoredSpanned(getResources().getString(R.string.web_txt3), "#FFFFFFF")));
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WebSiteActivity.this.finish();
            }
        });
        this.createNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WebSiteActivity.this.startActivity(new Intent(WebSiteActivity.this.getApplicationContext(), CreateWebSiteProductActivity.class));
            }
        });
    }

    /**
     * The text is not escaped, so markup inside it, such as the <b> passed above, stays active.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }
}
