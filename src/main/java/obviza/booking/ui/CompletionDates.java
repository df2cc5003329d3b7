/*
 * Reads the current user's completion date from the zeit_benutzer_fs table. If several rows match,
 * the last one read wins. Null is returned when no row matches or when the query fails; the
 * failure is shown to the user first.
 */
package obviza.booking.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;

public class CompletionDates {

    /**
     * Retrieve the completion date.
     * @return
     */
    public static java.util.Date getCompletionDate() {
        java.util.Date fs = null;

        try {
            System.out.println("Select Fertigstellungsdatum!");
            ResultSet rs = Database.query("select dat from " + AppState.getInstance().getTablePrefix()
                    + "zeit_benutzer_fs" + " where benutzer_id=" +
                    AppState.getInstance().getProfile().getId());
            try {
                while (rs.next()) {
                    fs = rs.getDate(1);
                }
            }
            finally {
                // Closing the statement in finally also releases the result set when reading a row
                // throws.
                rs.getStatement().close();
            }
        }
        catch (AppException ex) {
            AppState.getInstance().showException(ex);
        }
        catch (SQLException ex) {
            AppState.getInstance().showError("fehler bei der Ermittlung des Fertigstellungsdatums.");
        }
        return fs;
    }

}
