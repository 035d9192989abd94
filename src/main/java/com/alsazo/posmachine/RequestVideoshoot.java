/*
 * Screen that submits a service request for the signed-in merchant. onCreate takes the service id
 * from the launching intent's "serviceid" extra and the merchant id from Singleton's stored user
 * data. The apply button starts a RetrieveDataTask, which shows a progress dialog and subscribes
 * to the RequestSERVICE call. On success the button is hidden, PackageDetailsActivity opens as a
 * fresh task and the server message is toasted; on error only the error message is toasted.
 */
package com.alsazo.posmachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.franmontiel.localechanger.LocaleChanger;
import com.alsazo.R;
import com.alsazo.packagedetail.PackageDetailsActivity;
import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.smsintegration.bean.SMSSendingBean;
import com.alsazo.utils.MyProgressBar;
import com.alsazo.utils.Singleton;

import io.reactivex.observers.DisposableSingleObserver;

public class RequestVideoshoot extends Activity {
    ImageView back;
    TextView website_txt;
    Button applyNow;

    /**
     * Both start empty and are filled in onCreate; ServiceID becomes null when the intent has no
     * "serviceid" extra.
     */
    String merchantId = "";
    String ServiceID = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoshoot);

        back = (ImageView) findViewById(R.id.back);
        applyNow = (Button) findViewById(R.id.applyNow);

        Intent intent = getIntent();
        ServiceID = intent.getStringExtra("serviceid");

        merchantId = Singleton.INSTANCE.getUserData(RequestVideoshoot.this).getMerchantId();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        applyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RetrieveDataTask().execute();
            }
        });

    }


    /**
     * Wraps text in an HTML font tag, with the color inserted unquoted: ("Hi", "#FF0000") yields
     * <font color=#FF0000>Hi</font>.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    public void showProgress() {
        MyProgressBar.Companion.getInstance().showProgressDialog(RequestVideoshoot.this, "", "");
    }

    public void hideProgress() {
        MyProgressBar.Companion.getInstance().dismissProgressDialog();
    }

    class RetrieveDataTask extends AsyncTask<String, Void, String> {
        private Exception exception;

        protected String doInBackground(String... urls) {
            try {

                //show progress
                showProgress();
                // The observer's callbacks may arrive on a thread other than the main one, so each
                // posts its view and toast work through runOnUiThread.
                RetrofitClient.INSTANCE.getApiInterface().RequestSERVICE(merchantId, ServiceID, ServiceID).subscribeWith(new DisposableSingleObserver<SMSSendingBean>() {
                    @Override
                    public void onSuccess(SMSSendingBean data) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                                applyNow.setVisibility(View.GONE);
                                Intent intent = new Intent(getApplicationContext(), PackageDetailsActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the current task
                                // first. PackageDetailsActivity becomes its root, so back does not
                                // return to this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                Toast.makeText(RequestVideoshoot.this, "" + data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                hideProgress();
                                Toast.makeText(RequestVideoshoot.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                // An empty string means the call was set up. When setting it up throws, the
                // exception is kept in the exception field, progress is hidden and null is
                // returned instead.
                return "";
            } catch (Exception e) {
                this.exception = e;

                //hide progress
                hideProgress();
                return null;
            }
        }

        /**
         * Hides the progress dialog once doInBackground returns, whichever value it returned.
         */
        protected void onPostExecute(String response) {
            //hide progress
            hideProgress();
        }
    }
}
