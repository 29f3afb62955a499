/*
 * Robolectric test of one full quiz round started from the grid. Wrong guesses leave the logo
 * unsolved, while a right one, in any case and with spaces, solves it and pays Database.logoPoints
 * once. The resumed grid then shows the new points and the mark.
 */
package com.pelbetro.logos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * Types text into the guess field, then clicks Check as a player would.
     */
    private void guess(QuizActivity quiz, String text) {
        ((EditText) quiz.findViewById(R.id.guess)).setText(text);
        quiz.findViewById(R.id.check).performClick();
    }

    @Test
    public void rightGuessSolvesTheLogoOnceAndEarnsPoints() {
        Realm realm = Realm.getInstance(RuntimeEnvironment.getApplication());
        User user = realm.where(User.class).findFirst();
        ActivityController<LogoActivity> grid = Robolectric.buildActivity(LogoActivity.class).setup();
        GridView gridView = grid.get().findViewById(R.id.MyGrid);
        // Clicking cell 0 gives the intent carrying logo_name; the same intent starts both quiz
        // screens below.
        gridView.getAdapter().getView(0, null, gridView).performClick();
        Intent intent = shadowOf(grid.get()).getNextStartedActivity();
        Logo logo = realm.where(Logo.class).equalTo("name", intent.getStringExtra("logo_name")).findFirst();
        // Pausing the grid now is what lets the later resume make it refresh.
        grid.pause();

        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        assertNotNull(((ImageView) quiz.findViewById(R.id.logo_image)).getDrawable());
        assertEquals("Check", ((TextView) quiz.findViewById(R.id.check)).getText().toString());
        // An empty guess and a wrong one each show the Wrong toast and keep the screen open.
        for (String wrong : new String[] {"", "nope"}) {
            guess(quiz, wrong);
            assertEquals("Wrong", ShadowToast.getTextOfLatestToast());
            assertFalse(logo.isComplete());
            assertEquals(0, user.getPoints());
            assertFalse(quiz.isFinishing());
        }

        // Surrounding spaces and upper case still match, because the check trims the guess and
        // ignores case.
        guess(quiz, "  " + logo.getName().toUpperCase() + " ");
        assertTrue(logo.isComplete());
        assertEquals(Database.logoPoints, user.getPoints());
        assertTrue(quiz.isFinishing());
        // A second right answer on a solved logo adds nothing, so the total stays at 20, the
        // amount of one award.
        guess(Robolectric.buildActivity(QuizActivity.class, intent).setup().get(), logo.getName());
        assertEquals(20, user.getPoints());

        grid.resume();
        assertEquals("20\uD83D\uDCB0", ((TextView) grid.get().findViewById(R.id.points)).getText().toString());
        assertEquals(View.VISIBLE, gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.complete_image).getVisibility());
    }
}
