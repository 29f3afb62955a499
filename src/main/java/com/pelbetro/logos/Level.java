/*
 * Stores each level's index and unlocked flag, while the unlock cost is one static value shared by
 * all levels and not saved with them: 80 by default, which is four logos at 20 points each.
 */
package com.pelbetro.logos;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class Level extends RealmObject {

    @Ignore
    private static int requiredPoints = 80;
    private int index;
    private boolean unlocked;

    public boolean isUnlocked() { return unlocked; }
    public void setUnlocked(boolean pUnlocked) { this.unlocked = pUnlocked; }

    public static int getRequiredPoints() { return requiredPoints; }
    public static void setRequiredPoints(int pRequiredPoints) {
        Level.requiredPoints = pRequiredPoints;
    }

    public int getIndex() { return index; }
    public void setIndex(int pIndex) { this.index = pIndex; }

}
