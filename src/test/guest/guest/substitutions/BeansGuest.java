/*
 * Reads the design-time flag, sets it to true, and returns the value before and after, separated
 * by a space.
 */
package guest.substitutions;

import java.beans.Beans;

/**
 * {@code java.beans.Beans} keeps its design-time flag in a ThreadGroupContext.
 */
public class BeansGuest {
    public static String designTime() {
        boolean before = Beans.isDesignTime();
        Beans.setDesignTime(true);
        return before + " " + Beans.isDesignTime();
    }
}
