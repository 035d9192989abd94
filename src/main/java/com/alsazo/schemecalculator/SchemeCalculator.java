/*
 * Runs the merchant's scheme screen. It shows two lists, distributor offers and the merchant's
 * purchases, each filtered by its own date range, and it lets the user add an offer or a purchase
 * through a dialog. Both ranges start at today. Each reload turns the stored "dd MMM yy" filter
 * text into "dd/MM/yyyy" and passes it to an interactor. The results come back through the Success
 * and Failure callbacks implemented here, and a successful save or delete triggers a reload with
 * the current range. Both dialogs share the spinner field, the id-to-name map and
 * selectedDistributorId, so the distributor list fills whichever dialog opened last.
 */
package com.alsazo.schemecalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.builders.DatePickerBuilder;
import com.applandeo.materialcalendarview.listeners.OnSelectDateListener;
import com.alsazo.R;
import com.alsazo.fonts.RobotoBoldTextView;
import com.alsazo.fonts.RobotoMediunTextView;
import com.alsazo.schemecalculator.adapter.DistributionOfferAdapter;
import com.alsazo.schemecalculator.adapter.PurchaseAdapter;
import com.alsazo.schemecalculator.bean.GetDistributorDetailsDataBean;
import com.alsazo.schemecalculator.bean.GetDistributorOfferDetailsDataBean;
import com.alsazo.schemecalculator.bean.GetMyPurchaseDetailsDataBean;
import com.alsazo.schemecalculator.intractor.GetDistributorOfferIntractor;
import com.alsazo.schemecalculator.intractor.GetMyPurchaseDetailsIntractor;
import com.alsazo.schemecalculator.view.IGetDistributorOfferDetailsView;
import com.alsazo.schemecalculator.view.IGetMyPurchaseDetailsView;
import com.alsazo.utils.Singleton;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * Serves as the view for both interactors. Each network result lands in one Success or Failure
 * method below, which rebuilds a list, refills the spinner or shows a toast.
 */
public class SchemeCalculator extends Activity implements IGetDistributorOfferDetailsView, IGetMyPurchaseDetailsView {
    Context context;
    RobotoBoldTextView createOffer;
    TextView addDistributorTxt,addPurchaserTxt;
    ImageView back;
    private Calendar calendar;
    private DatePicker datePicker;
    /**
     * Date parts read by onCreateDialog. Sets 1 and 2 belong to the offer dialog's start and end,
     * 3 to the purchase date, and 4 to 7 to the filter pickers with ids 996 to 993. Months are
     * kept 0-based, as Calendar returns them.
     */
    private int year1, month1, day1, year2, month2, day2;
    private int year3, month3, day3, year4, month4, day4, year5, month5, day5, year6, month6, day6, year7, month7, day7;
    /**
     * Dialog date views hold day, English short month and year as separate text, e.g. "5", "Mar",
     * "2024". Each time a dialog inflates a new layout they are rebound, and the date helpers
     * below both read and write them.
     */
    TextView startDate1, startDate2, startDate3, endDate1, endDate2, endDate3, myPurDate1, myPurDate2, myPurDate3;
    Spinner selectoption_Spinner;
    ArrayList<String> spinnerList = new ArrayList<>();
    /**
     * Maps distributor id to display name, with key 0 for the "Select" placeholder. The spinner
     * listeners search it by name to recover the id.
     */
    HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    ArrayAdapter spinnerAdapter;
    /**
     * Set by whichever dialog's spinner changed last. A value of 0 means no distributor and blocks
     * both submits.
     */
    int selectedDistributorId;
    DistributionOfferAdapter objDistributionOfferAdapter;
    PurchaseAdapter objPurchaseAdapter;
    int MerchantId;
    RecyclerView distributor_offer_recyclerView,purchase_recyclerView;
    GetDistributorOfferIntractor objGetDistributorOfferIntractor;
    GetMyPurchaseDetailsIntractor objGetMyPurchaseDetailsIntractor;
    RobotoMediunTextView filterDisOfferFullDate,filterPurFullDate;
    LinearLayout filterDisOfferDate,filterPurDate;
    /**
     * Current filter ranges as "dd MMM yy" text in the default locale. The first pair is for
     * offers and the pair ending in 1 is for purchases; reloads after a save or delete reuse them.
     */
    String filterStartDate="", filterEndDate="",filterStartDate1="", filterEndDate1="";
    ArrayList<String> objStringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schema_calculator);
        context = SchemeCalculator.this;
        addDistributorTxt=(TextView)findViewById(R.id.addDistributorTxt);
        addPurchaserTxt=(TextView)findViewById(R.id.addPurchaserTxt);
        createOffer=(RobotoBoldTextView) findViewById(R.id.createOffer);
        back=(ImageView)findViewById(R.id.mybusiness_back);
        filterDisOfferDate=(LinearLayout)findViewById(R.id.filterDisOfferDate);
        filterDisOfferFullDate=(RobotoMediunTextView)findViewById(R.id.filterDisOfferFullDate);
        filterPurDate=(LinearLayout)findViewById(R.id.filterPurDate);
        filterPurFullDate=(RobotoMediunTextView)findViewById(R.id.filterPurFullDate);
        // Integer.parseInt throws if the stored merchant id is not a plain integer, so the
        // activity would fail before any view is wired.
        MerchantId= Integer.parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());
        distributor_offer_recyclerView=(RecyclerView)findViewById(R.id.distributor_offer_recyclerView);
        purchase_recyclerView=(RecyclerView)findViewById(R.id.purchase_recyclerView);
        objGetDistributorOfferIntractor=new GetDistributorOfferIntractor(context,this);
        objGetMyPurchaseDetailsIntractor=new GetMyPurchaseDetailsIntractor(context,this);
        SimpleDateFormat sdf_print = new SimpleDateFormat("dd MMM yy");

////////////////////////////////////////Filter Date Offer Distributor Start////////////////////////

        calendar = Calendar.getInstance();
        // Date(int,int,int) counts years from 1900, so passing the full year puts this Date 1900
        // years ahead. The "yy" pattern keeps only the last two digits, which still match today's
        // year: 2024 becomes 3924, printed as "24". When parsed back, a two-digit year is placed
        // within 80 years before and 20 after now, giving 2024 again.
        year4 = calendar.get(Calendar.YEAR);
        month4 = calendar.get(Calendar.MONTH);
        day4 = calendar.get(Calendar.DAY_OF_MONTH);
        filterStartDate = sdf_print.format(new Date(year4, month4, day4));
        filterEndDate = sdf_print.format(new Date(year4, month4, day4));

        // The range starts as a single day, today to today, shown e.g. as "05 Mar 24-05 Mar 24".
        filterDisOfferFullDate.setText(filterStartDate + "-" + filterEndDate);
        // Requests the offers for that range. The result arrives in
        // SuccessGetDistributorOfferDetails or FailureGetDistributorOfferDetails.
        serviceDistributorOfferDetails(filterStartDate, filterEndDate);

////////////////////////////////////////Filter Date Offer Distributor End//////////////////////////

////////////////////////////////////////Filter Date Offer Purchase Start////////////////////////

        year6 = calendar.get(Calendar.YEAR);
        month6 = calendar.get(Calendar.MONTH);
        day6 = calendar.get(Calendar.DAY_OF_MONTH);
        filterStartDate1 = sdf_print.format(new Date(year6, month6, day6));
        filterEndDate1 = sdf_print.format(new Date(year6, month6, day6));

        filterPurFullDate.setText(filterStartDate1 + "-" + filterEndDate1);
        servicePurchaseDetails(filterStartDate1, filterEndDate1);

////////////////////////////////////////Filter Date Offer Purchase End////////////////////////////

        filterDisOfferDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Range picker from the calendar library. The listener's List<Calendar> parameter
                // shadows the calendar field; its first element is taken as the start and its last
                // as the end.
                DatePickerBuilder MultipleDatePicker = new DatePickerBuilder(context, new OnSelectDateListener() {
                    @Override
                    public void onSelect(List<Calendar> calendar) {
                        Log.i("from date : ",""+calendar.get(0).get(Calendar.DAY_OF_MONTH));
                        Log.i("from date : ",""+calendar.get(calendar.size() - 1).get(Calendar.DAY_OF_MONTH));
                        // Builds unpadded day/month/year text, e.g. 5 March 2024 gives "5/3/2024".
                        // The Calendar month is 0-based, hence +1, and the "dd/MM/yyyy" parser
                        // below accepts the single digits.
                        filterStartDate = calendar.get(0).get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(0).get(Calendar.MONTH) + 1) + "/" + calendar.get(0).get(Calendar.YEAR);
                        filterEndDate = calendar.get(calendar.size() - 1).get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(calendar.size() - 1).get(Calendar.MONTH) + 1) + "/" + calendar.get(calendar.size() - 1).get(Calendar.YEAR);
                        try {

                            SimpleDateFormat sdf_SelectedDate1 = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat sdf_print = new SimpleDateFormat("dd MMM yy");
                            SimpleDateFormat sdf_save = new SimpleDateFormat("dd MMM yy");

                            Date start_date = sdf_SelectedDate1.parse(filterStartDate);
                            Date end_date = sdf_SelectedDate1.parse(filterEndDate);

                            String print_start_ate = sdf_print.format(start_date);
                            // The filter fields keep "dd MMM yy", as in "05 Mar 24", the form
                            // serviceDistributorOfferDetails and the reloads after a save parse.
                            filterStartDate = sdf_save.format(start_date);

                            filterEndDate = sdf_save.format(end_date);
                            String print_end_ate = sdf_print.format(end_date);
                            long diffInDays = Math.abs(end_date.getTime() - start_date.getTime()) / (24 * 60 * 60 * 1000);

                            filterDisOfferFullDate.setText(print_start_ate + " " + "-" + " " + print_end_ate);
                            // Reloads offers for the picked range. Any exception in this block
                            // goes to the catch, which only prints the stack trace.
                            serviceDistributorOfferDetails(filterStartDate, filterEndDate);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Range mode lets the user select a span of days; the colour calls that follow
                // only theme the dialog.
                MultipleDatePicker.setPickerType(CalendarView.RANGE_PICKER);
                MultipleDatePicker.setHeaderColor(R.color.colorPrimaryDark);
                MultipleDatePicker.setAbbreviationsBarColor(R.color.yellow_light);
                MultipleDatePicker.setAbbreviationsLabelsColor(android.R.color.black);
                MultipleDatePicker.setPagesColor(R.color.white);
                MultipleDatePicker.setSelectionColor(R.color.colorMain);
                MultipleDatePicker.setSelectionLabelColor(R.color.black);
                MultipleDatePicker.setDialogButtonsColor(R.color.black);
                MultipleDatePicker.setDaysLabelsColor(R.color.black);
                MultipleDatePicker.build().show();
            }
        });

        // Same flow as the offer filter, but it writes the purchase fields and reloads purchases.
        filterPurDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerBuilder MultipleDatePicker = new DatePickerBuilder(context, new OnSelectDateListener() {
                    @Override
                    public void onSelect(List<Calendar> calendar) {
                        Log.i("from date : ",""+calendar.get(0).get(Calendar.DAY_OF_MONTH));
                        Log.i("from date : ",""+calendar.get(calendar.size() - 1).get(Calendar.DAY_OF_MONTH));
                        filterStartDate1 = calendar.get(0).get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(0).get(Calendar.MONTH) + 1) + "/" + calendar.get(0).get(Calendar.YEAR);
                        filterEndDate1 = calendar.get(calendar.size() - 1).get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(calendar.size() - 1).get(Calendar.MONTH) + 1) + "/" + calendar.get(calendar.size() - 1).get(Calendar.YEAR);
                        try {

                            SimpleDateFormat sdf_SelectedDate1 = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat sdf_print = new SimpleDateFormat("dd MMM yy");
                            SimpleDateFormat sdf_save = new SimpleDateFormat("dd MMM yy");

                            Date start_date = sdf_SelectedDate1.parse(filterStartDate1);
                            Date end_date = sdf_SelectedDate1.parse(filterEndDate1);

                            String print_start_ate = sdf_print.format(start_date);
                            // Same as the offer filter: the purchase filter fields keep "dd MMM yy".
                            filterStartDate1 = sdf_save.format(start_date);

                            filterEndDate1 = sdf_save.format(end_date);
                            String print_end_ate = sdf_print.format(end_date);
                            long diffInDays = Math.abs(end_date.getTime() - start_date.getTime()) / (24 * 60 * 60 * 1000);

                            filterPurFullDate.setText(print_start_ate + " " + "-" + " " + print_end_ate);
                            servicePurchaseDetails(filterStartDate1, filterEndDate1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                MultipleDatePicker.setPickerType(CalendarView.RANGE_PICKER);
                MultipleDatePicker.setHeaderColor(R.color.colorPrimaryDark);
                MultipleDatePicker.setAbbreviationsBarColor(R.color.theme_carrot);
                MultipleDatePicker.setAbbreviationsLabelsColor(android.R.color.black);
                MultipleDatePicker.setPagesColor(R.color.white);
                MultipleDatePicker.setSelectionColor(R.color.theme_carrot);
                MultipleDatePicker.setSelectionLabelColor(R.color.black);
                MultipleDatePicker.setDialogButtonsColor(R.color.black);
                MultipleDatePicker.setDaysLabelsColor(R.color.black);
                MultipleDatePicker.build().show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the MyDistributor screen. Both dialogs below request the distributor list each
        // time they open rather than keeping an earlier one.
        addDistributorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),MyDistributor.class);
                startActivity(i);
            }
        });

        addPurchaserTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPurchaser();
            }
        });

        createOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCreateOffer();
            }
        });

    }

    /**
     * Builds and shows the create-offer dialog. It seeds the start and end to today, requests the
     * distributor list, and wires a live discount preview, the date pickers and the spinner. On
     * submit it validates the fields and posts the offer. The date views are stored in fields so
     * the DatePickerDialog callbacks, which run after this method returns, can update them.
     */
    public void showDialogCreateOffer() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SchemeCalculator.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.create_distribution_offer_layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog AlertDialog1 = dialogBuilder.create();
        AlertDialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText offerGiven=(EditText)dialogView.findViewById(R.id.offerGiven);
        EditText total=(EditText)dialogView.findViewById(R.id.total);
        EditText discount=(EditText)dialogView.findViewById(R.id.discount);
        RobotoBoldTextView discountAmt=(RobotoBoldTextView) dialogView.findViewById(R.id.discountAmt);
        // Stored in the shared field so SuccessGetDistributorDetails can fill it. Opening the
        // purchase dialog later rebinds this field to that dialog's spinner.
        selectoption_Spinner=(Spinner) dialogView.findViewById(R.id.selectoption_Spinner);
        ImageView closeButton=(ImageView)dialogView.findViewById(R.id.closeBtnCreateOffer);
        Button btnSubmit=(Button)dialogView.findViewById(R.id.btnSubmit);
        startDate1= (TextView) dialogView.findViewById(R.id.startDate1);
        startDate2= (TextView) dialogView.findViewById(R.id.startDate2);
        startDate3= (TextView) dialogView.findViewById(R.id.startDate3);
        endDate1= (TextView) dialogView.findViewById(R.id.endDate1);
        endDate2= (TextView) dialogView.findViewById(R.id.endDate2);
        endDate3= (TextView) dialogView.findViewById(R.id.endDate3);
        // showStartDate runs first and checks the new start against the end views as they are at
        // that moment. showEndDate then sets the end to the same day, which checkDates accepts as
        // equal.
        calendar = Calendar.getInstance();
        year1 = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        // The helpers take 1-based months, e.g. March as 3.
        showStartDate(year1, month1 + 1, day1);

        year2 = calendar.get(Calendar.YEAR);
        month2 = calendar.get(Calendar.MONTH);
        day2 = calendar.get(Calendar.DAY_OF_MONTH);

        showEndDate(year2, month2 + 1, day2);

        try {
            // Asks for the merchant's distributors, passing 0 and empty strings for the other
            // arguments. The result fills the spinner through SuccessGetDistributorDetails, or
            // resets it to only "Select" through FailureGetDistributorDetails.
            objGetDistributorOfferIntractor.postGetDistributorDetailsRequest(MerchantId, 0, "", "", "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        total.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the discount disabled while the target is blank, so the discount watcher
                // normally has a target to parse.
                if (total.getText().toString().trim().length() > 0) {
                    discount.setEnabled(true);
                } else {
                    discount.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (discount.getText().toString().trim().length() > 0) {
                    // The discount amount is a whole-number percentage of the target, using
                    // integer division: total 999 and discount 15 give 14985 / 100 = 149. Both
                    // fields go through Long.parseLong, so decimal or over-long text throws
                    // NumberFormatException here.
                    long discountAmtx = (Long.parseLong(total.getText().toString()) * Long.parseLong(discount.getText().toString())) / 100;
                    discountAmt.setText(discountAmtx + "");

                } else {
                    // A blank discount shows an amount of 0.
                    discountAmt.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog1.dismiss();
            }
        });

        // All three start parts open the same picker, id 999, and all three end parts open id 998.
        startDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity.showDialog builds a dialog through onCreateDialog only the first time
                // an id is shown and reuses it afterwards. The picker's initial date therefore
                // comes from year1, month1 and day1 as they stood on that first call.
                showDialog(999);
            }
        });

        startDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(999);
            }
        });

        startDate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(999);
            }
        });

        endDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(998);
            }
        });

        endDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(998);
            }
        });

        endDate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(998);
            }
        });

        // Finds the id for the chosen name by scanning the map. If two distributors share a name,
        // the entry the HashMap visits last wins.
        selectoption_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String items = (String) parent.getItemAtPosition(position);
                // Reset to 0 first, so a name that maps to no distributor id, such as "Select",
                // leaves no distributor chosen.
                selectedDistributorId = 0;
                for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                    Integer key = entry.getKey();
                    String value = entry.getValue();
                    if (value.equals(items)) {
                        selectedDistributorId = key;
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String offerGivenv=offerGiven.getText().toString();
                    String totalv=total.getText().toString();
                    String discountv=discount.getText().toString();

                    // Turns month names like "Mar" into "3". If the text is not an English short
                    // month, getMonthConvert returns an empty string, and the date gets an empty
                    // middle part.
                    String fm1=getMonthConvert(startDate2.getText().toString());
                    String fm2=getMonthConvert(endDate2.getText().toString());

                    // Dates are sent unpadded as day/month/year, e.g. "5/3/2024".
                    String offerStartDate = ""+startDate1.getText().toString()+"/"+fm1+"/"+startDate3.getText().toString();
                    String offerEndDate = ""+endDate1.getText().toString()+"/"+fm2+"/"+endDate3.getText().toString();

                    // The checks run in this order and stop at the first failure; each shows a
                    // toast and keeps the dialog open. Only blankness is checked, and the amounts
                    // are sent as typed text.
                    if (selectedDistributorId==0) {
                        Toast.makeText(context, "Please Select Distributor", Toast.LENGTH_LONG).show();
                    } else if (offerGivenv.trim().length()==0) {
                        Toast.makeText(context, "Please Enter Offer Given By ", Toast.LENGTH_LONG).show();
                    } else if (totalv.trim().length()==0) {
                        Toast.makeText(context, "Please Enter Net Purchase Target", Toast.LENGTH_LONG).show();
                    } else if (discountv.trim().length()==0) {
                        Toast.makeText(context, "Please Enter Discount", Toast.LENGTH_LONG).show();
                    } else  {
                        try {
                            // The save result comes back in SuccessSaveDistributorOfferDetails,
                            // which reloads the offer list for the current offer filter range.
                            objGetDistributorOfferIntractor.postSaveDistributorOfferDetailsRequest(MerchantId,0,selectedDistributorId,offerGivenv,totalv,discountv,offerStartDate,offerEndDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismisses right after the request call, also when that call threw a
                        // JSONException.
                        AlertDialog1.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AlertDialog1.show();
    }

    /**
     * Builds and shows the add-purchase dialog. It seeds the purchase date to today, requests the
     * distributor list, keeps a live total of net plus GST, and on submit validates the fields and
     * posts the purchase. It writes the same spinner field and selectedDistributorId as the offer
     * dialog.
     */
    public void  showDialogPurchaser() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SchemeCalculator.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.add_purchase_layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog AlertDialog1 = dialogBuilder.create();
        AlertDialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        selectoption_Spinner=(Spinner) dialogView.findViewById(R.id.selectoption_Spinner);
        ImageView closeButton=(ImageView)dialogView.findViewById(R.id.closeBtnPurchaser);

        // Stored in fields because showPurDate, called from the picker callback after this method
        // returns, writes them.
        myPurDate1= (TextView) dialogView.findViewById(R.id.myPurDate1);
        myPurDate2= (TextView) dialogView.findViewById(R.id.myPurDate2);
        myPurDate3= (TextView) dialogView.findViewById(R.id.myPurDate3);

        EditText myPurNetAmt=(EditText)dialogView.findViewById(R.id.myPurNetAmt);
        EditText myPurGstAmt=(EditText)dialogView.findViewById(R.id.myPurGstAmt);
        RobotoBoldTextView myPurtTtlmt=(RobotoBoldTextView) dialogView.findViewById(R.id.myPurtTtlmt);
        Button btnSubmit=(Button)dialogView.findViewById(R.id.btnSubmit);

        calendar = Calendar.getInstance();
        year3 = calendar.get(Calendar.YEAR);
        month3 = calendar.get(Calendar.MONTH);
        day3 = calendar.get(Calendar.DAY_OF_MONTH);
        // The purchase date starts as today, passed with a 1-based month.
        showPurDate(year3, month3 + 1, day3);
        try {
            // Same distributor request as the offer dialog. Because selectoption_Spinner now
            // points to this dialog's spinner, the result fills this one.
            objGetDistributorOfferIntractor.postGetDistributorDetailsRequest(MerchantId, 0, "", "", "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myPurDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(997);
            }
        });

        myPurDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(997);
            }
        });

        myPurDate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(997);
            }
        });

        // The total is net plus GST as doubles: 100 and 18 show "118.0". A blank GST shows the net
        // alone.
        myPurNetAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (myPurNetAmt.getText().toString().trim().length() > 0) {
                    Double netAmt=Double.parseDouble(myPurNetAmt.getText().toString());
                    if(myPurGstAmt.getText().toString().trim().length() == 0) {
                        myPurtTtlmt.setText(netAmt.toString());
                    } else {
                        Double gstAmt=Double.parseDouble(myPurGstAmt.getText().toString());
                        Double ttlAmt = netAmt + gstAmt;
                        myPurtTtlmt.setText(String.valueOf(ttlAmt));
                    }


                } else {
                    // Writing "0" into the emptied field fires this watcher again with non-empty
                    // text, which then recomputes the total with a net of 0. The cursor goes after
                    // the 0, so what is typed next follows it ("05" is 5, not 50).
                    myPurNetAmt.setText("0");
                    myPurNetAmt.setSelection(myPurNetAmt.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        myPurGstAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (myPurGstAmt.getText().toString().trim().length() > 0) {
                    Double gstAmt=Double.parseDouble(myPurGstAmt.getText().toString());

                    if(myPurNetAmt.getText().toString().trim().length() == 0) {
                        myPurtTtlmt.setText(gstAmt.toString());

                    } else {
                        Double netAmt=Double.parseDouble(myPurNetAmt.getText().toString());
                        Double ttlAmt1 = netAmt+gstAmt;
                        myPurtTtlmt.setText(String.valueOf(ttlAmt1));
                    }
                } else {
                    // Same reset-to-"0" handling as the net watcher, including the re-entry and
                    // cursor placement.
                    myPurGstAmt.setText("0");
                    myPurGstAmt.setSelection(myPurGstAmt.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog1.dismiss();
            }
        });

        selectoption_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String items = (String) parent.getItemAtPosition(position);
                // Same name-to-id lookup as the offer dialog, writing the same shared field.
                selectedDistributorId = 0;
                for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                    Integer key = entry.getKey();
                    String value = entry.getValue();
                    if (value.equals(items)) {
                        selectedDistributorId = key;
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String myPurNetAmtv=myPurNetAmt.getText().toString();
                    String myPurGstAmtv=myPurGstAmt.getText().toString();
                    String myPurtTtlmtv=myPurtTtlmt.getText().toString();

                    // Converts the English short month back to its number. "MMM" parsing gives a
                    // Date in that month, and getMonth() is 0-based, hence +1. A parse failure
                    // here jumps to the outer catch, so nothing is saved and the dialog stays
                    // open.
                    String fm=myPurDate2.getText().toString();
                    SimpleDateFormat month_date = new SimpleDateFormat("MMM", Locale.ENGLISH);
                    Date month_name = month_date.parse(fm);
                    String month_short_name = String.valueOf(month_name.getMonth() + 1);
                    // Day 5, "Mar", 2024 gives "5/3/2024".
                    String purchaseDate = myPurDate1.getText().toString() + "/" + month_short_name + "/" + myPurDate3.getText().toString();

                    // Checks run in order and stop at the first failure with a toast. The amounts
                    // are sent as typed text.
                    if (selectedDistributorId==0) {
                        Toast.makeText(context, "Please Select Distributor", Toast.LENGTH_LONG).show();
                    } else if (myPurNetAmtv.trim().length()==0) {
                        Toast.makeText(context, "Please Enter Purchase Net Amount", Toast.LENGTH_LONG).show();
                    } else if (myPurGstAmtv.trim().length()==0) {
                        Toast.makeText(context, "Please Enter GST Amount", Toast.LENGTH_LONG).show();

                    } else  {
                        try {
                            // The result arrives in SuccessSaveMyPurchaseDetails, which reloads
                            // purchases for the purchase filter range.
                            objGetMyPurchaseDetailsIntractor.postSaveMyPurchaseDetailsRequest(MerchantId,0,selectedDistributorId,purchaseDate,myPurNetAmtv,myPurGstAmtv);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        AlertDialog1.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        AlertDialog1.show();
    }

    /**
     * Maps dialog ids to date pickers: 999 is the offer start, 998 the offer end, 997 the purchase
     * date, 996 and 995 the offer filter start and end, and 994 and 993 the purchase filter start
     * and end. DatePickerDialog takes 0-based months, which match the stored fields. Any other id
     * returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year1, month1, day1);
        }
        if (id == 998) {
            return new DatePickerDialog(this, myDateListener1, year2, month2, day2);
        }
        if (id == 997) {
            return new DatePickerDialog(this, myDateListener2, year3, month3, day3);
        }
        if (id == 996) {
            return new DatePickerDialog(this, myDateListener3, year4, month4, day4);
        }

        if (id == 995) {
            return new DatePickerDialog(this, myDateListener4, year5, month5, day5);
        }
        if (id == 994) {
            return new DatePickerDialog(this, myDateListener5, year6, month6, day6);
        }
        if (id == 993) {
            return new DatePickerDialog(this, myDateListener6, year7, month7, day7);
        }
        return null;
    }

    /**
     * The first three listeners add 1 to the 0-based month, because showStartDate, showEndDate and
     * showPurDate expect 1-based months.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            showStartDate(year, month + 1, day);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            showEndDate(year, month + 1, day);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            showPurDate(year, month + 1, day);
        }
    };

    /**
     * The filter listeners pass the month unchanged, still 0-based, because showStartDate1 and its
     * siblings hand it straight to Date.
     */
    private DatePickerDialog.OnDateSetListener myDateListener3 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            showStartDate1(year, month, day);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener4 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            showEndDate1(year, month, day);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener5 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            showStartDate2(year, month, day);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener6 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            showEndDate2(year, month, day);
        }
    };

    /**
     * Accepts an offer start only if it is not after the end shown in the end views. Otherwise it
     * toasts and copies the end's day, month and year into the start views. Both dates are
     * formatted as "dd MMM yy" so checkDates can compare them. For example, start 10 Mar 2024
     * against end 5 Mar 2024 fails, so the start becomes 5, Mar, 2024.
     */
    private void showStartDate(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
        String fm2=getMonthConvert(endDate2.getText().toString());
        // month values here are 1-based, Date expects 0-based
        Date strt = new Date(year, month - 1, day);
        // The end year is passed as the full number, like the start, so both Dates sit the same
        // 1900 years ahead and their "yy" text still compares in order.
        Date en = new Date(Integer.parseInt(endDate3.getText().toString()), Integer.parseInt(fm2) - 1, Integer.parseInt(endDate1.getText().toString()));
        String startDate = sdf.format(strt);
        String endDate = sdf.format(en);

        if (checkDates(startDate, endDate)){
            // getShortMonths is indexed from 0, so the 1-based month is reduced by one: 3 gives
            // "Mar".
            String monthName = new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month-1];
            startDate1.setText(day + "");
            startDate2.setText(monthName + "");
            startDate3.setText(year + "");
        }else {
            Toast.makeText(context, "Start Date is not greater than End Date", Toast.LENGTH_LONG).show();
            startDate1.setText(Integer.parseInt(endDate1.getText().toString()) + "");
            startDate2.setText(endDate2.getText().toString() + "");
            startDate3.setText(Integer.parseInt(endDate3.getText().toString()) + "");
        }

    }

    /**
     * Mirror of showStartDate for the end. It rejects an end before the shown start by copying the
     * start into the end views.
     */
    private void showEndDate(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
        String fm2=getMonthConvert(startDate2.getText().toString());

        // month values here are 1-based, Date expects 0-based
        Date strt = new Date(Integer.parseInt(startDate3.getText().toString()), Integer.parseInt(fm2) - 1, Integer.parseInt(startDate1.getText().toString()));
        Date en = new Date(year, month - 1, day);
        String startDate = sdf.format(strt);
        String endDate = sdf.format(en);
        if (checkDates(startDate, endDate)){
            String monthName1 = new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month-1];
            endDate1.setText(day + "");
            endDate2.setText(monthName1 + "");
            endDate3.setText(year + "");
        }else {
            Toast.makeText(context, "End Date is not greater than Start Date", Toast.LENGTH_LONG).show();
            endDate1.setText(Integer.parseInt(startDate1.getText().toString()) + "");
            endDate2.setText(startDate2.getText().toString() + "");
            endDate3.setText(Integer.parseInt(startDate3.getText().toString()) + "");
        }

    }

    /**
     * The purchase date has no range to check, so it only splits the date into day, English short
     * month and year.
     */
    private void showPurDate(int year, int month, int day) {
        String monthName1 = new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month-1];
        myPurDate1.setText(day + "");
        myPurDate2.setText(monthName1 + "");
        myPurDate3.setText(year + "");
    }

    /**
     * Builds a fresh adapter for each result instead of updating the old one. The adapter receives
     * the same offer interactor and merchant id as this activity.
     */
    @Override
    public void SuccessGetDistributorOfferDetails(ArrayList<GetDistributorOfferDetailsDataBean> objList) {
        distributor_offer_recyclerView.setVisibility(View.VISIBLE);
        objDistributionOfferAdapter = new DistributionOfferAdapter(objList, context, objGetDistributorOfferIntractor,MerchantId);
        distributor_offer_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        distributor_offer_recyclerView.setAdapter(objDistributionOfferAdapter);

    }

    @Override
    public void FailureGetDistributorOfferDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        // Hides the list on failure, so rows from an earlier range do not stay visible.
        distributor_offer_recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void SuccessDeleteDistributorOfferDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        // After a delete, reloads offers for the current offer filter range.
        serviceDistributorOfferDetails(filterStartDate, filterEndDate);

    }

    @Override
    public void FailureDeleteDistributorOfferDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void SuccessSaveDistributorOfferDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        serviceDistributorOfferDetails(filterStartDate, filterEndDate);


    }

    @Override
    public void FailureSaveDistributorOfferDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Rebuilds the spinner from scratch. Index 0 is the "Select" placeholder, keyed 0 in hashMap,
     * followed by one entry per distributor in list order. It fills whichever spinner
     * selectoption_Spinner points to, which belongs to the most recently opened dialog.
     */
    @Override
    public void SuccessGetDistributorDetails(ArrayList<GetDistributorDetailsDataBean> objList) {
        spinnerList.clear();
        hashMap.clear();
        spinnerList.add("Select");
        hashMap.put(0, "Select");
        for (int j = 0; j < objList.size(); j++) {
            int distId = objList.get(j).getDistributorId();
            hashMap.put(distId, objList.get(j).getDistributorName());
            spinnerList.add(objList.get(j).getDistributorName());
        }

        spinnerAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectoption_Spinner.setAdapter(spinnerAdapter);


    }

    /**
     * On failure the spinner keeps only "Select", so submitting stays blocked by the distributor
     * check.
     */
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

    /**
     * Same as the offer list: a new PurchaseAdapter for each result, and the list made visible
     * again after a previous failure.
     */
    @Override
    public void SuccessGetMyPurchaseDetails(ArrayList<GetMyPurchaseDetailsDataBean> objList) {
        purchase_recyclerView.setVisibility(View.VISIBLE);
        objPurchaseAdapter = new PurchaseAdapter(objList, context);
        purchase_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        purchase_recyclerView.setAdapter(objPurchaseAdapter);


    }

    @Override
    public void FailureGetMyPurchaseDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        purchase_recyclerView.setVisibility(View.GONE);

    }

    @Override
    public void SuccessSaveMyPurchaseDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        // Reloads with the purchase filter range, not the offer one.
        servicePurchaseDetails(filterStartDate1, filterEndDate1);

    }

    @Override
    public void FailureSaveMyPurchaseDetails(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

    }

    /**
     * Start step of the offer filter's two-step picker. It stores the start, then opens the end
     * picker (id 995) if the start is not after the current end. Otherwise it shrinks the range to
     * the start day and stops without reloading. The month arrives 0-based from DatePickerDialog.
     */
    private void showStartDate1(int year, int month, int day) {
        // The full year goes into the 1900-based Date constructor; only the "yy" digits of the
        // result matter.
        Date strt = new Date(year, month, day);
        SimpleDateFormat sdf_print = new SimpleDateFormat("dd MMM yy");
        filterStartDate = sdf_print.format(strt);
        filterDisOfferFullDate.setText(filterStartDate + "-" + filterEndDate);

        if(checkDates(filterStartDate, filterEndDate)){
            filterDisOfferFullDate.setText(filterStartDate + "-" + filterEndDate);
            showDialog(995);
        }else {
            Toast.makeText(context, "Start Date is not greater than End Date", Toast.LENGTH_LONG).show();
            filterEndDate=filterStartDate;
            filterDisOfferFullDate.setText(filterStartDate + "-" + filterEndDate);
        }

    }

    /**
     * Second step of the offer filter picker. It stores the end and reloads offers only if the
     * range is valid. An end before the start is replaced by the start, and no request is sent.
     */
    private void showEndDate1(int year, int month, int day) {

        Date strt = new Date(year, month, day);
        SimpleDateFormat sdf_print = new SimpleDateFormat("dd MMM yy");
        filterEndDate = sdf_print.format(strt);

        if(checkDates(filterStartDate, filterEndDate)){
            filterDisOfferFullDate.setText(filterStartDate + "-" + filterEndDate);
            serviceDistributorOfferDetails(filterStartDate, filterEndDate);
        }else {
            Toast.makeText(context, "End Date is not greater than Start Date", Toast.LENGTH_LONG).show();
            filterEndDate=filterStartDate;
            filterDisOfferFullDate.setText(filterStartDate + "-" + filterEndDate);
        }

    }

    /**
     * Converts the "dd MMM yy" filter text to "dd/MM/yyyy" for the request, e.g. "05 Mar 24"
     * becomes "05/03/2024". A parse failure is printed and no request is sent, so the list keeps
     * its previous contents.
     */
    public void serviceDistributorOfferDetails(String filterStartDate, String filterEndDate) {
        try {
            SimpleDateFormat sdf_SelectedDate1 = new SimpleDateFormat("dd MMM yy");
            SimpleDateFormat sdf_save = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            Date start_date = sdf_SelectedDate1.parse(filterStartDate);
            Date end_date = sdf_SelectedDate1.parse(filterEndDate);

            String print_start_ate = sdf_save.format(start_date);
            String print_end_ate = sdf_save.format(end_date);
            objGetDistributorOfferIntractor.postGetDistributorOfferRequest(MerchantId, 0,print_start_ate,print_end_ate,"","");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase counterpart of showStartDate1. It uses the filter fields ending in 1 and opens end
     * picker id 993.
     */
    private void showStartDate2(int year, int month, int day) {
        Date strt = new Date(year, month, day);
        SimpleDateFormat sdf_print = new SimpleDateFormat("dd MMM yy");
        filterStartDate1 = sdf_print.format(strt);
        filterPurFullDate.setText(filterStartDate1 + "-" + filterEndDate1);

        if(checkDates(filterStartDate1, filterEndDate1)){
            filterPurFullDate.setText(filterStartDate1 + "-" + filterEndDate1);
            showDialog(993);
        }else {
            Toast.makeText(context, "Start Date is not greater than End Date", Toast.LENGTH_LONG).show();
            filterEndDate1=filterStartDate1;
            filterPurFullDate.setText(filterStartDate1 + "-" + filterEndDate1);
        }

    }

    /**
     * Purchase counterpart of showEndDate1; it reloads purchases only for a valid range.
     */
    private void showEndDate2(int year, int month, int day) {

        Date strt = new Date(year, month, day);
        SimpleDateFormat sdf_print = new SimpleDateFormat("dd MMM yy");
        filterEndDate1 = sdf_print.format(strt);

        if(checkDates(filterStartDate1, filterEndDate1)){
            filterPurFullDate.setText(filterStartDate1 + "-" + filterEndDate1);
            servicePurchaseDetails(filterStartDate1, filterEndDate1);
        }else {
            Toast.makeText(context, "End Date is not greater than Start Date", Toast.LENGTH_LONG).show();
            filterEndDate1=filterStartDate1;
            filterPurFullDate.setText(filterStartDate1 + "-" + filterEndDate1);
        }

    }

    /**
     * Same "dd MMM yy" to "dd/MM/yyyy" conversion as the offer reload, sent through the purchase
     * interactor.
     */
    public void servicePurchaseDetails(String filterStartDate1, String filterEndDate1) {
        try {
            SimpleDateFormat sdf_SelectedDate1 = new SimpleDateFormat("dd MMM yy");
            SimpleDateFormat sdf_save = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            Date start_date = sdf_SelectedDate1.parse(filterStartDate1);
            Date end_date = sdf_SelectedDate1.parse(filterEndDate1);

            String print_start_ate = sdf_save.format(start_date);
            String print_end_ate = sdf_save.format(end_date);
            objGetMyPurchaseDetailsIntractor.postGetMyPurchaseDetailsRequest(MerchantId, 0, print_start_ate, print_end_ate, "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the start is before or the same as the end, both given as "dd MMM yy" in
     * the default locale. Any ParseException makes it return false, which callers treat as an
     * invalid range. Two-digit years resolve within 80 years before and 20 after now, so "05 Mar
     * 24" and "06 Mar 24" compare in order.
     */
    public static boolean checkDates(String startDt, String endDt) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
        boolean b = false;

        try {
            if (sdf.parse(startDt).before(sdf.parse(endDt)) || sdf.parse(startDt).equals(sdf.parse(endDt))) {
                b = true;//If start date is before or equal to end date
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Turns an English short month name into its 1-based number as text, e.g. "Mar" into "3". It
     * returns an empty string if parsing fails.
     */
    private String getMonthConvert(String startDate2) {
        String fm2="";
        try {
            SimpleDateFormat month_date = new SimpleDateFormat("MMM", Locale.ENGLISH);
            Date month_name = month_date.parse(startDate2);
            // Date.getMonth is 0-based, hence +1.
            fm2 = String.valueOf(month_name.getMonth() + 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fm2;
    }



}
