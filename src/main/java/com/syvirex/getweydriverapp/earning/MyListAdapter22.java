/*
 * Shows one login session per row: login time, logout time and a total time string. Login and
 * logout values arrive as "yyyy-MM-dd HH:mm:ss" text and getTime reduces them to the time of day,
 * while the total is shown unchanged.
 */
package com.syvirex.getweydriverapp.earning;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvirex.getweydriverapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyListAdapter22 extends RecyclerView.Adapter<MyListAdapter22.ViewHolder> {
    private ArrayList<MyListData22> listdata;

    public MyListAdapter22(ArrayList<MyListData22> listdata) {
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.list_item22, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final MyListData22 myListData = listdata.get(position);

        // The login timestamp comes from getImgId() and the logout timestamp from
        // getDescription().
        holder.logintime.setText(getTime((listdata.get(position).getImgId())));
        holder.logouttime.setText(getTime((listdata.get(position).getDescription())));
        holder.totaltime.setText(listdata.get(position).getTotalTime());

    }

    /**
     * Parses with an English locale and formats as "HH:mm:ss a" in the default locale; with
     * English as the default, "2019-10-29 14:05:09" becomes "14:05:09 PM", and the hour stays in
     * 24-hour form beside the marker. Null or unparseable text yields an empty string rather than
     * an exception.
     */
    private String getTime(String inputDate) {
        String outputTime ="";
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String formateTime;
        Date date;
        try {
            date = inputFormat.parse(inputDate);
            formateTime = "HH:mm:ss a";
            outputTime = new SimpleDateFormat(formateTime).format(date);
        } catch (Exception e) {
            outputTime = "";
        }
        return outputTime;
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which is kept rather than copied.
        return listdata.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView logintime,logouttime, totaltime;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            logintime = (TextView) itemView.findViewById(R.id.logintime);
            logouttime = (TextView) itemView.findViewById(R.id.logouttime);
            totaltime = (TextView) itemView.findViewById(R.id.totaltime);
        }
    }
}
