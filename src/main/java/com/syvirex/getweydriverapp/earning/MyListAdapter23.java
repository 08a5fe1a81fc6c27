/*
 * Shows rows that each expand and collapse a detail section when tapped, with the open or closed
 * state held in the text of the chk view. Binding resets every row to collapsed and attaches a
 * click handler that changes cont2 and chk together, so the two always agree.
 */
package com.syvirex.getweydriverapp.earning;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvirex.getweydriverapp.R;

public class MyListAdapter23 extends RecyclerView.Adapter<MyListAdapter23.ViewHolder> {
    private MyListData23[] listdata;

    public MyListAdapter23(MyListData23[] listdata) {
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.list_item23, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MyListData23 myListData = listdata[position];
        // Every row starts collapsed, also when its view was expanded for another row.
        holder.cont2.setVisibility(View.GONE);
        holder.chk.setText(".");

        // setOnClickListener replaces the handler from the view's previous row, and the new
        // handler touches only this holder's views.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the text of chk marks whether cont2 is expanded ("..") or collapsed (".")
                if(holder.chk.getText().toString().trim().equals(".")) {
                    // The state is kept only in the view, and binding resets it.
                    holder.cont2.setVisibility(View.VISIBLE);

                    // Writing ".." here makes the next tap take the collapse branch.
                    holder.chk.setText("..");
                }else if(holder.chk.getText().toString().trim().equals("..")){
                    // Collapsing restores both the view and the marker to the state that bind
                    // sets; if chk holds any other text, a tap changes nothing.
                    holder.cont2.setVisibility(View.GONE);
                    holder.chk.setText(".");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the array length, fixed at construction.
        return listdata.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView, chk;
        public ImageView imageView;
        public RelativeLayout relativeLayout;
        public LinearLayout cont2;

        /**
         * list_item23 must contain relativeLayout, cont2 and chk, because bind and the click
         * handler use all three without null checks.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            cont2=(LinearLayout) itemView.findViewById(R.id.cont2);
            chk=(TextView) itemView.findViewById(R.id.chk);
        }
    }
}
