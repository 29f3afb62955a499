/*
 * Robolectric tests of the level list and the first-start seeding behind it. Each test opens its
 * own Realm on the same store as the activity and shares its objects, so points set on user here
 * are the ones the activity shows and charges. The tests cover seeding happening only once, rows
 * that show either progress or a lock and price, opening an unlocked level, and buying a locked
 * one for 80 points.
 */
package com.pelbetro.logos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    private final Realm realm = Realm.getInstance(RuntimeEnvironment.getApplication());
    private final User user = realm.where(User.class).findFirst();

    /**
     * Asks the adapter for the row view at position, so a row can be checked and clicked without
     * laying out the list.
     */
    private View row(LevelActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartFillsTheStoreOnceAndListsTheLevels() {
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        // The points label is the count followed by a two-char suffix; a freshly seeded User has
        // 0.
        assertEquals("0\uD83D\uDCB0", text(activity.getWindow().getDecorView(), R.id.points));
        assertEquals(3, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("Level " + (i + 1), text(row(activity, i), R.id.level_name));
        }
        ((LogosApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(1, realm.where(User.class).findAll().size());
        assertEquals(3, realm.where(Level.class).findAll().size());
        assertEquals(12, realm.where(Logo.class).findAll().size());
        assertEquals(4, realm.where(Logo.class).equalTo("level", 3).findAll().size());
    }

    @Test
    public void rowsShowProgressOrLockAndOpenUnlockedLevels() {
        // Solving one logo of level 1 before the screen starts makes that level's row show
        // progress 1 of 4.
        realm.beginTransaction();
        realm.where(Logo.class).equalTo("level", 1).findFirst().setComplete(true);
        realm.commitTransaction();
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
        LevelActivity activity = controller.get();

        View unlocked = row(activity, 0);
        ProgressBar progress = unlocked.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(1, progress.getProgress());
        assertEquals(4, progress.getMax());
        assertEquals(View.INVISIBLE, unlocked.findViewById(R.id.complete_image).getVisibility());

        // Row 1 is level 2, which is locked after seeding, so it shows the lock and its price
        // instead of progress.
        View locked = row(activity, 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.complete_image).getVisibility());
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.progressBar).getVisibility());
        assertEquals("80\uD83D\uDCB0", text(locked, R.id.level_points));

        unlocked.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("level_index", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void lockedLevelIsBoughtWithEnoughPointsOnly() {
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
        LevelActivity activity = controller.get();
        // This is the same object the activity changes, so its lock can be read after each click.
        Level second = realm.where(Level.class).equalTo("index", 2).findFirst();

        // 79 is one short of the price: the click only shows the dialog, and points, lock and
        // started activities stay as they were.
        user.setPoints(79);
        row(activity, 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need more \uD83D\uDCB0", shadowOf(dialog).getTitle().toString());
        assertEquals(79, user.getPoints());
        assertFalse(second.isUnlocked());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With 100 the purchase goes through: 100 − 80 leaves 20, level 2 unlocks and LogoActivity
        // opens on it.
        user.setPoints(100);
        row(activity, 1).performClick();
        assertEquals(20, user.getPoints());
        assertTrue(second.isUnlocked());
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("level_index", 0));

        // Back on the list: new points, and the bought level shows its progress bar
        controller.pause().resume();
        assertEquals("20\uD83D\uDCB0", text(activity.getWindow().getDecorView(), R.id.points));
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.progressBar).getVisibility());
    }
}
