/*
 * Builds a list of the days from a fixed start date to the end of that week and shows them as
 * tappable rows. onCreate parses cdate, stores its year, month and day of month in static fields,
 * and takes its day of the week (1 for Sunday through 7 for Saturday). The switch writes cdate
 * into the matching DaySet field, and setWeekDate fills the later days of that week. callHistory
 * must run after both, because it only reads the shared static DaySet fields, which outlive this
 * activity.
 */
package com.syvirex.getweydriverapp.earning;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvirex.getweydriverapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityLoginHistory extends AppCompatActivity {
    RecyclerView recyclertest;
    private List<QuizObject7> filteredList;
    private EditText searchpad;
    private ActivityEarnintDay.SimpleItemRecyclerViewAdapter mAdapter;


    /**
     * The one start date the screen works from, in dd/MM/yyyy; the month and year passed to
     * DaySet.date all come from it.
     */
    static String cdate = "29/10/2019";
    /**
     * Set in onCreate as month 1-12 and year, both unpadded text such as "10" and "2019", and
     * parsed back to numbers inside DaySet.date.
     */
    static String cMonth = "";
    static String cYear = "";
    static String cDate;
    /**
     * Day of month of cdate, e.g. 29; because the catch below is empty, a failed format leaves the
     * value from an earlier run.
     */
    static int storeDate;
    /**
     * Calendar.DAY_OF_WEEK of cdate, 1 (Sunday) to 7 (Saturday); callHistory starts its rows at
     * this day.
     */
    static int chk_day;
    /**
     * Length of cdate's month, e.g. 31 for October; it is only logged here.
     */
    static int total_day_count_in_a_month;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_history2);


        recyclertest = (RecyclerView) findViewById(R.id.recyclertest8);

        // Only year, month and day are overwritten below, so this keeps the current time of day
        // while taking cdate's date.
        Calendar currentdate = java.util.Calendar.getInstance();


        Date date = null;
        String iso8601 = "2010-10-15T09:27:37Z";
        // The quoted 'Z' is a literal letter, so the text is read in the device's default time
        // zone; the result is only logged.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try{
            date = formatter.parse(iso8601);

            System.out.println(date);}catch(ParseException e){
            e.printStackTrace();}

        SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
        Date dateObj = null;
        try {
            // With "29/10/2019" this gives 29 October 2019 at midnight local time.
            dateObj = curFormater.parse(cdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar mydate = java.util.Calendar.getInstance();
        mydate.setTime(dateObj);

        cYear = String.valueOf(mydate.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, the date strings use 1-12
        cMonth = String.valueOf(mydate.get(Calendar.MONTH) + 1);
        Log.d("showformat", "B : "+ String.valueOf(mydate.get(Calendar.MONTH)));
        Log.d("showformat", "C : "+ String.valueOf(mydate.get(Calendar.DAY_OF_MONTH)));
        Log.d("showformat", "D : "+String.valueOf(mydate.get(Calendar.YEAR)));
        Log.d("showformat", "EE : "+String.valueOf(mydate.get(Calendar.DAY_OF_WEEK)));

        // Copying cdate's date onto currentdate makes getActualMaximum below measure cdate's
        // month, not the current one.
        currentdate.set(Calendar.MONTH, mydate.get(Calendar.MONTH));
        currentdate.set(Calendar.DAY_OF_MONTH, mydate.get(Calendar.DAY_OF_MONTH));
        currentdate.set(Calendar.YEAR, mydate.get(Calendar.YEAR));

        Log.d("currentweek", "A" + currentdate.get(Calendar.WEEK_OF_MONTH));
        Log.d("currentweek", "B" + currentdate.get(Calendar.WEEK_OF_YEAR));
        Log.d("currentweek", "C" + date.getDay());
        Log.d("currentweek", "E" + currentdate.get(Calendar.DAY_OF_WEEK));
        total_day_count_in_a_month = currentdate.getActualMaximum(Calendar.DAY_OF_MONTH);
        Log.d("currentweek", "FG : " + total_day_count_in_a_month);
        // Formatting with "dd" and parsing the text yields the day of month as an int, e.g. "29"
        // becomes 29.
        SimpleDateFormat dateformat= new SimpleDateFormat("dd");
        try {
            storeDate = Integer.parseInt(dateformat.format(currentdate.getTime()));
        }catch (Exception e)
        {

        }

        // 29 October 2019 is a Tuesday, so chk_day is 3 and the case 3 branch runs.
        chk_day = mydate.get(Calendar.DAY_OF_WEEK);
        switch (chk_day) {
            case 0:

                break;
            case 1:
                // The selected day keeps cdate's own text with leading zeros, while the later days
                // come from DaySet.date without them.
                DaySet.d1 = cdate;
                setWeekDate(1,storeDate);
                break;
            case 2:
                DaySet.d2 = cdate;

                setWeekDate(2,storeDate);
                break;

            case 3:
                // setWeekDate(3, ...) writes only d4 to d7, so setting d3 after it ends in the
                // same state as the other cases.
                setWeekDate(3,storeDate);
                DaySet.d3 = cdate;

                break;

            case 4:
                DaySet.d4= cdate;
                setWeekDate(4,storeDate);
                break;

            case 5:
                DaySet.d5 = cdate;
                setWeekDate(5,storeDate);

                break;

            case 6:
                DaySet.d6 = cdate;
                setWeekDate(6,storeDate);
                break;

            case 7:
                DaySet.d7= cdate;
                setWeekDate(7,storeDate);
                break;
        }

        if (chk_day != 0) {
            callHistory();
        }


    }

    /**
     * Adds one row per weekday from chk_day through Saturday, pairing the day name with its DaySet
     * date, and binds them to recyclerView3. Days before chk_day are not listed, so their DaySet
     * fields, which may hold values from earlier runs, are never read. Example: chk_day 3 gives
     * five rows, Tuesday "29/10/2019" through Saturday "2/11/2019".
     */
    private void callHistory() {

        int dday = storeDate;
        List<MyListData20> listdata20 = new ArrayList<>();


        Log.d("Kolkatatest", "2 TYTY : " + chk_day);

        // list the remaining days of the week, starting at the selected day
        for(int i = chk_day; i<=7 ; i++){

            if(i==1){
                listdata20.add(new MyListData20("Sunday",DaySet.d1 ));
            }if(i==2){
                listdata20.add(new MyListData20("Monday", DaySet.d2));
            }if(i==3){
                listdata20.add(new MyListData20("Tuesday",DaySet.d3));
            }if(i==4){
                listdata20.add(new MyListData20("Wednesday",DaySet.d4));
            }if(i==5){
                listdata20.add(new MyListData20("Thursday",DaySet.d5));
            }if(i==6){
                listdata20.add(new MyListData20("Friday",DaySet.d6));
            }if(i==7){
                listdata20.add(new MyListData20("Saturday",DaySet.d7));
            }



        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView3);
        // MyListAdapter21 shows the day name in its content view and the date in datet; tapping a
        // row opens ActivityLoginCount with both texts.
        MyListAdapter21 adapter = new MyListAdapter21(listdata20, ActivityLoginHistory.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


    }

    // fills the dates of the days following the given day of the week
    private void setWeekDate(int chk, int dateValue) {


        // Each later day is dateValue plus its offset, rolling into the next month past the
        // month's end. Day and month have no leading zero. Example: chk 3 with dateValue 29 gives
        // d4 = "30/10/2019" and d6 = "1/11/2019". chk 7 writes nothing.
        if (chk == 1) {
            // In every block a field dN gets dateValue + (N - chk), so d7 is dateValue + 6 when
            // chk is 1 and dateValue + 1 when chk is 6.
            DaySet.d2 = DaySet.date(cYear, cMonth, dateValue + 1);
            DaySet.d3 = DaySet.date(cYear, cMonth, dateValue + 2);
            DaySet.d4 = DaySet.date(cYear, cMonth, dateValue + 3);
            DaySet.d5 = DaySet.date(cYear, cMonth, dateValue + 4);
            DaySet.d6 = DaySet.date(cYear, cMonth, dateValue + 5);
            DaySet.d7 = DaySet.date(cYear, cMonth, dateValue + 6);

        }

        if (chk == 2) {
            DaySet.d3 = DaySet.date(cYear, cMonth, dateValue + 1);
            DaySet.d4 = DaySet.date(cYear, cMonth, dateValue + 2);
            DaySet.d5 = DaySet.date(cYear, cMonth, dateValue + 3);
            DaySet.d6 = DaySet.date(cYear, cMonth, dateValue + 4);
            DaySet.d7 = DaySet.date(cYear, cMonth, dateValue + 5);

        }

        if (chk == 3) {
            DaySet.d4 = DaySet.date(cYear, cMonth, dateValue + 1);
            DaySet.d5 = DaySet.date(cYear, cMonth, dateValue + 2);
            DaySet.d6 = DaySet.date(cYear, cMonth, dateValue + 3);
            DaySet.d7 = DaySet.date(cYear, cMonth, dateValue + 4);
        }


        if (chk == 4) {

            DaySet.d5 = DaySet.date(cYear, cMonth, dateValue + 1);
            DaySet.d6 = DaySet.date(cYear, cMonth, dateValue + 2);
            DaySet.d7 = DaySet.date(cYear, cMonth, dateValue + 3);

        }
        if (chk == 5) {

            DaySet.d6 = DaySet.date(cYear, cMonth, dateValue + 1);
            DaySet.d7 = DaySet.date(cYear, cMonth, dateValue + 2);

        }
        if (chk == 6) {

            DaySet.d7 = DaySet.date(cYear, cMonth, dateValue + 1);

        }
    }



}
