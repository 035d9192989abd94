/*
 * Support screen for requesting changes to a merchant's Google profile. On creation it sends a
 * profile-change request for the merchant and for the service id passed in the launching intent.
 * The success callback fills in the call and WhatsApp timings and stores the two numbers used by
 * the support buttons. Both buttons depend on a stored audit-approval flag: while that flag is
 * false, they open a "review under process" dialog instead of dialing or opening WhatsApp.
 */
package com.alsazo.changeingoogleprofile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.franmontiel.localechanger.LocaleChanger;
import com.alsazo.R;
import com.alsazo.changeingoogleprofile.Intractor.ChangeInGoogleProfileactivityIntractor;
import com.alsazo.changeingoogleprofile.bean.ChangeInProfileActivityDataBean;
import com.alsazo.changeingoogleprofile.view.IChangeInGoogleProfileActivityView;
import com.alsazo.fonts.RobotoRegularTextView;
import com.alsazo.utils.Singleton;

public class ChangeInGoogleProfileActivity extends Activity implements IChangeInGoogleProfileActivityView {
    ImageView back;
    LinearLayout supportCall;
    LinearLayout livechat;
    String support_number = "";
    Context context;
    /**
     * Request code that onRequestPermissionsResult checks before dialing.
     */
    private static final int REQUEST_CALL = 1;
    int MerchantId = 0;
    /**
     * Filled only by the success callback. Until then a tap opens WhatsApp with just "+91", or the
     * dialer with an empty number.
     */
    String whatapp_no = "";
    String callus_no = "";
    RobotoRegularTextView callus_timing, whatapp_timing;
    String serviceId;
    ChangeInGoogleProfileactivityIntractor objChangeInGoogleProfileactivityIntractor;
    /**
     * Read once in onCreate from the "IsAuditApproval" preferences. The default is false, so
     * without a stored flag both buttons show the audit dialog.
     */
    boolean approved;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_changes_to_google_profile);
        context = ChangeInGoogleProfileActivity.this;
        back = findViewById(R.id.back);
        supportCall = findViewById(R.id.supportCall);
        livechat = findViewById(R.id.livechat);
        callus_timing = (RobotoRegularTextView) findViewById(R.id.callus_timing);
        whatapp_timing = (RobotoRegularTextView) findViewById(R.id.whatapp_timing);
        SharedPreferences pref = getSharedPreferences("IsAuditApproval", MODE_PRIVATE);
        approved = pref.getBoolean("IsAuditApprovalDone", false);
        objChangeInGoogleProfileactivityIntractor = new ChangeInGoogleProfileactivityIntractor(context, this);
        serviceId = getIntent().getStringExtra("serviceid");
        Intent intent = getIntent();
        if (intent != null) {
            serviceId = intent.getStringExtra("serviceid");
            MerchantId = Integer.parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());
            try {
                // The third argument is passed as the fixed value "No". The response arrives
                // through SuccessPostFSTSGMBMerchantGoogleProfileRequest or
                // FailurePostFSTSGMBMerchantGoogleProfileRequest.
                objChangeInGoogleProfileactivityIntractor.PostFSTSGMBMerchantGoogleProfileRequest(MerchantId, serviceId, "No");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        supportCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (approved) {
                    makePhoneCall();
                } else {
                    showDialogAudit();
                }
            }


        });
        livechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PackageManager packageManager = getPackageManager();
                if (approved) {
                    try {
                        // The +91 prefix is added here. For example, whatapp_no "12345" produces
                        // the query phone=+9112345 in the WhatsApp send URL.
                        String s = "+91" + whatapp_no;
                        String url = "https://api.whatsapp.com/send?phone=" + s;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ChangeInGoogleProfileActivity.this, "Whatsapp app not installed in your phone", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showDialogAudit();
                }


            }
        });
    }

    private void makePhoneCall() {
        String number = "tel:" + callus_no;
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        // Only REQUEST_CALL is handled. A granted result dials; a denied or empty result shows a
        // toast.
        if (requestCode == REQUEST_CALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makePhoneCall();
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void SuccessPostFSTSGMBMerchantGoogleProfileRequest(ChangeInProfileActivityDataBean data) {
        // Server values replace the layout's timing text and provide the numbers that the support
        // and WhatsApp buttons use.
        callus_timing.setText(data.getCallUsTiming());
        whatapp_timing.setText(data.getWhatsAppTiming());
        callus_no = data.getCallUsNumber();
        whatapp_no = data.getWhatsAppNumber();
    }

    @Override
    public void FailurePostFSTSGMBMerchantGoogleProfileRequest(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showDialogAudit() {
        final Dialog dialog = new Dialog(ChangeInGoogleProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.audit_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Because the dialog cannot be cancelled, back presses and outside taps are ignored. Only
        // the OK button or the cancel icon closes it.
        dialog.setCancelable(false);
        ImageView imgCancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        TextView text1 = (TextView) dialog.findViewById(R.id.text1);
        btn_ok.setText("ok");
        text1.setText("Your account review is under process!");
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
