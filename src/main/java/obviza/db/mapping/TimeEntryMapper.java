/*
 * Converts TimeBooking objects to display strings for table columns, and fills TimeBooking fields
 * from a JDBC ResultSet one column per call. The ColumnSpec overload formats the created and
 * updated timestamps through DateUtils and DateFormats, while the String overload returns their
 * raw toString text. Both overloads format the booking date with DateUtils and the work and travel
 * times with Money. mapColumn reads each field by its database column name and accepts number
 * codes or aliases for the audit columns. Names outside the branches go to an AppState error call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.TimeBooking;
import obviza.app.core.table.ColumnSpec;

public class TimeEntryMapper implements ValueFormatter {
    /**
     * Passed to DateUtils.formatDatePattern for the created and updated dates, and receives the
     * error call for unknown column names.
     */
    private AppState appContext;

    public TimeEntryMapper(AppState context) {
        this.appContext = context;
    }

    @Override
    public String formatValue(Object item, ColumnSpec column) {
        if (column.getName().equals("id")) {
            // Each branch casts item to TimeBooking, so passing another row type throws
            // ClassCastException before any value is read.
            return "" + ((TimeBooking) item).getId();
        } else if (column.getName().equals("-1")) {
            // "-1" gives the date part and "-2" the time part of the same creation timestamp; "-3"
            // and "-4" do the same for the update timestamp.
            Date createdAt = ((TimeBooking) item).getCreatedAt();
            return DateUtils.formatDatePattern(appContext, createdAt);
        } else if (column.getName().equals("-2")) {
            return DateFormats.formatTime(((TimeBooking) item).getCreatedAt());
        } else if (column.getName().equals("-3")) {
            Date updatedAt = ((TimeBooking) item).getUpdatedAt();
            return DateUtils.formatDatePattern(appContext, updatedAt);
        } else if (column.getName().equals("-4")) {
            return DateFormats.formatTime(((TimeBooking) item).getUpdatedAt());
        } else if (column.getName().equals("-5")) {
            // In this overload only the code "-5" names the object number, whereas the String
            // overload also accepts "objnummer".
            return "" + ((TimeBooking) item).getObjectNumber();
        } else if (column.getName().equals("create_ben")) {
            return "" + ((TimeBooking) item).getCreatedBy();
        } else if (column.getName().equals("update_ben")) {
            return "" + ((TimeBooking) item).getUpdatedBy();
        } else if (column.getName().equals("dat")) {
            // The booking date uses the default date format rather than the AppState pattern used
            // for the audit timestamps.
            return DateUtils.formatDateDefault(((TimeBooking) item).getDate());
        } else if (column.getName().equals("wochentag")) {
            return "" + ((TimeBooking) item).getWeekday();
        } else if (column.getName().equals("zeit_beginn")) {
            // Start, end and break times are held as strings and shown unchanged. A null value
            // shows as the text "null" because of the concatenation.
            return "" + ((TimeBooking) item).getStartTime();
        } else if (column.getName().equals("zeit_ende")) {
            return "" + ((TimeBooking) item).getEndTime();
        } else if (column.getName().equals("zeit_pause")) {
            return "" + ((TimeBooking) item).getBreakTime();
        } else if (column.getName().equals("zeit_arbeit")) {
            // Work and travel times are Money values shown in Money's default format; mapColumn
            // builds them from database floats with Money.fromFloat.
            return Money.formatDefault(((TimeBooking) item).getWorkTime());
        } else if (column.getName().equals("zeit_reise")) {
            return Money.formatDefault(((TimeBooking) item).getTravelTime());
        } else if (column.getName().equals("fakturatyp")) {
            return "" + ((TimeBooking) item).getInvoiceType();
        } else if (column.getName().equals("fakturatyp_bez")) {
            return "" + ((TimeBooking) item).getInvoiceTypeName();
        } else if (column.getName().equals("zeit_konto_id")) {
            return "" + ((TimeBooking) item).getTimeAccountId();
        } else if (column.getName().equals("zeit_konto_bez")) {
            return "" + ((TimeBooking) item).getTimeAccountName();
        } else if (column.getName().equals("benutzer_id")) {
            return "" + ((TimeBooking) item).getUserId();
        } else if (column.getName().equals("benutzer_bez")) {
            return "" + ((TimeBooking) item).getUserName();
        } else if (column.getName().equals("komment")) {
            return "" + ((TimeBooking) item).getComment();
        } else if (column.getName().equals("status")) {
            return "" + ((TimeBooking) item).getStatus();
        }

        // Reached only when no branch matched; callers get the empty string if the AppState error
        // call returns.
        appContext.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        return "";
    }

    @Override
    public String formatValue(Object item, String columnName) {
        // Keyed by a bare name instead of a ColumnSpec, this overload returns the timestamps as
        // Date.toString text rather than formatted values. So "-1" and "-2" produce the same
        // string, as do "-3" and "-4".
        if (columnName.equals("id")) {
            return "" + ((TimeBooking) item).getId();
        } else if (columnName.equals("-1")) {
            return "" + ((TimeBooking) item).getCreatedAt();
        } else if (columnName.equals("-2")) {
            return "" + ((TimeBooking) item).getCreatedAt();
        } else if (columnName.equals("-3")) {
            return "" + ((TimeBooking) item).getUpdatedAt();
        } else if (columnName.equals("-4")) {
            return "" + ((TimeBooking) item).getUpdatedAt();
        } else if (columnName.equals("-5") || columnName.equals("objnummer")) {
            // Here "objnummer" is accepted as an alias of "-5".
            return "" + ((TimeBooking) item).getObjectNumber();
        } else if (columnName.equals("create_ben")) {
            return "" + ((TimeBooking) item).getCreatedBy();
        } else if (columnName.equals("update_ben")) {
            return "" + ((TimeBooking) item).getUpdatedBy();
        } else if (columnName.equals("dat")) {
            return DateUtils.formatDateDefault(((TimeBooking) item).getDate());
        } else if (columnName.equals("wochentag")) {
            return "" + ((TimeBooking) item).getWeekday();
        } else if (columnName.equals("zeit_beginn")) {
            return "" + ((TimeBooking) item).getStartTime();
        } else if (columnName.equals("zeit_ende")) {
            return "" + ((TimeBooking) item).getEndTime();
        } else if (columnName.equals("zeit_pause")) {
            return "" + ((TimeBooking) item).getBreakTime();
        } else if (columnName.equals("zeit_arbeit")) {
            return Money.formatDefault(((TimeBooking) item).getWorkTime());
        } else if (columnName.equals("zeit_reise")) {
            return Money.formatDefault(((TimeBooking) item).getTravelTime());
        } else if (columnName.equals("fakturatyp")) {
            return "" + ((TimeBooking) item).getInvoiceType();
        } else if (columnName.equals("fakturatyp_bez")) {
            return "" + ((TimeBooking) item).getInvoiceTypeName();
        } else if (columnName.equals("zeit_konto_id")) {
            return "" + ((TimeBooking) item).getTimeAccountId();
        } else if (columnName.equals("zeit_konto_bez")) {
            return "" + ((TimeBooking) item).getTimeAccountName();
        } else if (columnName.equals("benutzer_id")) {
            return "" + ((TimeBooking) item).getUserId();
        } else if (columnName.equals("benutzer_bez")) {
            return "" + ((TimeBooking) item).getUserName();
        } else if (columnName.equals("komment")) {
            return "" + ((TimeBooking) item).getComment();
        } else if (columnName.equals("status")) {
            return "" + ((TimeBooking) item).getStatus();
        }

        appContext.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
        return "";
    }

    /**
     * Each branch reads by the database column name, so "-6" and "createdt" both load the createdt
     * column. The codes differ from those formatValue uses for display ("-1" to "-4").
     */
    public static void mapColumn(TimeBooking booking, String columnName, ResultSet resultSet) throws SQLException {
        if (columnName.equals("objid")) {
            // The id comes from the "objid" column, while formatValue reports it under the name
            // "id".
            booking.setId(resultSet.getInt("objid"));
        } else if (columnName.equals("-6") || columnName.equals("createdt")) {
            booking.setCreatedAt(resultSet.getTimestamp("createdt"));
        } else if (columnName.equals("-7") || columnName.equals("updatedt")) {
            booking.setUpdatedAt(resultSet.getTimestamp("updatedt"));
        } else if (columnName.equals("-5") || columnName.equals("objnummer")) {
            booking.setObjectNumber(resultSet.getString("objnummer"));
        } else if (columnName.equals("create_ben")) {
            booking.setCreatedBy(resultSet.getString("create_ben"));
        } else if (columnName.equals("update_ben")) {
            booking.setUpdatedBy(resultSet.getString("update_ben"));
        } else if (columnName.equals("dat")) {
            // getDate returns a java.sql.Date holding only the date, and SQL NULL arrives as null
            // and is passed to setDate as is.
            booking.setDate(resultSet.getDate("dat"));
        } else if (columnName.equals("wochentag")) {
            booking.setWeekday(resultSet.getString("wochentag"));
        } else if (columnName.equals("zeit_beginn")) {
            booking.setStartTime(resultSet.getString("zeit_beginn"));
        } else if (columnName.equals("zeit_ende")) {
            booking.setEndTime(resultSet.getString("zeit_ende"));
        } else if (columnName.equals("zeit_pause")) {
            booking.setBreakTime(resultSet.getString("zeit_pause"));
        } else if (columnName.equals("zeit_arbeit")) {
            // getFloat returns 0 for SQL NULL, so wasNull is checked after the read. For NULL the
            // setter is skipped and the booking keeps its previous work time, while 7.5 becomes
            // Money.fromFloat(7.5f). The travel time below is handled the same way.
            float workTime = resultSet.getFloat("zeit_arbeit");
            if (!resultSet.wasNull()) {
                booking.setWorkTime(Money.fromFloat(Float.valueOf(workTime)));
            }
        } else if (columnName.equals("zeit_reise")) {
            float travelTime = resultSet.getFloat("zeit_reise");
            if (!resultSet.wasNull()) {
                booking.setTravelTime(Money.fromFloat(Float.valueOf(travelTime)));
            }
        } else if (columnName.equals("fakturatyp")) {
            // No wasNull check follows getInt here, so a NULL invoice type reaches the booking as
            // 0, the same as a stored 0.
            booking.setInvoiceType(resultSet.getInt("fakturatyp"));
        } else if (columnName.equals("fakturatyp_bez")) {
            booking.setInvoiceTypeName(resultSet.getString("fakturatyp_bez"));
        } else if (columnName.equals("zeit_konto_id")) {
            booking.setTimeAccountId(resultSet.getInt("zeit_konto_id"));
        } else if (columnName.equals("zeit_konto_bez")) {
            booking.setTimeAccountName(resultSet.getString("zeit_konto_bez"));
        } else if (columnName.equals("benutzer_id")) {
            booking.setUserId(resultSet.getInt("benutzer_id"));
        } else if (columnName.equals("benutzer_bez")) {
            booking.setUserName(resultSet.getString("benutzer_bez"));
        } else if (columnName.equals("komment")) {
            booking.setComment(resultSet.getString("komment"));
        } else if (columnName.equals("status")) {
            booking.setStatus(resultSet.getString("status"));
        } else {
            // Column names without a branch go to the static AppState error call, since this
            // static method has no stored AppState.
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
