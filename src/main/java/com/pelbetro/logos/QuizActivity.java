/*
 * Quiz screen for the logo named by the "logo_name" extra: it shows that logo's drawable and, when
 * Check is clicked, compares the typed guess with the name. A first right answer marks the logo
 * complete and adds Database.logoPoints to the one User in a single transaction, then closes the
 * screen; a wrong answer only shows a toast. The Realm opened in onCreate stays open for the click
 * listener and the objects it changes, and onDestroy closes it.
 */
package com.pelbetro.logos;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import io.realm.Realm;

public class QuizActivity extends Activity {

    private Logo logo;
    private User user;
    private Realm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);

        realm = Realm.getInstance(this);
        user = realm.where(User.class).findFirst();
        logo = realm.where(Logo.class).equalTo("name", getIntent().getStringExtra("logo_name")).findFirst();

        // The drawable resource is looked up by the logo's name, as in LogoActivity
        ImageView iv = findViewById(R.id.logo_image);
        int id = getResources().getIdentifier("com.pelbetro.logos:drawable/" + logo.getName(), null, null);
        iv.setImageResource(id);

        final EditText guess = findViewById(R.id.guess);
        Button check = findViewById(R.id.check);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guess is trimmed and compared without regard to case, so "  APPLE " matches
                // "apple", while an empty guess matches no name.
                if(guess.getText().toString().trim().equalsIgnoreCase(logo.getName())) {
                    // Points are given only the first time a logo is solved
                    if(!logo.isComplete()) {
                        realm.beginTransaction();
                        logo.setComplete(true);
                        user.setPoints(user.getPoints() + Database.logoPoints);
                        realm.commitTransaction();
                    }
                    finish();
                } else {
                    Toast.makeText(QuizActivity.this, "Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
