package com.alsazo.cust;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.mycustomer.view.MyLoyalCustomerActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.robolectric.Robolectric;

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

    /**
     * The loyal customers screen once both loyal-list answers are shown: the total's answer asks
     * for the list again, and a late answer would replace a tab's. The requests wait until the
     * test lets them go, so that none is still on its way.
     */
    static MyLoyalCustomerActivity openLoyal() {
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        try {
            MyLoyalCustomerActivity screen = Robolectric.buildActivity(MyLoyalCustomerActivity.class).setup().get();
            waitUntil(() -> {
                network.triggerActions();
                return !text(screen, R.id.totalsales).isEmpty();
            });
            network.triggerActions(); // the list asked for again by the total's answer
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** A date daysAgo days before today, as the rows show it. */
    static String shown(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
