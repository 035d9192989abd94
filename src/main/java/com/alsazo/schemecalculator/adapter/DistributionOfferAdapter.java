/*
 * Lists a merchant's distributor offers in a RecyclerView and lets each row be deleted or edited
 * in a dialog. Deleting and saving are sent through the GetDistributorOfferIntractor passed in by
 * the caller. The edit dialog fills its fields from the row and splits each date into day, short
 * month name and year views. It also asks a GetDistributorIntractor, built with this adapter as
 * its view, for the distributor list that fills the spinner through SuccessGetDistributorDetails
 * or FailureGetDistributorDetails. The spinner, date views, date seeds and selectedDistributorId
 * are fields set on each dialog opening, so callbacks, date listeners and the save button all act
 * on the dialog opened most recently.
 */
package com.alsazo.schemecalculator.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.fonts.RobotoBoldTextView;
import com.alsazo.fonts.RobotoRegularTextView;
import com.alsazo.schemecalculator.bean.GetDistributorDetailsDataBean;
import com.alsazo.schemecalculator.bean.GetDistributorOfferDetailsDataBean;
import com.alsazo.schemecalculator.intractor.GetDistributorIntractor;
import com.alsazo.schemecalculator.intractor.GetDistributorOfferIntractor;
import com.alsazo.schemecalculator.view.IGetDistributorView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class DistributionOfferAdapter extends RecyclerView.Adapter<DistributionOfferAdapter.ViewHolder> implements IGetDistributorView {

    Context context;
    /**
     * Rows shown by the adapter, by position; refresh swaps in a new list.
     */
    public ArrayList<GetDistributorOfferDetailsDataBean> offerList;
    GetDistributorOfferIntractor objGetDistributorOfferIntractor;
    int merchantId;
    /**
     * Set by showDialogCreateOffer and filled later by the distributor callbacks, so it must be
     * assigned before either callback runs.
     */
    Spinner selectoption_Spinner;
    ArrayAdapter spinnerAdapter;
    ArrayList<String> spinnerList = new ArrayList<>();
    /**
     * Maps distributor id to name, with key 0 mapped to the "Select" placeholder; the spinner
     * shows names, and this map turns a chosen name back into an id.
     */
    HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Each date is split over three views: day number, English short month name, and four-digit
     * year.
     */
    TextView startDate1, startDate2, startDate3, endDate1, endDate2, endDate3;
    /**
     * Id of the distributor chosen in the open dialog; 0 means none, and save refuses it.
     */
    int selectedDistributorId;
    GetDistributorIntractor objGetDistributorIntractor;
    private Calendar calendar;
    private DatePicker datePicker;
    /**
     * Start date that seeds the picker, with a zero-based month; set only when the dialog opens,
     * so the picker always opens on the offer's stored start date.
     */
    private int year1, month1, day1;
    /**
     * End date that seeds the end picker, same layout as the start fields.
     */
    private int year2, month2, day2;

    public DistributionOfferAdapter(ArrayList<GetDistributorOfferDetailsDataBean> offerList, Context context, GetDistributorOfferIntractor objGetDistributorOfferIntractor, int merchantId) {
        this.offerList = offerList;
        this.context = context;
        this.objGetDistributorOfferIntractor = objGetDistributorOfferIntractor;
        this.merchantId = merchantId;
        // Passing this adapter as the view makes it the receiver of the distributor list for the
        // spinner.
        objGetDistributorIntractor = new GetDistributorIntractor(context, this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.distributor_offer_listitem, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The row's bean is captured as final so both click listeners act on this row's offer even
        // after the holder is reused.
        final GetDistributorOfferDetailsDataBean dataBean = offerList.get(position);
        // Concatenating with an empty string turns the int ids into text, since setText with an
        // int would be read as a resource id.
        holder.disId.setText("" + dataBean.getDistributorId());
        holder.offerDisId.setText("" + dataBean.getDistributorOfferId());
        holder.offerGivenBy.setText(dataBean.getOfferGivenBy());
        holder.offerPurchaseTarget.setText(dataBean.getPurchaseTarget());
        holder.offerDiscount.setText(dataBean.getDiscount() + " %");
        holder.offerDiscountAmt.setText(dataBean.getMyDiscount());
        holder.offerPurchase.setText(dataBean.getTotalPurchase());
        // SRC_IN tints every drawn pixel of the edit icon green while keeping its shape.
        holder.offerEditImg.setColorFilter(ContextCompat.getColor(context, R.color.green), android.graphics.PorterDuff.Mode.SRC_IN);


        holder.offerDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the offer id is sent; offerList is not changed here, so the row stays
                    // until refresh gets a new list.
                    objGetDistributorOfferIntractor.postDeleteDistributorOfferDetailsRequest(dataBean.getDistributorOfferId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.offerEditImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded with the stored values of this row, including dates as
                // dd/MM/yyyy strings.
                showDialogCreateOffer(dataBean.getDistributorId(), dataBean.getDistributorOfferId(), dataBean.getOfferGivenBy(), dataBean.getPurchaseTarget(), dataBean.getDiscount(), dataBean.getMyDiscount(), dataBean.getStartDate(), dataBean.getEndDate());
            }
        });
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    @Override
    public void SuccessGetDistributorDetails(ArrayList<GetDistributorDetailsDataBean> detailsDataBeans) {

        spinnerList.clear();
        hashMap.clear();
        spinnerList.add("Select");
        hashMap.put(0, "Select");

        for (int i = 0; i < detailsDataBeans.size(); i++) {
            // Distributors with the same name share one spinner label, and the reverse lookup in
            // onItemSelected can match any one of their ids.
            hashMap.put(detailsDataBeans.get(i).getDistributorId(), detailsDataBeans.get(i).getDistributorName());
            spinnerList.add(detailsDataBeans.get(i).getDistributorName());

        }

        spinnerAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectoption_Spinner.setAdapter(spinnerAdapter);
        // Preselects the offer's distributor by turning its id into a name and the name into a
        // position; id 0 gives "Select" at position 0.
        selectoption_Spinner.setSelection(spinnerList.indexOf(hashMap.get(selectedDistributorId)));
    }

    @Override
    public void FailureGetDistributorDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        spinnerList.clear();
        hashMap.clear();
        spinnerList.add("Select");
        hashMap.put(0, "Select");
        spinnerAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectoption_Spinner.setAdapter(spinnerAdapter);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row views, looked up once per holder so binding doesn't search the layout again.
         */
        RobotoRegularTextView disId, offerDisId, offerGivenBy, offerPurchaseTarget, offerDiscount, offerDiscountAmt, offerPurchase;
        ImageView offerEditImg, offerDelImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            disId = itemView.findViewById(R.id.disId);
            offerDisId = itemView.findViewById(R.id.offerDisId);
            offerGivenBy = itemView.findViewById(R.id.offerGivenBy);
            offerPurchaseTarget = itemView.findViewById(R.id.offerPurchaseTarget);
            offerDiscount = itemView.findViewById(R.id.offerDiscount);
            offerDiscountAmt = itemView.findViewById(R.id.offerDiscountAmt);
            offerPurchase = itemView.findViewById(R.id.offerPurchase);
            offerEditImg = itemView.findViewById(R.id.offerEditImg);
            offerDelImg = itemView.findViewById(R.id.offerDelImg);
        }
    }

    public void refresh(ArrayList<GetDistributorOfferDetailsDataBean> distributorOfferDetailsDataBeans) {
        // The items are copied into a new list, so later adds or removes on the caller's list
        // don't change the rows; notifyDataSetChanged then rebinds all of them.
        this.offerList = new ArrayList<>(distributorOfferDetailsDataBeans);
        notifyDataSetChanged();
    }

    /**
     * Builds and shows the create/edit dialog; distributorOfferId is sent back unchanged on save,
     * and the dates must be dd/MM/yyyy strings.
     */
    public void showDialogCreateOffer(int distributorId, int distributorOfferId, String offerGivenBy, String purchaseTarget, String discount, String discountAmount, String startDate, String endDate) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.create_distribution_offer_layout, null);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText offerGiven = v.findViewById(R.id.offerGiven);
        EditText total = v.findViewById(R.id.total);
        EditText discountField = v.findViewById(R.id.discount);
        RobotoBoldTextView discountAmt = v.findViewById(R.id.discountAmt);
        selectoption_Spinner = v.findViewById(R.id.selectoption_Spinner);
        ImageView closeBtnCreateOffer = v.findViewById(R.id.closeBtnCreateOffer);
        Button createBtn = v.findViewById(R.id.btnSubmit);

        // Seeding the id lets the spinner callback preselect it and lets save go through without
        // picking the distributor again.
        selectedDistributorId = distributorId;

        startDate1 = v.findViewById(R.id.startDate1);
        startDate2 = v.findViewById(R.id.startDate2);
        startDate3 = v.findViewById(R.id.startDate3);
        endDate1 = v.findViewById(R.id.endDate1);
        endDate2 = v.findViewById(R.id.endDate2);
        endDate3 = v.findViewById(R.id.endDate3);

        // calendar holds the current time, but the date seeds below come from the offer's dates.
        calendar = Calendar.getInstance();
        // Show the offer's start and end dates
        try {
            // Date.getYear counts from 1900 and getMonth is zero-based, so "05/03/2024" gives
            // year1 2024, month1 2, day1 5, shown as "5", "Mar", "2024".
            Date sDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(startDate);
            year1 = (sDate.getYear() + 1900);
            month1 = sDate.getMonth();
            day1 = sDate.getDate();
            // The unchecked setter is used here because the end views are still empty, and the
            // checked one reads them.
            showStartDate1(year1, month1, day1);

            Date eDate = new SimpleDateFormat("dd/MM/yyyy").parse(endDate);
            year2 = (eDate.getYear() + 1900);
            month2 = eDate.getMonth();
            day2 = eDate.getDate();
            showEndDate1(year2, month2, day2);

            // The distributor request is inside the try, so if either date fails to parse it is
            // not sent and the spinner stays empty.
            objGetDistributorIntractor.postGetDistributorDetailsRequest(merchantId, 0, "", "", "", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        total.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Discount can be typed only while the target has text, because the discount
                // watcher multiplies by the target.
                if (total.getText().toString().trim().length() > 0) {
                    discountField.setEnabled(true);
                } else {
                    discountField.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        discountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (discountField.getText().toString().trim().length() > 0) {

                    // Whole-number percent of the target, truncated by long division: target 5000
                    // and discount 10 give 500, and target 999 and discount 5 give 4995/100 = 49.
                    long disAmt = (Long.parseLong(total.getText().toString()) * Long.parseLong(discountField.getText().toString())) / 100;
                    discountAmt.setText("" + disAmt);
                } else {
                    discountAmt.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Closing discards the edits; nothing is sent.
        closeBtnCreateOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        // All three start views open the same picker, seeded with the offer's start date.
        startDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(context, myDateListener, year1, month1, day1).show();
            }
        });

        startDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(context, myDateListener, year1, month1, day1).show();
            }
        });

        startDate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(context, myDateListener, year1, month1, day1).show();
            }
        });


        // All three end views open the end picker, whose result is checked against the start date.
        endDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(context, myDateListener1, year2, month2, day2).show();
            }
        });

        endDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(context, myDateListener1, year2, month2, day2).show();
            }
        });

        endDate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(context, myDateListener1, year2, month2, day2).show();
            }
        });

        selectoption_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {

                // Turns the chosen label back into an id by scanning every map entry; choosing
                // "Select" matches key 0, which save then rejects.
                String strName = (String) adapter.getItemAtPosition(position);
                for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                    Integer key = entry.getKey();
                    String value = entry.getValue();
                    if (value.equals(strName)) {
                        selectedDistributorId = key;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Filling after the watchers are attached fires them: setting the target enables discount,
        // setting discount computes an amount, and the next line then replaces that amount with
        // the stored one.
        offerGiven.setText(offerGivenBy);
        total.setText(purchaseTarget);
        discountField.setText(discount);
        discountAmt.setText(discountAmount);

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String offerGivenBy = offerGiven.getText().toString();
                    String purchaseTarget = total.getText().toString();
                    String discount = discountField.getText().toString();

                    SimpleDateFormat NFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
                    // Parses the English short month name and adds one because getMonth is
                    // zero-based, so "Mar" becomes "3".
                    String startMonth = String.valueOf(NFormat.parse(startDate2.getText().toString()).getMonth() + 1);
                    String endMonth = String.valueOf(NFormat.parse(endDate2.getText().toString()).getMonth() + 1);
                    // Builds day/month/year without zero padding, e.g. "5/3/2024"; if a month name
                    // fails to parse, the outer catch ends the click and nothing is sent.
                    String sDate = startDate1.getText().toString() + "/" + startMonth + "/" + startDate3.getText().toString();
                    String eDate = endDate1.getText().toString() + "/" + endMonth + "/" + endDate3.getText().toString();

                    // Checks run in this order and only the first failure is shown as a toast.
                    if (selectedDistributorId == 0) {
                        Toast.makeText(context, "Please Select Distributor", Toast.LENGTH_LONG).show();
                    } else if (offerGivenBy.trim().length() == 0) {
                        Toast.makeText(context, "Please Enter Offer Given By ", Toast.LENGTH_LONG).show();
                    } else if (purchaseTarget.trim().length() == 0) {
                        Toast.makeText(context, "Please Enter Net Purchase Target", Toast.LENGTH_LONG).show();
                    } else if (discount.trim().length() == 0) {
                        Toast.makeText(context, "Please Enter Discount", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            objGetDistributorOfferIntractor.postSaveDistributorOfferDetailsRequest(merchantId, distributorOfferId, selectedDistributorId, offerGivenBy, purchaseTarget, discount, sDate, eDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes only after the save request has been handed to the
                        // interactor; a failed check keeps it open for correction.
                        alertDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Picks from any of the three start views go through the checked setter, so a start after the
     * end is rejected.
     */
    private DatePickerDialog.OnDateSetListener myDateListener
            = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker,
                              int year, int month, int day) {
            showStartDate(year, month, day);

        }
    };

    /**
     * End picks go through the checked setter, which compares them with the shown start date.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1
            = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker,
                              int year, int month, int day) {
            showEndDate(year, month, day);

        }
    };

    /**
     * Accepts a picked start date only if it is on or before the shown end date; otherwise it
     * copies the end date into the start views, e.g. picking 20 Mar while the end is 10 Mar leaves
     * start at 10 Mar.
     */
    private void showStartDate(int year, int month, int day) {

        SimpleDateFormat NFormat = new SimpleDateFormat("dd MMM yy");
        // The end month is read from its short name because the views hold "Mar", not 3.
        String endMonth = getMonthConvert(endDate2.getText().toString());
        // Both dates are built with the same Date constructor, and checkDates only compares their
        // day, month and two-digit year, so the comparison is consistent.
        Date date1 = new Date(year, month, day);
        Date date2 = new Date(Integer.parseInt(endDate3.getText().toString()), Integer.parseInt(endMonth) - 1, Integer.parseInt(endDate1.getText().toString()));
        boolean isValidDate = checkDates(NFormat.format(date1), NFormat.format(date2));
        if (isValidDate) {
            // month is zero-based from the picker, so index 2 gives "Mar".
            String month1 = new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month];
            startDate1.setText("" + day);
            startDate2.setText("" + month1);
            startDate3.setText("" + year);
        } else {
            Toast.makeText(context, "Start Date is not greater than End Date", Toast.LENGTH_LONG).show();
            startDate1.setText("" + Integer.parseInt(endDate1.getText().toString()));
            startDate2.setText("" + endDate2.getText().toString());
            startDate3.setText("" + Integer.parseInt(endDate3.getText().toString()));
        }
    }

    /**
     * Sets the start views without checking against the end, for filling the dialog when it opens.
     */
    private void showStartDate1(int year, int month, int day) {
        String month1 = new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month];
        startDate1.setText("" + day);
        startDate2.setText("" + month1);
        startDate3.setText("" + year);
    }


    /**
     * Accepts a picked end date only if it is on or after the shown start date; otherwise the
     * start date is copied into the end views.
     */
    private void showEndDate(int year, int month, int day) {

        SimpleDateFormat NFormat = new SimpleDateFormat("dd MMM yy");
        // Reads the shown start date back from its three views to compare with the pick.
        String startMonth = getMonthConvert(startDate2.getText().toString());
        Date date1 = new Date(Integer.parseInt(startDate3.getText().toString()), Integer.parseInt(startMonth) - 1, Integer.parseInt(startDate1.getText().toString()));
        Date date2 = new Date(year, month, day);
        boolean isValidDate = checkDates(NFormat.format(date1), NFormat.format(date2));
        if (isValidDate) {
            String month2 = new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month];
            endDate1.setText("" + day);
            endDate2.setText("" + month2);
            endDate3.setText("" + year);
        } else {
            Toast.makeText(context, "End Date is not greater than Start Date", Toast.LENGTH_LONG).show();
            endDate1.setText("" + Integer.parseInt(startDate1.getText().toString()));
            endDate2.setText("" + startDate2.getText().toString());
            endDate3.setText("" + Integer.parseInt(startDate3.getText().toString()));
        }
    }

    /**
     * Sets the end views without checking, used only when the dialog opens.
     */
    private void showEndDate1(int year, int month, int day) {
        String month2 = new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month];
        endDate1.setText("" + day);
        endDate2.setText("" + month2);
        endDate3.setText("" + year);
    }

    /**
     * Returns true when startDate is before or equal to endDate, both in "dd MMM yy" form; if
     * either string fails to parse, false is returned.
     */
    public static boolean checkDates(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
        boolean b = false;
        try {
            if (sdf.parse(startDate).before(sdf.parse(endDate))) {
                b = true;//If start date is before end date
            } else if (sdf.parse(startDate).equals(sdf.parse(endDate))) {
                b = true;//If two dates are equal
            } else {
                b = false; //If start date is after the end date
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Turns an English short month name into its 1-based number as text, e.g. "Mar" to "3", and
     * returns an empty string when parsing fails.
     */
    private String getMonthConvert(String monthName) {
        String month = "";
        try {
            SimpleDateFormat NFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
            month = String.valueOf(NFormat.parse(monthName).getMonth() + 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return month;
    }
}
