/*
 * Shows day rows with a description and a date, and on tap opens one of two screens depending on
 * the static flag CheckEarningOrLogin.CheckEarningOrLogindata. The flag is read when the row is
 * tapped, not when it is bound, so a change to it applies to rows already on screen. Both targets
 * get the row's wDate as "currentday" and its description as "currentdate".
 */
package com.syvirex.getweydriverapp.earning;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvirex.getweydriverapp.CheckEarningOrLogin;
import com.syvirex.getweydriverapp.R;

import java.util.List;

public class MyListAdapter20 extends RecyclerView.Adapter<MyListAdapter20.ViewHolder> {
    private List<MyListData20> listdata;

    Context context;
    public MyListAdapter20(List<MyListData20> listdata, Context context) {
        this.listdata = listdata;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.list_item20, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is swallowed, so a recycled row can keep the text of the row
        // it showed before.
        try {


        holder.content.setText(listdata.get(position).getDescription());

            holder.datet.setText(listdata.get(position).getwDate());



        } catch (Exception e) {

        }

        // A new listener replaces the one from the view's earlier row on every bind; it uses the
        // position captured at bind time.
        holder.sundayr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // A null flag makes the tap do nothing; false opens ActivityLoginCount and true
               // opens ActivityearningParDay.
               if(CheckEarningOrLogin.CheckEarningOrLogindata!=null) {
                   if (!CheckEarningOrLogin.CheckEarningOrLogindata) {
                       context.startActivity(new Intent(context, ActivityLoginCount.class)
                               .putExtra("currentday", listdata.get(position).getwDate())
                               .putExtra("currentdate", listdata.get(position).getDescription()));
                   } else if (CheckEarningOrLogin.CheckEarningOrLogindata) {

                       context.startActivity(new Intent(context, ActivityearningParDay.class)

                               .putExtra("currentday", listdata.get(position).getwDate())
                               .putExtra("currentdate", listdata.get(position).getDescription()));
                   }
               }

            }
        });
    }




    @Override
    public int getItemCount() {
        return listdata.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views of list_item20; this adapter uses only sundayr, content and datet.
         */
        public TextView content,datet, ct;
        public LinearLayout sundayr,allcontent;

        public ViewHolder(View itemView) {
            super(itemView);
            sundayr=(LinearLayout) itemView.findViewById(R.id.sundayr);
            content = (TextView) itemView.findViewById(R.id.content);
            datet=(TextView) itemView.findViewById(R.id.datet);
            allcontent=(LinearLayout) itemView.findViewById(R.id.allcontent);
            ct=(TextView) itemView.findViewById(R.id.c);
        }
    }
}
