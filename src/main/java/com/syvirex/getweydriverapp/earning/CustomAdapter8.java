/*
 * Lists the entries of the static ActivityEarnintMonthly.model8ArrayList, one month text per row,
 * and opens ActivityEarning when a row is tapped. The adapter keeps no copy: count and binding
 * read the shared list directly, so it must be filled before layout, and any change to it needs a
 * notify call on this adapter. A tap records the row's position and date in static DaySet fields
 * before starting the activity.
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

public class CustomAdapter8 extends RecyclerView.Adapter<CustomAdapter8.MyViewHolder> {
    private LayoutInflater inflater;
    private Context ctx;
    public CustomAdapter8(Context ctx){
        inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item8, parent,   false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mmonth.setText(ActivityEarnintMonthly.model8ArrayList.get(position).getMonth());
    }

    @Override
    public int getItemCount() {
        return  ActivityEarnintMonthly.model8ArrayList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView mmonth,number;
        LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            mmonth = (TextView) itemView.findViewById(R.id.mmonth);
            number = (TextView) itemView.findViewById(R.id.number);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            container.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // carMonth gets the row index (0 for the first row) and carDate gets that row's
            // getCdatet() value; both are set before startActivity.
            DaySet.carMonth=getAdapterPosition();
            DaySet.carDate=ActivityEarnintMonthly.model8ArrayList.get(getAdapterPosition()).getCdatet();
            ctx.startActivity(new Intent(ctx, ActivityEarning.class));
        }
    }
}
