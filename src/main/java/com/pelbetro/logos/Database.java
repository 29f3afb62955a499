package com.pelbetro.logos;

import io.realm.Realm;

import java.util.Date;

public class Database {
    public static final String adInterstitialId = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Shared by every LogoActivity; null means no interstitial yet, so the first check always
     * allows one.
     */
    public static Date lastInterstitialDate = null;
    // Minimum time in milliseconds between two interstitial ads
    public static final int interval = 90000;
    // Points a user earns for each logo solved
    public static final int logoPoints = 20;
    // Unicode code point of the money bag emoji used as the points symbol
    public static final int pointsEmoji = 0x1F4B0;

    /**
     * Realm's createObject needs an open write transaction on realm.
     */
    public static void insertLevel(Realm realm, int index, boolean unlocked) {
        Level level = realm.createObject(Level.class);
        level.setIndex(index);
        level.setUnlocked(unlocked);
    }

    public static void insertLogo(Realm realm, int level, String name) {
        Logo logo = realm.createObject(Logo.class);
        logo.setLevel(level);
        logo.setName(name);
        logo.setComplete(false);
    }

}
