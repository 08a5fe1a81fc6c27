/*
 * Builds the item list for the current order from a JSON string saved in the session preferences,
 * keeping only rows whose order_id matches the stored order id. onCreate also publishes two
 * statics that ActivityDeliveryComplete reads: total and PaymentType.paymentTypeChk. Both are
 * reset at the start of each onCreate. Taps on rows copy the check state into UserAccount1 items,
 * and printSelectedItems reports the checked ones. The status reply from ApiCall2 comes back
 * through ApiMethod2.
 */
package com.syvirex.getweydriverapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the items of the current order from the stored "jsondata" and shows its total and item
 * count. Pick up reveals the rating block, confirm posts status "5", and a "true" reply opens
 * ActivityDeliveryComplete.
 */
public class ActivityPickUp extends AppCompatActivity implements ApiInterface2, ApiInterface4 {
    private ListView listView;
    Button pickup;
    public static final String TAG = "ListViewExample";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    CheckInternet checkInternet;
    LinearLayout rating_container;
    static String did, orderid2, task_id2, rid;
    TextView total_price_textview, qty_text_view;
    Button confirm_btn;
    /**
     * Static, reset to "0" in onCreate and reassigned only when a row matches.
     */
    static String total = "0";
    static String jsondata = "no data";
    /**
     * Parallel lists filled together for each matching row, so index i of menulist and
     * menulist_price always describes the same item.
     */
    static ArrayList<String> menulist;
    static ArrayList<String> menulist_price;
    int total_qty = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up);
        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION),
                MODE_PRIVATE);
        editor = pref.edit();
        checkInternet = new CheckInternet(ActivityPickUp.this);

        rating_container = findViewById(R.id.rating_container);
        pickup = findViewById(R.id.pickup);

        //set rating color
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rating);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        did = pref.getString("did", "no data");
        rid = pref.getString("rid", "no data");
        task_id2 = pref.getString("task_id", "no data");
        orderid2 = pref.getString("order_id", "no data");
        jsondata = pref.getString("jsondata", "no data");


        // Each visit starts from empty lists, a zero count, a total of "0" and an empty payment
        // type. That is what ActivityDeliveryComplete sees if no row matches.
        menulist = new ArrayList<>();
        menulist_price = new ArrayList<>();
        menulist.clear();
        menulist_price.clear();
        total_qty = 0;
        total = "0";
        PaymentType.paymentTypeChk = "";

        total_price_textview = (TextView) findViewById(R.id.total_price_textview);
        qty_text_view = (TextView) findViewById(R.id.qty_text_view);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        Log.d("printJsonData", "" + jsondata);
        // A "no data" value means the key was absent. The list is then left without an adapter,
        // and the delayed labels show a total of 0 and a quantity of 0.
        if (!jsondata.trim().equals("no data")) {
            JSONObject json_data = null;
            try {
                json_data = new JSONObject(jsondata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray order = null;
            try {
                order = json_data.getJSONArray("order");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every row of "order" is scanned, but only rows whose trimmed order_id equals
            // orderid2 are kept. Each match overwrites total and the payment type, so the last
            // match wins. Rows for orders 12, 15 and 12 with orderid2 "12" give two items and the
            // third row's total_product_price.
            for (int i = 0; i < order.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = order.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A row missing a key is abandoned at that point. Without product_name or
                // product_price nothing is added. A missing total_product_price or payment_type
                // leaves the item listed but keeps the earlier total or type.
                try {
                    if (jsonObject.getString("order_id").trim().equals(orderid2)) {
                        String productname = jsonObject.getString("product_name");

                        String productprice = jsonObject.getString("product_price");

                        menulist.add(productname);
                        menulist_price.add(productprice);
                        total = jsonObject.getString("total_product_price");
                        PaymentType.paymentTypeChk = jsonObject.getString("payment_type");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            Log.d("Product_data", "" + menulist.size());
            // the item rows of this order only
            total_qty = menulist.size();


            listView = (ListView) findViewById(R.id.listView);
            Log.d("chkorderidandjson", "orderid2 : " + orderid2 + "\n" +
                    "jsondata : \n" + jsondata);

            // Initialize the ListView and make it so that each item can be
            // selected separately.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            // Reads the row's checked state and stores its negation in the UserAccount1 at that
            // position. The R.layout.checkbox row must therefore inflate a CheckedTextView, or the
            // cast fails.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View v, int position, long rowId) {
                    Log.i(TAG, "onItemClick: " + position);
                    CheckedTextView checkedTextView = ((CheckedTextView) v);
                    boolean isCurrentChecked = checkedTextView.isChecked();
                    // Get the corresponding user
                    UserAccount1 userAccount = (UserAccount1) listView.getItemAtPosition(position);
                    userAccount.setActive(!isCurrentChecked);
                }
            });

            // Initialize the list of accounts
            UserAccount1[] itemsList = new UserAccount1[menulist.size()];
            // One UserAccount1 per kept item, pairing names and prices by index, each starting
            // inactive.
            for (int i = 0; i < menulist.size(); i++) {
                itemsList[i] = new UserAccount1(menulist.get(i), menulist_price.get(i), false);
            }


            ArrayAdapter<UserAccount1> adapter = new ArrayAdapter<UserAccount1>(this,
                    R.layout.checkbox, itemsList);
            listView.setAdapter(adapter);

            // Update the items from the itemsList, if checked than true otherwise
            // false.
            for (int i = 0; i < itemsList.length; i++) {
                UserAccount1 account = itemsList[i];
                // Copies each item's active flag into the list. Since all start false, every row
                // begins unchecked, and getCheckedItemPositions holds explicit false entries for
                // them.
                listView.setItemChecked(i, account.isActive());
            }
        }

        // Both labels are set after a 100 ms delay on the views' message queue. They read total
        // and total_qty when the runnable runs, not when it is posted.
        total_price_textview.postDelayed(new Runnable() {
            @Override
            public void run() {
                total_price_textview.setText("" + total);
            }
        }, 100);
        qty_text_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                qty_text_view.setText("" + total_qty);
            }
        }, 100);

        pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating_container.setVisibility(View.VISIBLE);
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject postparams = new JSONObject();
                try {
                    postparams.put("order_id", "" + orderid2);
                    postparams.put("to_status", "5");
                    postparams.put("user_id", did);
                    postparams.put("user_type", "deliveryboy");
                    postparams.put("note", " ");
                }
                    /*
                    order_id, to_status,  user_id, user_type, note
                     */ catch (JSONException e) {
                    e.printStackTrace();
                }
                // ApiCall2 gets this activity; ApiMethod2 below parses its reply.
                ApiCall2 apiCall2 = new ApiCall2(ActivityPickUp.this);

                apiCall2.execute("api/order_status_update", postparams.toString());

            }
        });
    }


    /**
     * Walks the checked-position map rather than every row. valueAt filters out positions stored
     * as false, such as rows set unchecked at load or unchecked later. Each remaining item's user
     * name is appended after a space.
     */
    public void printSelectedItems(View  view) {

        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Create a string to print to the user
        StringBuilder stringAccounts = new StringBuilder();
        for(int i = 0; i < checked.size(); i++) {
            int position = checked.keyAt(i);
            if(checked.valueAt(i)) {
                UserAccount1 account = (UserAccount1) listView.getItemAtPosition(position);
                stringAccounts.append(" "+account.getUserName());
            }
        }
        Toast.makeText(this, "Selected items are: " + stringAccounts.toString(),
                Toast.LENGTH_LONG).show();
    }



    /**
     * Only a "status" of "true" after trimming opens ActivityDeliveryComplete and finishes this
     * screen. A malformed reply is reported.
     */
    @Override
    public void ApiMethod2(String jsonResponse) throws JSONException {
        JSONObject reader = null;
        try {
            reader = new JSONObject(jsonResponse);
            String status = reader.getString("status");


            if (status.trim().equals("true")) {

                Intent i = new Intent(ActivityPickUp.this, ActivityDeliveryComplete.class);

                startActivity(i);
                // finish drops this screen, so Back from the delivery step does not reopen the
                // pick-up list. Any status other than "true" leaves the screen open with no
                // message.
                finish();


            }


        } catch (Exception e) {
            Toast.makeText(ActivityPickUp.this, "Pick up not saved, please try again", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void ApiMethod4(String jsonResponse) throws JSONException {
        // Parses the reply and keeps nothing from it.
        JSONObject reader = null;
        try {
            reader = new JSONObject(jsonResponse);
        } catch (Exception e) {
            // ignore malformed responses
        }

    }


}
