/*
 * Shows a merchant's distributors in a RecyclerView and lets each row be deleted, edited or
 * phoned. onCreateViewHolder inflates a row and ViewHolder caches its views. onBindViewHolder
 * fills those views from distributorList and wires three click listeners, which hand work to the
 * shared GetDistributorDetailsIntractor or start a phone call. Editing opens a dialog whose save
 * button checks the fields, including the mobile number through isValid, before asking the
 * interactor to save under MerchantId. The shown list changes only through refresh, which copies
 * the given list and redraws every row.
 */
package com.alsazo.schemecalculator.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.fonts.RobotoRegularTextView;
import com.alsazo.schemecalculator.MyDistributor;
import com.alsazo.schemecalculator.bean.GetDistributorDetailsDataBean;
import com.alsazo.schemecalculator.intractor.GetDistributorDetailsIntractor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * The context must be the MyDistributor activity. The call button casts it to that type to request
 * the call permission, so any other context makes that click throw ClassCastException.
 */
public class DistributorAdapter extends RecyclerView.Adapter<DistributorAdapter.ViewHolder> {
    /**
     * Backs positions 0 to size-1. refresh swaps in a copy and does not edit this list in place.
     */
    public ArrayList<GetDistributorDetailsDataBean> distributorList;
    /**
     * Request code handed to requestPermissions. The activity gets it back with the permission
     * result and can use it to tell this request apart.
     */
    private static final int REQUEST_CALL = 1;
    Context context;
    /**
     * Merchant sent with every save request from the edit dialog. It is fixed for the adapter's
     * lifetime.
     */
    int MerchantId;

        /**
         * Shared with the caller, which receives the delete and save requests from the row buttons
         * and the dialog.
         */
        GetDistributorDetailsIntractor objGetDistributorDetailsIntractor;
    public DistributorAdapter(ArrayList<GetDistributorDetailsDataBean> distributorList, Context context, GetDistributorDetailsIntractor objGetDistributorDetailsIntractor, int MerchantId) {
        this.distributorList = distributorList;
        this.context = context;
        this.objGetDistributorDetailsIntractor = objGetDistributorDetailsIntractor;
        this.MerchantId = MerchantId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the row's layout params without
        // adding the view now; RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_distributor_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listeners below capture this object. Each bind replaces the listeners, so a recycled
        // holder always acts on the distributor it currently shows.
        final GetDistributorDetailsDataBean distributor = distributorList.get(position);

        // Appending "" turns the int id into a String, so it is set as text.
        holder.disDistributorId.setText(distributor.getDistributorId() + "");
        holder.disDistributorName.setText(distributor.getDistributorName());
        holder.disContactPersonName.setText(distributor.getContactPersonName());
        holder.disMobileNo.setText(distributor.getMobileNo());
        holder.disTotalPurchase.setText(distributor.getTotalPurchase());

        // SRC_IN keeps the icon's shape and paints it in the green colour resource.
        holder.disEditImg.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);

        holder.disDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Sends the delete at once with no confirmation. A JSONException from building
                    // the request is only printed, and this adapter's list is not changed here.
                    objGetDistributorDetailsIntractor.postDeleteDistributorDetailsRequest(distributor.getDistributorId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        holder.disEditImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's current values, so the dialog opens pre-filled and the save
                // keeps the same distributor id.
                showDialogDistributor(distributor.getDistributorId(), distributor.getDistributorName(), distributor.getContactPersonName(), distributor.getMobileNo());
            }
        });

        holder.disCallImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without CALL_PHONE this tap only asks for the permission. No call is placed
                // until the button is tapped again after the permission is granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((MyDistributor) context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                } else {
                    // ACTION_CALL places the call directly to the number as stored, with no
                    // editing step in the dialer.
                    String dial = "tel:" + distributor.getMobileNo();
                    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
                }
            }
        });
    }

    private void makePhoneCall(String phoneNumber) {

    }

    @Override
    public int getItemCount() {
        return distributorList.size();
    }

    public void refresh(ArrayList<GetDistributorDetailsDataBean> distributorList) {
        // Copying means later changes to the caller's list do not show until refresh runs again.
        // notifyDataSetChanged then rebinds every visible row.
        this.distributorList = new ArrayList<>(distributorList);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once, at creation, so every bind reuses the references instead of
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RobotoRegularTextView disDistributorId,disDistributorName, disMobileNo, disContactPersonName, disTotalPurchase;
        ImageView disDelImg, disEditImg, disCallImg;

        public ViewHolder(View itemView) {
            super(itemView);

            disDistributorId = itemView.findViewById(R.id.disDistributorId);
            disDistributorName = itemView.findViewById(R.id.disDistributorName);
            disContactPersonName = itemView.findViewById(R.id.disContactPersonName);
            disMobileNo = itemView.findViewById(R.id.disMobileNo);
            disTotalPurchase = itemView.findViewById(R.id.disTotalPurchase);

            disDelImg = itemView.findViewById(R.id.disDelImg);
            disEditImg = itemView.findViewById(R.id.disEditImg);
            disCallImg = itemView.findViewById(R.id.disCallImg);
        }
    }

    /**
     * Opens the edit form for one distributor inside an AlertDialog built around its own inflated
     * create_distributor_layout. The fields start with the passed values. Save sends the edited
     * values with the unchanged distributorId and closes the form only if the request is sent
     * without a JSONException. The close button dismisses the form without saving.
     */
    public void showDialogDistributor(final int distributorId, String distributorNameText, String contactPersonNameText, String mobileNoText) {
        final Dialog dialog1 = new Dialog(context);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.create_distributor_layout);
        dialog1.setCancelable(false);

        final AlertDialog.Builder alBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied; the AlertDialog then sizes the view.
        final View dialogViewCreateTrueUser = inflater.inflate(R.layout.create_distributor_layout, null);

        alBuilder.setView(dialogViewCreateTrueUser);
        final AlertDialog alertDialog = alBuilder.create();// AlertDialog Instance
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);// This Removes the default background for dialog

        ImageView closeBtn = dialogViewCreateTrueUser.findViewById(R.id.closeBtnDistributor);
        final EditText distributorName = dialogViewCreateTrueUser.findViewById(R.id.distributorName);
        final EditText contactPersonName = dialogViewCreateTrueUser.findViewById(R.id.contactPersonName);
        final EditText mobileNo = dialogViewCreateTrueUser.findViewById(R.id.mobileNo);
        Button dialog_save = dialogViewCreateTrueUser.findViewById(R.id.submitDistributor);


        // Pre-filling means an untouched field is saved with its current value, not cleared.
        distributorName.setText(distributorNameText);
        contactPersonName.setText(contactPersonNameText);
        mobileNo.setText(mobileNoText);

        dialog_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String distributorName1 = distributorName.getText().toString();
                String contactPersonName1 = contactPersonName.getText().toString();
                String mobileNo1 = mobileNo.getText().toString();
                // The checks run in order and stop at the first failure, so each tap shows only
                // one toast. Blank or whitespace-only entries count as empty, but the values sent
                // are not trimmed.
                if (distributorName1.trim().length() == 0) {
                    Toast.makeText(context, "Please Enter Distributor Name", Toast.LENGTH_LONG).show();
                } else if (contactPersonName1.trim().length() == 0) {
                    Toast.makeText(context, "Please Enter Contact Person Name", Toast.LENGTH_LONG).show();
                } else if (mobileNo1.trim().length() == 0) {
                    Toast.makeText(context, "Please Enter Mobile No.", Toast.LENGTH_LONG).show();
                } else if (!isValid(mobileNo1)) {
                    Toast.makeText(context, "Please Enter Valid Mobile No.", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // If building the request throws, the form stays open, so the user's edits
                        // are not lost.
                        objGetDistributorDetailsIntractor.postSaveDistributorDetailsRequest(MerchantId, distributorId, distributorName1, contactPersonName1, mobileNo1);
                        alertDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Accepts exactly ten digits whose first digit is 6, 7, 8 or 9. find() alone would accept a
     * match inside a longer string, so the matched text must also equal the whole input. For
     * example, "9876543210" passes. "09876543210" fails because the match starts at index 1.
     * "5876543210" fails on its first digit.
     */
    public static boolean isValid(String mobile) {
        String regex = "[6-9][0-9]{9}";
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(mobile);

        // Return if the mobile
        // number matched the ReGex
        return m.find() && m.group().equals(mobile);
    }
}
