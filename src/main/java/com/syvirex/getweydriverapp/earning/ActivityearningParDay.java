/*
 * Shows four fixed rows in recyclerView23 through MyListAdapter23, each of which expands and
 * collapses when tapped. The list is built in onCreate after setContentView, because the view
 * lookup needs the inflated layout.
 */
package com.syvirex.getweydriverapp.earning;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvirex.getweydriverapp.R;

public class ActivityearningParDay extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activityearning_par_day);



        callrecycle();
    }

    private void callrecycle() {


        // MyListAdapter23 reads only the length of this array, so these labels do not appear on
        // screen.
        MyListData23[] myListData23  = new MyListData23[] {
                new MyListData23("Email", "A"),
                new MyListData23("Info", "B"),
                new MyListData23("Delete", "C"),
                new MyListData23("Dialer", "D"),

                };


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView23);
        MyListAdapter23 adapter = new MyListAdapter23(myListData23);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }
}
