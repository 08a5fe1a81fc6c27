/*
 * Shows the driver's pending delivery tasks with a looping alert sound and a five-minute countdown
 * bar, and hands a tapped task to ActivityTaskReady. onCreate starts the timer and the sound. When
 * a driver id is stored under "did" in the SESSION preferences, it also posts that id to
 * api/deliveryboy_tack through ApiCall. ApiMethod saves a JSON reply and passes it to cartlist,
 * which parses the "res_cus" array into taskList and binds a copy to the RecyclerView adapter. A
 * row tap reaches getPosition through TaskPositionCallback, and getPosition writes that task's
 * fields into the same preferences for the next screen to read.
 */
package com.syvirex.getweydriverapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvirex.getweydriverapp.newsfeed.SimpleDividerItemDecoration4;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTask extends AppCompatActivity implements Data, TaskPositionCallback, ApiInterface {
    int i = 0;
    MyCountDownTimer myCountDownTimer;
    ProgressBar progressBar;
    private SimpleItemRecyclerViewAdapter mAdapter;

    /**
     * Static, so every instance of this screen shares one value, which callcart overwrites each
     * time it runs.
     */
    static String pid;
    MediaPlayer mPlayer;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private List<StoreAllData> taskList;
    private List<StoreAllData> filteredList;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Runs for 300000 ms, which is five minutes, ticking every second; onFinish runs at five
        // minutes.
        myCountDownTimer = new MyCountDownTimer(300000, 1000);
        myCountDownTimer.start();

        // taskList starts empty because getListItemData appends to this same list instead of
        // creating its own.
        taskList = new ArrayList<>();
        taskList.clear();

        // ActivityTaskReady opens the preferences named by R.string.SESSION too, and the task
        // fields travel between the two screens through them.
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();

        try {
            callcart();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The alert sound loops until a task is tapped in getPosition, the timer reaches onFinish
        // or the screen is destroyed.
        mPlayer = MediaPlayer.create(ActivityTask.this, R.raw.rr);
        mPlayer.start();
        mPlayer.setLooping(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void callcart() throws JSONException {
        // "no data" is the default returned when "did" was never stored. In that case no request
        // is sent and the list is never built.
        pid = pref.getString("did", "no data");

        if (!pid.equals("no data")) {

            JSONObject jsonticket = new JSONObject();

            jsonticket.put("did", "" + pid);

            ApiCall apicall = new ApiCall(ActivityTask.this);
            apicall.execute("api/deliveryboy_tack", jsonticket.toString());

            Log.d("aswwww", ""+jsonticket.toString());
        }
    }

    /**
     * The adapter shows filteredList, a separate list holding the same items. getPosition indexes
     * taskList, so both must keep the same order for a tapped row to match its task.
     */
    private void cartlist(String jsondata) throws JSONException {
        // The returned list is the same taskList object, now with the parsed tasks appended.
        taskList = getListItemData(jsondata);

        filteredList = new ArrayList<StoreAllData>();
        filteredList.addAll(taskList);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.item_lista);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration4(this));
        mAdapter = new SimpleItemRecyclerViewAdapter(filteredList);
        // The click handler calls this callback directly, so it has to be set before any row can
        // be tapped.
        mAdapter.interfacedata = this;
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void showData(String jsondata) throws JSONException {
        Log.d("alldataabcddata1",""+jsondata);
        JSONObject cartobj = new JSONObject(jsondata);
        JSONArray jsonlength = cartobj.optJSONArray("data");
        JSONObject jsonObject = jsonlength.getJSONObject(0);

        Log.d("jsonlengthdataABCD",""+jsonObject.optString("status").trim());

        if (!jsonObject.optString("status").trim().equals("false")) {
            editor.putString("showtaskdata", jsondata.trim());
            editor.apply();
        }
    }


    private void callDriver() throws JSONException {
        String cartresponse = pref.getString("showcartdata", "no data");
        if (!cartresponse.equals("no data")) {
            JSONObject jsoncart = new JSONObject(pid);
            JSONArray jsonlength = jsoncart.optJSONArray("data");
            Log.d("jsondataabcd", "" + jsonlength);
            int length = jsonlength.length();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps a later onFinish from calling stop on the player that release
        // has just freed. The player must not be used after release.
        super.onDestroy();
        myCountDownTimer.cancel();
        mPlayer.release();
    }

    @Override
    public void getPosition(int position) {
        Intent taskactivity = new Intent(ActivityTask.this, ActivityTaskReady.class);
        editor.putString("order_id",taskList.get(position).order_id);
        editor.putString("rid",taskList.get(position).rid);
        editor.putString("rname",taskList.get(position).rname);
        editor.putString("contact_no",taskList.get(position).contact_no);
        editor.putString("address",taskList.get(position).address);
        editor.putString("lat",taskList.get(position).lat);
        editor.putString("lon",taskList.get(position).lon);
        editor.putString("status",taskList.get(position).status);
        editor.putString("cid",taskList.get(position).cid);
        editor.putString("cname",taskList.get(position).cname);
        editor.putString("cmobile",taskList.get(position).cmobile);
        editor.putString("caddress",taskList.get(position).caddress);
        editor.putString("latitude",taskList.get(position).latitude);
        editor.putString("longitude",taskList.get(position).longitude);
        editor.putString("task_id",taskList.get(position).task_id);
        editor.apply();

        // With CLEAR_TOP, if ActivityTaskReady is already in the back stack, the activities above
        // it are removed and that instance is reused instead of a second one being stacked.
        taskactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(taskactivity);
        // Stops the alert once a task is picked. The player stays allocated until onDestroy
        // releases it.
        mPlayer.stop();
    }

    @Override
    public void ApiMethod(String OplineJson) throws JSONException {
        Log.d("printdataabcd",""+OplineJson);
        editor.putString("jsondata", ""+OplineJson);
        editor.apply();
        cartlist(OplineJson);
    }


    /**
     * Appends to the existing taskList field and returns that same list object. Entries in
     * "res_cus" whose status is "false" are skipped and call finish(), but the loop still runs and
     * the list is still returned. A missing key makes getString throw and aborts the whole parse.
     */
    private List<StoreAllData> getListItemData(String jsondata) throws JSONException {

        JSONObject cartobj = new JSONObject(jsondata);
        JSONArray jsonarraytype = cartobj.getJSONArray("res_cus");

        Log.d("alllllppprrtt",""+jsonarraytype.toString());

        for (int i = 0; i < jsonarraytype.length(); i++) {
            JSONObject jsono = jsonarraytype.getJSONObject(i);

            if (!jsono.getString("status").trim().equals("false")){
                taskList.add(new StoreAllData(jsono.getString("order_id"),jsono.getString("rid"),jsono.getString("rname"),jsono.getString("contact_no"),
                                jsono.getString("address"),jsono.getString("lat"),jsono.getString("lon"),jsono.getString("status"),jsono.getString("cid"),
                                jsono.getString("cname"),jsono.getString("cmobile"),jsono.getString("caddress"),jsono.getString("latitude"),
                                jsono.getString("longitude"),jsono.getString("task_id")

                        )
                );
            }
            else {
                finish();
            }
        }

        return taskList;
    }


    /**
     * Binds StoreAllData items to item_list_content2 rows and reports taps through interfacedata.
     */
    public class SimpleItemRecyclerViewAdapter extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> implements Filterable {

        private List<StoreAllData> mValues;
        private CustomFilter mFilter;
        /**
         * Stays null until cartlist assigns it after construction.
         */
        TaskPositionCallback interfacedata=null;

        public SimpleItemRecyclerViewAdapter(List<StoreAllData> items) {
            mValues = items;
            mFilter = new CustomFilter(SimpleItemRecyclerViewAdapter.this);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_content2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // All three text views show caddress, each with its own label in front.
            holder.mItem = mValues.get(position);
            holder.ufaddress.setText(mValues.get(position).caddress);
            holder.landmark.setText("Land Mark : "+mValues.get(position).caddress);
            holder.houseno.setText("House No.: "+mValues.get(position).caddress);

            holder.itemcontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound, so it is the index this view
                    // held at its last bind.
                    interfacedata.getPosition(position);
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

        public class CustomFilter extends Filter {
            private SimpleItemRecyclerViewAdapter mAdapter;

            /**
             * The adapter is kept here so that publishResults can tell it to redraw.
             */
            private CustomFilter(SimpleItemRecyclerViewAdapter mAdapter) {
                super();
                this.mAdapter = mAdapter;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                System.out.println("Count Number 2 "+ ((List<StoreAllData>) results.values).size());
                this.mAdapter.notifyDataSetChanged();
            }
        }


        /**
         * Finds the row's views once for each inflated layout, so onBindViewHolder only has to set
         * text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public StoreAllData mItem;
            public TextView ufaddress;
            public TextView landmark;
            public TextView houseno;
            LinearLayout itemcontainer;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                ufaddress = (TextView) view.findViewById(R.id.ufaddress);
                landmark = (TextView) view.findViewById(R.id.landmark);
                houseno = (TextView) view.findViewById(R.id.houseno);
                itemcontainer = (LinearLayout) view.findViewById(R.id.itemcontainer);

            }

            @Override
            public String toString() {
                // Adds the row's address text to the default description, which helps when the
                // holder is logged.
                return super.toString() + " '" + ufaddress.getText() + "'";
            }


        }
    }




    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the milliseconds left into a coarse step. For example, 300000
            // gives 3, 250000 gives 2 and 99000 gives 0, so the value only changes at 200000 and
            // 100000 ms.
            int progress = (int) (millisUntilFinished / 100000);
            callProgress(progress, progressBar);
        }

        private void callProgress(int progress, final ProgressBar progressBar) {
            // The update is queued on the bar's main-thread handler and runs one second after the
            // tick.
            progressBar.postDelayed(new Runnable() {
                public void run() {
                    // Subtracting the step from the bar's maximum makes the shown progress grow as
                    // the time left shrinks.
                    progressBar.setProgress(progressBar.getMax() - progress);
                }
            }, 1000);
        }

        @Override
        public void onFinish() {
            myCountDownTimer.cancel();
            // Silences the looping alert when five minutes pass without a task being picked. The
            // screen itself stays open.
            mPlayer.stop();
        }
    }

}
