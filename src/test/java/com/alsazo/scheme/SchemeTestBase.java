package com.alsazo.scheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.AppTestBase;
import com.applandeo.materialcalendarview.CalendarView;
import com.google.gson.JsonArray;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The spin wheel and scheme calculator tests: a saved merchant, and the user's picks. */
abstract class SchemeTestBase extends AppTestBase {

    /** A spinner entry chosen as a tap does: the listener hears of it after the new layout. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        idleFor(100);
    }

    /** Opens the range calendar behind a filter, marks the days from first to last, and presses OK. */
    static void pickRange(Activity screen, int filterId, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        screen.findViewById(filterId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup container = picker.findViewById(com.applandeo.materialcalendarview.R.id.calendarContainer);
        List<Calendar> days = new ArrayList<>();
        Calendar to = new GregorianCalendar(toYear, toMonth - 1, toDay);
        for (Calendar day = new GregorianCalendar(fromYear, fromMonth - 1, fromDay); !day.after(to); day.add(Calendar.DATE, 1)) {
            days.add((Calendar) day.clone());
        }
        ((CalendarView) container.getChildAt(0)).setSelectedDates(days);
        picker.findViewById(com.applandeo.materialcalendarview.R.id.positiveButton).performClick();
    }

    /** A list once it holds that many rows and shows the first. */
    static RecyclerView rows(RecyclerView list, int count) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && (count == 0 || list.getChildCount() > 0));
        return list;
    }

    JsonArray scheme(String kind) {
        return server.state().getAsJsonObject("schemeCalculator").getAsJsonObject(kind).getAsJsonArray("1001");
    }
}
