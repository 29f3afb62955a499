/*
 * Shows the logos of one level in a grid, marks completed ones, and opens QuizActivity with the
 * tapped logo's name. The level comes from the "level_index" extra and must be set before the
 * adapter is built, because the adapter's field initializer queries by it and opens logosRealm.
 * The user's points and a banner ad sit above the grid. An interstitial ad is shown at most once
 * per Database.interval, tracked through the static Database.lastInterstitialDate, which every
 * instance of this activity shares.
 */
package com.pelbetro.logos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogoActivity extends Activity {

    GridView MyGrid;
    private LogoAdapter logoAdapter;
    private AdView adView;
    private InterstitialAd interstitial;
    private int levelID;
    private User user;
    private Realm realm;
    private Realm logosRealm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to level 1 when the intent carries no "level_index" extra.
        levelID = intent.getIntExtra("level_index", 1);
        setContentView(R.layout.logo);

        realm = Realm.getInstance(this);
        // As on the level screen, a User row must exist, since its points are read immediately.
        user = realm.where(User.class).findFirst();
        TextView userPoints = findViewById(R.id.points);
        userPoints.setText(user.getPoints() + Utils.getEmojiByUnicode(Database.pointsEmoji));

        adView = findViewById(R.id.ad);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adView.loadAd(adRequestBuilder.build());

        MyGrid = findViewById(R.id.MyGrid);
        if(MyGrid != null) {
            // Building the adapter queries the logos of levelID, so the level must already have
            // been read from the intent above.
            logoAdapter = new LogoAdapter(this);
            MyGrid.setAdapter(logoAdapter);
        }

        // onResume runs right after onCreate, so its call to showInterstitial lands only
        // milliseconds after this one, within the 90000 ms interval, and is skipped.
        showInterstitial();
    }

    public void showInterstitial() {
        Date now = new Date();
        // Skip the interstitial if one was shown within the last interval
        if(Database.lastInterstitialDate != null &&
           now.getTime() - Database.lastInterstitialDate.getTime() <= Database.interval) {
            System.out.println("DONT display interstitial: " + (now.getTime() - Database.lastInterstitialDate.getTime()));
        } else {
            System.out.println("====> display interstitial");
            // The time is recorded when the request starts, not when the ad appears, so a load
            // that never finishes still starts the interval. For example, a request at t blocks
            // further requests until just after t + 90000.
            Database.lastInterstitialDate = now;
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(Database.adInterstitialId);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
            interstitial.loadAd(adRequest.build());
            // Showing waits for the load to finish, so the ad appears only once content is
            // available.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitial.show();
                }
            });
        }
    }

    /**
     * Opens logosRealm, which stays open until onDestroy so the listed Logo objects remain
     * readable.
     */
    public List<Logo> getLogosForGridView() {
        logosRealm = Realm.getInstance(this);
        RealmResults<Logo> result = logosRealm.where(Logo.class).equalTo("level", levelID).findAll();
        List<Logo> logos = new ArrayList<>();
        System.out.println("getLogosForGridView ======> " + result.size());
        for(Logo l : result) {
            logos.add(l);
            System.out.println("======> " +  l.getName());
        }
        System.out.println("======> END");
        return logos;
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        showInterstitial();

        adView.resume();

        TextView userPoints = findViewById(R.id.points);
        userPoints.setText(user.getPoints() + Utils.getEmojiByUnicode(Database.pointsEmoji));

        // Redraws the cells so completion marks set while QuizActivity was in front become
        // visible.
        logoAdapter.notifyDataSetChanged();
        MyGrid.setAdapter(logoAdapter);
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        realm.close();
        logosRealm.close();
        super.onDestroy();
    }

    public class LogoAdapter extends BaseAdapter {

        Context MyContext;
        /**
         * Runs during adapter construction and reads levelID, so the grid holds only that level's
         * logos.
         */
        List<Logo> logos = getLogosForGridView();

        public LogoAdapter(Context _MyContext) {
            MyContext = _MyContext;
        }

        @Override
        public int getCount() {
            return logos.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View MyView = convertView;
            if (convertView == null) {
                MyView = getLayoutInflater().inflate(R.layout.logo_item, null);
            }

            // The drawable resource is looked up by the logo's name
            ImageView iv = MyView.findViewById(R.id.logo_image);
            // The logo name forms the drawable name, for example "x" looks up
            // "com.pelbetro.logos:drawable/x"; getIdentifier returns 0 when no drawable has that
            // name.
            int id = getResources().getIdentifier("com.pelbetro.logos:drawable/" + logos.get(position).getName(), null, null);
            iv.setImageResource(id);

            ImageView cv = MyView.findViewById(R.id.complete_image);
            // Both branches set the visibility so a recycled cell does not keep the previous
            // logo's mark.
            if(logos.get(position).isComplete()){
                cv.setVisibility(View.VISIBLE);
            } else {
                cv.setVisibility(View.INVISIBLE);
            }

            MyView.setClickable(true);
            MyView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(LogoActivity.this, QuizActivity.class);
                    // Only the logo's name is passed, read at click time from the captured
                    // position.
                    myIntent.putExtra("logo_name", logos.get(position).getName());
                    startActivity(myIntent);
                }
            });
            return MyView;
        }
    }
}
