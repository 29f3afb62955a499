/*
 * Lists every stored level with the user's point total and a banner ad. Unlocked rows show a
 * progress bar counting their completed logos, and tapping one opens LogoActivity for that level
 * index. Locked rows show the unlock cost; tapping one either spends the points in a Realm write
 * and opens the level, or shows a dialog. Two Realm instances stay open until onDestroy: one holds
 * the User, the other holds the listed Level objects.
 */
package com.pelbetro.logos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends Activity {

    ListView listView;
    LevelAdapter levelAdapter;
    private AdView adView;
    User user;
    Realm realm;
    /**
     * Opened by getDataForListView when the adapter is built and closed in onDestroy, so the
     * listed Level objects stay readable for the activity's lifetime.
     */
    Realm levelsRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level);
        listView = findViewById(R.id.list);
        if(listView != null) {
            listView.setAdapter(levelAdapter);
        }
        // Constructing the adapter runs its field initializer, which calls getDataForListView and
        // opens levelsRealm; onDestroy depends on this having happened.
        levelAdapter = new LevelAdapter(this);
        listView.setAdapter(levelAdapter);

        adView = findViewById(R.id.ad);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adView.loadAd(adRequestBuilder.build());

        realm = Realm.getInstance(this);
        // getPoints is called on the result straight away, so a User row must already exist before
        // this screen opens.
        user = realm.where(User.class).findFirst();
        TextView userPoints = findViewById(R.id.points);
        userPoints.setText(user.getPoints() + Utils.getEmojiByUnicode(Database.pointsEmoji));
    }

    /**
     * Copies the live query results into a plain list, so each adapter position maps to one Level
     * in the order Realm returned them.
     */
    public List<Level> getDataForListView() {
        levelsRealm = Realm.getInstance(this);
        RealmQuery<Level> query = levelsRealm.where(Level.class);
        RealmResults<Level> result = query.findAll();
        List<Level> levels = new ArrayList<>();
        System.out.println("getDataForListView ======> " + result.size());
        for(Level l : result) {
            levels.add(l);
            System.out.println("======> " +  l.getIndex());
        }
        System.out.println("======> END");

        return levels;
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list itself is not queried again: the Level objects are managed, so unlocked flags
        // read current values, and redrawing recounts each row's completed logos.
        levelAdapter.notifyDataSetChanged();
        listView.setAdapter(levelAdapter);
        adView.resume();

        TextView userPoints = findViewById(R.id.points);
        // The points may have changed while another activity was in front; user is a managed
        // object, so this reads the current total.
        userPoints.setText(user.getPoints() + Utils.getEmojiByUnicode(Database.pointsEmoji));
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        realm.close();
        levelsRealm.close();
        super.onDestroy();
    }

    public class LevelAdapter extends BaseAdapter {

        Context MyContext;
        /**
         * Runs when the adapter is constructed, before its constructor body, so the level list is
         * fixed from then on.
         */
        List<Level> levels = getDataForListView();

        public LevelAdapter(Context _MyContext) {
            MyContext = _MyContext;
        }

        @Override
        public int getCount() {
            return levels.size();
        }

        @Override
        public Level getItem(int arg0) {
            return levels.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            System.out.println("position " + position);
            // Recycled rows arrive holding another level's state, so both branches below set every
            // view's visibility.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.level_item, parent, false);
            }
            TextView levelName = convertView.findViewById(R.id.level_name);
            Level level = levels.get(position);
            levelName.setText("Level " + level.getIndex());

            ImageView lock = convertView.findViewById(R.id.complete_image);
            ProgressBar progessBar = convertView.findViewById(R.id.progressBar);
            TextView levelPoints = convertView.findViewById(R.id.level_points);

            if(level.isUnlocked()) {
                progessBar.setVisibility(View.VISIBLE);
                levelPoints.setVisibility(View.INVISIBLE);
                lock.setVisibility(View.INVISIBLE);

                // Progress is the number of completed logos in this level
                Realm realm = Realm.getInstance(MyContext);
                RealmResults<Logo> logos = realm.where(Logo.class).equalTo("level", level.getIndex()).equalTo("complete", true).findAll();
                // The progress equals the count of completed logos, for example 3 of them give
                // progress 3.
                progessBar.setProgress(logos.size());
                realm.close();
            } else {
                levelPoints.setVisibility(View.VISIBLE);
                lock.setVisibility(View.VISIBLE);
                progessBar.setVisibility(View.INVISIBLE);
                levelPoints.setText(String.valueOf(Level.getRequiredPoints()) + Utils.getEmojiByUnicode(Database.pointsEmoji));
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the level again at click time, using the position captured when the
                    // row was bound.
                    if(levels.get(position).isUnlocked()) {
                        Intent intent = new Intent(MyContext, LogoActivity.class);
                        intent.putExtra("level_index", levels.get(position).getIndex());
                        startActivity(intent);
                    } else {
                        // For example, with 100 points and the default cost of 80, 20 points
                        // remain and the level opens; with 60 points the dialog is shown instead.
                        if(user.getPoints() >= Level.getRequiredPoints()){
                            // Spend points to unlock the level, then open it
                            Realm realm = Realm.getInstance(MyContext);
                            // Changes to managed Realm objects are persisted only inside a write
                            // transaction, so both the point deduction and the unlock happen
                            // between begin and commit.
                            realm.beginTransaction();
                            user.setPoints(user.getPoints() - Level.getRequiredPoints());
                            levels.get(position).setUnlocked(true);
                            realm.commitTransaction();
                            realm.close();
                            Intent intent = new Intent(MyContext, LogoActivity.class);
                            intent.putExtra("level_index", levels.get(position).getIndex());
                            startActivity(intent);
                        } else {
                            new AlertDialog.Builder(MyContext)
                                    .setTitle("You need more " + Utils.getEmojiByUnicode(Database.pointsEmoji))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        // The handler is empty because the dialog button dismisses
                                        // the dialog on its own.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            });

            return convertView;
        }

        public Level getLevel(int position) {
            return levels.get(position);
        }
    }
}
