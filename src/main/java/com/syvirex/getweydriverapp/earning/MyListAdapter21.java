/*
 * Shows the day rows built by ActivityLoginHistory, with a day name in content and a date in
 * datet, and opens ActivityLoginCount when a row is tapped. The tap handler reads the texts from
 * the row's views rather than from the list, so it sends exactly what is displayed.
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

import com.syvirex.getweydriverapp.R;

import java.util.List;

public class MyListAdapter21 extends RecyclerView.Adapter<MyListAdapter21.ViewHolder> {
    private List<MyListData20> listdata;
    Context ctx;

    public MyListAdapter21(List<MyListData20> listdata, Context ctx) {
        this.ctx = ctx;
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.list_item21, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Exceptions are swallowed, so after a failed bind the views keep the recycled row's text,
        // and a tap would send that text.
        try {

                holder.content.setText(listdata.get(position).getDescription());

            holder.datet.setText(listdata.get(position).getwDate());



        } catch (Exception e) {

        }

        holder.sundayr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The date from datet goes out as "currentdate" and the day name from content as
                // "currentday", e.g. "1/11/2019" and "Friday".
                ctx.startActivity(new Intent(ctx, ActivityLoginCount.class)
                        .putExtra("currentdate", "" + holder.datet.getText().toString())
                        .putExtra("currentday", "" + holder.content.getText().toString()));


            }
        });
    }



    @Override
    public int getItemCount() {
        // The row count follows the list passed in, which is kept rather than copied, so changes
        // to it need a notify call.
        return listdata.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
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
