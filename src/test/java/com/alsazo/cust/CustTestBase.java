package com.alsazo.cust;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.AppTestBase;

import org.junit.Before;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The seeded merchant 1001 saved as the login screen saves it, and ways to read the screens. */
abstract class CustTestBase extends AppTestBase {

    @Before
    public void merchant1001() {
        saveMerchant("1001");
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Row i of a list, laid out as the screen shows it. */
    static View row(RecyclerView list, int i) {
        layout(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A date daysAgo days before today, as the rows show it. */
    static String shown(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
