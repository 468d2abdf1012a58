package apt.eve.sms;

import android.content.Context;
import android.widget.Toast;

import apt.eve.model.Catalog;
import apt.eve.model.Group;

/**
 * Process-wide static settings. Every field is shared by all callers.
 */
public class AppSettings {

    static Group callback;
    static int limit = 2;
    public static Catalog catalog;
    static boolean enabled = true;

    // Offsets selected by step; the default step 5 points at zero
    static int[] delays = {-16, -12, -8, -5, -2, 0, +2, 5, 8, 11, 15, 19, +22, +26};
    static public int initialStep = 8;
    static public int threshold = 250;
    /**
     * API level of the running device.
     */
    static public int sdkVersion = android.os.Build.VERSION.SDK_INT;
    /**
     * Index into delays. It must stay within 0..13 because currentDelay indexes the array
     * directly.
     */
    static public int step = 5;

    static public String indexKey = "INC_INDEX";

    /**
     * No range check is done here. A value outside 0..13 makes currentDelay throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void setStep(int step1) {
        step = step1;
    }

    public static int getStep() {
        return step;
    }

    static public void showToast(Context context, String text) {
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public static void setCallback(Group callback1) {
        callback = callback1;
    }

    public static void setEnabled(boolean enabled1) {
        enabled = enabled1;
    }

    /**
     * The settings screen's name for the same switch: true when the device shows Farsi itself.
     */
    public static void setFarsiSupported(boolean farsiSupported) {
        setEnabled(farsiSupported);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int currentDelay() {
        return delays[step];
    }

    public static boolean hasPrevious() {
        return step >= 1;
    }

    public static boolean hasNext() {
        return step < delays.length - 1;
    }

    // Moves one step up and returns the change in offset, or 0 at the end
    public static int advance() {
        if (!hasNext()) {
            return 0;
        }
        // From step 5 (0) to step 6 (+2) this returns 2. From step 12 (+22) to step 13 (+26) it
        // returns 4.
        int delta = delays[step + 1] - delays[step];
        step++;
        return delta;
    }

    // Moves one step down and returns the change in offset, or 0 at the start
    public static int retreat() {
        if (!hasPrevious()) {
            return 0;
        }
        // From step 5 (0) to step 4 (-2) this returns -2. The deltas are always zero or negative
        // here.
        int delta = delays[step - 1] - delays[step];
        step--;
        return delta;
    }

    public static Group getCallback() {
        return callback;
    }

    public static void setLimit(int limit1) {
        limit = limit1;
    }

    public static int getLimit() {
        return limit;
    }
}
