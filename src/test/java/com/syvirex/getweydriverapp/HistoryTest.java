/*
 * Robolectric tests drive the news feed, the duty-period history, the earnings calendar and the
 * server login-history screens, and check what each one shows and opens. Each test builds an
 * activity and waits in list until its RecyclerView has exactly the expected number of items and
 * has laid out children. It then reads row text by view id and clicks controls, checking the next
 * started activity and its extras. home() signs in and builds HomeActivity first, because the news
 * and duty screens read the session keys and the DaySet.toDay value that it sets. Other tests
 * write session or server rows themselves, and the login-history test restores the duty row it
 * changes in a finally block.
 */
package com.syvirex.getweydriverapp;

import static com.syvirex.getweydriverapp.TestSupport.serverValue;
import static com.syvirex.getweydriverapp.TestSupport.session;
import static com.syvirex.getweydriverapp.TestSupport.settle;
import static com.syvirex.getweydriverapp.TestSupport.signIn;
import static com.syvirex.getweydriverapp.TestSupport.text;
import static com.syvirex.getweydriverapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvirex.getweydriverapp.earning.ActivityDayHistory;
import com.syvirex.getweydriverapp.earning.ActivityEarning;
import com.syvirex.getweydriverapp.earning.ActivityEarnintDay;
import com.syvirex.getweydriverapp.earning.ActivityEarnintMonthly;
import com.syvirex.getweydriverapp.earning.ActivityLoginCount;
import com.syvirex.getweydriverapp.earning.ActivityearningParDay;
import com.syvirex.getweydriverapp.earning.DaySet;
import com.syvirex.getweydriverapp.newsfeed.ActivityNewsFeed;
import com.syvirex.getweydriverapp.newsfeed.ActivityNewsFeedDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Signs in and opens the home screen, which caches the news and the server's date. */
    private static HomeActivity home() {
        signIn("DRV1001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wait covers all three values, the cached news JSON, the duty total time and
        // DaySet.toDay, because later tests read each of them and would otherwise see null.
        until(() -> session().getString("allnewsfeed", null) != null && session().getString("totaltime", null) != null
                && DaySet.toDay != null);
        return home;
    }

    private static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // The condition needs the exact item count and at least one laid-out child, so callers can
        // use getChildAt(0) without getting null.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** The row at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Rows outside the screen have no view holder until the list is scrolled to them and laid
        // out, for example the fifth week row.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the row's view at that position to the item at another, as scrolling does. */
    @SuppressWarnings("unchecked")
    private static View rebind(RecyclerView list, int position, int other) {
        // The holder must already exist, so the position must be laid out. Rebinding it to another
        // item lets a test check that state from the first item is reset, such as an expanded
        // section, a date or a logout time.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, other);
        return holder.itemView;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // The intent's target is checked before the activity is built from that same intent, so
        // its extras reach the new screen.
        assertEquals(expected, TestSupport.classOf(intent));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void newsListsTheCachedFeedAndOpensAnItem() {
        home();
        ActivityNewsFeed feed = Robolectric.buildActivity(ActivityNewsFeed.class).setup().get();
        RecyclerView list = list(feed, R.id.item_lista4, 2);
        View first = list.getChildAt(0);
        assertEquals("New zone", text(first, R.id.title));
        assertEquals("Salt Lake is now served from the Park Street hub.", text(first, R.id.desc));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The expected date is computed as one day before now in the "dd MMMM , yyyy" pattern, so
        // the check holds whatever day the test runs.
        assertEquals(new SimpleDateFormat("dd MMMM , yyyy").format(yesterday.getTime()), text(first, R.id.postdate));

        first.findViewById(R.id.container).performClick();
        ActivityNewsFeedDetails details = open(shadowOf(feed).getNextStartedActivity(), ActivityNewsFeedDetails.class);
        assertEquals("2", text(details, R.id.postid));
        assertEquals("New zone", text(details, R.id.titlen));
        assertEquals("Salt Lake is now served from the Park Street hub.", text(details, R.id.desc));
        // The logo on the details screen leads back to HomeActivity.
        details.findViewById(R.id.logoico).performClick();
        assertEquals(HomeActivity.class, TestSupport.nextStarted(details));
    }

    @Test
    public void newsWithoutCachedFeedOrItsDataIsEmptyAndAnUnreadableDateShowsNone() {
        // Both a missing feed key and a feed of "{}" with no data leave the list without children.
        // settle is used instead of list because no item count is ever reached.
        session().edit().remove("allnewsfeed").commit();
        ActivityNewsFeed feed = Robolectric.buildActivity(ActivityNewsFeed.class).setup().get();
        settle();
        assertEquals(0, ((RecyclerView) feed.findViewById(R.id.item_lista4)).getChildCount());
        session().edit().putString("allnewsfeed", "{}").commit();
        feed = Robolectric.buildActivity(ActivityNewsFeed.class).setup().get();
        settle();
        assertEquals(0, ((RecyclerView) feed.findViewById(R.id.item_lista4)).getChildCount());

        // Item A has a full timestamp and renders as "01 December , 2026". Item B has an empty
        // release_date.
        session().edit().putString("allnewsfeed", "{\"data\":[{\"news_title\":\"A\",\"release_date\":\"2026-12-01 10:00:00\"},"
                + "{\"news_title\":\"B\",\"release_date\":\"\"}]}").commit();
        RecyclerView list = list(Robolectric.buildActivity(ActivityNewsFeed.class).setup().get(), R.id.item_lista4, 2);
        assertEquals("01 December , 2026", text(list.getChildAt(0), R.id.postdate));
        // Row 0's view, rebound to item B, shows an empty date instead of keeping A's date.
        assertEquals("", text(rebind(list, 0, 1), R.id.postdate));
    }

    @Test
    public void dutyHistoryShowsTodaysPeriodsWithTotalAndDay() {
        HomeActivity home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The menu item is passed straight to onNavigationItemSelected rather than tapped in the
        // drawer.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.Loginhistory));
        ActivityLoginCount count = open(shadowOf(home).getNextStartedActivity(), ActivityLoginCount.class);
        RecyclerView periods = list(count, R.id.recyclerView3, 1);
        settle();
        // Today's single period starts at "00:00:00 AM", and its total matches 0:mm:ss, which
        // means under one hour.
        assertEquals("00:00:00 AM", text(periods.getChildAt(0), R.id.logintime));
        assertTrue(text(periods.getChildAt(0), R.id.totaltime).matches("0:\\d\\d:\\d\\d"));
        // The screen total equals the totaltime that the home screen cached in the session.
        assertEquals(session().getString("totaltime", null), text(count, R.id.alltotalcount));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(count, R.id.datedata));
        assertEquals(new SimpleDateFormat("EEEE").format(new Date()), text(count, R.id.day));
    }

    @Test
    public void earningsCalendarGoesFromMonthsToWeeksToDays() {
        HomeActivity home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.earning));
        ActivityEarnintMonthly months = open(shadowOf(home).getNextStartedActivity(), ActivityEarnintMonthly.class);
        // Calendar.MONTH is zero-based, so in March it returns 2 and the list shows 3 months,
        // January to March, with the current month at index month - 1.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        RecyclerView monthList = list(months, R.id.recyclertest8, month);
        assertEquals("January", text(monthList.getChildAt(0), R.id.mmonth));
        row(monthList, month - 1).findViewById(R.id.container).performClick();

        // the weeks of the session's date, here one in October 2019, which ends on a Thursday
        session().edit().putString("cdate", "15/10/2019").commit();
        // cdate is written before the weeks screen is built, so that screen reads 15/10/2019.
        // October 2019 starts on a Tuesday, so the first week ends on Saturday 5/10 and the fifth
        // ends at the month end, Thursday 31/10.
        ActivityEarning weeks = open(shadowOf(months).getNextStartedActivity(), ActivityEarning.class);
        RecyclerView weekList = list(weeks, R.id.item_lista6, 5);
        assertEquals("First Week 5/10/2019", text(row(weekList, 0), R.id.content));
        View fifth = row(weekList, 4);
        assertEquals("Fifth Week 31/10/2019", text(fifth, R.id.content));
        fifth.findViewById(R.id.fcontainer).performClick();

        ActivityDayHistory days = open(shadowOf(weeks).getNextStartedActivity(), ActivityDayHistory.class);
        // The days of the fifth week start on Thursday 31/10 and run past the month end to
        // Saturday 2/11, which gives three rows.
        RecyclerView dayList = list(days, R.id.recyclerView3, 3);
        assertEquals("Thursday", text(dayList.getChildAt(0), R.id.content));
        assertEquals("31/10/2019", text(dayList.getChildAt(0), R.id.datet));
        assertEquals("1/11/2019", text(dayList.getChildAt(1), R.id.datet));
        assertEquals("2/11/2019", text(dayList.getChildAt(2), R.id.datet));

        // With the flag untouched, the day row opens per-day earnings. After
        // CheckEarningOrLogindata is set to false, the same click opens ActivityLoginCount with
        // that day's date as the "currentday" extra.
        dayList.getChildAt(0).findViewById(R.id.sundayr).performClick();
        assertEquals(ActivityearningParDay.class, TestSupport.nextStarted(days));
        CheckEarningOrLogin.CheckEarningOrLogindata = false;
        dayList.getChildAt(0).findViewById(R.id.sundayr).performClick();
        Intent login = shadowOf(days).getNextStartedActivity();
        assertEquals(ActivityLoginCount.class, TestSupport.classOf(login));
        assertEquals("31/10/2019", login.getStringExtra("currentday"));
    }

    @Test
    public void februaryWeeksEndOnItsLastDay() {
        // February 2021 starts on a Monday, so the first week ends on Saturday 6/2 and the fifth
        // is cut at the last day, 28/2.
        session().edit().putString("cdate", "10/02/2021").commit();
        ActivityEarning weeks = Robolectric.buildActivity(ActivityEarning.class).setup().get();
        RecyclerView weekList = list(weeks, R.id.item_lista6, 5);
        assertEquals("First Week 6/2/2021", text(row(weekList, 0), R.id.content));
        assertEquals("Fifth Week 28/2/2021", text(row(weekList, 4), R.id.content));
    }

    /**
     * The content section starts hidden, the first tap shows it and a second tap hides it again.
     */
    private static void assertToggles(View row, int tapped, int content) {
        assertEquals(View.GONE, row.findViewById(content).getVisibility());
        row.findViewById(tapped).performClick();
        assertEquals(View.VISIBLE, row.findViewById(content).getVisibility());
        row.findViewById(tapped).performClick();
        assertEquals(View.GONE, row.findViewById(content).getVisibility());
    }

    @Test
    public void otherCalendarRowsShowAndExpandOrOpenLoginCount() {
        // No session date is written first, and this screen lists five days starting on a Tuesday,
        // with 6/11/2019 in the second row.
        ActivityEarnintDay day = Robolectric.buildActivity(ActivityEarnintDay.class).setup().get();
        RecyclerView days = list(day, R.id.recyclertest8, 5);
        assertEquals("Tuesday", text(days.getChildAt(0), R.id.content));
        assertEquals("6/11/2019", text(days.getChildAt(1), R.id.datet));
        assertToggles(days.getChildAt(0), R.id.sundayr, R.id.allcontent);

        ActivityearningParDay perDay = Robolectric.buildActivity(ActivityearningParDay.class).setup().get();
        RecyclerView perDayList = list(perDay, R.id.recyclerView23, 4);
        assertToggles(perDayList.getChildAt(0), R.id.relativeLayout, R.id.cont2);
        // an expanded row's view shows the next row collapsed
        perDayList.getChildAt(0).findViewById(R.id.relativeLayout).performClick();
        // The expanded state belongs to the item, not to the reused view: row 0's view, rebound to
        // item 1, comes back collapsed.
        assertEquals(View.GONE, rebind(perDayList, 0, 1).findViewById(R.id.cont2).getVisibility());

        // Two ActivityLoginHistory classes exist in different packages, so each is named in full.
        com.syvirex.getweydriverapp.earning.ActivityLoginHistory week =
                Robolectric.buildActivity(com.syvirex.getweydriverapp.earning.ActivityLoginHistory.class).setup().get();
        RecyclerView weekDays = list(week, R.id.recyclerView3, 5);
        assertEquals("30/10/2019", text(weekDays.getChildAt(1), R.id.datet));
        // Row 3 is below the laid-out rows and needs scrolling first.
        assertEquals("1/11/2019", text(row(weekDays, 3), R.id.datet));
        weekDays.getChildAt(0).findViewById(R.id.sundayr).performClick();
        // Clicking the first day passes both its date, 29/10/2019, and its weekday name as extras.
        Intent login = shadowOf(week).getNextStartedActivity();
        assertEquals(ActivityLoginCount.class, TestSupport.classOf(login));
        assertEquals("29/10/2019", login.getStringExtra("currentdate"));
        assertEquals("Tuesday", login.getStringExtra("currentday"));
    }

    @Test
    public void serverLoginHistoryListsLoginAndLogoutTimes() {
        com.syvirex.getweydriverapp.loginhistory.ActivityLoginHistory history =
                Robolectric.buildActivity(com.syvirex.getweydriverapp.loginhistory.ActivityLoginHistory.class).setup().get();
        // The expected item count comes from the server's duty rows for driver 1, so it follows
        // the seeded data.
        int periods = Integer.parseInt(serverValue("SELECT COUNT(*) FROM duty WHERE did = ?", "1"));
        RecyclerView list = list(history, R.id.item_lista4, periods);
        View newest = list.getChildAt(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(newest, R.id.logindate));
        assertEquals(" 00:00:00", text(newest, R.id.logintime));
        String logout = serverValue("SELECT duty_off FROM duty WHERE did = 1 ORDER BY duty_on DESC LIMIT 1");
        // For a duty_off of the shape "yyyy-MM-dd HH:mm:ss", substring(10, 19) takes the space
        // plus HH:mm:ss, the same form as the login time " 00:00:00".
        assertEquals(logout.substring(10, 19), text(newest, R.id.logouttime));
        history.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class, TestSupport.nextStarted(history));
        // Back starts HomeActivity and nothing after it.
        assertNull(shadowOf(history).getNextStartedActivity());

        // a period still open has no logout time, also in a view reused from a closed one
        String newestPeriod = "did = 1 AND duty_on = (SELECT MAX(duty_on) FROM duty WHERE did = 1)";
        // The newest period is reopened by nulling its duty_off. Rebinding the view of row 1, a
        // closed period, to item 0 must then show no logout time.
        serverValue("UPDATE duty SET duty_off = NULL WHERE " + newestPeriod);
        try {
            RecyclerView open = list(Robolectric.buildActivity(
                    com.syvirex.getweydriverapp.loginhistory.ActivityLoginHistory.class).setup().get(), R.id.item_lista4, periods);
            assertEquals("", text(rebind(open, 1, 0), R.id.logouttime));
        } finally {
            // The saved logout value is written back even if an assertion fails, so the server row
            // is the same for later tests.
            serverValue("UPDATE duty SET duty_off = ? WHERE " + newestPeriod, logout);
        }
    }
}
