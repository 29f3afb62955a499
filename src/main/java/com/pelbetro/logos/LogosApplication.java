/*
 * Runs at app start and seeds the store when it holds no User: in one transaction it creates the
 * User, then each level from 1 to 3 with its four logos.
 */
package com.pelbetro.logos;

import android.app.Application;

import io.realm.Realm;

public class LogosApplication extends Application {

    // Four logos a level; each name is also the name of its drawable.
    private static final String[][] logoNames = {
            {"apple", "nike", "shell", "pepsi"},
            {"google", "adidas", "intel", "ikea"},
            {"lego", "puma", "visa", "sony"}
    };

    /**
     * Fills the store on the first start only; a later start finds the User and adds nothing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Realm realm = Realm.getInstance(this);
        if(realm.where(User.class).findFirst() != null) {
            return;
        }
        realm.beginTransaction();
        realm.createObject(User.class);
        for(int index = 1; index <= logoNames.length; index++) {
            // Levels are numbered from 1 while the rows of logoNames count from 0, hence index - 1
            // below; the flag is true for level 1 alone.
            Database.insertLevel(realm, index, index == 1);
            for(String name : logoNames[index - 1]) {
                Database.insertLogo(realm, index, name);
            }
        }
        realm.commitTransaction();
    }
}
