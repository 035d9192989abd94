/*
 * Screen for requesting a POS machine for the signed-in merchant. Tapping apply checks a stored
 * audit approval flag: without it a notice dialog appears, with it a dialog collects a PAN number,
 * validates it and passes it with stored owner details to PosMachineIntractor. The interactor
 * reports back through the IPosMaschineView callbacks here, which toast the message, hide the
 * apply button and, on success, move to PackageDetailsActivity. A nested task can instead send a
 * service request straight to the API and handle its result the same way.
 */
package com.alsazo.posmachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.franmontiel.localechanger.LocaleChanger;
import com.alsazo.R;
import com.alsazo.packagedetail.PackageDetailsActivity;
import com.alsazo.posmachine.Intractor.PosMachineIntractor;
import com.alsazo.posmachine.view.IPosMaschineView;
import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.smsintegration.bean.SMSSendingBean;
import com.alsazo.utils.MyProgressBar;
import com.alsazo.utils.Singleton;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class PosMachineActivity  extends Activity implements IPosMaschineView {

    ImageView back;
    TextView website_txt;
    RelativeLayout applyNow;
    Context context;
    /**
     * Both are set in onCreate; ServiceID comes from the 'serviceid' extra and is null if the
     * intent lacks it. They feed the service request in RetrieveDataTask.
     */
    String merchantId="",ServiceID="";
    PosMachineIntractor posMachineIntractor;
    /**
     * Wrapping the base context lets LocaleChanger apply the chosen locale before any layout or
     * string is loaded.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_pos_machine);
       context=this;
        back = (ImageView) findViewById(R.id.back);
        website_txt=(TextView) findViewById(R.id.website_txt);
        applyNow=(RelativeLayout)findViewById(R.id.applyNow);
        ServiceID=getIntent().getStringExtra("serviceid");
        merchantId = Singleton.INSTANCE.getUserData(this).getMerchantId();
        // The interactor holds this activity as its view, so its results come back to the
        // callbacks below.
        posMachineIntractor=new PosMachineIntractor(context,this);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        applyNow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // The flag defaults to false when never written, so the audit notice shows until
                // other code stores true under 'IsAuditApprovalDone'.
                SharedPreferences sharedpreferences = getSharedPreferences("IsAuditApproval",
                        Context.MODE_PRIVATE);
                boolean IsAuditApprovalDone=sharedpreferences.getBoolean("IsAuditApprovalDone",false);
                if (IsAuditApprovalDone) {
                    showDialogPosMachine();
                } else {
                    showDialogAudit(context);
                }
            }
        });



    }



    public void showDialogPosMachine() {
        // Reuses the loan dialog layout; the POS request carries no amount, so the amount field is
        // hidden.
        final Dialog dialog = new Dialog(PosMachineActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loan_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        ImageView img_cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        EditText et_fullName= (EditText) dialog.findViewById(R.id.et_fullName);
        EditText et_mobileNumber= (EditText) dialog.findViewById(R.id.et_mobileNumber);
        EditText et_businessName= (EditText) dialog.findViewById(R.id.et_businessName);
        EditText et_panCardNo= (EditText) dialog.findViewById(R.id.et_panCardNo);
        EditText et_loanAmount= (EditText) dialog.findViewById(R.id.et_loanAmount);
        et_loanAmount.setVisibility(View.GONE);
        Button send = (Button) dialog.findViewById(R.id.send);
        // The formatted date is only logged.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        String currentDateandTime = df.format(new Date());
        Log.i("currentDateandTime==>",currentDateandTime);


        // These prefills are for display only. The send handler reads name, mobile and business
        // from stored user data again, so edits to these fields are not sent; only the PAN comes
        // from the dialog.
        et_fullName.setText(Singleton.INSTANCE.getUserData(context).getOwner_Name());
        et_mobileNumber.setText(Singleton.INSTANCE.getUserData(context).getOwner_MobNo());
        et_businessName.setText(Singleton.INSTANCE.getUserData(context).getBusinessName());

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parseInt throws NumberFormatException unless the stored merchant id is a plain
                // decimal integer.
                int merchantId= Integer.parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());
                String fullName=Singleton.INSTANCE.getUserData(context).getOwner_Name();
                String businessName=Singleton.INSTANCE.getUserData(context).getBusinessName();
                String mobileNumber=Singleton.INSTANCE.getUserData(context).getOwner_MobNo();

                // The length check only picks the message, since the pattern itself needs exactly
                // ten characters. Example: 'ABCDE1234' (nine) gets 'Pan Card Number not correct'.
                // 'abcde1234f' passes the length check but fails the uppercase pattern and gets
                // 'Enter a valid Pan Card Number'. 'ABCDE1234F' is sent.
                if(et_panCardNo.getText().length()==10)
                {
                    String panValue=et_panCardNo.getText().toString();
                    Pattern pattern;
                    Matcher matcher;
                    // PAN format: five capital letters, four digits, one capital letter
                    final String PAN_PATTERN= "[A-Z]{5}[0-9]{4}[A-Z]{1}";
                    pattern = Pattern.compile(PAN_PATTERN);
                    matcher = pattern.matcher(panValue);
                    if(matcher.matches())
                    {
                        String panCardNo=et_panCardNo.getText().toString();
                        // The dialog closes only when the call returns without a JSONException; on
                        // that exception it stays open with the entered PAN.
                        try {
                            posMachineIntractor.postMerchantPosMachineRequest(merchantId,fullName,mobileNumber,businessName,panCardNo);
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Toast.makeText(PosMachineActivity.this,"Enter a valid Pan Card Number",Toast.LENGTH_LONG).show();
                    }



                }
                else
                {
                    Toast.makeText(PosMachineActivity.this,"Pan Card Number not correct",Toast.LENGTH_LONG).show();
                }


            }
        });

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing PackageDetailsActivity, drops everything
     * above it and delivers the intent to it instead of creating a new one. finish() then closes
     * this screen in any case.
     */
    @Override
    public void SuccessMerchantMachineRequest(String message) {
        Toast.makeText(context,message.toString(),Toast.LENGTH_LONG).show();
        applyNow.setVisibility(View.GONE);
        Intent intent = new Intent(getApplicationContext(), PackageDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Failure also hides the apply button, so another attempt needs this screen to be opened
     * again.
     */
    @Override
    public void FailureMerchantMachineRequest(String message) {
        Toast.makeText(context,message.toString(),Toast.LENGTH_LONG).show();
        applyNow.setVisibility(View.GONE);
    }

    public void showProgress() {
        MyProgressBar.Companion.getInstance().showProgressDialog(PosMachineActivity.this, "", "");
    }
    public void hideProgress() {
        MyProgressBar.Companion.getInstance().dismissProgressDialog();
    }

    /**
     * Not cancelable, so back and outside taps do not close it; only OK or the cancel icon do.
     * LoanActivity shows the same notice.
     */
    public static void showDialogAudit(Context context) {
        // Static and built from the passed context, so any screen can show it without a
        // PosMachineActivity instance.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.audit_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        ImageView img_cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        TextView text1 = (TextView) dialog.findViewById(R.id.text1);
        ok.setText("ok");
        text1.setText("Your account review is under process!");
        // Showing the dialog before attaching listeners works because clicks are handled later on
        // the same UI thread, after these setters run.
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Sends a service request straight to the API with the merchant id, ServiceID and 'yes',
     * bypassing the dialog and interactor. Success opens PackageDetailsActivity and closes this
     * screen; an error toasts its message.
     */
    class RetrieveDataTask extends AsyncTask<String, Void, String> {

        private Exception exception;

        protected String doInBackground(String... urls) {
            try
            {
                showProgress();

                // The Single only runs when subscribed. Which thread emits depends on the Retrofit
                // call adapter, so both callbacks hop to the UI thread before touching views or
                // toasts.
                Single<SMSSendingBean> result = RetrofitClient.INSTANCE.getApiInterface().RequestSERVICE(merchantId,ServiceID,"yes");
                result.subscribeWith(new DisposableSingleObserver<SMSSendingBean>() {
                    @Override
                    public void onSuccess(SMSSendingBean smsSendingBean) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                                applyNow.setVisibility(View.GONE);
                                Intent intent = new Intent(getApplicationContext(), PackageDetailsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                                // The '' + prefix turns a null message into the text 'null'
                                // instead of throwing.
                                Toast.makeText(PosMachineActivity.this, "" + smsSendingBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                                Toast.makeText(PosMachineActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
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

            // Returns as soon as the subscription is made; the outcome arrives later through the
            // observer, not through onPostExecute.
            return "";

        }

        protected void onPostExecute(String result) {
            hideProgress();
        }
    }

}
