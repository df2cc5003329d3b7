/*
 * Holds process-wide static settings: an edition string, a numeric user role and an extra-info
 * string. The command-line parser writes the role and extra info, and the icon loader and main
 * controller read the edition and role.
 */
package obviza;

public class AppMode {

    // rv / cloud / business

    private static String edition = "";
    private static int userRole = 0; // 0 = no modus; 1 = cust; 2 = stor; 3 = acc; 4 = lib; 5 = time; 6 = abs; 7 = spe; 8 = task; 111 = test

// is cloud edition?

    public static boolean isCloud() {

        if (edition.equals("cloud")) {
            return true;
        } else {
            return false;
        }
    }

// is rv edition?

    public static boolean isRv() {

        if (edition.equals("rv")) {
            return true;
        } else {
            return false;
        }
    }

// is business edition?

    public static void setBusinessEdition() {

        edition = "business";
    }

    public static boolean isBusinessEdition() {

        if (edition.equals("business")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * userRole and getMode are aliases that return the same field as getUserRole.
     */
    public static int userRole() {
        return getUserRole();
    }

    public static int getMode() {
        return getUserRole();
    }

    public static int getUserRole() {
        return userRole;
    }

    public static void setUserRole(int userRole) {
        AppMode.userRole = userRole;
    }

    private static String extraInfo = "";

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setExtraInfo(String EXTRA_INFO) {
        AppMode.extraInfo = EXTRA_INFO;
    }

}
