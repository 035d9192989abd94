/*
 * Screen that lists a merchant's distributors for a date range and lets the user add one. The
 * range lives in startDate and endDate as "dd MMM yy" text: onCreate sets both to today and loads,
 * and the range picker replaces both. serviceDistributorDetails converts the range to "dd/MM/yyyy"
 * and asks GetDistributorDetailsIntractor for the list, which answers through this class's
 * IGetDistributorDetailsView callbacks. A successful save or delete reloads the current range.
 */
package com.alsazo.schemecalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.builders.DatePickerBuilder;
import com.applandeo.materialcalendarview.listeners.OnSelectDateListener;
import com.alsazo.R;
import com.alsazo.fonts.RobotoMediunTextView;
import com.alsazo.schemecalculator.adapter.DistributorAdapter;
import com.alsazo.schemecalculator.bean.GetDistributorDetailsDataBean;
import com.alsazo.schemecalculator.intractor.GetDistributorDetailsIntractor;
import com.alsazo.schemecalculator.view.IGetDistributorDetailsView;
import com.alsazo.utils.Singleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class MyDistributor extends Activity implements IGetDistributorDetailsView {
    TextView addDistributorTxt;
    ImageView back;
    RobotoMediunTextView filterFullDate;
    LinearLayout filterDisDate;
    private Calendar calendar;
    Context context;
    DistributorAdapter objDistributorAdapter;
    RecyclerView distributor_recyclerView;
    /**
     * One interactor serves the list request and the save from the dialog, and it is also passed
     * to each DistributorAdapter built on success.
     */
    GetDistributorDetailsIntractor objGetDistributorDetailsIntractor;
    ArrayList<String> objStringList;
    /**
     * Parsed once in onCreate and sent with every request; Integer.parseInt throws
     * NumberFormatException if the stored id is not numeric.
     */
    int MerchantId;
    /**
     * Hold "dd MMM yy" text, the form serviceDistributorDetails parses, however they were set.
     */
    String startDate = "", endDate = "";

    /**
     * year1/month1/day1 seed the start picker in onCreateDialog and hold today after onCreate,
     * with the month zero-based as Calendar gives it; the second set seeds the end picker.
     */
    private int year1, month1, day1;
    private int year2, month2, day2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_distributor);
        context = MyDistributor.this;

        addDistributorTxt = findViewById(R.id.addDistributorTxt);
        back = findViewById(R.id.back);
        filterDisDate = findViewById(R.id.filterDisDate);
        filterFullDate = findViewById(R.id.filterFullDate);

        MerchantId = Integer.parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());
        objGetDistributorDetailsIntractor = new GetDistributorDetailsIntractor(context, this);
        distributor_recyclerView = findViewById(R.id.distributor_recyclerView);


        calendar = Calendar.getInstance();
        year1 = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
        // Date(int,int,int) adds 1900 to its year argument. The pattern prints only the last two
        // year digits, which that offset leaves unchanged, so the text still shows today's day,
        // month and two-digit year. The formatter uses the default locale, as does the parser in
        // serviceDistributorDetails.
        Date strDate = new Date(year1, month1, day1);
        startDate = sdf.format(strDate);
        endDate = sdf.format(strDate);
        filterFullDate.setText(startDate + "-" + endDate);

        // The first load covers just today, because both ends are equal.
        serviceDistributorDetails(startDate, endDate);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addDistributorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDistributor();
            }
        });
        filterDisDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first and last entries of the selected list are read, so a single
                // tapped day gives a one-day range.
                DatePickerBuilder dateBuilder = new DatePickerBuilder(context, new OnSelectDateListener() {
                    @Override
                    public void onSelect(List<Calendar> calendar) {
                        Log.i("from date : ", "" + calendar.get(0).get(Calendar.DATE));
                        Log.i("from date : ", "" + calendar.get(calendar.size() - 1).get(Calendar.DATE));
                        // Calendar.MONTH is zero-based, hence the +1. Day and month are not
                        // zero-padded, which the dd/MM/yyyy parse below still accepts, because its
                        // numeric fields are separated by "/".
                        startDate = calendar.get(0).get(Calendar.DATE) + "/" + (calendar.get(0).get(Calendar.MONTH) + 1) + "/" + calendar.get(0).get(Calendar.YEAR);
                        endDate = calendar.get(calendar.size() - 1).get(Calendar.DATE) + "/" + (calendar.get(calendar.size() - 1).get(Calendar.MONTH) + 1) + "/" + calendar.get(calendar.size() - 1).get(Calendar.YEAR);
                        Log.d("RWM", "startdate : " + startDate + " enddate : " + endDate);

                        try {
                            SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat sdf_mytime = new SimpleDateFormat("dd MMM yy");
                            SimpleDateFormat sdf_time = new SimpleDateFormat("dd MMM yy");
                            Date date1 = null;
                            Date date2 = null;
                            String strDate = null;
                            // The slash text is parsed back and rewritten as "dd MMM yy", the form
                            // the label and serviceDistributorDetails use. On a parse failure the
                            // error is printed, and neither the label nor the list changes.
                            date1 = sdf_date.parse(startDate);
                            date2 = sdf_date.parse(endDate);
                            strDate = sdf_mytime.format(date1);
                            startDate = sdf_time.format(date1);
                            endDate = sdf_time.format(date2);

                            String endDateForMyreward = sdf_mytime.format(date2);
                            long difference = Math.abs(date1.getTime() - date2.getTime());
                            long differenceDates = difference / (24 * 60 * 60 * 1000);
                            filterFullDate.setText(strDate + " - " + endDateForMyreward);
                            serviceDistributorDetails(startDate, endDate);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // RANGE_PICKER lets the user mark a span of days rather than a single day.
                dateBuilder.setPickerType(CalendarView.RANGE_PICKER);
                dateBuilder.setHeaderColor(R.color.colorPrimaryDark);
                dateBuilder.setAbbreviationsBarColor(R.color.yellow_light);
                dateBuilder.setAbbreviationsLabelsColor(android.R.color.black);
                dateBuilder.setPagesColor(R.color.white);
                dateBuilder.setSelectionColor(R.color.colorMain);
                dateBuilder.setSelectionLabelColor(R.color.black);
                dateBuilder.setDialogButtonsColor(R.color.black);
                dateBuilder.setDaysLabelsColor(R.color.black);
                dateBuilder.build().show();

            }
        });
    }

    /**
     * Shows the add-distributor form in an AlertDialog. Its window background is made transparent,
     * so only the inflated layout's own drawing is visible.
     */
    public void showDialogDistributor() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialoglayout = inflater.inflate(R.layout.create_distributor_layout, null);
        builder.setView(dialoglayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView close = (ImageView) dialoglayout.findViewById(R.id.closeBtnDistributor);
        final EditText distributorName = (EditText) dialoglayout.findViewById(R.id.distributorName);
        final EditText contactPersonName = (EditText) dialoglayout.findViewById(R.id.contactPersonName);
        final EditText mobileNo = (EditText) dialoglayout.findViewById(R.id.mobileNo);
        final Button submit = (Button) dialoglayout.findViewById(R.id.submitDistributor);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String disdistributorName = distributorName.getText().toString();
                String discontactPersonName = contactPersonName.getText().toString();
                String dismobileNo = mobileNo.getText().toString();

                // The checks run in order and stop at the first problem, each with its own toast:
                // blank name, blank contact person, blank mobile, then a mobile that fails
                // isValid. Trimming only applies to the checks; the untrimmed text is what gets
                // posted.
                if ((disdistributorName.trim().length() == 0)) {
                    Toast.makeText(context, "Please Enter Distributor Name", Toast.LENGTH_LONG).show();
                } else if ((discontactPersonName.trim().length() == 0)) {
                    Toast.makeText(context, "Please Enter Contact Person Name", Toast.LENGTH_LONG).show();
                } else if ((dismobileNo.trim().length() == 0)) {
                    Toast.makeText(context, "Please Enter Mobile No.", Toast.LENGTH_LONG).show();
                } else if (!(isValid(dismobileNo))) {
                    Toast.makeText(context, "Please Enter Valid Mobile No.", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // The dialog closes only if building the request does not throw
                        // JSONException; otherwise it stays open. The list reloads later, in
                        // SuccessSaveDistributorDetails.
                        objGetDistributorDetailsIntractor.postSaveDistributorDetailsRequest(MerchantId, 0, disdistributorName, discontactPersonName, dismobileNo);
                        alertDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Accepts exactly ten digits, the first being 6 to 9. find can match a ten-digit run inside a
     * longer string, so the match is also compared with the whole input. For "06000000000", find
     * matches "6000000000", which differs from the input, so the result is false.
     */
    public static boolean isValid(String mobileNo) {
        String s1 = "[6-9][0-9]{9}";
        Pattern p = Pattern.compile(s1);
        Matcher m = p.matcher(mobileNo);
        return m.find() && m.group().equals(mobileNo);
    }

    @Override
    public void SuccessGetDistributorDetails(ArrayList<GetDistributorDetailsDataBean> distributorList) {
        // Each success builds a new adapter over the returned list. It also makes the list visible
        // again if an earlier failure hid it.
        distributor_recyclerView.setVisibility(View.VISIBLE);

        objDistributorAdapter = new DistributorAdapter(distributorList, context, objGetDistributorDetailsIntractor, MerchantId);
        distributor_recyclerView.setLayoutManager(new LinearLayoutManager(MyDistributor.this));
        distributor_recyclerView.setAdapter(objDistributorAdapter);
    }

    @Override
    public void FailureGetDistributorDetails(String Message) {
        Toast.makeText(context, Message, Toast.LENGTH_LONG).show();
        distributor_recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void SuccessDeleteDistributorDetails(String Data) {
        Toast.makeText(context, Data, Toast.LENGTH_LONG).show();
        // Reloads with the range currently held, so the list reflects the deletion.
        serviceDistributorDetails(startDate, endDate);
    }

    @Override
    public void FailureDeleteDistributorDetails(String Error) {
        Toast.makeText(context, Error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void SuccessSaveDistributorDetails(String Data) {
        Toast.makeText(context, Data, Toast.LENGTH_LONG).show();
        serviceDistributorDetails(startDate, endDate);
    }

    @Override
    public void FailureSaveDistributorDetails(String Error) {
        Toast.makeText(context, Error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 999 builds the start-date picker and 998 the end-date picker, each seeded from its
        // own year/month/day fields; any other id yields null. Activity caches a managed dialog
        // per id, so later shows reuse it.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year1, month1, day1);
        }
        if (id == 998) {
            return new DatePickerDialog(this, myDateListener1, year2, month2, day2);
        }

        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view,
                                      int year, int month, int dayOfMonth) {
                    showStartDate(year, month, dayOfMonth);
                }
            };

    private DatePickerDialog.OnDateSetListener myDateListener1 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view,
                                      int year, int month, int dayOfMonth) {
                    showEndDate(year, month, dayOfMonth);
                }
            };

    /**
     * DatePicker gives a zero-based month, the same convention Date(int,int,int) uses. If the new
     * start is on or before endDate, the label updates and the end picker (id 998) opens; the list
     * loads only after the end is picked. Otherwise endDate is reset to the start, giving a
     * one-day range, and nothing reloads.
     */
    private void showStartDate(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
        Date strDate = new Date(year, month, day);
        startDate = sdf.format(strDate);
        if (checkDates(startDate, endDate)) {
            filterFullDate.setText(startDate + "-" + endDate);
            showDialog(998);
        } else {
            Toast.makeText(context, "Start Date is not greater than End Date", Toast.LENGTH_LONG).show();
            endDate = startDate;
            filterFullDate.setText(startDate + "-" + endDate);
        }
    }

    /**
     * A valid end updates the label and reloads. An end before the start is replaced by startDate
     * and nothing reloads, so the list keeps showing the earlier range until another pick.
     */
    private void showEndDate(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
        Date strDate = new Date(year, month, day);
        endDate = sdf.format(strDate);
        if (checkDates(startDate, endDate)) {
            filterFullDate.setText(startDate + "-" + endDate);
            serviceDistributorDetails(startDate, endDate);
        } else {
            Toast.makeText(context, "End Date is not greater than Start Date", Toast.LENGTH_LONG).show();
            endDate = startDate;
            filterFullDate.setText(startDate + "-" + endDate);
        }
    }

    /**
     * Converts both ends from "dd MMM yy" in the default locale to "dd/MM/yyyy" with English
     * digits. SimpleDateFormat reads each two-digit year as falling within 80 years before and 20
     * years after now. The merchant id, 0 and two empty strings go with the range. If either end
     * fails to parse, the exception is printed and no request is sent.
     */
    public void serviceDistributorDetails(String fromdate, String todate) {

        try {

            SimpleDateFormat sdf_mytime = new SimpleDateFormat("dd MMM yy");
            SimpleDateFormat sdf_time = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date date1 = null;

            date1 = sdf_mytime.parse(fromdate);
            fromdate = sdf_time.format(date1);

            Date date2 = null;

            date2 = sdf_mytime.parse(todate);
            todate = sdf_time.format(date2);

            objGetDistributorDetailsIntractor.postGetDistributorDetailsRequest(MerchantId, 0, fromdate, todate, "", "");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns true when d1 falls on or before d2, both parsed as "dd MMM yy", so equal dates pass.
     * Unparsable text on either side leaves the result false.
     */
    public static boolean checkDates(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
        boolean b = false;
        try {
            if (sdf.parse(d1).before(sdf.parse(d2)) || sdf.parse(d1).equals(sdf.parse(d2))) {
                b = true;//If start date is on or before end date
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

}
