/*
 * Shows the weeks of one month as a tappable list. onCreate reads a dd/MM/yyyy date from shared
 * preferences. callCalender sets the calendar field to that date and picks a week count from the
 * launching intent's "ym" extra. getListItemData then passes every day of that month through
 * callCalender2, which records one date string per week into the static DaySet fields, and turns
 * those into QuizObject6 rows. The adapter shows filteredList, which CustomFilter refills from
 * allItems, and a tap stores the row's date in SelectedDate and opens ActivityDayHistory.
 * callCalender must run before getListItemData, because that method reads calendar.
 */
package com.syvirex.getweydriverapp.earning;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.R;
import com.syvirex.getweydriverapp.SelectedDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityEarning extends AppCompatActivity {

    private List<QuizObject6> allItems;
    private List<QuizObject6> filteredList;
    private SimpleItemRecyclerViewAdapter mAdapter;
    private EditText searchpad;
    /**
     * Static, so these values are shared by every instance of the activity and keep their last
     * values when it is created again.
     */
    static String current_date, cdate, cMonth, cYear;
    /**
     * weekCount is written only by callCalender(1) and caps how many week rows getListItemData
     * builds. storeDate holds the day of the month taken from calendar.
     */
    static int weekCount, total_day_count_in_a_month, storeDate;
    ImageView back;
    /**
     * 'm' counts weeks within the month and 'y' counts weeks within the year. Any other value
     * leaves weekCount unchanged.
     */
    char ymMode = 'y';
    /**
     * Set by callCalender to the stored date, keeping the current time of day, and read by
     * getListItemData for the year, month and February length.
     */
    Calendar calendar = null;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Handler handler;
    Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);



        // The "cdate" entry is expected in dd/MM/yyyy form, the pattern callCalender parses. When
        // the key is missing, the "no data" default cannot be parsed there.
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();
        current_date = pref.getString("cdate", "no data");
        cdate = current_date;
        Log.d("wert","ABCD : "+cdate);
        if (cdate!=null){
            // Must come before getListItemData below, which reads calendar and weekCount set here.
            callCalender(1);
        }
        back = (ImageView)findViewById(R.id.back);

        // Returns to HomeActivity with CLEAR_TOP and finishes this activity, the same as
        // onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityEarning.this, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        // With ymMode 'y', weekCount can be well above 5. getListItemData still yields at most
        // five rows, because only DaySet.week1 to week5 exist.
        allItems = getListItemData(weekCount);

        filteredList = new ArrayList<>();
        // A separate copy, so the filter can clear and refill it while allItems keeps every
        // item. The adapter holds this same list.
        filteredList.addAll(allItems);

        searchpad = (EditText) findViewById(R.id.searchpad);

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.item_lista6);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));

        // The adapter receives filteredList itself, so CustomFilter's edits to that list are what
        // the adapter displays.
        mAdapter = new SimpleItemRecyclerViewAdapter(filteredList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * code 1 also sets weekCount from the intent. Any other code only moves calendar to cdate.
     */
    private void callCalender(int code) {

        calendar = Calendar.getInstance();
        SimpleDateFormat sdfAPI = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date datec = null;
        try {
            datec = sdfAPI.parse("2010-10-15T09:27:37Z");
            System.out.println(datec);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
        Date dt1 = null;
        try {
            // If cdate does not match dd/MM/yyyy, dt1 stays null. The next block then fails inside
            // its try, the empty catch swallows the error, and calendar and weekCount are left as
            // they were.
            dt1 = format1.parse(cdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            Calendar cal = Calendar.getInstance();

            cal.setTime(dt1);
            Log.d("showformat","B : "+String.valueOf(cal.get(Calendar.MONTH)));
            Log.d("showformat","C : "+String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            Log.d("showformat","D : "+String.valueOf(cal.get(Calendar.YEAR)));

            // Only month, day and year are copied, so calendar keeps the current time of day and
            // is otherwise the same as cal.
            calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.YEAR, cal.get(Calendar.YEAR));

            Log.d("currentweek2","A"+calendar.get(Calendar.WEEK_OF_MONTH));
            Log.d("currentweek2","B"+calendar.get(Calendar.WEEK_OF_YEAR));
            Log.d("currentweek2","C"+calendar.get(Calendar.YEAR));
            Log.d("currentweek2","DE "+calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            // For example, for 29/03/2020 (a Sunday in a leap year), dayOfYear is 31 + 29 +
            // 29 = 89. DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so dayWeek is 0 for it,
            // and the week number is (89 - 0 + 10) / 7 = 14 with integer division.
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            // Saturday gives dayWeek 6. For example, 4/04/2020 has dayOfYear 95, so the result is
            // (95 - 6 + 10) / 7 = 14.
            int dayWeek = calendar.get(Calendar.DAY_OF_WEEK)-1;
            // week number of the year derived from the day of the year and weekday
            int weekOfYear = (dayOfYear-dayWeek+10)/7;
            Log.d("currentweek","C"+dayOfYear+":"+dayWeek+":"+weekOfYear);
            if (code==1){
                Intent intent = this.getIntent();

                if(intent!=null)
                {
                    // A missing "ym" extra falls back to 'y', the yearly week number.
                    ymMode = intent.getCharExtra("ym",'y');
                    if (ymMode == 'm') {
                        weekCount = calendar.get(Calendar.WEEK_OF_MONTH);
                    } else if (ymMode == 'y') {
                        weekCount = weekOfYear;
                    }
                }
                else
                {
                    // Reached only when the activity has no intent, which leaves getListItemData
                    // with no rows to add.
                    weekCount = 0;
                }
            }
        }
        catch (Exception e){
        }
    }

    /**
     * month is zero-based, as Calendar.MONTH gives it, and days is the day of the month. The
     * method records that day as its week's date string.
     */
    private void callCalender2(String year, String month, int days) {
        // A year or month that does not parse stays 0 and is still set on the calendar.
        int YY = 0, MM = 0;
        try {
            YY = Integer.parseInt(year);
        } catch (Exception e) {
        }
        try {
            MM = Integer.parseInt(month);
        } catch (Exception e) {
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, YY);
        calendar.set(Calendar.MONTH, MM);
        calendar.set(Calendar.DAY_OF_MONTH, days);

        Log.d("printDateabcdDD", "A " + MM);
                // Every day of a week overwrites the same field, so after the month loop each
                // field holds the last day of its week. With Sunday as the first day of the week,
                // year "2020", month "2" and days 5 fall in week 1 (March 1 was a Sunday), giving
                // "5/3/2020". Day and month are not zero-padded. A sixth week is not recorded, and
                // fields this month never reaches keep whatever they held before.
                if (calendar.get(Calendar.WEEK_OF_MONTH) == 1) {
                    DaySet.week1 = days + "/" + (MM + 1) + "/" + year;
                    Log.d("printDateabcdQQ", "A " + DaySet.week1);
                }
                if (calendar.get(Calendar.WEEK_OF_MONTH) == 2) {
                    DaySet.week2 = days + "/" + (MM + 1) + "/" + year;
                    Log.d("printDateabcdQQ", "B " + DaySet.week2);
                }
                if (calendar.get(Calendar.WEEK_OF_MONTH) == 3) {
                    DaySet.week3 = days + "/" + (MM + 1) + "/" + year;
                    Log.d("printDateabcdQQ", "C " + DaySet.week3);
                }
                if (calendar.get(Calendar.WEEK_OF_MONTH) == 4) {
                    DaySet.week4 = days + "/" + (MM + 1) + "/" + year;
                    Log.d("printDateabcdQQ", "D " + DaySet.week4);
                }
                if (calendar.get(Calendar.WEEK_OF_MONTH) == 5) {
                    DaySet.week5 = days + "/" + (MM + 1) + "/" + year;
                    Log.d("printDateabcdQQ", "E " + DaySet.week5);
                }
    }

    private List<QuizObject6> getListItemData(int week_count) {
        List<QuizObject6> listViewItems = new ArrayList<>();
        final ArrayList<String> array_of_details = new ArrayList<>();
        array_of_details.clear();

        // cMonth is zero-based, so March gives "2". callCalender2 adds 1 when building the date
        // text.
        cYear = String.valueOf(calendar.get(Calendar.YEAR));
        cMonth = String.valueOf(calendar.get(Calendar.MONTH));
        // Stays -1 when cdate has no second field or it isn't a number, which leads to the 30-day
        // branch. February takes its length, 28 or 29, from calendar.
        int cmonthh = -1;
        // cmonthh is taken from the stored string and is one-based, unlike cMonth.
        String[] cfdate = cdate.split("/");
        try {
            cmonthh = Integer.parseInt(cfdate[1]);
        } catch (Exception e) {
        }
        Log.d("chkdateabcd..",""+cmonthh);
        // months with 31 days
        if (cmonthh == 1 || cmonthh == 3 || cmonthh == 5 || cmonthh == 10 || cmonthh == 12 || cmonthh == 7 || cmonthh == 8) {
            total_day_count_in_a_month = 31;
        } else if (cmonthh == 2) {
            total_day_count_in_a_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else
            total_day_count_in_a_month = 30;
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        try {
            // Formatting as "dd" and parsing back gives the day number, for example "07" becomes
            // 7.
            storeDate = Integer.parseInt(sdf.format(calendar.getTime()));
        } catch (Exception e) {
        }
        int i = 1;
        Log.d("printdateaaa",total_day_count_in_a_month+"A");
        // Runs callCalender2 once for each day from 1 to the month length, which fills the DaySet
        // week fields before any rows are built.
        while (i<=total_day_count_in_a_month){

            callCalender2(cYear, cMonth, i);
            Log.d("chkdddfrrr", "Date : " + i + ":" + cMonth + ":" + cYear + " Total Month : " + (total_day_count_in_a_month+1));
            i++;
        }
        // After the loop, i equals total_day_count_in_a_month + 1, so this test passes.
        if(i>=total_day_count_in_a_month) {
            // The row id is the week number a. Weeks with a null DaySet field are skipped, and
            // values of a above 5 add nothing.
            for(int a=1;a<=week_count;a++) {
                    if (a == 1 && DaySet.week1 != null) {
                        listViewItems.add(new QuizObject6(a, "Week", DaySet.week1));
                    }
                    if (a == 2 && DaySet.week2 != null) {
                        listViewItems.add(new QuizObject6(a, "Week", DaySet.week2));
                    }
                    if (a == 3 && DaySet.week3 != null) {
                        listViewItems.add(new QuizObject6(a, "Week", DaySet.week3));
                    }
                    if (a == 4 && DaySet.week4 != null) {
                        listViewItems.add(new QuizObject6(a, "Week", DaySet.week4));
                    }
                    if (a == 5 && DaySet.week5 != null) {
                        listViewItems.add(new QuizObject6(a, "Week", DaySet.week5));
                    }
            }
        }
        return listViewItems;
    }
    @Override
    public void onBackPressed() {
        // Here too the activity goes to HomeActivity with CLEAR_TOP and finishes, as the back icon
        // does.
        super.onBackPressed();
        startActivity(new Intent(ActivityEarning.this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        /**
         * mValues is the same list object as filteredList, so getItemCount and binding follow each
         * filter run.
         */
        private List<QuizObject6> mValues;
        private CustomFilter mFilter;

        public SimpleItemRecyclerViewAdapter(List<QuizObject6> items) {
            mValues = items;
            mFilter = new CustomFilter(SimpleItemRecyclerViewAdapter.this);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_content6, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // The id from 1 to 6 picks the ordinal word. The label and date follow it, for example
            // "First Week 7/3/2020".
            holder.mItem = mValues.get(position);
            holder.mIdView.setText(String.valueOf(mValues.get(position).getId()));

            if (mValues.get(position).getId()==1)
                holder.mContentView.setText("First " + mValues.get(position).getLabel()+" "+mValues.get(position).getDate());
            if (mValues.get(position).getId()==2)
                holder.mContentView.setText("Second " + mValues.get(position).getLabel()+" "+mValues.get(position).getDate());
            if (mValues.get(position).getId()==3)
                holder.mContentView.setText("Third " + mValues.get(position).getLabel()+" "+mValues.get(position).getDate());
            if (mValues.get(position).getId()==4)
                holder.mContentView.setText("Fourth " + mValues.get(position).getLabel()+" "+mValues.get(position).getDate());
            if (mValues.get(position).getId()==5)
                holder.mContentView.setText("Fifth " + mValues.get(position).getLabel()+" "+mValues.get(position).getDate());
            if (mValues.get(position).getId()==6)
                holder.mContentView.setText("Sixth " + mValues.get(position).getLabel()+" "+mValues.get(position).getDate());


            holder.cdatet.setText(mValues.get(position).getDate());
            // The listener captures this bind's position and reads mValues at that index when
            // tapped. It stores the date in the static SelectedDate.selectedDate and passes it as
            // the "week" extra.
            holder.fcontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectedDate.selectedDate = mValues.get(position).getDate();
                    startActivity(new Intent(ActivityEarning.this, ActivityDayHistory.class)
                            .putExtra("week",""+mValues.get(position).getDate()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class CustomFilter extends Filter {
            private SimpleItemRecyclerViewAdapter mAdapter;

            private CustomFilter(SimpleItemRecyclerViewAdapter mAdapter) {
                super();
                this.mAdapter = mAdapter;
            }


            /**
             * Matches getLabel by case-insensitive prefix after trimming the pattern. A constraint
             * of only spaces trims to "" and matches every item.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // allItems is the fixed source. filteredList is emptied and refilled on each run,
                // so results come from the full set every time.
                filteredList.clear();
                final FilterResults results = new FilterResults();
                // An empty constraint restores all items. This check is made before trimming.
                if (constraint.length() == 0) {
                    filteredList.addAll(allItems);
                } else {
                    final String filterPattern = constraint.toString().toLowerCase().trim();
                    for (final QuizObject6 item : allItems) {
                        if (item.getLabel().toLowerCase().startsWith(filterPattern)) {
                            filteredList.add(item);
                        }
                    }
                }
                System.out.println("Count Number " + filteredList.size());
                // results holds the same filteredList object, so publishResults only needs to tell
                // the adapter that the data changed.
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A full refresh, because filteredList may have gained or lost any number of rows.
                mAdapter.notifyDataSetChanged();
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mIdView;
            public final TextView mContentView;
            public final TextView cdatet;
            public QuizObject6 mItem;
            public final LinearLayout fcontainer;



            /**
             * Looks up the row's views once, so onBindViewHolder can set the text and click
             * handler without searching the layout again.
             */
            public ViewHolder(View view) {
                super(view);
                mView = view;
                mIdView = (TextView) view.findViewById(R.id.id);
                mContentView = (TextView) view.findViewById(R.id.content);
                cdatet = (TextView) view.findViewById(R.id.cdatet);
                fcontainer = (LinearLayout)view.findViewById(R.id.fcontainer);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + mContentView.getText() + "'";
            }
        }
    }
}
