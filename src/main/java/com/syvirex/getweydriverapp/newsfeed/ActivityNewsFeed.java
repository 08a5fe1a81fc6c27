/*
 * Lists news items from a JSON feed cached under "allnewsfeed" in the session preferences; this
 * screen makes no request of its own. onCreate builds the list at once through loadCachedFeed.
 * ApiMethod2 repeats the same build, so both read the preference through getListItemData and set a
 * new adapter over a copy of the items, while showData only logs. Each row shows the title and
 * description, loads a banner and an icon with Glide, and formats the release date. Tapping a row
 * opens ActivityNewsFeedDetails with the item's fields as extras, and the logo and the back key
 * return to HomeActivity.
 */
package com.syvirex.getweydriverapp.newsfeed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvirex.getweydriverapp.ApiInterface2;
import com.syvirex.getweydriverapp.Data;
import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewsFeed extends AppCompatActivity implements Data, ApiInterface2 {
    private SimpleItemRecyclerViewAdapter mAdapter;
    private List<QuizObject4> allItems;
    private List<QuizObject4> filteredList;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Shared by all rows. Each bind replaces it with a new formatter before using it, so no row
     * depends on the formatter left by another row.
     */
    SimpleDateFormat postFormater;

    ImageView logoico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed);

        pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.SESSION), MODE_PRIVATE);
        editor = pref.edit();

        // A JSONException from an empty or malformed cache is only logged. loadCachedFeed then
        // stops before an adapter is set, so allItems stays null and the list shows nothing.
        try {
            loadCachedFeed();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logoico = (ImageView) findViewById(R.id.logoico);
        logoico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same return path as the back key: HomeActivity comes forward with
                // clear-top, and this screen finishes.
                startActivity(new Intent(ActivityNewsFeed.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }

    /**
     * Builds the list from the cached preference, not from a network call. filteredList is a copy,
     * so allItems keeps the full set.
     */
    private void loadCachedFeed() throws JSONException {
        allItems = getListItemData();
        filteredList = new ArrayList<>();
        filteredList.addAll(allItems);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.item_lista4);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration4(this));
        mAdapter = new SimpleItemRecyclerViewAdapter(filteredList);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showData(String data) throws JSONException {
        Log.d("alldataeee",""+data);
    }

    @Override
    public void ApiMethod2(String data) throws JSONException {
        Log.d("callAbcdData",""+data);
        allItems = getListItemData();
        filteredList = new ArrayList<>();
        filteredList.addAll(allItems);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.item_lista4);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration4(this));
        mAdapter = new SimpleItemRecyclerViewAdapter(filteredList);
        recyclerView.setAdapter(mAdapter);
    }

    // Reads the news feed cached in the session preferences
    private List<QuizObject4> getListItemData() throws JSONException {
        // The "no data" default is not JSON, so an empty cache makes the next line throw
        // JSONException instead of returning an empty list.
        String data = pref.getString("allnewsfeed", "no data");
        List<QuizObject4> listViewItems = new ArrayList<QuizObject4>();
        JSONObject jsonobject = new JSONObject(data);
        // Expects a top-level "data" array; without one the list is empty. Absent fields become
        // empty strings through optString, and release_date is stored as the item's post date.
        JSONArray jsonArray = jsonobject.optJSONArray("data");

        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            final JSONObject json_data = jsonArray.getJSONObject(i);
            QuizObject4 item = new QuizObject4(json_data.optString("nf_id"),
                    json_data.optString("admin_id"),
                    json_data.optString("icon"),
                    json_data.optString("news_title"),
                    json_data.optString("description"),
                    json_data.optString("news_img"),
                    json_data.optString("release_date"),
                    json_data.optString("close_date"),
                    json_data.optString("status"));
            listViewItems.add(item);
        }
        return listViewItems;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        /**
         * Holds the list passed in, not a copy, and shows it in order; getItemCount reports its
         * size.
         */
        private List<QuizObject4> mValues;

        public SimpleItemRecyclerViewAdapter(List<QuizObject4> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_content4, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.mItem = mValues.get(position);
            holder.title.setText(mValues.get(position).getNews_title());
            holder.desc.setText(mValues.get(position).getDescription());

            // Each image URL is APIurl, then APIImageurl, then the stored file name, joined with
            // nothing added between them. An empty name leaves only the two resource strings.
            Glide.with(ActivityNewsFeed.this).load(getString(R.string.APIurl)+getString(R.string.APIImageurl)+mValues.get(position).getNews_img()).into(holder.imagelogo);
            Glide.with(ActivityNewsFeed.this).load(getString(R.string.APIurl)+getString(R.string.APIImageurl)+mValues.get(position).getIcon()).into(holder.usericon);

            // Parses the post date, which is filled from release_date. Here h is the 1–12 hour
            // field. If parsing fails, date stays null, the formatting below throws, and the catch
            // empties postdate.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd h:m:s");
            Date date = null;

            try {
                // For a missing release_date, optString gave an empty string, which fails to parse
                // and leads to the empty postdate.
                date = fmt.parse(mValues.get(position).getPost_date().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                // The output has a two-digit day, the full month name in the default locale, a
                // space-comma-space separator and the four-digit year.
                postFormater = new SimpleDateFormat("dd MMMM , yyyy");
                String newDateStr = postFormater.format(date);
                holder.postdate.setText(newDateStr);
            } catch (Exception e) {
                holder.postdate.setText("");
            }

            // A fresh listener is set on every bind, so a reused row opens its current item. The
            // position is captured at bind time, and nothing here changes the list after the
            // adapter is built, so that position stays valid.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intt=new Intent(ActivityNewsFeed.this,ActivityNewsFeedDetails.class);

                    // These five extra keys are the ones ActivityNewsFeedDetails reads. If a key
                    // is renamed on only one side, that field arrives as null on the details
                    // screen.
                    intt.putExtra("nid",mValues.get(position).getNf_id());
                    intt.putExtra("nicon",mValues.get(position).getIcon());
                    intt.putExtra("nbanner",mValues.get(position).getNews_img());
                    intt.putExtra("ntitle",mValues.get(position).getNews_title());
                    intt.putExtra("ndesc",mValues.get(position).getDescription());

                    startActivity(intt);

                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView title;
            public final TextView desc;
            public final TextView postdate;
            public final ImageView imagelogo;
            public final ImageView usericon;
            public final LinearLayout container;
            public QuizObject4 mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                imagelogo = view.findViewById(R.id.imagelogo);
                usericon = view.findViewById(R.id.usericon);
                title = (TextView) view.findViewById(R.id.title);
                desc = (TextView) view.findViewById(R.id.desc);
                postdate = (TextView) view.findViewById(R.id.postdate);
                container = (LinearLayout) view.findViewById(R.id.container);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }

}
