/*
 * Enforces a one-month trial measured from a first-start timestamp stored in the profile setting
 * es_dt. checkTrial runs the check, shows any AppException and then exits the application. The
 * check itself shows a message and exits once the period has run out. It is skipped when AppMode's
 * extra info is empty, on macOS, or in mode 99LF.
 */
package obviza;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateTimeUtil;
import obviza.core.DateUtils;

public class TrialChecker {

    public static void checkTrial() {
        AppState state = AppState.getInstance();
        try {
            enforceTrial(state);
        } catch (AppException ex) {
            state.showException(ex);
            System.exit(0);
        }
    }

    // Stores the first start time; exits once it lies more than one month back.
    private static void enforceTrial(AppState state) throws AppException {
        if (!needsTrialCheck(state)) {
            return;
        }
        String key = "es_dt";
        String storedValue = state.getProfileSetting(key);
        // On the first run the current time is stored in the same pattern used for parsing below,
        // so the stored text can be read back.
        if (storedValue == null) {
            Calendar c = Calendar.getInstance();
            state.setProfileSetting(key, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(c.getTime()));
        } else {
            Date startDate = DateTimeUtil.parseWithPattern(storedValue, "yyyy.MM.dd HH:mm:ss");
            Date limit = new Date();
            limit = DateUtils.shiftDate(limit, Calendar.MONTH, -1);
            // Expired when the stored start lies before the point one month before now.
            if (limit.after(startDate)) {
                String message = "Ihre Testperiode ist abgelaufen. Um eine vollständige Version zu erwerben, besuchen Sie bitte die Internetseite"
                        + ":\n\nhttp://shop.example";
                JOptionPane.showMessageDialog(state.getFrame(), message, state.translate("fehler"), JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }
    }

    public static boolean needsTrialCheck(AppState state) {
        return !AppMode.getExtraInfo().isEmpty()
                && !AppState.isMac()
                && isRegularMode();
    }

    /**
     * Any extra info other than the literal 99LF counts as regular mode, including an empty
     * string.
     */
    public static boolean isRegularMode() {
        return !AppMode.getExtraInfo().equals("99LF");
    }
}
