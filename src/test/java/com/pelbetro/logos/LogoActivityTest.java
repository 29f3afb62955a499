/*
 * Robolectric tests of the logo grid for one level, chosen by the "level_index" extra. Every logo
 * of the level gets a cell with its drawable, plus a completion mark when solved, and a click
 * opens QuizActivity with that logo's name. The interstitial is shown at most once per
 * Database.interval.
 */
package com.pelbetro.logos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import io.realm.Realm;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private final Realm realm = Realm.getInstance(RuntimeEnvironment.getApplication());

    /**
     * lastInterstitialDate is static and would carry over from an earlier test, so clearing it
     * makes each test start with no ad shown yet.
     */
    @Before
    public void resetInterstitialDate() {
        Database.lastInterstitialDate = null;
    }

    /**
     * setup() runs create, start and resume, with the level passed as the level_index extra.
     */
    private ActivityController<LogoActivity> start(int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class);
        intent.putExtra("level_index", level);
        return Robolectric.buildActivity(LogoActivity.class, intent).setup();
    }

    private View cell(LogoActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.MyGrid);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void gridShowsTheLevelsLogosAndOpensTheQuiz() {
        // The second stored logo of level 2 becomes cell 1, the only cell that must show the mark.
        Logo solved = realm.where(Logo.class).equalTo("level", 2).findAll().get(1);
        solved.setComplete(true);
        LogoActivity activity = start(2).get();

        GridView grid = activity.findViewById(R.id.MyGrid);
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View cell = cell(activity, i);
            assertNotNull(((ImageView) cell.findViewById(R.id.logo_image)).getDrawable());
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.complete_image).getVisibility());
        }

        cell(activity, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(solved.getName(), started.getStringExtra("logo_name"));
    }

    @Test
    public void interstitialShowsAtMostOncePerInterval() {
        ActivityController<LogoActivity> controller = start(1);
        // Running the main looper delivers the onAdLoaded that InterstitialAd posted, after which
        // a show time must be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Date shown = Database.lastInterstitialDate;
        assertNotNull(shown);

        // This date is 10 s inside the interval: resuming must not show the ad, so the very same
        // Date stays.
        Database.lastInterstitialDate = new Date(System.currentTimeMillis() - Database.interval + 10000);
        Date recent = Database.lastInterstitialDate;
        controller.pause().resume();
        assertSame(recent, Database.lastInterstitialDate);

        // This date is 10 s past the interval: showInterstitial must record the current time,
        // checked to within 5 s.
        Database.lastInterstitialDate = new Date(System.currentTimeMillis() - Database.interval - 10000);
        controller.get().showInterstitial();
        assertEquals(System.currentTimeMillis(), Database.lastInterstitialDate.getTime(), 5000);
        controller.pause().stop().destroy();
    }
}
