/*
 * Stored player record holding the points earned by solving logos.
 */
package com.pelbetro.logos;

import io.realm.RealmObject;

public class User extends RealmObject {

    private int points;

    public int getPoints() { return points; }
    public void setPoints(int pPoints) { this.points = pPoints; }

}
