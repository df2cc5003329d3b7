/*
 * Produces table text for AufgabeKomment records and fills them from JDBC rows by column name. The
 * ColumnSpec overload of formatValue splits the created and updated timestamps into separate date
 * and time cells, using DateUtils with state for the date and DateFormats for the time. The String
 * overload instead prints the whole Date for both members of each pair. The static readColumn
 * reads one column of the current ResultSet row per call into the matching setter, accepting -6
 * and -7 as aliases for the timestamps. Any unmatched name ends in an AppState error call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.AufgabeKomment;

public class TaskMapper implements ValueFormatter {

    /**
     * Passed to formatDatePattern for the -1 and -3 date cells, and used to report unknown names.
     */
    private AppState state;

    public TaskMapper(AppState state) {
        this.state = state;
    }

    // "-1"/"-2" and "-3"/"-4" are pseudo columns for the created and updated timestamps
    @Override
    public String formatValue(Object o, ColumnSpec columnSpec) {
        // Names are compared in order with String.equals, and each branch returns. The cast throws
        // ClassCastException if o is not an AufgabeKomment.
        if (columnSpec.getName().equals("id")) {
            return "" + ((AufgabeKomment) o).getId();
        } else if (columnSpec.getName().equals("-1")) {
            Date date = ((AufgabeKomment) o).getCreatedAt();
            // -1 gives the date of createdAt formatted together with state, and -2 gives the time
            // of the same value, so one timestamp fills two cells.
            return DateUtils.formatDatePattern(state, date);
        } else if (columnSpec.getName().equals("-2")) {
            return DateFormats.formatTime(((AufgabeKomment) o).getCreatedAt());
        } else if (columnSpec.getName().equals("-3")) {
            Date date = ((AufgabeKomment) o).getUpdatedAt();
            return DateUtils.formatDatePattern(state, date);
        } else if (columnSpec.getName().equals("-4")) {
            return DateFormats.formatTime(((AufgabeKomment) o).getUpdatedAt());
        } else if (columnSpec.getName().equals("aufgabe_id")) {
            return "" + ((AufgabeKomment) o).getTaskId();
        } else if (columnSpec.getName().equals("bearbeiter_id")) {
            return "" + ((AufgabeKomment) o).getEditorId();
        } else if (columnSpec.getName().equals("bearbeiter_bez")) {
            return "" + ((AufgabeKomment) o).getEditorName();
        } else if (columnSpec.getName().equals("status_id")) {
            return "" + ((AufgabeKomment) o).getStatusId();
        } else if (columnSpec.getName().equals("status_bez")) {
            return "" + ((AufgabeKomment) o).getStatusName();
        } else if (columnSpec.getName().equals("status_farbe")) {
            // The colour is printed as stored through concatenation, so a null value shows as
            // "null".
            return "" + ((AufgabeKomment) o).getStatusColor();
        } else if (columnSpec.getName().equals("kommentar")) {
            return "" + ((AufgabeKomment) o).getComment();
        }

        // The unknown name goes into the error text, and the empty string is returned if
        // exitWithError comes back.
        state.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName());
        return "";
    }

    @Override
    public String formatValue(Object o, String pSpaltenbezeichnung) {
        if (pSpaltenbezeichnung.equals("id")) {
            return "" + ((AufgabeKomment) o).getId();
        } else if (pSpaltenbezeichnung.equals("-1")) {
            // Here -1 and -2 both yield createdAt through Date.toString rather than a split date
            // and time, so the two columns show the same full text.
            return "" + ((AufgabeKomment) o).getCreatedAt();
        } else if (pSpaltenbezeichnung.equals("-2")) {
            return "" + ((AufgabeKomment) o).getCreatedAt();
        } else if (pSpaltenbezeichnung.equals("-3")) {
            return "" + ((AufgabeKomment) o).getUpdatedAt();
        } else if (pSpaltenbezeichnung.equals("-4")) {
            return "" + ((AufgabeKomment) o).getUpdatedAt();
        } else if (pSpaltenbezeichnung.equals("aufgabe_id")) {
            return "" + ((AufgabeKomment) o).getTaskId();
        } else if (pSpaltenbezeichnung.equals("bearbeiter_id")) {
            return "" + ((AufgabeKomment) o).getEditorId();
        } else if (pSpaltenbezeichnung.equals("bearbeiter_bez")) {
            return "" + ((AufgabeKomment) o).getEditorName();
        } else if (pSpaltenbezeichnung.equals("status_id")) {
            return "" + ((AufgabeKomment) o).getStatusId();
        } else if (pSpaltenbezeichnung.equals("status_bez")) {
            return "" + ((AufgabeKomment) o).getStatusName();
        } else if (pSpaltenbezeichnung.equals("status_farbe")) {
            return "" + ((AufgabeKomment) o).getStatusColor();
        } else if (pSpaltenbezeichnung.equals("kommentar")) {
            return "" + ((AufgabeKomment) o).getComment();
        }

        state.exitWithError("Implementierung fehlt! spaltenBez: " + pSpaltenbezeichnung);
        return "";
    }

    // "-6" and "-7" are aliases for the createdt and updatedt columns
    public static void readColumn(AufgabeKomment currentTaskComment, String pSpaltenbezeichnung, ResultSet set) throws SQLException {
        // One column of the current row is read per call, chosen by name, and the method returns
        // right after its setter. The cursor must already be on a row.
        if(pSpaltenbezeichnung.equals("objid")) {currentTaskComment.setId(set.getInt("objid")); return;}
        // "-" + 6 concatenates to -6. getTimestamp gives null for SQL NULL, and that null is
        // stored as is.
        if(pSpaltenbezeichnung.equals("-" + 6) || pSpaltenbezeichnung.equals("createdt")) {currentTaskComment.setCreatedAt(set.getTimestamp("createdt")); return;}
        if(pSpaltenbezeichnung.equals("-" + 7) || pSpaltenbezeichnung.equals("updatedt")) {currentTaskComment.setUpdatedAt(set.getTimestamp("updatedt")); return;}
        if(pSpaltenbezeichnung.equals("aufgabe_id")) {currentTaskComment.setTaskId(set.getInt("aufgabe_id")); return;}
        // Ids come from getInt, so an SQL NULL editor or status id is stored as 0.
        if(pSpaltenbezeichnung.equals("bearbeiter_id")) {currentTaskComment.setEditorId(set.getInt("bearbeiter_id")); return;}
        if(pSpaltenbezeichnung.equals("bearbeiter_bez")) {currentTaskComment.setEditorName(set.getString("bearbeiter_bez")); return;}
        if(pSpaltenbezeichnung.equals("status_id")) {currentTaskComment.setStatusId(set.getInt("status_id")); return;}
        if(pSpaltenbezeichnung.equals("status_bez")) {currentTaskComment.setStatusName(set.getString("status_bez")); return;}
        if(pSpaltenbezeichnung.equals("status_farbe")) {currentTaskComment.setStatusColor(set.getString("status_farbe")); return;}
        if(pSpaltenbezeichnung.equals("kommentar")) {currentTaskComment.setComment(set.getString("kommentar")); return;}

        // This method is static, so it reports through the static AppState.exitOnError instead of
        // an instance state.
        AppState.exitOnError( "Implementierung fehlt! Bezeichnung: " + pSpaltenbezeichnung);
    }
}
