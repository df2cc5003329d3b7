/*
 * Renders a long as its plain decimal string, e.g. 1234 becomes "1234".
 */
package obviza.ui3;

import obviza.core.AppState;

public class TextFormat {
    public static String formatLong(AppState context, long value) {
        return String.valueOf(value);
    }
}
