package guest.invoke;

/** Defined again as a hidden class by Handles.hidden. */
public class Hidden {
    public static int twice(int x) {
        return 2 * x;
    }

    @Override
    public String toString() {
        return "hidden";
    }
}
