/*
 * Shows the rest of the current week, from a fixed date up to Saturday, as a list of day rows that
 * expand when tapped. onCreate parses cdate and stores its month, year, day of month, weekday and
 * month length in static fields. It then writes that date and the following dates of the same week
 * into DaySet, and only after that builds the rows with getListItemData, which reads those
 * statics. The rows go into filteredList, the list the adapter shows. CustomFilter refills that
 * same list from allItems by label prefix and tells the adapter to redraw.
 */
package com.syvirex.getweydriverapp.earning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvirex.getweydriverapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityEarnintDay extends AppCompatActivity {
    /**
     * Set in onCreate before getListItemData runs: the length of the month, the day of month of
     * cdate, and its Calendar day-of-week value (SUNDAY is 1, SATURDAY is 7).
     */
    static int total_day_count_in_a_month = 0, storeDate = 0, chk_day = 0;
    static String cMonth = "", cYear = "", cDate = "";
    /**
     * The week shown is computed from this dd/MM/yyyy date, not from cDate.
     */
    static String cdate = "05/11/2019";
    ImageView back;
    private EditText searchpad;
    private SimpleItemRecyclerViewAdapter mAdapter;
    private List<QuizObject7> allItems;
    private List<QuizObject7> filteredList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnint_day);
        Intent intent = getIntent();
        if (intent != null) {
            cDate = intent.getStringExtra("");
        }
        Calendar currentIstDate = Calendar.getInstance();
        // Parsed only for the weekday log line further down.
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date oldDate = null;
        try {
            oldDate = oldFormat.parse("2010-10-15T09:27:37Z");
            System.out.println(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
        Date dateArray = null;
        try {
            // cdate must match dd/MM/yyyy: if parsing fails, dateArray stays null and cal.setTime
            // below throws.
            dateArray = dateFormat2.parse(cdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateArray);
        cYear = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, the displayed dates are one-based
        cMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
        Log.d("showformat", "B : " + String.valueOf(cal.get(Calendar.MONTH)));
        Log.d("showformat", "C : " + String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        Log.d("showformat", "D : " + String.valueOf(cal.get(Calendar.YEAR)));
        // Copies the parsed day into a second Calendar so its month length and day of month can be
        // read from it.
        currentIstDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        currentIstDate.set(Calendar.DATE, cal.get(Calendar.DAY_OF_MONTH));
        currentIstDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        Log.d("currentweek", "A" + currentIstDate.get(Calendar.WEEK_OF_MONTH));
        Log.d("currentweek", "B" + currentIstDate.get(Calendar.WEEK_OF_YEAR));
        Log.d("currentweek", "C" + oldDate.getDay());
        Log.d("currentweek", "E" + currentIstDate.get(Calendar.DAY_OF_WEEK));
        // getActualMaximum gives the last day of that month, e.g. 30 for November or 29 for
        // February in a leap year.
        total_day_count_in_a_month = currentIstDate.getActualMaximum(Calendar.DATE);
        Log.d("currentweek", "FG : " + total_day_count_in_a_month);
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        try {
            // Day of month as a plain number, e.g. 5 for 05/11/2019; if formatting or parsing
            // fails, the earlier static value is kept.
            storeDate = Integer.parseInt(sdf.format(currentIstDate.getTime()));
        } catch (Exception e) {
        }
        // chk_day picks the DaySet slot that holds cdate itself and the weekday where the list
        // starts; the Calendar constants 1..7 match setWeekDate's dayOfWeek values.
        chk_day = cal.get(Calendar.DAY_OF_WEEK);
        switch (chk_day) {
            case Calendar.SUNDAY:
                DaySet.d1 = cdate;
                setWeekDate(1, storeDate);
                break;
            case Calendar.MONDAY:
                DaySet.d2 = cdate;
                setWeekDate(2, storeDate);
                break;
            case Calendar.TUESDAY:
                setWeekDate(3, storeDate);
                DaySet.d3 = cdate;
                break;
            case Calendar.WEDNESDAY:
                DaySet.d4 = cdate;
                setWeekDate(4, storeDate);
                break;
            case Calendar.THURSDAY:
                DaySet.d5 = cdate;
                setWeekDate(5, storeDate);
                break;
            case Calendar.FRIDAY:
                DaySet.d6 = cdate;
                setWeekDate(6, storeDate);
                break;
            case Calendar.SATURDAY:
                DaySet.d7 = cdate;
                setWeekDate(7, storeDate);
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings back an existing ActivityEarning instead of stacking a new one,
                // and finish removes this screen.
                startActivity(new Intent(ActivityEarnintDay.this, ActivityEarning.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        // Must run after the switch above, because the rows read chk_day, storeDate and the DaySet
        // dates it sets.
        allItems = getListItemData();
        filteredList = new ArrayList<>();
        // The adapter shows filteredList. The filter rebuilds it from allItems, which stays
        // the full list.
        filteredList.addAll(allItems);
        searchpad = findViewById(R.id.searchpad);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclertest8);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration7(this));
        mAdapter = new SimpleItemRecyclerViewAdapter(filteredList);
        recyclerView.setAdapter(mAdapter);
    }

    // Fills in the dates of the days following the given day of the week
    private void setWeekDate(int dayOfWeek, int date) {
        // Each later day gets date plus its offset, with cMonth and cYear and no zero padding. For
        // Tuesday the 5th of month 11 in 2019 (dayOfWeek 3), d4..d7 become 6/11/2019 to 9/11/2019.
        // Days before dayOfWeek keep their old values, and dayOfWeek 7 writes nothing.
        if (dayOfWeek == 1) {
            DaySet.d2 = (date + 1) + "/" + cMonth + "/" + cYear;
            DaySet.d3 = (date + 2) + "/" + cMonth + "/" + cYear;
            DaySet.d4 = (date + 3) + "/" + cMonth + "/" + cYear;
            DaySet.d5 = (date + 4) + "/" + cMonth + "/" + cYear;
            DaySet.d6 = (date + 5) + "/" + cMonth + "/" + cYear;
            DaySet.d7 = (date + 6) + "/" + cMonth + "/" + cYear;
            return;
        }
        if (dayOfWeek == 2) {
            DaySet.d3 = (date + 1) + "/" + cMonth + "/" + cYear;
            DaySet.d4 = (date + 2) + "/" + cMonth + "/" + cYear;
            DaySet.d5 = (date + 3) + "/" + cMonth + "/" + cYear;
            DaySet.d6 = (date + 4) + "/" + cMonth + "/" + cYear;
            DaySet.d7 = (date + 5) + "/" + cMonth + "/" + cYear;
            return;
        }
        if (dayOfWeek == 3) {
            DaySet.d4 = (date + 1) + "/" + cMonth + "/" + cYear;
            DaySet.d5 = (date + 2) + "/" + cMonth + "/" + cYear;
            DaySet.d6 = (date + 3) + "/" + cMonth + "/" + cYear;
            DaySet.d7 = (date + 4) + "/" + cMonth + "/" + cYear;
            return;
        }
        if (dayOfWeek == 4) {
            DaySet.d5 = (date + 1) + "/" + cMonth + "/" + cYear;
            DaySet.d6 = (date + 2) + "/" + cMonth + "/" + cYear;
            DaySet.d7 = (date + 3) + "/" + cMonth + "/" + cYear;
            return;
        }
        if (dayOfWeek == 5) {
            DaySet.d6 = (date + 1) + "/" + cMonth + "/" + cYear;
            DaySet.d7 = (date + 2) + "/" + cMonth + "/" + cYear;
            return;
        }
        if (dayOfWeek == 6) {
            DaySet.d7 = (date + 1) + "/" + cMonth + "/" + cYear;
        }
    }

    private List<QuizObject7> getListItemData() {
        // A local copy is counted up once per row, so the static storeDate stays the day of cdate.
        int storeDate = ActivityEarnintDay.storeDate;

        List<QuizObject7> list = new ArrayList<>();
        // Walks from cdate's weekday to Saturday; each pass adds exactly one row, the one whose
        // Calendar constant equals i.
        for (int i = chk_day; i <= Calendar.SATURDAY; i++) {

            if (i == Calendar.SUNDAY)
                list.add(new QuizObject7(1, "Sunday", DaySet.d1));
            if (i == Calendar.MONDAY)
                list.add(new QuizObject7(1, "Monday", DaySet.d2));
            if (i == Calendar.TUESDAY)
                list.add(new QuizObject7(1, "Tuesday", DaySet.d3));
            if (i == Calendar.WEDNESDAY)
                list.add(new QuizObject7(1, "Wednesday", DaySet.d4));
            if (i == Calendar.THURSDAY)
                list.add(new QuizObject7(1, "Thursday", DaySet.d5));
            if (i == Calendar.FRIDAY)
                list.add(new QuizObject7(1, "Friday", DaySet.d6));
            if (i == Calendar.SATURDAY)
                list.add(new QuizObject7(1, "Saturday", DaySet.d7));

            // stop at the end of the month
            if (total_day_count_in_a_month - 1 < storeDate)
                break;
            // The end-of-month check runs after the row is added, so the last day still gets a
            // row. In a 30-day month with storeDate 29 on a Thursday, Thursday is added, storeDate
            // becomes 30, Friday is added and the loop stops.
            storeDate = storeDate + 1;

        }
        return list;
    }

    /**
     * Binds rows from the list it is given; since that is filteredList itself, the filter's
     * in-place changes appear after notifyDataSetChanged.
     */
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> implements Filterable {

        private List<QuizObject7> mValues;
        private CustomFilter mFilter;


        public SimpleItemRecyclerViewAdapter(List<QuizObject7> arrayList) {
            mValues = arrayList;
            mFilter = new CustomFilter(SimpleItemRecyclerViewAdapter.this);
        }

        @Override
        public SimpleItemRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_content7, parent, false);
            return new SimpleItemRecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SimpleItemRecyclerViewAdapter.ViewHolder holder, int position) {
            holder.mItem = mValues.get(position);
            holder.mIdView.setText(String.valueOf(mValues.get(position).getId()));
            holder.mContentView.setText((mValues.get(position).getLabel()));
            holder.datet.setText((mValues.get(position).getDate()));

            // Tapping a row toggles its details, with ct's text as the state. "." means collapsed,
            // so the details are shown and ct becomes "..". Any other text counts as expanded: the
            // details are hidden and ct is reset to ".".
            holder.sundayr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ct.getText().toString().trim().equals(".")) {
                        holder.allcontent.setVisibility(View.VISIBLE);
                        holder.ct.setText("..");
                    } else {
                        holder.allcontent.setVisibility(View.GONE);
                        holder.ct.setText(".");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Looks up the row's views once per inflated item_list_content7 view, so binding does not
         * search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mIdView;
            public final TextView mContentView;
            public final TextView datet;
            public final TextView ct;
            public final LinearLayout sundayr, allcontent;
            public QuizObject7 mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mIdView = (TextView) view.findViewById(R.id.id);
                mContentView = (TextView) view.findViewById(R.id.content);
                datet = (TextView) view.findViewById(R.id.datet);
                ct = (TextView) view.findViewById(R.id.c);
                sundayr = (LinearLayout) view.findViewById(R.id.sundayr);
                allcontent = (LinearLayout) view.findViewById(R.id.allcontent);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + mContentView.getText() + "'";
            }
        }

        public class CustomFilter extends Filter {
            private SimpleItemRecyclerViewAdapter mAdapter;

            private CustomFilter(SimpleItemRecyclerViewAdapter mAdapter) {
                super();
                this.mAdapter = mAdapter;
            }

            /**
             * An empty constraint restores every row. Otherwise a row stays if its label starts
             * with the trimmed constraint, ignoring case: " mon" keeps "Monday".
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // filteredList is the adapter's own list, so clearing and refilling it changes
                // what the adapter holds before publishResults runs.
                filteredList.clear();
                final FilterResults results = new FilterResults();
                if (constraint.length() == 0) {
                    filteredList.addAll(allItems);
                } else {
                    final String filterPattern = constraint.toString().toLowerCase().trim();
                    for (final QuizObject7 item : allItems) {
                        if (item.getLabel().toLowerCase().startsWith(filterPattern)) {
                            filteredList.add(item);
                        }
                    }
                }
                System.out.println("Count Number " + filteredList.size());
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                System.out.println("Count Number 2 " + ((List<QuizObject7>) results.values).size());
                // No new list is swapped in here; the rows were already changed in
                // performFiltering, so only a redraw is left.
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }
}
