/*
 * Reads key=value start-up arguments into static settings: language and tarwMode here, and the
 * data directory, extra info and user role in other classes.
 */
package obviza;

import obviza.ui2.AppDataPaths;
import obviza.ui3.CommonUtil;

public class CommandLineParser {

    public static String language = "de";
    public static boolean tarwMode = false;

    public static void parseArgs(String[] args) {

        // Keys match case-insensitively, and a later argument overrides an earlier one with the
        // same key.
        for (int i = 0; i < args.length; i++) {

            // Only the first two pieces count, so data=a=b sets a; a bare key or key= splits into
            // fewer than two parts and is skipped.
            String[] parts = args[i].split("=");

            if (parts.length >= 2) {

                String key = parts[0];
                String value = parts[1];

                if (key.equalsIgnoreCase("lang")) {
                    language = value;
                } else if (key.equalsIgnoreCase("data")) {
                    AppDataPaths.overrideDir = value;

                } else if (key.equalsIgnoreCase("demo")) {
                    AppMode.setExtraInfo(value);

                } else if (key.equalsIgnoreCase("modus2")) {
                    // A non-numeric value falls back to 0, the default passed here.
                    AppMode.setUserRole(CommonUtil.parseIntOrDefault(value, 0));

                } else if (key.equalsIgnoreCase("tarw") && (value.equalsIgnoreCase("true"))) {
                    tarwMode = true;
                }
            }
        }
    }

}
