/*
 * Lists the months of the year so far, from January to the month in DaySet.carDate, in a
 * two-column grid that uses the same layout as the day screen. onCreate logs calendar values
 * through callDateCurrent and builds the list with getMonths into the static model8ArrayList. It
 * then hands the grid to CustomAdapter8. Both the back arrow and the back key open HomeActivity
 * and finish this screen.
 */
package com.syvirex.getweydriverapp.earning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityEarnintMonthly extends AppCompatActivity {
    RecyclerView recyclertest;
    ImageView back;
    private EditText searchpad;
    private Button btnnext;
    private CustomAdapter8 customAdapter8;
    /**
     * Index 0 is January, so month number n is monthNames[n - 1].
     */
    private String[] monthNames = {"January", "February", "March", "April", "May", "Jun", "July", "August", "Septmber", "October", "November", "December"};
    /**
     * Public and static; filled in onCreate before the adapter is created.
     */
    public static ArrayList<Model8> model8ArrayList;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the day screen's layout, so recyclertest8 and back come from
        // activity_earnint_day.
        setContentView(R.layout.activity_earnint_day);
        recyclertest = findViewById(R.id.recyclertest8);
        callDateCurrent();
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityEarnintMonthly.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        model8ArrayList=getMonths();
        customAdapter8 = new CustomAdapter8(this);
        recyclertest.setAdapter(customAdapter8);
        // Two columns, so the months fill the grid two to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(ActivityEarnintMonthly.this, 2);
        recyclertest.setLayoutManager(layoutManager);
    }

    private void callDateCurrent() {
        // Only logs week, year and month-length values for today; it changes no field.
        Calendar currentIstDate = Calendar.getInstance();
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date oldDate = null;
        try {
            oldDate = oldFormat.parse("2019-11-15T09:27:37Z");
            System.out.println(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d("currentweek20", "A" + currentIstDate.get(Calendar.WEEK_OF_MONTH));
        Log.d("currentweek20", "B" + currentIstDate.get(Calendar.WEEK_OF_YEAR));
        Log.d("currentweek20", "C" + currentIstDate.get(Calendar.YEAR));
        Log.d("currentweek20", "DE " + currentIstDate.getActualMaximum(Calendar.DATE));

    }

    /**
     * DaySet.carDate is split on "/" and its second part read as the month, which must be 1..12 to
     * index monthNames. For "05/11/2019" this gives January..October numbered 1..10, then November
     * numbered 11 with DaySet.toDay. If no month parses, cMonth stays -1 and the list is only
     * January, numbered 1.
     */
    private ArrayList<Model8> getMonths() {
        int cMonth = -1;
        String[] cDate = DaySet.carDate.split("/");
        try {
            cMonth = Integer.parseInt(cDate[1]);
        } catch (Exception e) {
        }
        int k = 0;
        int pos=0;
        ArrayList<Model8> list = new ArrayList<>();
        // one entry for each month before the current one
        for (int i = 0; i < (cMonth - 1); i++) {
            k = k + 1;
            Model8 model = new Model8();
            model.setNumber(k);
            model.setMonth(monthNames[i]);
            list.add(model);
            pos=i;
        }
        // The last entry is the current month. k equals the count of earlier months, so
        // monthNames[k] is its name and k + 1 its number, and only this entry carries
        // DaySet.toDay.
        Model8 model = new Model8();
        model.setNumber(k + 1);
        model.setMonth(monthNames[k]);
        model.setCdatet(DaySet.toDay);
        list.add(model);
        return list;
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity by default; HomeActivity is then started with CLEAR_TOP.
        super.onBackPressed();
        startActivity(new Intent(ActivityEarnintMonthly.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
