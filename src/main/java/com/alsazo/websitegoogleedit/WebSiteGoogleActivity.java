/*
 * Shows the website address passed in the "website_url" extra in an editable field, lets the user
 * share that address as plain text, and opens WebSiteActivity from the createNew button. Leaving
 * through the back icon or the system back key goes to WebSiteMenuActivity when the address is
 * empty. Otherwise it starts PackageDetailsActivity in a cleared task. The address is read once in
 * onCreate into value, which every listener then uses.
 */
package com.alsazo.websitegoogleedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.franmontiel.localechanger.LocaleChanger;
import com.alsazo.R;
import com.alsazo.packagedetail.PackageDetailsActivity;
import com.alsazo.website.WebSiteActivity;
import com.alsazo.websitemenu.WebSiteMenuActivity;

public class WebSiteGoogleActivity extends Activity {
    ImageView back;
    RelativeLayout createNew;
    EditText searchView;
    ImageView share;
    TextView website_txt;
    /**
     * Edits typed into searchView are never copied back here, so sharing and back navigation
     * always use the address from the intent.
     */
    String value;

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_website_google);
        this.value = getIntent().getStringExtra("website_url");
        this.back = (ImageView) findViewById(R.id.back);
        this.share = (ImageView) findViewById(R.id.share);
        this.website_txt = (TextView) findViewById(R.id.website_txt);
        this.searchView = (EditText) findViewById(R.id.searchView);
        this.createNew = (RelativeLayout) findViewById(R.id.createNew);
        this.searchView.setText(this.value);
        this.website_txt.setText(Html.fromHtml(getColoredSpanned(getResources().getString(R.string.web_txt1), "#FFFFFF") + "<br> " + getColoredSpanned("<b>" + getResources().getString(R.string.create_website) + "</b>", "#0281d5") + " " + getColoredSpanned(getResources().getString(R.string.web_txt3), "#FFFFFFF")));
        this.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, WebSiteGoogleActivity.this.value);
                sendIntent.setType("text/plain");
                // A null chooser title leaves the system's default title.
                WebSiteGoogleActivity.this.startActivity(Intent.createChooser(sendIntent, null));
            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty address selects the menu screen; equalsIgnoreCase against "" is just a
                // test for emptiness.
                if (WebSiteGoogleActivity.this.value.equalsIgnoreCase("")) {
                    WebSiteGoogleActivity.this.startActivity(new Intent(WebSiteGoogleActivity.this.getApplicationContext(), WebSiteMenuActivity.class));
                    WebSiteGoogleActivity.this.finish();
                    return;
                }
                // NEW_TASK with CLEAR_TASK discards the current task, so PackageDetailsActivity
                // starts as its root and has no earlier screens behind it on back.
                Intent intent = new Intent(WebSiteGoogleActivity.this.getApplicationContext(), PackageDetailsActivity.class);
                // The same flags are set in onBackPressed. Change both together.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                WebSiteGoogleActivity.this.startActivity(intent);
                WebSiteGoogleActivity.this.finish();
            }
        });
        this.createNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WebSiteGoogleActivity.this.startActivity(new Intent(WebSiteGoogleActivity.this.getApplicationContext(), WebSiteActivity.class));
            }
        });
    }

    /**
     * Same helper as in WebSiteActivity: it wraps the text in a font tag with the given color for
     * Html.fromHtml.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * super.onBackPressed() runs first and by default finishes this activity; the code after it
     * still starts the next screen, in the same way as the back icon's handler.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (this.value.equalsIgnoreCase("")) {
            startActivity(new Intent(getApplicationContext(), WebSiteMenuActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), PackageDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
