/*
 * Shows the driver's login history as a list of periods. onCreate reads the session preferences,
 * starts an Order task with the login-history URL and JsonClassData.jsondata, and then sets the
 * task's rData to this activity. The response string reaches showData, which turns it into
 * QuizObject5 items through getListItemData and attaches an adapter over a copy of them. The
 * adapter splits each period's timestamps into date and time text. The back icon and the system
 * back key both return to HomeActivity with clear-top and end this activity.
 */
package com.syvirex.getweydriverapp.loginhistory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvirex.getweydriverapp.Data;
import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.JsonClassData;
import com.syvirex.getweydriverapp.Order;
import com.syvirex.getweydriverapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLoginHistory extends AppCompatActivity implements Data {

    private SimpleItemRecyclerViewAdapter mAdapter;
    private List<QuizObject5> allItems;
    private List<QuizObject5> filteredList;
    private EditText searchpad;
    ImageView back;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Static, so every instance of this activity shares one value, which is the last one read in
     * onCreate.
     */
    static String did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_history);

        // The preference file name comes from the SESSION string resource.
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();

        // If the key is missing, the result is the text "no data" rather than null.
        did = pref.getString("did", "no data");

        // The response is delivered back through showData()
        Order order= (Order) new Order(ActivityLoginHistory.this).execute(getString(R.string.LoginHistoryurl), "1", JsonClassData.jsondata,"1");
        Log.d("dataAbcd","A "+JsonClassData.jsondata);
        order.rData = ActivityLoginHistory.this;

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With FLAG_ACTIVITY_CLEAR_TOP, a HomeActivity already in the task comes forward
                // and the activities above it are removed; finish() ends this screen either way.
                startActivity(new Intent(ActivityLoginHistory.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();

            }


        });


    }

    @Override
    public void showData(String data) throws JSONException {
        Log.d("dataAbcd","B "+data);
        // The list and adapter are built only here, so the RecyclerView stays empty until the
        // response arrives. filteredList is a separate copy, so allItems keeps the full set.
        allItems = getListItemData(data);
        filteredList = new ArrayList<>();
        filteredList.addAll(allItems);
        back = findViewById(R.id.back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.item_lista4);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration5(this));
        mAdapter = new SimpleItemRecyclerViewAdapter(filteredList);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Makes one QuizObject5 for each element of the top-level "data" array and keeps their order.
     * Text that is not a JSON object makes the constructor throw JSONException, which passes up to
     * showData's caller. A field missing from an element becomes an empty string through
     * optString, and an empty array gives an empty list.
     */
    private List<QuizObject5> getListItemData(String data) throws JSONException {
        List<QuizObject5> listViewItems = new ArrayList<QuizObject5>();
        JSONObject jsonobject = new JSONObject(data);
        JSONArray jsonArray = jsonobject.optJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject json_data = jsonArray.getJSONObject(i);

            QuizObject5 item = new QuizObject5(json_data.optString("login_time"),
                    json_data.optString("logout_time"));
            listViewItems.add(item);
        }
        return listViewItems;
    }

    @Override
    public void onBackPressed() {
        // Back always leads to HomeActivity, not merely to the previous screen. The default
        // handling finishes this activity, and the intent then brings HomeActivity forward with
        // clear-top.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        private List<QuizObject5> mValues;

        /**
         * Keeps the given list itself, not a copy, so it shows filteredList as that list stands.
         */
        public SimpleItemRecyclerViewAdapter(List<QuizObject5> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_content5, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.mItem = mValues.get(position);
            // Times are expected as "yyyy-MM-dd HH:mm:ss". Characters 0–9 hold the date, and 10–18
            // hold a space plus the time, so substring(10, 19) keeps the leading space. A value
            // shorter than 19 characters throws here; for an open period's empty logout time the
            // catch empties it, so a reused row doesn't keep another period's time.
            try {
                // Timestamps are split into their date part and time part
                holder.logindate.setText(mValues.get(position).getLOGINTIME().substring(0, 10));
                holder.logintime.setText(mValues.get(position).getLOGINTIME().substring(10, 19));
                holder.logouttime.setText(mValues.get(position).getLOGOUTTIME().substring(10, 19));
            } catch (Exception e) {
                holder.logouttime.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView logintime;
            public final TextView logouttime;
            public final TextView logindate;

            public QuizObject5 mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                logintime = (TextView) view.findViewById(R.id.logintime);
                logouttime = (TextView) view.findViewById(R.id.logouttime);
                logindate = (TextView) view.findViewById(R.id.logindate);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }

    /**
     * Parses inputText with the pattern "yyyy-MM-dd hh:mm a", where hh is the 1–12 hour and a is
     * the AM/PM marker, and formats the result with the same pattern; both steps use the "IST"
     * zone. As a result, type 1 and type 0 give the same text. If parsing fails, parsed stays null
     * and format throws. A type other than 0 or 1 leaves postFormater null, so setTimeZone throws
     * NullPointerException.
     */
    String setTextDateTime(String inputText, int type){
        Log.d("darayyy",""+inputText);


        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        inputFormat.setTimeZone(TimeZone.getTimeZone("IST"));
        Date parsed = null;
        try {
            parsed = inputFormat.parse(inputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat postFormater = null;
        if (type==1) {
            postFormater = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        }
        else if(type==0){
            postFormater = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        }
        postFormater.setTimeZone(TimeZone.getTimeZone("IST"));
        String newDateStr = postFormater.format(parsed);

        return  newDateStr;
    }
}
