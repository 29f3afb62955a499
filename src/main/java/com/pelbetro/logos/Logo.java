/*
 * Stored record of one logo: the level it belongs to, the name that serves as both its drawable
 * and its answer, and whether the player has solved it.
 */
package com.pelbetro.logos;

import io.realm.RealmObject;

public class Logo extends RealmObject {

    // Queries name these fields: "level", "name" and "complete".
    private int level;
    private String name;
    private boolean complete;

    public void setLevel(int pLevel) { this.level = pLevel; }

    public String getName() { return name; }
    public void setName(String pName) { this.name = pName; }

    public boolean isComplete() { return complete; }
    public void setComplete(boolean pComplete) { this.complete = pComplete; }

}
