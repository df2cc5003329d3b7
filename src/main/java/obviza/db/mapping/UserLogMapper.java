/*
 * Converts TimeRecord objects to display strings for table columns, and fills TimeRecord fields
 * from a JDBC ResultSet one column per call. A record holds audit timestamps and users, a user id
 * and name, and a date; unlike the booking mapper it has no object number column. The ColumnSpec
 * overload formats the timestamps through DateUtils and DateFormats, while the String overload
 * returns raw Date text. mapColumn reads each field by its database column name. Unknown names go
 * to an AppState error call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.TimeRecord;
import obviza.app.core.table.ColumnSpec;

public class UserLogMapper implements ValueFormatter {
    /**
     * Supplies the pattern context for the creation and update dates, and receives the error call
     * for unknown columns.
     */
    private AppState appContext;

    public UserLogMapper(AppState context) {
        this.appContext = context;
    }

    @Override
    public String formatValue(Object item, ColumnSpec column) {
        if (column.getName().equals("id")) {
            return "" + ((TimeRecord) item).getId();
        } else if (column.getName().equals("-1")) {
            // "-1" and "-3" show the date part of the creation and update timestamps using the
            // AppState pattern; "-2" and "-4" show their time part.
            Date createdAt = ((TimeRecord) item).getCreatedAt();
            return DateUtils.formatDatePattern(appContext, createdAt);
        } else if (column.getName().equals("-2")) {
            return DateFormats.formatTime(((TimeRecord) item).getCreatedAt());
        } else if (column.getName().equals("-3")) {
            Date updatedAt = ((TimeRecord) item).getUpdatedAt();
            return DateUtils.formatDatePattern(appContext, updatedAt);
        } else if (column.getName().equals("-4")) {
            return DateFormats.formatTime(((TimeRecord) item).getUpdatedAt());
        } else if (column.getName().equals("create_ben")) {
            return "" + ((TimeRecord) item).getCreatedBy();
        } else if (column.getName().equals("update_ben")) {
            return "" + ((TimeRecord) item).getUpdatedBy();
        } else if (column.getName().equals("benutzer_id")) {
            return "" + ((TimeRecord) item).getUserId();
        } else if (column.getName().equals("benutzer_bez")) {
            return "" + ((TimeRecord) item).getUserName();
        } else if (column.getName().equals("dat")) {
            // Both overloads format the record date with the default date format, so this column
            // reads the same whichever overload is called.
            return DateUtils.formatDateDefault(((TimeRecord) item).getDate());
        }

        appContext.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    @Override
    public String formatValue(Object item, String columnName) {
        if (columnName.equals("id")) {
            return "" + ((TimeRecord) item).getId();
        } else if (columnName.equals("-1")) {
            // Here the timestamp codes return Date.toString text, so "-1" and "-2" yield the same
            // string, unlike in the ColumnSpec overload.
            return "" + ((TimeRecord) item).getCreatedAt();
        } else if (columnName.equals("-2")) {
            return "" + ((TimeRecord) item).getCreatedAt();
        } else if (columnName.equals("-3")) {
            return "" + ((TimeRecord) item).getUpdatedAt();
        } else if (columnName.equals("-4")) {
            return "" + ((TimeRecord) item).getUpdatedAt();
        } else if (columnName.equals("create_ben")) {
            return "" + ((TimeRecord) item).getCreatedBy();
        } else if (columnName.equals("update_ben")) {
            return "" + ((TimeRecord) item).getUpdatedBy();
        } else if (columnName.equals("benutzer_id")) {
            return "" + ((TimeRecord) item).getUserId();
        } else if (columnName.equals("benutzer_bez")) {
            return "" + ((TimeRecord) item).getUserName();
        } else if (columnName.equals("dat")) {
            return DateUtils.formatDateDefault(((TimeRecord) item).getDate());
        }

        appContext.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    public static void mapColumn(TimeRecord record, String columnName, ResultSet resultSet) throws SQLException {
        if (columnName.equals("objid")) {
            record.setId(resultSet.getInt("objid"));
        } else if (columnName.equals("-6") || columnName.equals("createdt")) {
            // Timestamps load under "-6"/"-7" or their column names, not under the "-1" to "-4"
            // codes that formatValue uses.
            record.setCreatedAt(resultSet.getTimestamp("createdt"));
        } else if (columnName.equals("-7") || columnName.equals("updatedt")) {
            record.setUpdatedAt(resultSet.getTimestamp("updatedt"));
        } else if (columnName.equals("create_ben")) {
            record.setCreatedBy(resultSet.getString("create_ben"));
        } else if (columnName.equals("update_ben")) {
            record.setUpdatedBy(resultSet.getString("update_ben"));
        } else if (columnName.equals("benutzer_id")) {
            // getInt returns 0 when the user id is SQL NULL, and no wasNull check follows.
            record.setUserId(resultSet.getInt("benutzer_id"));
        } else if (columnName.equals("benutzer_bez")) {
            record.setUserName(resultSet.getString("benutzer_bez"));
        } else if (columnName.equals("dat")) {
            record.setDate(resultSet.getDate("dat"));
        } else {
            // Any name without a branch, such as "-5" or "objnummer", goes to the static AppState
            // error call.
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
