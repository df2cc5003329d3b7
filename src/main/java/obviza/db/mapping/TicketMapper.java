/*
 * Converts Task objects between database rows and table cell text. The ColumnSpec overload of
 * formatValue renders each of the two timestamps through DateUtils and DateFormats and splits it
 * into a date cell and a time cell. The string overload concatenates the raw Date instead, so it
 * gives the same text for both halves. populate fills a Task one column at a time from the current
 * ResultSet row, and for the timestamps and the object number it accepts either a negative-number
 * key or the column name. Unknown keys in any of the three methods go to AppState.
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
import obviza.dictionary.Task;

public class TicketMapper implements ValueFormatter {

    /**
     * Serves as the error reporter and is also passed to DateUtils.formatDatePattern for the date
     * cells.
     */
    private AppState appState;

    public TicketMapper(AppState appState) {
        this.appState = appState;
    }

    /**
     * Every branch compares the whole name exactly, so the order of the checks never changes which
     * branch runs. Unlike the string overload, this one does not accept objnummer as an alias for
     * -5.
     */
    @Override
    public String formatValue(Object object, ColumnSpec columnSpec) {
        // "-1"/"-2": creation date and time, "-3"/"-4": update date and time, "-5": object number
        if ( columnSpec.getName().equals("id" )) {
            return "" + ((Task) object).getIndex();
        }
        else if ( columnSpec.getName().equals("-1" )) {
            // The date part goes through DateUtils.formatDatePattern with appState, while the
            // matching -2 cell uses DateFormats.formatTime, so changing one layout leaves the
            // other untouched.
            Date date = ((Task) object).getCreatedAt();
            return DateUtils.formatDatePattern( appState, date );
        }
        else if ( columnSpec.getName().equals("-2" )) {
            return DateFormats.formatTime(((Task) object).getCreatedAt());
        }
        else if ( columnSpec.getName().equals("-3" )) {
            Date date = ((Task) object).getUpdatedAt();
            return DateUtils.formatDatePattern( appState, date );
        }
        else if ( columnSpec.getName().equals("-4" )) {
            return DateFormats.formatTime(((Task) object).getUpdatedAt());
        }
        else if ( columnSpec.getName().equals("-5" )) {
            // Concatenation turns a null object number into the text null, not an empty cell.
            return "" + ((Task) object).getObjectNumber();
        }
        else if ( columnSpec.getName().equals("createben_id" )) {
            return "" + ((Task) object).getCreatedById();
        }
        else if ( columnSpec.getName().equals("createben_bez" )) {
            return "" + ((Task) object).getCreatedByName();
        }
        else if ( columnSpec.getName().equals("bearbeiter_id" )) {
            return "" + ((Task) object).getEditorId();
        }
        else if ( columnSpec.getName().equals("bearbeiter_bez" )) {
            return "" + ((Task) object).getEditorName();
        }
        else if ( columnSpec.getName().equals("betreff" )) {
            return "" + ((Task) object).getSubject();
        }
        else if ( columnSpec.getName().equals("kat" )) {
            return "" + ((Task) object).getCategory();
        }
        else if ( columnSpec.getName().equals("subkat" )) {
            return "" + ((Task) object).getSubcategory();
        }
        else if ( columnSpec.getName().equals("bes" )) {
            return "" + ((Task) object).getDescription();
        }
        else if ( columnSpec.getName().equals("prio_id" )) {
            // Ids such as prio_id are printed as numbers by concatenation; populate fills them
            // with getInt, which gives 0 for a SQL NULL.
            return "" + ((Task) object).getPriorityId();
        }
        else if ( columnSpec.getName().equals("prio_bez" )) {
            return "" + ((Task) object).getPriorityName();
        }
        else if ( columnSpec.getName().equals("prio_farbe" )) {
            return "" + ((Task) object).getPriorityColor();
        }
        else if ( columnSpec.getName().equals("status_id" )) {
            return "" + ((Task) object).getStatusId();
        }
        else if ( columnSpec.getName().equals("status_bez" )) {
            return "" + ((Task) object).getStatusName();
        }
        else if ( columnSpec.getName().equals("status_farbe" )) {
            return "" + ((Task) object).getStatusColor();
        }
        else if ( columnSpec.getName().equals("kunde_id" )) {
            return "" + ((Task) object).getCustomerId();
        }
        else if ( columnSpec.getName().equals("kunde_nr" )) {
            return "" + ((Task) object).getCustomerNumber();
        }
        else if ( columnSpec.getName().equals("kunde_anrede" )) {
            return "" + ((Task) object).getCustomerSalutation();
        }
        else if ( columnSpec.getName().equals("kunde_name1" )) {
            return "" + ((Task) object).getCustomerName1();
        }
        else if ( columnSpec.getName().equals("kunde_name2" )) {
            return "" + ((Task) object).getCustomerName2();
        }
        else if ( columnSpec.getName().equals("kunde_name3" )) {
            return "" + ((Task) object).getCustomerName3();
        }
        else if ( columnSpec.getName().equals("kunde_firmenname" )) {
            return "" + ((Task) object).getCustomerCompanyName();
        }
        else if ( columnSpec.getName().equals("kunde_mail1" )) {
            return "" + ((Task) object).getCustomerMail1();
        }
        else {
            // Keys that populate accepts but this overload does not, such as objid, createdt,
            // updatedt or objnummer, fall into this branch; those fields are shown only through id
            // and the negative keys.
            appState.exitWithError( "Implementierung fehlt! Spalte: " + columnSpec.getName() );
        }
        return "";
    }


    /**
     * For the timestamp keys this overload returns the output of Date.toString instead of the
     * split date and time. As a result -1 and -2 give identical text, and so do -3 and -4; a null
     * Date prints as the text null.
     */
    @Override
    public String formatValue(Object object, String columnName) {
        if ( columnName.equals("id" )) {
            return "" + ((Task) object).getIndex();
        }
        else if ( columnName.equals("-1" )) {
            return "" + ((Task) object).getCreatedAt();
        }
        else if ( columnName.equals("-2" )) {
            return "" + ((Task) object).getCreatedAt();
        }
        else if ( columnName.equals("-3" )) {
            return "" + ((Task) object).getUpdatedAt();
        }
        else if ( columnName.equals("-4" )) {
            return "" + ((Task) object).getUpdatedAt();
        }
        else if ( columnName.equals("-5" ) || columnName.equals("objnummer")) {
            return "" + ((Task) object).getObjectNumber();
        }
        else if ( columnName.equals("createben_id" )) {
            return "" + ((Task) object).getCreatedById();
        }
        else if ( columnName.equals("createben_bez" )) {
            return "" + ((Task) object).getCreatedByName();
        }
        else if ( columnName.equals("bearbeiter_id" )) {
            return "" + ((Task) object).getEditorId();
        }
        else if ( columnName.equals("bearbeiter_bez" )) {
            return "" + ((Task) object).getEditorName();
        }
        else if ( columnName.equals("betreff" )) {
            return "" + ((Task) object).getSubject();
        }
        else if ( columnName.equals("kat" )) {
            return "" + ((Task) object).getCategory();
        }
        else if ( columnName.equals("subkat" )) {
            return "" + ((Task) object).getSubcategory();
        }
        else if ( columnName.equals("bes" )) {
            return "" + ((Task) object).getDescription();
        }
        else if ( columnName.equals("prio_id" )) {
            return "" + ((Task) object).getPriorityId();
        }
        else if ( columnName.equals("prio_bez" )) {
            return "" + ((Task) object).getPriorityName();
        }
        else if ( columnName.equals("prio_farbe" )) {
            return "" + ((Task) object).getPriorityColor();
        }
        else if ( columnName.equals("status_id" )) {
            return "" + ((Task) object).getStatusId();
        }
        else if ( columnName.equals("status_bez" )) {
            return "" + ((Task) object).getStatusName();
        }
        else if ( columnName.equals("status_farbe" )) {
            return "" + ((Task) object).getStatusColor();
        }
        else if ( columnName.equals("kunde_id" )) {
            return "" + ((Task) object).getCustomerId();
        }
        else if ( columnName.equals("kunde_nr" )) {
            return "" + ((Task) object).getCustomerNumber();
        }
        else if ( columnName.equals("kunde_anrede" )) {
            return "" + ((Task) object).getCustomerSalutation();
        }
        else if ( columnName.equals("kunde_name1" )) {
            return "" + ((Task) object).getCustomerName1();
        }
        else if ( columnName.equals("kunde_name2" )) {
            return "" + ((Task) object).getCustomerName2();
        }
        else if ( columnName.equals("kunde_name3" )) {
            return "" + ((Task) object).getCustomerName3();
        }
        else if ( columnName.equals("kunde_firmenname" )) {
            return "" + ((Task) object).getCustomerCompanyName();
        }
        else if ( columnName.equals("kunde_mail1" )) {
            return "" + ((Task) object).getCustomerMail1();
        }
        else {
            // The message label differs from the one in the ColumnSpec overload, which tells the
            // two failure paths apart.
            appState.exitWithError( "Implementierung fehlt! spaltenBez: " + columnName );
        }
        return "";
    }

    /**
     * Sets one field per call, chosen by columnName, but always reads the ResultSet column by its
     * real name, so -6 and createdt both read createdt. The caller must position the row first,
     * because this method never calls next.
     */
    public static void populate( Task task, String columnName, ResultSet rs ) throws SQLException {

        if ( columnName.equals("objid") ) {
            task.setIndex( rs.getInt("objid") );
        }
        else if ( columnName.equals("-6") || columnName.equals("createdt") ) {
            // getTimestamp returns null for a NULL createdt. Timestamp is a subclass of
            // java.util.Date, the type that formatValue receives back from getCreatedAt.
            task.setCreatedAt( rs.getTimestamp("createdt") );
        }
        else if ( columnName.equals("-7") || columnName.equals("updatedt") ) {
            task.setUpdatedAt( rs.getTimestamp("updatedt") );
        }
        else if ( columnName.equals("-5") || columnName.equals("objnummer") ) {
            // Read with getString, so the object number keeps whatever text the database holds and
            // is not converted to a number.
            task.setObjectNumber( rs.getString("objnummer") );
        }
        else if ( columnName.equals("createben_id") ) {
            task.setCreatedById( rs.getInt("createben_id") );
        }
        else if ( columnName.equals("createben_bez") ) {
            task.setCreatedByName( rs.getString("createben_bez") );
        }
        else if ( columnName.equals("bearbeiter_id") ) {
            task.setEditorId( rs.getInt("bearbeiter_id") );
        }
        else if ( columnName.equals("bearbeiter_bez") ) {
            task.setEditorName( rs.getString("bearbeiter_bez") );
        }
        else if ( columnName.equals("betreff") ) {
            task.setSubject( rs.getString("betreff") );
        }
        else if ( columnName.equals("kat") ) {
            task.setCategory( rs.getString("kat") );
        }
        else if ( columnName.equals("subkat") ) {
            task.setSubcategory( rs.getString("subkat") );
        }
        else if ( columnName.equals("bes") ) {
            task.setDescription( rs.getString("bes") );
        }
        else if ( columnName.equals("prio_id") ) {
            // getInt gives 0 when prio_id is NULL, so a missing priority cannot be told apart from
            // id 0. The same holds for status_id, kunde_id, createben_id and bearbeiter_id.
            task.setPriorityId( rs.getInt("prio_id") );
        }
        else if ( columnName.equals("prio_bez") ) {
            task.setPriorityName( rs.getString("prio_bez") );
        }
        else if ( columnName.equals("prio_farbe") ) {
            task.setPriorityColor( rs.getString("prio_farbe") );
        }
        else if ( columnName.equals("status_id") ) {
            task.setStatusId( rs.getInt("status_id") );
        }
        else if ( columnName.equals("status_bez") ) {
            task.setStatusName( rs.getString("status_bez") );
        }
        else if ( columnName.equals("status_farbe") ) {
            task.setStatusColor( rs.getString("status_farbe") );
        }
        else if ( columnName.equals("kunde_id") ) {
            task.setCustomerId( rs.getInt("kunde_id") );
        }
        else if ( columnName.equals("kunde_nr") ) {
            task.setCustomerNumber( rs.getString("kunde_nr") );
        }
        else if ( columnName.equals("kunde_anrede") ) {
            task.setCustomerSalutation( rs.getString("kunde_anrede") );
        }
        else if ( columnName.equals("kunde_name1") ) {
            task.setCustomerName1( rs.getString("kunde_name1") );
        }
        else if ( columnName.equals("kunde_name2") ) {
            task.setCustomerName2( rs.getString("kunde_name2") );
        }
        else if ( columnName.equals("kunde_name3") ) {
            task.setCustomerName3( rs.getString("kunde_name3") );
        }
        else if ( columnName.equals("kunde_firmenname") ) {
            task.setCustomerCompanyName( rs.getString("kunde_firmenname") );
        }
        else if ( columnName.equals("kunde_mail1") ) {
            task.setCustomerMail1( rs.getString("kunde_mail1") );
        }
        else {
            // -5, -6 and -7 are the only negative keys handled here; -1 through -4, which
            // formatValue accepts, end in this branch.
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
        }
    }
}
