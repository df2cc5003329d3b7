/*
 * Converts TransactionRecord objects to table text and fills them from a JDBC ResultSet, keyed by
 * column name. It follows the same scheme as the other row mapper: two formatValue overloads for
 * display and a static populate called once per column while the ResultSet is on a row. Unknown
 * keys go to AppState's error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.TransactionRecord;
import obviza.app.core.table.ColumnSpec;

public class LockRowMapper implements ValueFormatter  {

    /**
     * Serves only as the date-format context for key -1 and as the target of exitWithError.
     */
    private AppState log;


    public LockRowMapper(AppState log) {
        super();
        this.log = log;
    }

    /**
     * Key -1 gives the formatted date and -2 the time of the same creation stamp. Every branch
     * casts to TransactionRecord.
     */
    @Override
    public String formatValue(Object objekt, ColumnSpec spaltenSpec) {
        // objekt = TransactionRecord
        if (spaltenSpec.getName().equals("id")) {
            return "" + ((TransactionRecord)objekt).getId();

        } else if (spaltenSpec.getName().equals("-1")) {
            Date datum = ((TransactionRecord)objekt).getCreatedAt();
            return DateUtils.formatDatePattern(log,datum);

        } else if (spaltenSpec.getName().equals("-2")) {
            Date zeit = ((TransactionRecord)objekt).getCreatedAt();
            return DateFormats.formatTime(zeit);



        } else if (spaltenSpec.getName().equals("loginid")) {
            return "" + ((TransactionRecord)objekt).getLoginId();

        } else if (spaltenSpec.getName().equals("benutzer")) {
            return "" + ((TransactionRecord)objekt).getUser();

        } else if (spaltenSpec.getName().equals("tab")) {
            return "" + ((TransactionRecord)objekt).getTable();

        } else if (spaltenSpec.getName().equals("objid_lock")) {
            return "" + ((TransactionRecord)objekt).getObjectIdLock();



        } else {
            // If exitWithError returns, the method falls through to the empty string.
            log.exitWithError("Implementierung fehlt! Spalte: " + spaltenSpec.getName()  );
        }
        return "";

    } // formatValue



    /**
     * Date keys -1 and -2 return the Date's own string form unchanged, not split into date and
     * time.
     */
    @Override
    public String formatValue(Object objekt, String spaltenBez) {
        // objekt = TransactionRecord
        if (spaltenBez.equals("id")) {
            return "" + ((TransactionRecord)objekt).getId();

        } else if (spaltenBez.equals("-1")) {
            return "" + ((TransactionRecord)objekt).getCreatedAt();
        } else if (spaltenBez.equals("-2")) {
            return "" + ((TransactionRecord)objekt).getCreatedAt();

        } else if (spaltenBez.equals("loginid")) {
            return "" + ((TransactionRecord)objekt).getLoginId();

        } else if (spaltenBez.equals("benutzer")) {
            return "" + ((TransactionRecord)objekt).getUser();

        } else if (spaltenBez.equals("tab")) {
            return "" + ((TransactionRecord)objekt).getTable();

        } else if (spaltenBez.equals("objid_lock")) {
            return "" + ((TransactionRecord)objekt).getObjectIdLock();





        }

        else {
            log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez  );
        }


        return "";

    }  // formatValue



    /**
     * The creation stamp is set by key -6 or createdt, unlike the -1 and -2 keys used for display.
     */
    public static void populate(TransactionRecord transactionRecord, String bezeichnung, ResultSet rs) throws SQLException {

        if (bezeichnung.equals("objid")) {
            transactionRecord.setId( rs.getInt("objid") );

        } else if (bezeichnung.equals("-6")  ||  bezeichnung.equals("createdt") ) {
            // Either key reads the column createdt.
            transactionRecord.setCreatedAt( rs.getTimestamp("createdt") );

        } else if (bezeichnung.equals("loginid")) {
            // A NULL login id or locked object id reads as 0 through getInt.
            transactionRecord.setLoginId( rs.getInt(bezeichnung) );

        } else if (bezeichnung.equals("benutzer")) {
            transactionRecord.setUser( rs.getString(bezeichnung) );
        } else if (bezeichnung.equals("tab")) {
            transactionRecord.setTable(rs.getString(bezeichnung) );
        } else if (bezeichnung.equals("objid_lock")) {
            transactionRecord.setObjectIdLock( rs.getInt(bezeichnung) );



        } else {
            // Static error exit, since this static method holds no AppState instance.
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + bezeichnung  );
        }


    }  //  populate







} // class LockRowMapper
