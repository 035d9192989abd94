/*
 * Lists purchase records in a RecyclerView, one row per GetMyPurchaseDetailsDataBean.
 * onBindViewHolder copies the ids, the distributor name and the amount strings into the cached row
 * views, and reformats the purchase date from a four-digit to a two-digit year. refresh replaces
 * the list with a copy and redraws every row.
 */
package com.alsazo.schemecalculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.fonts.RobotoRegularTextView;
import com.alsazo.schemecalculator.bean.GetMyPurchaseDetailsDataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ViewHolder> {
    /**
     * Backs positions 0 to size-1. It is replaced, never edited, by refresh.
     */
    public ArrayList<GetMyPurchaseDetailsDataBean> purchaseList;
    Context context;
    public PurchaseAdapter(ArrayList<GetMyPurchaseDetailsDataBean> purchaseList, Context context) {
        this.purchaseList = purchaseList;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetMyPurchaseDetailsDataBean getMyPurchaseDetailsDataBean = purchaseList.get(position);

        // The int ids become Strings by appending "", so they are set as text.
        holder.purId.setText(getMyPurchaseDetailsDataBean.getPurchaseId() + "");
        holder.purDisId.setText(getMyPurchaseDetailsDataBean.getDistributorId() + "");
        holder.purDisName.setText(getMyPurchaseDetailsDataBean.getDistributorName());
        // Net, GST and total amounts are shown exactly as received, with no number formatting.
        holder.purNetAmt.setText(getMyPurchaseDetailsDataBean.getPurchaseAmount());
        holder.purGst.setText(getMyPurchaseDetailsDataBean.getGstAmount());
        holder.purTtl.setText(getMyPurchaseDetailsDataBean.getTotalAmount());
        // Example: "05/03/2021" is parsed and shown as "05/03/21"; text after a valid date, such
        // as a time, is ignored by parse. A null or non-matching date throws, the catch only
        // prints, and purDate keeps whatever text it already held.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
            Date mDate = simpleDateFormat.parse(getMyPurchaseDetailsDataBean.getPurchaseDate());
           holder.purDate.setText(sdf2.format(mDate) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return purchaseList.size();
    }

    /**
     * Copying means later changes to the caller's list do not show until refresh runs again.
     * notifyDataSetChanged rebinds all visible rows.
     */
    public void refresh(ArrayList<GetMyPurchaseDetailsDataBean> purchaseList) {
        this.purchaseList = new ArrayList<>(purchaseList);
        notifyDataSetChanged();
    }

    /**
     * Finds each of the seven row views once, so every bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RobotoRegularTextView purId,purDisId, purDisName, purNetAmt,purGst,purTtl,purDate;

        public ViewHolder(View itemView) {
            super(itemView);
            purId = itemView.findViewById(R.id.purId);
            purDisId = itemView.findViewById(R.id.purDisId);
            purDate = itemView.findViewById(R.id.purDate);

            purDisName = itemView.findViewById(R.id.purDisName);
            purNetAmt = itemView.findViewById(R.id.purNetAmt);
            purGst = itemView.findViewById(R.id.purGst);
            purTtl = itemView.findViewById(R.id.purTtl);
        }
    }
}
