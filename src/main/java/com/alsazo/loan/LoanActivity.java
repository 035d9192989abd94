/*
 * Loan request screen with an audit gate and a form dialog. Apply Now checks the
 * "IsAuditApprovalDone" flag in the "IsAuditApproval" preferences. Without it, the shared audit
 * notice from PosMachineActivity is shown; with it, showDialogLoan opens the form. Send validates
 * the PAN and the amount, then passes the request to LoanIntractor. LoanIntractor answers through
 * the ILoanView callbacks: success leaves for the package details screen, and failure only shows
 * the message.
 */
package com.alsazo.loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.franmontiel.localechanger.LocaleChanger;
import com.alsazo.R;
import com.alsazo.loan.Intractor.LoanIntractor;
import com.alsazo.loan.view.ILoanView;
import com.alsazo.packagedetail.PackageDetailsActivity;
import com.alsazo.posmachine.PosMachineActivity;
import com.alsazo.utils.Singleton;

import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Loan request screen, as the POS machine one: Apply Now opens the request form (with the loan
 * amount) only after audit approval; otherwise it shows the under-review notice.
 */
public class LoanActivity extends Activity implements ILoanView {

    ImageView back;
    RelativeLayout applyNow;
    Context context;
    /**
     * Built once in onCreate with this activity as its callback view.
     */
    LoanIntractor loanIntractor;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        context = this;
        back = (ImageView) findViewById(R.id.back);
        applyNow = (RelativeLayout) findViewById(R.id.applyNow);
        loanIntractor = new LoanIntractor(context, this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        applyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedpreferences = getSharedPreferences("IsAuditApproval", Context.MODE_PRIVATE);
                // The flag is read at each tap, so a value stored elsewhere applies without
                // reopening; a key never stored counts as false.
                if (sharedpreferences.getBoolean("IsAuditApprovalDone", false)) {
                    showDialogLoan();
                } else {
                    PosMachineActivity.showDialogAudit(context);
                }
            }
        });
    }

    public void showDialogLoan() {
        final Dialog dialog = new Dialog(LoanActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loan_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        ImageView img_cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        EditText et_fullName = (EditText) dialog.findViewById(R.id.et_fullName);
        EditText et_mobileNumber = (EditText) dialog.findViewById(R.id.et_mobileNumber);
        EditText et_businessName = (EditText) dialog.findViewById(R.id.et_businessName);
        EditText et_panCardNo = (EditText) dialog.findViewById(R.id.et_panCardNo);
        EditText et_loanAmount = (EditText) dialog.findViewById(R.id.et_loanAmount);
        Button send = (Button) dialog.findViewById(R.id.send);

        // Name, mobile and business come prefilled from the stored user data.
        et_fullName.setText(Singleton.INSTANCE.getUserData(context).getOwner_Name());
        et_mobileNumber.setText(Singleton.INSTANCE.getUserData(context).getOwner_MobNo());
        et_businessName.setText(Singleton.INSTANCE.getUserData(context).getBusinessName());

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The merchant id is stored as text and parsed here. Name, business and mobile are
                // read again from the stored user data, not from the dialog's fields, so edits to
                // those fields are not sent.
                int merchantId = Integer.parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());
                String fullName = Singleton.INSTANCE.getUserData(context).getOwner_Name();
                String businessName = Singleton.INSTANCE.getUserData(context).getBusinessName();
                String mobileNumber = Singleton.INSTANCE.getUserData(context).getOwner_MobNo();
                String panCardNo = et_panCardNo.getText().toString();
                String loanAmount = et_loanAmount.getText().toString().trim();
                // The PAN is checked in two steps: length 10 first, then five capitals, four
                // digits and one capital. So "ABCDE1234F" passes and "abcde1234f" fails the
                // pattern.
                if (panCardNo.length() != 10) {
                    Toast.makeText(LoanActivity.this, "Pan Card Number not correct", Toast.LENGTH_LONG).show();
                } else if (!Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher(panCardNo).matches()) {
                    Toast.makeText(LoanActivity.this, "Enter a valid Pan Card Number", Toast.LENGTH_LONG).show();
                } else if (loanAmount.isEmpty() || loanAmount.equals(".")) {
                    Toast.makeText(LoanActivity.this, "Enter the Loan Amount", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        loanIntractor.postMerchantLoanRequest(merchantId, fullName, mobileNumber, businessName, Double.valueOf(loanAmount), panCardNo);
                        // The dialog closes only after the request was handed over; on a
                        // JSONException it stays open.
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    @Override
    public void SuccessMerchantLoanRequest(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        applyNow.setVisibility(View.GONE);
        Intent intent = new Intent(getApplicationContext(), PackageDetailsActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing package details screen in the task is brought
        // back with the activities above it removed, instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing also removes the loan screen from the back stack.
        finish();
    }

    @Override
    public void FailureMerchantLoanRequest(String message) {
        // This only shows a message. The dialog is dismissed once the request is handed over, so a
        // retry starts from Apply Now again.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
