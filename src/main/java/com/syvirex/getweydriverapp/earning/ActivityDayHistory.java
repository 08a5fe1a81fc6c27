/*
 * Builds day rows for the remainder of a week from the date in SelectedDate.selectedDate. onCreate
 * waits 100 ms, then parses that date and finds its weekday and day of the month. It stores the
 * raw date in the matching DaySet slot and lets setWeekDate fill the later slots. callHistory then
 * turns the slots from that weekday onward into MyListData20 rows for MyListAdapter20. The working
 * values sit in static fields here and in DaySet, so they are shared across instances and survive
 * from one pass to the next.
 */
package com.syvirex.getweydriverapp.earning;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvirex.getweydriverapp.R;
import com.syvirex.getweydriverapp.SelectedDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists the days from the selected date through Saturday of the same week, each labelled with a
 * date string. The date comes from SelectedDate.selectedDate as dd/MM/yyyy.
 */
public class ActivityDayHistory extends AppCompatActivity {
    private ActivityEarnintDay.SimpleItemRecyclerViewAdapter mAdapter;
    /**
     * These are static, so they outlive the activity; each pass overwrites cdate and cDate, and
     * the delayed task overwrites cYear and cMonth.
     */
    static String cDate,cdate = "",cYear ="",cMonth="";
    /**
     * storeDate holds the selected day of the month, for example 15 for "15/10/2010".
     */
    static int total_day_count_in_a_month, storeDate;
    /**
     * The Calendar weekday of the selected date, from 1 for Sunday to 7 for Saturday.
     */
    static int chk_day;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    RecyclerView recyclertest;
    ImageView back;
    private List <QuizObject7> filteredList;
    private EditText searchpad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_history);

        // cdate keeps the raw selected string, which goes unchanged into the selected day's slot,
        // while the later slots are built by DaySet.date.
        cdate = cDate = SelectedDate.selectedDate;
        Toast.makeText(this, "Kolkat : " + cDate, Toast.LENGTH_SHORT).show();

        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        recyclertest = findViewById(R.id.recyclertest8);

        // A Handler created in onCreate uses the main looper, so this work runs on the main thread
        // about 100 ms after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Calendar calendar = Calendar.getInstance();


                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                Date result = null;
                try {
                    result = df.parse("2010-10-15T09:27:37Z");
                    System.out.println(result);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //Get date from other page
                Date dt = null;
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    Log.d("ccccdate", "A " + SelectedDate.selectedDate);
                    // Expects dd/MM/yyyy; for example "15/10/2010" gives 15 October 2010 at local
                    // midnight.
                    dt = sdf.parse(SelectedDate.selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.d("ccccdate", "B " + dt);

                Calendar _currentDate = Calendar.getInstance();
                _currentDate.setTime(dt);

                cYear = String.valueOf(_currentDate.get(_currentDate.YEAR));
                // Calendar.MONTH counts from 0, the built dates from 1
                cMonth = String.valueOf(_currentDate.get(_currentDate.MONTH) + 1);

                Log.d("showformat", "B : " + String.valueOf(_currentDate.get(_currentDate.MONTH)));
                Log.d("showformat", "C : " + String.valueOf(_currentDate.get(_currentDate.DATE)));
                Log.d("showformat", "D : " + String.valueOf(_currentDate.get(_currentDate.YEAR)));
                Log.d("showformat", "EE : " + (_currentDate.get(_currentDate.DAY_OF_WEEK)));


                // Copies the month, day and year of the selected date into calendar, which keeps
                // the current time of day. Calendar.set defers recomputing the date, so the order
                // of these three calls does not change the result.
                calendar.set(Calendar.MONTH, _currentDate.get(_currentDate.MONTH));
                calendar.set(Calendar.DATE, _currentDate.get(_currentDate.DATE));
                calendar.set(Calendar.YEAR, _currentDate.get(_currentDate.YEAR));

                Log.d("currentweek", "A" + calendar.get(Calendar.WEEK_OF_MONTH));
                Log.d("currentweek", "B" + calendar.get(Calendar.WEEK_OF_YEAR));
                Log.d("currentweek", "C" + result.getDay());
                Log.d("currentweek", "E" + (calendar.get(Calendar.DAY_OF_WEEK)));
                Log.d("currentweek", "FG ~ : " + (total_day_count_in_a_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));

                SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
                try {
                    // Formats the day as two digits and parses it back, so "05" becomes 5. If that
                    // fails, storeDate keeps its value from an earlier pass.
                    storeDate = Integer.parseInt(simpleDateformat.format(calendar.getTime()));
                } catch (Exception e) {
                }

                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, which matches the case labels
                // and the slots d1 to d7.
                chk_day = _currentDate.get(_currentDate.DAY_OF_WEEK);

                if (chk_day != 0) {
                    // Example: "15/10/2010" is a Friday, so chk_day is 6. d6 becomes "15/10/2010",
                    // and setWeekDate(6, 15) sets only d7, from day 16.
                    switch (chk_day) {
                        //Sunday
                        case 1:
                            DaySet.d1 = cdate;
                            setWeekDate(1, storeDate);

                            break;
                        //Monday
                        case 2:
                            DaySet.d2 = cdate;
                            setWeekDate(2, storeDate);

                            break;
                        //Tuesday
                        case 3:
                            // Unlike the other cases, the slot is written after setWeekDate here,
                            // which makes no difference because setWeekDate(3, …) writes only d4
                            // to d7.
                            setWeekDate(3, storeDate);
                            DaySet.d3 = cdate;
                            break;
                        //Wednesday
                        case 4:
                            DaySet.d4 = cdate;
                            setWeekDate(4, storeDate);
                            break;
                        //Thursday
                        case 5:
                            DaySet.d5 = cdate;
                            setWeekDate(5, storeDate);
                            break;
                        //Friday
                        case 6:
                            DaySet.d6 = cdate;
                            setWeekDate(6, storeDate);
                            break;
                        //Saturday
                        case 7:
                            DaySet.d7 = cdate;
                            setWeekDate(7, storeDate);
                            break;
                    }
                    // Builds the list once per pass, after every slot from this weekday to
                    // Saturday is set.
                    callHistory();
                }
            }
        }, 100);
    }

    private void callHistory() {
        int it = storeDate;
        //Adding name and details to an arraylist of type MyListData20
        List<MyListData20> listdata = new ArrayList<MyListData20>();
        Log.d("Kolkatatest", "2 TYTY : " + chk_day);
        // Starting at chk_day gives 8 - chk_day rows: 7 for a Sunday, 1 for a Saturday. Slots
        // before chk_day may hold values from an earlier pass, but this loop never reads them.
        for (int i = chk_day; i <= 7; i++) {
            if (i == 1) {
                listdata.add(new MyListData20("Sunday", DaySet.d1));
            }
            if (i == 2) {
                listdata.add(new MyListData20("Monday", DaySet.d2));
            }
            if (i == 3) {
                listdata.add(new MyListData20("Tuesday", DaySet.d3));
            }
            if (i == 4) {
                listdata.add(new MyListData20("Wednesday", DaySet.d4));
            }
            if (i == 5) {
                listdata.add(new MyListData20("Thursday", DaySet.d5));
            }
            if (i == 6) {
                listdata.add(new MyListData20("Friday", DaySet.d6));
            }
            if (i == 7) {
                listdata.add(new MyListData20("Saturday", DaySet.d7));
            }
        }


        // The rows go into recyclerView3, and each call replaces any earlier adapter with a new
        // one.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView3);
        MyListAdapter20 adapter = new MyListAdapter20(listdata, this);
        // Tells RecyclerView that changes to its content do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the slots after wDay by adding 1, 2, … to sday. For example, wDay 5 and sday 15 with
     * cMonth "10" and cYear "2010" give d6 "16/10/2010" and d7 "17/10/2010"; past the month's end
     * the dates go on in the next month. wDay 7 sets nothing.
     * Slots before wDay keep whatever they held.
     */
    private void setWeekDate(int wDay, int sday) {
        // wDay selects exactly one branch. Each branch sets every slot k after wDay to
        // DaySet.date(cYear, cMonth, sday + k - wDay).
        if (wDay == 1) {
            // For a Sunday on the 10th, d2 to d7 get days 11 to 16.
            DaySet.d2 = DaySet.date(cYear, cMonth, sday + 1);
            DaySet.d3 = DaySet.date(cYear, cMonth, sday + 2);
            DaySet.d4 = DaySet.date(cYear, cMonth, sday + 3);
            DaySet.d5 = DaySet.date(cYear, cMonth, sday + 4);
            DaySet.d6 = DaySet.date(cYear, cMonth, sday + 5);
            DaySet.d7 = DaySet.date(cYear, cMonth, sday + 6);
        }
        if (wDay == 2) {
            DaySet.d3 = DaySet.date(cYear, cMonth, sday + 1);
            DaySet.d4 = DaySet.date(cYear, cMonth, sday + 2);
            DaySet.d5 = DaySet.date(cYear, cMonth, sday + 3);
            DaySet.d6 = DaySet.date(cYear, cMonth, sday + 4);
            DaySet.d7 = DaySet.date(cYear, cMonth, sday + 5);
        }
        if (wDay == 3) {
            DaySet.d4 = DaySet.date(cYear, cMonth, sday + 1);
            DaySet.d5 = DaySet.date(cYear, cMonth, sday + 2);
            DaySet.d6 = DaySet.date(cYear, cMonth, sday + 3);
            DaySet.d7 = DaySet.date(cYear, cMonth, sday + 4);
        }
        if (wDay == 4) {
            DaySet.d5 = DaySet.date(cYear, cMonth, sday + 1);
            DaySet.d6 = DaySet.date(cYear, cMonth, sday + 2);
            DaySet.d7 = DaySet.date(cYear, cMonth, sday + 3);
        }
        if (wDay == 5) {
            DaySet.d6 = DaySet.date(cYear, cMonth, sday + 1);
            DaySet.d7 = DaySet.date(cYear, cMonth, sday + 2);
        }
        // Friday sets only Saturday's slot.
        if (wDay == 6) {
            DaySet.d7 = DaySet.date(cYear, cMonth, sday + 1);
        }
    }

}
