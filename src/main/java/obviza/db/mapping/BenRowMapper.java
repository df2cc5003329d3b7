/*
 * Turns TaskResult objects into display text and fills them from a JDBC ResultSet, one named
 * column at a time. Both formatValue overloads take a column key, cast the object to TaskResult
 * and return the matching getter's value as a string. The ColumnSpec overload splits created and
 * updated stamps into separately formatted date and time columns; the String overload returns each
 * Date's own string form. The static populate reads the ResultSet column for a key into the
 * matching TaskResult setter and must be called once per wanted column while the ResultSet sits on
 * a row. An unknown key in any of the three methods is passed to AppState's error exit with the
 * key in the message.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateTimeUtil;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.TaskResult;
import obviza.app.core.table.ColumnSpec;

public class BenRowMapper implements ValueFormatter {

    /**
     * Used as the context argument to DateUtils.formatDatePattern and as the target of
     * exitWithError for unknown column keys; populate is static and never touches it.
     */
    private AppState log;


    /**
     * The given AppState is kept as is; a null one only fails once a date column is formatted or
     * an unknown key is reached.
     */
    public BenRowMapper(AppState log) {
        super();
        this.log = log;
    }

    /**
     * Matches the spec's name against each key in turn, so the first equal key wins. The object is
     * cast to TaskResult in every branch, and any other type throws ClassCastException. Branches
     * built as "" + value give the decimal text of numbers and the text "null" for a null object.
     */
    @Override
    public String formatValue(Object objekt, ColumnSpec spaltenSpec) {
        // objekt = TaskResult
        if (spaltenSpec.getName().equals("id")) {
            return "" + ((TaskResult)objekt).getId();

        } else if (spaltenSpec.getName().equals("-1")) {
            // Keys -1 and -2 both read the creation stamp. -1 renders the date part through
            // DateUtils with the held AppState, and -2 renders only the time through DateFormats,
            // so one stamp fills two table columns.
            Date datum = ((TaskResult)objekt).getCreated();
            return DateUtils.formatDatePattern(log,datum);

        } else if (spaltenSpec.getName().equals("-2")) {
            Date zeit = ((TaskResult)objekt).getCreated();
            return DateFormats.formatTime(zeit);

        } else if (spaltenSpec.getName().equals("-3")) {
            // Keys -3 and -4 do the same for the update stamp: -3 gives the date and -4 the time.
            Date datum = ((TaskResult)objekt).getUpdated();
            return DateUtils.formatDatePattern(log,datum);

        } else if (spaltenSpec.getName().equals("-4")) {
            Date zeit = ((TaskResult)objekt).getUpdated();
            return DateFormats.formatTime(zeit);


        } else if (spaltenSpec.getName().equals("-5")) {
            // This key returns the object number as plain text. The String overload also accepts
            // the alias objnummer for it, but this overload does not.
            return "" + ((TaskResult)objekt).getObjectNumber();

        } else if (spaltenSpec.getName().equals("create_ben")) {
            return "" + ((TaskResult)objekt).getCreatedBy();

        } else if (spaltenSpec.getName().equals("update_ben")) {
            return "" + ((TaskResult)objekt).getUpdatedBy();

        } else if (spaltenSpec.getName().equals("bez")) {
            return "" + ((TaskResult)objekt).getDescription();

        } else if (spaltenSpec.getName().equals("notiz")) {
            return "" + ((TaskResult)objekt).getNote();



        } else if (spaltenSpec.getName().equals("ben_id")) { return "" + ((TaskResult)objekt).getUserId();

        } else if (spaltenSpec.getName().equals("ben_nr")) {
            return "" + ((TaskResult)objekt).getUserNumber();

        } else if (spaltenSpec.getName().equals("ben_anrede")) {
            return "" + ((TaskResult)objekt).getUserSalutation();

        } else if (spaltenSpec.getName().equals("ben_name1")) { return "" + ((TaskResult)objekt).getUserName1();

        } else if (spaltenSpec.getName().equals("ben_name2")) { return "" + ((TaskResult)objekt).getUserName2();


        } else if (spaltenSpec.getName().equals("ben_name3")) { return "" + ((TaskResult)objekt).getUserName3();

        } else if (spaltenSpec.getName().equals("ben_gruppe")) {
            return "" + ((TaskResult)objekt).getUserGroup();

        } else if (spaltenSpec.getName().equals("ben_anzeigename")) {
            return "" + ((TaskResult)objekt).getDisplayName();

        } else if (spaltenSpec.getName().equals("ben_loginname")) {
            return "" + ((TaskResult)objekt).getLoginName();




        } else if (spaltenSpec.getName().equals("gilt_ab")) {
            // Validity bounds and all the progress and rating timestamps below go through
            // DateTimeUtil.formatDateTime, which shows date and time together in one column rather
            // than splitting them.
            return DateTimeUtil.formatDateTime(((TaskResult)objekt).getValidFrom());
        } else if (spaltenSpec.getName().equals("gilt_bis")) {
            return DateTimeUtil.formatDateTime(((TaskResult)objekt).getValidUntil());



        } else if (spaltenSpec.getName().equals("set_id")) {
            return "" + ((TaskResult)objekt).getSetId();

        } else if (spaltenSpec.getName().equals("set_nr")) {
            return "" + ((TaskResult)objekt).getSetNumber();

        } else if (spaltenSpec.getName().equals("set_bez")) {
            return "" + ((TaskResult)objekt).getSetName();

        } else if (spaltenSpec.getName().equals("set_kat")) {
            return "" + ((TaskResult)objekt).getSetCategory();

        } else if (spaltenSpec.getName().equals("set_subkat")) {
            return "" + ((TaskResult)objekt).getSetSubcategory();

        } else if (spaltenSpec.getName().equals("set_bes")) {
            return "" + ((TaskResult)objekt).getSetDescription();



        } else if (spaltenSpec.getName().equals("verlauf_status")) {
            // Status number, status text and status colour are three separate columns. Each comes
            // back as raw text without lookup or formatting.
            return "" + ((TaskResult)objekt).getProgressStatus();
        } else if (spaltenSpec.getName().equals("verlauf_status_bez")) {
            return "" + ((TaskResult)objekt).getProgressStatusText();
        } else if (spaltenSpec.getName().equals("verlauf_status_farbe")) {
            return "" + ((TaskResult)objekt).getProgressStatusColor();

        } else if (spaltenSpec.getName().equals("verlauf_freigegeben_ts")) { return DateTimeUtil.formatDateTime(((TaskResult)objekt).getProgressReleased());
        } else if (spaltenSpec.getName().equals("verlauf_angefangen_ts")) { return DateTimeUtil.formatDateTime(((TaskResult)objekt).getProgressStarted());
        } else if (spaltenSpec.getName().equals("verlauf_abgeschlossen_ts")) { return DateTimeUtil.formatDateTime(((TaskResult)objekt).getProgressFinished());


        } else if (spaltenSpec.getName().equals("verlauf_dauer")) {
            // The duration was read with getString in populate, so it is shown exactly as the
            // database delivered it.
            return "" + ((TaskResult)objekt).getProgressDuration();



        } else if (spaltenSpec.getName().equals("verlauf_bewertet_ts")) { return DateTimeUtil.formatDateTime(((TaskResult)objekt).getRated());


        } else if (spaltenSpec.getName().equals("bewertung_grenze")) { return Money.formatDefault(((TaskResult)objekt).getRatingLimit());
        } else if (spaltenSpec.getName().equals("bewertung_anz1")) {
            // Both counts are plain integers concatenated to text. The neighbouring limit, weight
            // and percent keys go through Money.formatDefault instead, matching populate, which
            // builds those values with Money.fromFloat.
            return "" + ((TaskResult)objekt).getRatingCount1();

        } else if (spaltenSpec.getName().equals("bewertung_anz2")) {
            return "" + ((TaskResult)objekt).getRatingCount2();
        } else if (spaltenSpec.getName().equals("bewertung_gewichtung1")) { return Money.formatDefault(((TaskResult)objekt).getRatingWeight1());
        } else if (spaltenSpec.getName().equals("bewertung_gewichtung2")) { return Money.formatDefault(((TaskResult)objekt).getRatingWeight2());
        } else if (spaltenSpec.getName().equals("bewertung_proz")) { return Money.formatDefault(((TaskResult)objekt).getRatingPercent());


        } else if (spaltenSpec.getName().equals("bewertung_kommentar")) {
            return "" + ((TaskResult)objekt).getRatingComment();


        } else if (spaltenSpec.getName().equals("bewertung_aufgaben_zeigen")) {
            // A boolean concatenated this way yields exactly true or false.
            return "" + ((TaskResult)objekt).isShowTasks();






        } else {
            // Any name not listed above lands here, with the column name in the message; adding a
            // column means adding a branch here, in the String overload and in populate.
            log.exitWithError("Implementierung fehlt! Spalte: " + spaltenSpec.getName()  );
        }
        // Reached only through the else branch, when exitWithError returns instead of ending the
        // run, so the unknown column shows as empty text.
        return "";

    } // formatValue



    /**
     * Follows the same key order as the ColumnSpec overload, with two differences. The date keys
     * -1 to -4 return the Date's own string form, with no DateUtils or DateFormats formatting. The
     * key objnummer is accepted as an alias of -5.
     */
    @Override
    public String formatValue(Object objekt, String spaltenBez) {
        // objekt = TaskResult
        if (spaltenBez.equals("id")) {
            return "" + ((TaskResult)objekt).getId();

        } else if (spaltenBez.equals("-1")) {
            // Both -1 and -2 return the same full creation text, because this overload does not
            // split date from time; -3 and -4 work the same way for the update stamp.
            return "" + ((TaskResult)objekt).getCreated();
        } else if (spaltenBez.equals("-2")) {
            return "" + ((TaskResult)objekt).getCreated();

        } else if (spaltenBez.equals("-3")) {
            return "" + ((TaskResult)objekt).getUpdated();
        } else if (spaltenBez.equals("-4")) {
            return "" + ((TaskResult)objekt).getUpdated();

        } else if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer")){
            // Either key gives the same result, so callers can use the database column label
            // objnummer directly.
            return "" + ((TaskResult)objekt).getObjectNumber();

        } else if (spaltenBez.equals("create_ben")) {
            return "" + ((TaskResult)objekt).getCreatedBy();

        } else if (spaltenBez.equals("update_ben")) {
            return "" + ((TaskResult)objekt).getUpdatedBy();

        } else if (spaltenBez.equals("bez")) {
            return "" + ((TaskResult)objekt).getDescription();

        } else if (spaltenBez.equals("notiz")) {
            return "" + ((TaskResult)objekt).getNote();


        } else if (spaltenBez.equals("ben_id")) {
            return "" + ((TaskResult)objekt).getUserId();

        } else if (spaltenBez.equals("ben_nr")) {
            return "" + ((TaskResult)objekt).getUserNumber();

        } else if (spaltenBez.equals("ben_anrede")) {
            return "" + ((TaskResult)objekt).getUserSalutation();

        } else if (spaltenBez.equals("ben_name1")) {
            return "" + ((TaskResult)objekt).getUserName1();
        } else if (spaltenBez.equals("ben_name2")) {
            return "" + ((TaskResult)objekt).getUserName2();
        } else if (spaltenBez.equals("ben_name3")) {
            return "" + ((TaskResult)objekt).getUserName3();


        } else if (spaltenBez.equals("ben_gruppe")) {
            return "" + ((TaskResult)objekt).getUserGroup();

        } else if (spaltenBez.equals("ben_anzeigename")) {
            return "" + ((TaskResult)objekt).getDisplayName();

        } else if (spaltenBez.equals("ben_loginname")){
            return "" + ((TaskResult)objekt).getLoginName();

        } else if (spaltenBez.equals("gilt_ab")) {
            return DateTimeUtil.formatDateTime(((TaskResult)objekt).getValidFrom());
        } else if (spaltenBez.equals("gilt_bis")) {
            return DateTimeUtil.formatDateTime(((TaskResult)objekt).getValidUntil());



        } else if (spaltenBez.equals("set_id")) {
            return "" + ((TaskResult)objekt).getSetId();

        } else if (spaltenBez.equals("set_nr")) {
            return "" + ((TaskResult)objekt).getSetNumber();

        } else if (spaltenBez.equals("set_bez")) {
            return "" + ((TaskResult)objekt).getSetName();
        } else if (spaltenBez.equals("set_kat")) {
            return "" + ((TaskResult)objekt).getSetCategory();
        } else if (spaltenBez.equals("set_subkat")) {
            return "" + ((TaskResult)objekt).getSetSubcategory();
        } else if (spaltenBez.equals("set_bes")) {
            return "" + ((TaskResult)objekt).getSetDescription();



        } else if (spaltenBez.equals("verlauf_status")) {
            return "" + ((TaskResult)objekt).getProgressStatus();
        } else if (spaltenBez.equals("verlauf_status_bez")) {
            return "" + ((TaskResult)objekt).getProgressStatusText();
        } else if (spaltenBez.equals("verlauf_status_farbe")) {
            return "" + ((TaskResult)objekt).getProgressStatusColor();


        } else if (spaltenBez.equals("verlauf_freigegeben_ts")) { return DateTimeUtil.formatDateTime(((TaskResult)objekt).getProgressReleased());
        } else if (spaltenBez.equals("verlauf_angefangen_ts")) { return DateTimeUtil.formatDateTime(((TaskResult)objekt).getProgressStarted());
        } else if (spaltenBez.equals("verlauf_abgeschlossen_ts")) {
            return DateTimeUtil.formatDateTime(((TaskResult)objekt).getProgressFinished());

        } else if (spaltenBez.equals("verlauf_dauer")) {
            return "" + ((TaskResult)objekt).getProgressDuration();



        } else if (spaltenBez.equals("verlauf_bewertet_ts")) {
            return DateTimeUtil.formatDateTime(((TaskResult)objekt).getRated());




        } else if (spaltenBez.equals("bewertung_grenze")) {
            return Money.formatDefault(((TaskResult)objekt).getRatingLimit());
        } else   if (spaltenBez.equals("bewertung_anz1")) {
            return "" + ((TaskResult)objekt).getRatingCount1();
        } else if (spaltenBez.equals("bewertung_anz2")) {
            return "" + ((TaskResult)objekt).getRatingCount2();
        } else if (spaltenBez.equals("bewertung_gewichtung1")) { return Money.formatDefault(((TaskResult)objekt).getRatingWeight1());
        } else if (spaltenBez.equals("bewertung_gewichtung2")) {
            return Money.formatDefault(((TaskResult)objekt).getRatingWeight2());
        } else if (spaltenBez.equals("bewertung_proz")) {
            return Money.formatDefault(((TaskResult)objekt).getRatingPercent());

        } else if (spaltenBez.equals("bewertung_kommentar")) {
            return "" + ((TaskResult)objekt).getRatingComment();

        } else if (spaltenBez.equals("bewertung_aufgaben_zeigen")) {
            return "" + ((TaskResult)objekt).isShowTasks();






        }

        else {
            // Unknown keys are reported with the label spaltenBez rather than Spalte, which tells
            // the two overloads apart in the message.
            log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez  );
        }


        // Only reached after exitWithError returns for an unknown key.
        return "";

    }  // formatValue



    /**
     * Sets at most one field per call, chosen by bezeichnung. Most branches read the ResultSet
     * column of the same name; the aliased branches read a fixed column. SQL NULL becomes null for
     * getString and getTimestamp, 0 for getInt and false for getBoolean. The float branches skip
     * the setter on NULL.
     */
    public static void populate(TaskResult taskResult, String bezeichnung, ResultSet rs) throws SQLException {

        if (bezeichnung.equals("objid")) {
            // The key objid maps to the id field that formatValue shows under the key id.
            taskResult.setId( rs.getInt("objid") );

        } else if (bezeichnung.equals("-6")  ||  bezeichnung.equals("createdt") ) {
            // Both -6 and createdt read the column createdt, so that label must exist in the
            // result set even when the caller passes -6. These keys differ from the -1 and -2 keys
            // that formatValue uses for the same field.
            taskResult.setCreated( rs.getTimestamp("createdt") );
        } else if (bezeichnung.equals("-7")  ||  bezeichnung.equals("updatedt") ) {
            // Same pattern for the update stamp: -7 or updatedt both read the column updatedt.
            taskResult.setUpdated(rs.getTimestamp("updatedt"));

        } else if (bezeichnung.equals("-5")  ||  bezeichnung.equals("objnummer") ) {
            // Both -5 and objnummer read the column objnummer.
            taskResult.setObjectNumber( rs.getString("objnummer") );
        } else if (bezeichnung.equals("create_ben") ) {
            taskResult.setCreatedBy( rs.getString(bezeichnung) );
        } else if (bezeichnung.equals("update_ben") ) {
            taskResult.setUpdatedBy( rs.getString(bezeichnung) );

        } else if (bezeichnung.equals("bez") ) {
            taskResult.setDescription(rs.getString(bezeichnung));
        } else if (bezeichnung.equals("notiz")) {
            taskResult.setNote(rs.getString(bezeichnung));


        } else if (bezeichnung.equals("ben_id") ) {
            // getInt returns 0 for a NULL user id, so a row without a user and a user with id 0
            // look the same afterwards.
            taskResult.setUserId( rs.getInt(bezeichnung) );
        } else if (bezeichnung.equals("ben_nr") ) {
            taskResult.setUserNumber( rs.getString(bezeichnung));
        } else if (bezeichnung.equals("ben_anrede") ) {
            taskResult.setUserSalutation( rs.getString(bezeichnung) );
        } else if (bezeichnung.equals("ben_name1") ) {
            taskResult.setUserName1(rs.getString(bezeichnung));
        } else if (bezeichnung.equals("ben_name2")) {
            taskResult.setUserName2(rs.getString(bezeichnung));
        } else if (bezeichnung.equals("ben_name3")) {
            taskResult.setUserName3( rs.getString(bezeichnung) );
        } else if (bezeichnung.equals("ben_gruppe") ) {
            taskResult.setUserGroup( rs.getString(bezeichnung) );
        } else if (bezeichnung.equals("ben_anzeigename")) {
            taskResult.setDisplayName(rs.getString(bezeichnung));
        } else if (bezeichnung.equals("ben_loginname")) {
            taskResult.setLoginName(rs.getString(bezeichnung));


        } else if (bezeichnung.equals("gilt_ab")) {
            taskResult.setValidFrom(rs.getTimestamp(bezeichnung));
        } else if (bezeichnung.equals("gilt_bis")) {
            taskResult.setValidUntil(rs.getTimestamp(bezeichnung));
        } else if (bezeichnung.equals("set_id") ) {
            taskResult.setSetId( rs.getInt(bezeichnung) );
        } else if (bezeichnung.equals("set_nr")) {
            taskResult.setSetNumber( rs.getString(bezeichnung) );
        } else if (bezeichnung.equals("set_bez") ) {
            taskResult.setSetName(rs.getString(bezeichnung));
        } else if (bezeichnung.equals("set_kat")) {
            taskResult.setSetCategory(rs.getString(bezeichnung));
        } else if (bezeichnung.equals("set_subkat"))
            {
            taskResult.setSetSubcategory(rs.getString(bezeichnung));
        } else if (bezeichnung.equals("set_bes")) {
            taskResult.setSetDescription(rs.getString(bezeichnung));





        } else if (bezeichnung.equals("verlauf_status")) {
            // The status is read as an int, so a NULL status is stored as 0; text and colour stay
            // null when NULL.
            taskResult.setProgressStatus( rs.getInt(bezeichnung) );
        } else if (bezeichnung.equals("verlauf_status_bez")) {
            taskResult.setProgressStatusText(rs.getString(bezeichnung));
        } else if (bezeichnung.equals("verlauf_status_farbe")) {
            taskResult.setProgressStatusColor( rs.getString(bezeichnung));

        } else if (bezeichnung.equals("verlauf_freigegeben_ts")) {
            taskResult.setProgressReleased(rs.getTimestamp(bezeichnung));
        } else if (bezeichnung.equals("verlauf_angefangen_ts")) {
            taskResult.setProgressStarted(rs.getTimestamp(bezeichnung));
        } else if (bezeichnung.equals("verlauf_abgeschlossen_ts")) {
            taskResult.setProgressFinished(rs.getTimestamp(bezeichnung));

        } else if (bezeichnung.equals("verlauf_dauer")) {
            // Kept as a string, with no numeric or time parsing.
            taskResult.setProgressDuration( rs.getString(bezeichnung));


        } else if (bezeichnung.equals("verlauf_bewertet_ts")) {
            taskResult.setRated(rs.getTimestamp(bezeichnung));



        } else if (bezeichnung.equals("bewertung_grenze")) {
            // getFloat returns 0 for SQL NULL, so wasNull has to be asked right after this read
            // and before any other read on rs. For example, a NULL limit leaves the field as it
            // was, while a stored 0.0 calls setRatingLimit with Money.fromFloat(0.0f).
            final float wert = rs.getFloat(bezeichnung);
            if ( ! rs.wasNull() ) {
                taskResult.setRatingLimit( Money.fromFloat(wert) );
            }
        } else if (bezeichnung.equals("bewertung_anz1")) {
            // Unlike the float columns, the counts take no wasNull check, so NULL is stored as 0.
            taskResult.setRatingCount1( rs.getInt(bezeichnung) );
        } else if (bezeichnung.equals("bewertung_anz2")) {
            taskResult.setRatingCount2( rs.getInt(bezeichnung) );
        } else if (bezeichnung.equals("bewertung_gewichtung1")) {
            // Same NULL guard as the limit: weight 1 is set only when the column holds a value.
            final float wert = rs.getFloat(bezeichnung);
            if ( ! rs.wasNull() ) {
                taskResult.setRatingWeight1( Money.fromFloat(wert));
            }
        } else if (bezeichnung.equals("bewertung_gewichtung2")) {
            // Weight 2 uses the same guard and keeps its previous value on NULL.
            final float wert = rs.getFloat(bezeichnung);
            if ( ! rs.wasNull() ) {
                taskResult.setRatingWeight2( Money.fromFloat(wert) );
            }
        } else if (bezeichnung.equals("bewertung_proz")) {
            // The percentage is also held as Money, which is why formatValue shows it with
            // Money.formatDefault.
            final float wert = rs.getFloat(bezeichnung);
            if ( ! rs.wasNull() ) {
                taskResult.setRatingPercent( Money.fromFloat(wert) );
            }
        } else if (bezeichnung.equals("bewertung_kommentar")) {
            taskResult.setRatingComment(rs.getString(bezeichnung));


        } else if (bezeichnung.equals("bewertung_aufgaben_zeigen")) {
            // getBoolean gives false for NULL, so an unset flag reads as do-not-show.
            taskResult.setShowTasks( rs.getBoolean(bezeichnung) );








        } else {
            // Uses the static AppState.exitOnError, since this static method has no AppState
            // instance; after it returns, the call ends with no field set.
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + bezeichnung  );
        }


    }  //  populate

} // class
