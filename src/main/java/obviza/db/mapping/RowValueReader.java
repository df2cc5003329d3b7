/*
 * Converts invoice position data between database rows and display text, using the column name as
 * the key. The two formatValue overloads cast the row object to InvoicePosition and turn one named
 * field into a string. The ColumnSpec overload applies date, time and money formatting, while the
 * String overload uses mostly raw text. bindResultSet works the other way: for one column name it
 * reads the matching ResultSet column and stores it through a setter, so a caller fills one object
 * by calling it once per selected column. The only instance state is the AppState, used for the
 * date pattern and for stopping on an unknown column name.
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
import obviza.dictionary.InvoicePosition;
import obviza.app.core.table.ColumnSpec;

/**
 * Both formatValue overloads require rowObj to be an InvoicePosition; any other type fails with a
 * ClassCastException before a value is produced.
 */
public class RowValueReader implements ValueFormatter {
  /**
   * Passed to DateUtils.formatDatePattern for the date columns and used to report unknown names;
   * the static bindResultSet cannot reach it.
   */
  private AppState appState;

  public RowValueReader(AppState appState) {
    this.appState = appState;
  }

  // "-1"/"-3": date of creation/update, "-2"/"-4": time of creation/update
  @Override
  public String formatValue(Object rowObj, ColumnSpec column) {
    // Set only by the two date branches, so it holds either the creation or the update timestamp
    // of the current call.
    Date dt;
    // The chain compares names in order with case-sensitive equals, and the first match wins; a
    // null column name throws a NullPointerException at the first comparison.
    if (column.getName().equals("id")) {
      // Concatenating with "" uses String.valueOf, so a number 42 becomes "42" and a null object
      // would become the text "null".
      return "" + ((InvoicePosition) rowObj).getId();
    } else if (column.getName().equals("-1")) {
      dt = ((InvoicePosition) rowObj).getCreatedAt();
      // The date part depends on the pattern held by appState, whereas the time branches below
      // format through DateFormats.formatTime without it.
      return DateUtils.formatDatePattern(appState, dt);
    } else if (column.getName().equals("-2")) {
      return DateFormats.formatTime(((InvoicePosition) rowObj).getCreatedAt());
    } else if (column.getName().equals("-3")) {
      dt = ((InvoicePosition) rowObj).getUpdatedAt();
      return DateUtils.formatDatePattern(appState, dt);
    } else if (column.getName().equals("-4")) {
      return DateFormats.formatTime(((InvoicePosition) rowObj).getUpdatedAt());
    } else if (column.getName().equals("posnum")) {
      return "" + ((InvoicePosition) rowObj).getPosNum();
    } else if (column.getName().equals("rechnungid")) {
      return "" + ((InvoicePosition) rowObj).getInvoiceId();
    } else if (column.getName().equals("postyp")) {
      return "" + ((InvoicePosition) rowObj).getPosType();
    } else if (column.getName().equals("postyp_bez")) {
      return "" + ((InvoicePosition) rowObj).getPosTypeName();
    } else if (column.getName().equals("art_id")) {
      return "" + ((InvoicePosition) rowObj).getArtId();
    } else if (column.getName().equals("art_nr")) {
      return "" + ((InvoicePosition) rowObj).getArtNr();
    } else if (column.getName().equals("art_bez")) {
      return "" + ((InvoicePosition) rowObj).getArtName();
    } else if (column.getName().equals("art_kat")) {
      return "" + ((InvoicePosition) rowObj).getArtCategory();
    } else if (column.getName().equals("art_subkat")) {
      return "" + ((InvoicePosition) rowObj).getArtSubcategory();
    } else if (column.getName().equals("art_barcode")) {
      return "" + ((InvoicePosition) rowObj).getArtBarcode();
    } else if (column.getName().equals("art_einheit")) {
      return "" + ((InvoicePosition) rowObj).getArtUnit();
    } else if (column.getName().equals("art_zus1")) {
      return "" + ((InvoicePosition) rowObj).getArtExtra1();
    } else if (column.getName().equals("art_zus2")) {
      return "" + ((InvoicePosition) rowObj).getArtExtra2();
    } else if (column.getName().equals("art_zus3")) {
      return "" + ((InvoicePosition) rowObj).getArtExtra3();
    } else if (column.getName().equals("preis_einzeln")) {
      // Money.formatDefault is shared by prices, the factor, the tax rate and the booked counts,
      // so all of these quantities display in one money format.
      return Money.formatDefault(((InvoicePosition) rowObj).getUnitPrice());
    } else if (column.getName().equals("preis_faktor")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getFactor());
    } else if (column.getName().equals("preis")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getPrice());
    } else if (column.getName().equals("preis_typ")) {
      return "" + ((InvoicePosition) rowObj).getPriceType();
    } else if (column.getName().equals("preis_typ_bez")) {
      return "" + ((InvoicePosition) rowObj).getPriceTypeName();
    } else if (column.getName().equals("preis_satz")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getTaxRate());
    } else if (column.getName().equals("preis_netto")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getNetPrice());
    } else if (column.getName().equals("preis_ust")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getTaxAmount());
    } else if (column.getName().equals("preis_brutto")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getGrossPrice());
    } else if (column.getName().equals("gebucht")) {
      // A boolean concatenates to "true" or "false".
      return "" + ((InvoicePosition) rowObj).isBooked();
    } else if (column.getName().equals("gebucht_anz")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getBookedCount());
    } else if (column.getName().equals("gebucht_nicht")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getNotBookedCount());
    } else if (column.getName().equals("bemerkung")) {
      // If the remark is null, the column shows the four characters "null", not an empty cell.
      return "" + ((InvoicePosition) rowObj).getRemark();
    } else {
      // An unknown name ends through appState.exitWithError, with the column name in the message.
      // The return is still needed because the method must yield a String on every path.
      appState.exitWithError("Implementierung fehlt!" + " Spalte: " + column.getName());
      return "";
    }
  }

  @Override
  public String formatValue(Object rowObj, String columnName) {
    // This overload covers the same names as the ColumnSpec version but does not use the date
    // pattern. Its date and time columns give the raw Date text instead.
    if (columnName.equals("id")) {
      return "" + ((InvoicePosition) rowObj).getId();
    } else if (columnName.equals("-1")) {
      // "-1" and "-2" both return the same Date.toString text, with no split into a date part and
      // a time part.
      return "" + ((InvoicePosition) rowObj).getCreatedAt();
    } else if (columnName.equals("-2")) {
      return "" + ((InvoicePosition) rowObj).getCreatedAt();
    } else if (columnName.equals("-3")) {
      // "-3" and "-4" likewise give identical raw text of the update timestamp, and a null
      // timestamp yields "null".
      return "" + ((InvoicePosition) rowObj).getUpdatedAt();
    } else if (columnName.equals("-4")) {
      return "" + ((InvoicePosition) rowObj).getUpdatedAt();
    } else if (columnName.equals("posnum")) {
      return "" + ((InvoicePosition) rowObj).getPosNum();
    } else if (columnName.equals("rechnungid")) {
      return "" + ((InvoicePosition) rowObj).getInvoiceId();
    } else if (columnName.equals("postyp")) {
      return "" + ((InvoicePosition) rowObj).getPosType();
    } else if (columnName.equals("postyp_bez")) {
      return "" + ((InvoicePosition) rowObj).getPosTypeName();
    } else if (columnName.equals("art_id")) {
      return "" + ((InvoicePosition) rowObj).getArtId();
    } else if (columnName.equals("art_nr")) {
      return "" + ((InvoicePosition) rowObj).getArtNr();
    } else if (columnName.equals("art_bez")) {
      return "" + ((InvoicePosition) rowObj).getArtName();
    } else if (columnName.equals("art_kat")) {
      return "" + ((InvoicePosition) rowObj).getArtCategory();
    } else if (columnName.equals("art_subkat")) {
      return "" + ((InvoicePosition) rowObj).getArtSubcategory();
    } else if (columnName.equals("art_barcode")) {
      return "" + ((InvoicePosition) rowObj).getArtBarcode();
    } else if (columnName.equals("art_einheit")) {
      return "" + ((InvoicePosition) rowObj).getArtUnit();
    } else if (columnName.equals("art_zus1")) {
      return "" + ((InvoicePosition) rowObj).getArtExtra1();
    } else if (columnName.equals("art_zus2")) {
      return "" + ((InvoicePosition) rowObj).getArtExtra2();
    } else if (columnName.equals("art_zus3")) {
      return "" + ((InvoicePosition) rowObj).getArtExtra3();
    } else if (columnName.equals("preis_einzeln")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getUnitPrice());
    } else if (columnName.equals("preis_faktor")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getFactor());
    } else if (columnName.equals("preis")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getPrice());
    } else if (columnName.equals("preis_typ")) {
      return "" + ((InvoicePosition) rowObj).getPriceType();
    } else if (columnName.equals("preis_typ_bez")) {
      return "" + ((InvoicePosition) rowObj).getPriceTypeName();
    } else if (columnName.equals("preis_satz")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getTaxRate());
    } else if (columnName.equals("preis_netto")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getNetPrice());
    } else if (columnName.equals("preis_ust")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getTaxAmount());
    } else if (columnName.equals("preis_brutto")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getGrossPrice());
    } else if (columnName.equals("gebucht")) {
      return "" + ((InvoicePosition) rowObj).isBooked();
    } else if (columnName.equals("gebucht_anz")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getBookedCount());
    } else if (columnName.equals("gebucht_nicht")) {
      return Money.formatDefault(((InvoicePosition) rowObj).getNotBookedCount());
    } else if (columnName.equals("bemerkung")) {
      return "" + ((InvoicePosition) rowObj).getRemark();
    } else {
      // The message text differs from the other overload, which helps tell which path hit the
      // unknown name.
      appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
      return "";
    }
  }

  /*
   * read Result-Set and store to Object
   */
  public static void bindResultSet(InvoicePosition rowObj, String columnName, ResultSet rs) throws SQLException {
    // Columns are read by label, not by index, so the query must select them under exactly these
    // names. The identifier comes from "objid", while formatValue looks it up under "id".
    if (columnName.equals("objid")) {
      // getInt returns 0 for SQL NULL and is not followed by wasNull here, so a missing integer is
      // stored as 0, unlike the decimal columns below.
      rowObj.setId(rs.getInt("objid"));
    } else if (columnName.equals("-6") || columnName.equals("createdt")) {
      // getTimestamp returns null for SQL NULL, and that null is stored unchanged.
      rowObj.setCreatedAt(rs.getTimestamp("createdt"));
    } else if (columnName.equals("-7") || columnName.equals("updatedt")) {
      rowObj.setUpdatedAt(rs.getTimestamp("updatedt"));
    } else if (columnName.equals("posnum")) {
      rowObj.setPosNum(rs.getInt("posnum"));
    } else if (columnName.equals("rechnungid")) {
      rowObj.setInvoiceId(rs.getInt("rechnungid"));
    } else if (columnName.equals("postyp")) {
      rowObj.setPosType(rs.getInt("postyp"));
    } else if (columnName.equals("postyp_bez")) {
      // getString returns null for SQL NULL and passes it on to the setter.
      rowObj.setPosTypeName(rs.getString("postyp_bez"));
    } else if (columnName.equals("art_id")) {
      rowObj.setArtId(rs.getInt("art_id"));
    } else if (columnName.equals("art_nr")) {
      rowObj.setArtNr(rs.getString("art_nr"));
    } else if (columnName.equals("art_bez")) {
      rowObj.setArtName(rs.getString("art_bez"));
    } else if (columnName.equals("art_kat")) {
      rowObj.setArtCategory(rs.getString("art_kat"));
    } else if (columnName.equals("art_subkat")) {
      rowObj.setArtSubcategory(rs.getString("art_subkat"));
    } else if (columnName.equals("art_barcode")) {
      rowObj.setArtBarcode(rs.getString("art_barcode"));
    } else if (columnName.equals("art_einheit")) {
      rowObj.setArtUnit(rs.getString("art_einheit"));
    } else if (columnName.equals("art_zus1")) {
      rowObj.setArtExtra1(rs.getString("art_zus1"));
    } else if (columnName.equals("art_zus2")) {
      rowObj.setArtExtra2(rs.getString("art_zus2"));
    } else if (columnName.equals("art_zus3")) {
      rowObj.setArtExtra3(rs.getString("art_zus3"));
    } else if (columnName.equals("preis_einzeln")) {
      // getDouble returns 0 for SQL NULL. The wasNull check leaves the field as it was, so NULL is
      // not stored as a price of 0.
      double fValue = rs.getDouble("preis_einzeln");
      if (!rs.wasNull()) {
        // Money.fromFloat wraps the double, so stored prices carry whatever binary rounding the
        // double already had.
        rowObj.setUnitPrice(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("preis_faktor")) {
      double fValue = rs.getDouble("preis_faktor");
      if (!rs.wasNull()) {
        rowObj.setFactor(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("preis")) {
      double fValue = rs.getDouble("preis");
      if (!rs.wasNull()) {
        rowObj.setPrice(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("preis_typ")) {
      // The price type uses getInt without a wasNull check, so NULL becomes type 0.
      rowObj.setPriceType(rs.getInt("preis_typ"));
    } else if (columnName.equals("preis_typ_bez")) {
      rowObj.setPriceTypeName(rs.getString("preis_typ_bez"));
    } else if (columnName.equals("preis_satz")) {
      double fValue = rs.getDouble("preis_satz");
      if (!rs.wasNull()) {
        rowObj.setTaxRate(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("preis_netto")) {
      double fValue = rs.getDouble("preis_netto");
      if (!rs.wasNull()) {
        rowObj.setNetPrice(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("preis_ust")) {
      double fValue = rs.getDouble("preis_ust");
      if (!rs.wasNull()) {
        rowObj.setTaxAmount(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("preis_brutto")) {
      double fValue = rs.getDouble("preis_brutto");
      if (!rs.wasNull()) {
        rowObj.setGrossPrice(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("gebucht")) {
      // getBoolean returns false for SQL NULL, so a missing flag reads as not booked.
      rowObj.setBooked(rs.getBoolean("gebucht"));
    } else if (columnName.equals("gebucht_anz")) {
      // The booked counts follow the same NULL-skipping rule as the prices and are stored as Money
      // values.
      double fValue = rs.getDouble("gebucht_anz");
      if (!rs.wasNull()) {
        rowObj.setBookedCount(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("gebucht_nicht")) {
      double fValue = rs.getDouble("gebucht_nicht");
      if (!rs.wasNull()) {
        rowObj.setNotBookedCount(Money.fromFloat(fValue));
      }
    } else if (columnName.equals("bemerkung")) {
      // A NULL remark is stored as null and later displays as "null" in formatValue.
      rowObj.setRemark(rs.getString("bemerkung"));
    } else {
      // Because this method is static, it reports through the static AppState.exitOnError instead
      // of the instance field.
      AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
    }
  }
}
