/*
 * Maps customer records between the database, the dictionary objects and table display, keyed by
 * column name. The two formatValue overloads turn one field of a record into text. The ColumnSpec
 * variant formats the creation and update timestamps as separate date and time columns. The String
 * variant concatenates raw values and also accepts "objnummer". The static bindColumn copies one
 * named ResultSet column into the record. Each instance shares only the AppState passed at
 * construction. That state is used for date formatting and for reporting unknown columns, while
 * bindColumn reports through the static AppState.exitOnError instead.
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
import obviza.dictionary.CustomerRecord;

/**
 * Formatiert die Spalten eines Kunden-Datensatzes und füllt ihn aus einem ResultSet.
 */
public class CustomerRowMapper implements ValueFormatter {

  /**
   * Handed to DateUtils for the date columns and called with exitWithError when a column name
   * matches no branch; the static bindColumn never touches it.
   */
  private AppState log;

  /**
   * Stores the reference without a null check, so a null state first fails with a
   * NullPointerException when an unknown column reaches the exitWithError call.
   */
  public CustomerRowMapper(AppState aLog) {
    this.log = aLog;
  }

  /**
   * Spalten "-1"/"-3" liefern das Datum, "-2"/"-4" die Uhrzeit der beiden Zeitstempel,
   * "-5" die Objektnummer.
   */
  @Override
  public String formatValue(Object record, ColumnSpec column) {

    // Every branch casts record to CustomerRecord, so passing another type throws
    // ClassCastException. Prefixing "" uses Java string concatenation, so a null field shows as
    // the text "null" instead of an empty cell.
    if (column.getName().equals("id")) return "" + ((CustomerRecord) record).getId();
    if (column.getName().equals("-1")) {
      // The date pair "-1"/"-2" reads getCreated, and the pair "-3"/"-4" reads getUpdated; both
      // members of a pair format the same stored value.
      Date day = ((CustomerRecord) record).getCreated();
      // Apart from error reporting, this is where the formatter's AppState is used: it is passed
      // on to the date helper.
      return DateUtils.formatDatePattern(log, day);
    }
    // The timestamp is passed to the time formatter without a null check, so a record with no
    // creation time depends on how DateFormats handles null.
    if (column.getName().equals("-2"))
      return DateFormats.formatTime(((CustomerRecord) record).getCreated());
    if (column.getName().equals("-3")) {
      Date day = ((CustomerRecord) record).getUpdated();
      // Mirrors the creation-date branch above, using the update timestamp.
      return DateUtils.formatDatePattern(log, day);
    }
    if (column.getName().equals("-4"))
      return DateFormats.formatTime(((CustomerRecord) record).getUpdated());
    // Only "-5" is accepted here, whereas the String overload also accepts the database label
    // "objnummer" for the same value.
    if (column.getName().equals("-5"))
      return "" + ((CustomerRecord) record).getObjectNumber();
    // From here on, each branch maps one database column label to one getter, using the same
    // labels that bindColumn reads. A new field therefore needs a branch in both formatValue
    // overloads and in bindColumn.
    if (column.getName().equals("kateg"))
      return "" + ((CustomerRecord) record).getCategory();
    if (column.getName().equals("anrede"))
      return "" + ((CustomerRecord) record).getSalutation();
    if (column.getName().equals("name1"))
      return "" + ((CustomerRecord) record).getName1();
    if (column.getName().equals("name2"))
      return "" + ((CustomerRecord) record).getName2();
    if (column.getName().equals("name3"))
      return "" + ((CustomerRecord) record).getName3();
    if (column.getName().equals("firmenname"))
      return "" + ((CustomerRecord) record).getCompanyName();
    if (column.getName().equals("firmenform"))
      return "" + ((CustomerRecord) record).getCompanyForm();
    // The seven "adr_" columns map to the primary address fields in order, so "adr_3" yields
    // getAddress3.
    if (column.getName().equals("adr_1"))
      return "" + ((CustomerRecord) record).getAddress1();
    if (column.getName().equals("adr_2"))
      return "" + ((CustomerRecord) record).getAddress2();
    if (column.getName().equals("adr_3"))
      return "" + ((CustomerRecord) record).getAddress3();
    if (column.getName().equals("adr_4"))
      return "" + ((CustomerRecord) record).getAddress4();
    if (column.getName().equals("adr_5"))
      return "" + ((CustomerRecord) record).getAddress5();
    if (column.getName().equals("adr_6"))
      return "" + ((CustomerRecord) record).getAddress6();
    if (column.getName().equals("adr_7"))
      return "" + ((CustomerRecord) record).getAddress7();
    // The "abw_" columns map to the alternate address fields with the same numbering as "adr_".
    if (column.getName().equals("abw_1"))
      return "" + ((CustomerRecord) record).getAltAddress1();
    if (column.getName().equals("abw_2"))
      return "" + ((CustomerRecord) record).getAltAddress2();
    if (column.getName().equals("abw_3"))
      return "" + ((CustomerRecord) record).getAltAddress3();
    if (column.getName().equals("abw_4"))
      return "" + ((CustomerRecord) record).getAltAddress4();
    if (column.getName().equals("abw_5"))
      return "" + ((CustomerRecord) record).getAltAddress5();
    if (column.getName().equals("abw_6"))
      return "" + ((CustomerRecord) record).getAltAddress6();
    if (column.getName().equals("abw_7"))
      return "" + ((CustomerRecord) record).getAltAddress7();
    if (column.getName().equals("tel1"))
      return "" + ((CustomerRecord) record).getPhone1();
    if (column.getName().equals("tel2"))
      return "" + ((CustomerRecord) record).getPhone2();
    if (column.getName().equals("mail1"))
      return "" + ((CustomerRecord) record).getMail1();
    if (column.getName().equals("mail2"))
      return "" + ((CustomerRecord) record).getMail2();
    if (column.getName().equals("www1"))
      return "" + ((CustomerRecord) record).getWebsite1();
    if (column.getName().equals("www2"))
      return "" + ((CustomerRecord) record).getWebsite2();
    // The bank columns run from "bank_1" to "bank_5", one getter each; any other number falls
    // through to the error call.
    if (column.getName().equals("bank_1"))
      return "" + ((CustomerRecord) record).getBank1();
    if (column.getName().equals("bank_2"))
      return "" + ((CustomerRecord) record).getBank2();
    if (column.getName().equals("bank_3"))
      return "" + ((CustomerRecord) record).getBank3();
    if (column.getName().equals("bank_4"))
      return "" + ((CustomerRecord) record).getBank4();
    if (column.getName().equals("bank_5"))
      return "" + ((CustomerRecord) record).getBank5();
    // The three extra fields follow the same numbered pattern.
    if (column.getName().equals("zusatzfeld_1"))
      return "" + ((CustomerRecord) record).getExtraField1();
    if (column.getName().equals("zusatzfeld_2"))
      return "" + ((CustomerRecord) record).getExtraField2();
    if (column.getName().equals("zusatzfeld_3"))
      return "" + ((CustomerRecord) record).getExtraField3();
    if (column.getName().equals("kommentar"))
      return "" + ((CustomerRecord) record).getComment();
    if (column.getName().equals("ustid"))
      return "" + ((CustomerRecord) record).getVatId();

    // ! wird auch als Interface-Methode verwendet
    this.log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
    // Reached only if exitWithError returns; the caller then receives an empty string for the
    // unknown column.
    return "";
  }

  /**
   * Resolves a column by its plain identifier instead of a ColumnSpec and covers the same names,
   * but it does not format the timestamps.
   */
  @Override
  public String formatValue(Object record, String columnId) {

    if (columnId.equals("id")) return "" + ((CustomerRecord) record).getId();
    // Both "-1" and "-2" return the creation timestamp in Date.toString form, so the two columns
    // produce identical text. They give "null" when the record has no creation time.
    if (columnId.equals("-1")) return "" + ((CustomerRecord) record).getCreated();
    if (columnId.equals("-2")) return "" + ((CustomerRecord) record).getCreated();
    // Likewise "-3" and "-4" both return the unformatted update timestamp.
    if (columnId.equals("-3")) return "" + ((CustomerRecord) record).getUpdated();
    if (columnId.equals("-4")) return "" + ((CustomerRecord) record).getUpdated();
    // Accepts either the display alias "-5" or the database label "objnummer" for the object
    // number.
    if (columnId.equals("-5") || columnId.equals("objnummer")) {
      return "" + ((CustomerRecord) record).getObjectNumber();
    }
    if (columnId.equals("kateg"))
      return "" + ((CustomerRecord) record).getCategory();
    if (columnId.equals("anrede"))
      return "" + ((CustomerRecord) record).getSalutation();
    if (columnId.equals("name1"))
      return "" + ((CustomerRecord) record).getName1();
    if (columnId.equals("name2"))
      return "" + ((CustomerRecord) record).getName2();
    if (columnId.equals("name3"))
      return "" + ((CustomerRecord) record).getName3();
    if (columnId.equals("firmenname"))
      return "" + ((CustomerRecord) record).getCompanyName();
    if (columnId.equals("firmenform"))
      return "" + ((CustomerRecord) record).getCompanyForm();
    if (columnId.equals("adr_1"))
      return "" + ((CustomerRecord) record).getAddress1();
    if (columnId.equals("adr_2"))
      return "" + ((CustomerRecord) record).getAddress2();
    if (columnId.equals("adr_3"))
      return "" + ((CustomerRecord) record).getAddress3();
    if (columnId.equals("adr_4"))
      return "" + ((CustomerRecord) record).getAddress4();
    if (columnId.equals("adr_5"))
      return "" + ((CustomerRecord) record).getAddress5();
    if (columnId.equals("adr_6"))
      return "" + ((CustomerRecord) record).getAddress6();
    if (columnId.equals("adr_7"))
      return "" + ((CustomerRecord) record).getAddress7();
    if (columnId.equals("abw_1"))
      return "" + ((CustomerRecord) record).getAltAddress1();
    if (columnId.equals("abw_2"))
      return "" + ((CustomerRecord) record).getAltAddress2();
    if (columnId.equals("abw_3"))
      return "" + ((CustomerRecord) record).getAltAddress3();
    if (columnId.equals("abw_4"))
      return "" + ((CustomerRecord) record).getAltAddress4();
    if (columnId.equals("abw_5"))
      return "" + ((CustomerRecord) record).getAltAddress5();
    if (columnId.equals("abw_6"))
      return "" + ((CustomerRecord) record).getAltAddress6();
    if (columnId.equals("abw_7"))
      return "" + ((CustomerRecord) record).getAltAddress7();
    if (columnId.equals("tel1"))
      return "" + ((CustomerRecord) record).getPhone1();
    if (columnId.equals("tel2"))
      return "" + ((CustomerRecord) record).getPhone2();
    if (columnId.equals("mail1"))
      return "" + ((CustomerRecord) record).getMail1();
    if (columnId.equals("mail2"))
      return "" + ((CustomerRecord) record).getMail2();
    if (columnId.equals("www1"))
      return "" + ((CustomerRecord) record).getWebsite1();
    if (columnId.equals("www2"))
      return "" + ((CustomerRecord) record).getWebsite2();
    if (columnId.equals("bank_1"))
      return "" + ((CustomerRecord) record).getBank1();
    if (columnId.equals("bank_2"))
      return "" + ((CustomerRecord) record).getBank2();
    if (columnId.equals("bank_3"))
      return "" + ((CustomerRecord) record).getBank3();
    if (columnId.equals("bank_4"))
      return "" + ((CustomerRecord) record).getBank4();
    if (columnId.equals("bank_5"))
      return "" + ((CustomerRecord) record).getBank5();
    if (columnId.equals("zusatzfeld_1"))
      return "" + ((CustomerRecord) record).getExtraField1();
    if (columnId.equals("zusatzfeld_2"))
      return "" + ((CustomerRecord) record).getExtraField2();
    if (columnId.equals("zusatzfeld_3"))
      return "" + ((CustomerRecord) record).getExtraField3();
    if (columnId.equals("kommentar"))
      return "" + ((CustomerRecord) record).getComment();
    // The VAT id is the last known column; any other identifier falls through to the error report.
    if (columnId.equals("ustid"))
      return "" + ((CustomerRecord) record).getVatId();

    // The message names the parameter "spaltenBez", which tells this report apart from the
    // ColumnSpec overload's "Spalte" message.
    this.log.exitWithError("Implementierung fehlt! spaltenBez: " + columnId);
    return "";
  }

  /**
   * Übernimmt den Wert der angegebenen Spalte aus dem ResultSet in den Datensatz.
   */
  public static void bindColumn(CustomerRecord record, String columnId, ResultSet rs) throws SQLException {
    // Reads exactly one column per call, so the caller invokes it once for each column in the
    // query. The identifier only selects the branch, and the value is read by its database label;
    // for example, "-6" reads "createdt". The id comes from "objid" but is displayed under "id".
    // Per JDBC, getInt yields 0 for SQL NULL, while getString and getTimestamp yield null.
    if (columnId.equals("objid"))
      record.setId(rs.getInt("objid"));
    else if (columnId.equals("-6") || columnId.equals("createdt"))
      record.setCreated(rs.getTimestamp("createdt"));
    else if (columnId.equals("-7") || columnId.equals("updatedt"))
      record.setUpdated(rs.getTimestamp("updatedt"));
    else if (columnId.equals("-5") || columnId.equals("objnummer"))
      record.setObjectNumber(rs.getString("objnummer"));
    else if (columnId.equals("kateg"))
      record.setCategory(rs.getString("kateg"));
    else if (columnId.equals("anrede"))
      record.setSalutation(rs.getString("anrede"));
    else if (columnId.equals("name1"))
      record.setName1(rs.getString("name1"));
    else if (columnId.equals("name2"))
      record.setName2(rs.getString("name2"));
    else if (columnId.equals("name3"))
      record.setName3(rs.getString("name3"));
    else if (columnId.equals("firmenname"))
      record.setCompanyName(rs.getString("firmenname"));
    else if (columnId.equals("firmenform"))
      record.setCompanyForm(rs.getString("firmenform"));
    else if (columnId.equals("adr_1"))
      record.setAddress1(rs.getString("adr_1"));
    else if (columnId.equals("adr_2"))
      record.setAddress2(rs.getString("adr_2"));
    else if (columnId.equals("adr_3"))
      record.setAddress3(rs.getString("adr_3"));
    else if (columnId.equals("adr_4"))
      record.setAddress4(rs.getString("adr_4"));
    else if (columnId.equals("adr_5"))
      record.setAddress5(rs.getString("adr_5"));
    else if (columnId.equals("adr_6"))
      record.setAddress6(rs.getString("adr_6"));
    else if (columnId.equals("adr_7"))
      record.setAddress7(rs.getString("adr_7"));
    else if (columnId.equals("abw_1"))
      record.setAltAddress1(rs.getString("abw_1"));
    else if (columnId.equals("abw_2"))
      record.setAltAddress2(rs.getString("abw_2"));
    else if (columnId.equals("abw_3"))
      record.setAltAddress3(rs.getString("abw_3"));
    else if (columnId.equals("abw_4"))
      record.setAltAddress4(rs.getString("abw_4"));
    else if (columnId.equals("abw_5"))
      record.setAltAddress5(rs.getString("abw_5"));
    else if (columnId.equals("abw_6"))
      record.setAltAddress6(rs.getString("abw_6"));
    else if (columnId.equals("abw_7"))
      record.setAltAddress7(rs.getString("abw_7"));
    else if (columnId.equals("tel1"))
      record.setPhone1(rs.getString("tel1"));
    else if (columnId.equals("tel2"))
      record.setPhone2(rs.getString("tel2"));
    else if (columnId.equals("mail1"))
      record.setMail1(rs.getString("mail1"));
    else if (columnId.equals("mail2"))
      record.setMail2(rs.getString("mail2"));
    else if (columnId.equals("www1"))
      record.setWebsite1(rs.getString("www1"));
    else if (columnId.equals("www2"))
      record.setWebsite2(rs.getString("www2"));
    else if (columnId.equals("bank_1"))
      record.setBank1(rs.getString("bank_1"));
    else if (columnId.equals("bank_2"))
      record.setBank2(rs.getString("bank_2"));
    else if (columnId.equals("bank_3"))
      record.setBank3(rs.getString("bank_3"));
    else if (columnId.equals("bank_4"))
      record.setBank4(rs.getString("bank_4"));
    else if (columnId.equals("bank_5"))
      record.setBank5(rs.getString("bank_5"));
    else if (columnId.equals("zusatzfeld_1"))
      record.setExtraField1(rs.getString("zusatzfeld_1"));
    else if (columnId.equals("zusatzfeld_2"))
      record.setExtraField2(rs.getString("zusatzfeld_2"));
    else if (columnId.equals("zusatzfeld_3"))
      record.setExtraField3(rs.getString("zusatzfeld_3"));
    else if (columnId.equals("kommentar"))
      record.setComment(rs.getString("kommentar"));
    else if (columnId.equals("ustid"))
      record.setVatId(rs.getString("ustid"));
    else
      AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnId);
  }

}
