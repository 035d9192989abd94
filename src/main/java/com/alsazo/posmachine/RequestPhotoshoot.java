/*
 * Screen for requesting a photoshoot service for the signed-in merchant. Tapping apply starts a
 * background task that sends the service request for the merchant id and the service id from the
 * intent. Success opens PackageDetailsActivity with a toast, and an error toasts its message.
 * Unlike PosMachineActivity there is no audit check or input dialog.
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

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

public class RequestPhotoshoot extends Activity {

    ImageView back;
    TextView website_txt;
    Button applyNow;
    /**
     * Set in onCreate from stored user data and the 'serviceid' extra; ServiceID is null when the
     * extra is missing.
     */
    String merchantId="",ServiceID="";
    /**
     * Applies LocaleChanger's locale to the base context before resources load.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoshoot);
        back = (ImageView) findViewById(R.id.back);
        applyNow=(Button)findViewById(R.id.applyNow);
        ServiceID=getIntent().getStringExtra("serviceid");
        merchantId = Singleton.INSTANCE.getUserData(this).getMerchantId();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        applyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask instance can execute only once, so each tap builds a new one; each
                // tap therefore sends its own request.
                new RetrieveDataTask().execute();
            }
        });

    }



    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    public void showProgress() {
        MyProgressBar.Companion.getInstance().showProgressDialog(RequestPhotoshoot.this, "", "");
    }
    public void hideProgress() {
        MyProgressBar.Companion.getInstance().dismissProgressDialog();
    }

    class RetrieveDataTask extends AsyncTask<String, Void, String> {

        private Exception exception;

        protected String doInBackground(String... urls) {
            try
            {
                showProgress();

                // Passes ServiceID as both the second and third argument, where PosMachineActivity
                // passes 'yes' as the third. The Single starts when subscribed. Its callbacks move
                // to the UI thread through runOnUiThread because the emitting thread depends on
                // the call adapter.
                Single<SMSSendingBean> result = RetrofitClient.INSTANCE.getApiInterface().RequestSERVICE(merchantId,ServiceID,ServiceID);
                result.subscribeWith(new DisposableSingleObserver<SMSSendingBean>() {
                    @Override
                    public void onSuccess(SMSSendingBean smsSendingBean) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                                // Hides the button and opens PackageDetailsActivity, bringing back
                                // an existing instance with CLEAR_TOP and SINGLE_TOP. This screen
                                // does not call finish(), so it remains only if no such instance
                                // sits below it.
                                applyNow.setVisibility(View.GONE);
                                Intent intent = new Intent(getApplicationContext(), PackageDetailsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                Toast.makeText(RequestPhotoshoot.this, "" + smsSendingBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                                Toast.makeText(RequestPhotoshoot.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
            catch (Exception e) {
                this.exception = e;
                hideProgress();
                return null;
            }

            // Returns right after subscribing; the observer, not onPostExecute, delivers the
            // outcome.
            return "";

        }

        protected void onPostExecute(String result) {
            hideProgress();
        }
    }

}
