/*
 * Shows one news item from the five string extras that ActivityNewsFeed puts on its intent: id,
 * icon, banner, title and description. onCreate copies the extras into fields, init looks up the
 * views, and setData fills them. init must run before setData, or the view fields are still null
 * when setData writes to them. Both images are loaded with Glide from APIurl plus APIImageurl plus
 * the file name. The logo and the back key return to HomeActivity.
 */
package com.syvirex.getweydriverapp.newsfeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvirex.getweydriverapp.HomeActivity;
import com.syvirex.getweydriverapp.R;

public class ActivityNewsFeedDetails extends AppCompatActivity {

    /**
     * The empty defaults hold only when there is no intent. getStringExtra returns null for a
     * missing key, and that null replaces the default.
     */
    String nid="";
    String nicon="";
    String nbanner="";
    String ntitle="";
    String ndesc="";


    ImageView banner;
    ImageView icon;
    TextView postid;
    TextView titlen;
    TextView desc;
    ImageView logoico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed_details);

        Intent intento=getIntent();
        if(intento!=null){
            nid=intento.getStringExtra("nid");
            nicon=intento.getStringExtra("nicon");
            nbanner=intento.getStringExtra("nbanner");
            ntitle=intento.getStringExtra("ntitle");
            ndesc=intento.getStringExtra("ndesc");
        }

        init();
        setData();
    }

    private void setData() {
        Glide.with(this).load(getString(R.string.APIurl)+getString(R.string.APIImageurl)+nbanner).into(banner);
        Glide.with(this).load(getString(R.string.APIurl)+getString(R.string.APIImageurl)+nicon).into(icon);

        postid.setText(nid);
        titlen.setText(ntitle);
        desc.setText(ndesc);

        logoico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(ActivityNewsFeedDetails.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

    }

    private void init() {
        banner=(ImageView)findViewById(R.id.banner);
        icon=(ImageView)findViewById(R.id.icon);
        postid=(TextView)findViewById(R.id.postid);
        titlen=(TextView)findViewById(R.id.titlen);
        desc=(TextView)findViewById(R.id.desc);
        logoico=(ImageView)findViewById(R.id.logoico);

    }


    @Override
    public void onBackPressed() {
        // Back leads to HomeActivity rather than to the list that opened this screen.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

}
