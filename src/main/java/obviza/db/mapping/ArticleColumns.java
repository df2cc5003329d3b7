/*
 * Maps article columns by name in two directions: the two formatValue overloads turn one attribute
 * of an Article into display text, and the static readColumn copies one named column of the
 * current ResultSet row into an Article through its setters. Both directions use the same plain
 * column names, but the negative codes differ: the formatters use "-1" to "-5" for the creation
 * and update date and time and the object number, while readColumn takes "-5", "-6" and "-7" as
 * aliases of database names. Unknown names in either direction go to AppState's error routine.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.Article;

/**
 * Each call resolves one column of one object, and the only state is the appState reference, which
 * is never modified after construction, so one instance can serve any number of rows.
 */
public class ArticleColumns implements ValueFormatter {

    /**
     * Supplies the date pattern for the "-1" and "-3" codes and receives the error report for
     * unknown column names in both formatters.
     */
    private AppState appState;

    /**
     * No null check is made here; a null reference fails with a NullPointerException as soon as a
     * formatter reaches appState.exitWithError for an unknown name.
     */
    public ArticleColumns(AppState pAppState) {
        appState = pAppState;
    }

  /**
   * Erzeugt einen String für den Anzeigewert, der über "value" übergeben wird.
   * Parameter "column" gibt an, welches Attribut von "value" anzuzeigen ist.
   * @param value : Object - Zeiger auf ein Datenobjekt (Article)
   * @param column : ColumnSpec - Zeiger auf eine Spaltenbeschreibung
   * @return String - Anzeigewert
   */
  @Override
  public String formatValue(Object value, ColumnSpec column) {
    // Gibt die angeforderte Information als String zurück.
    // Anmerkung: "value" muß ggf. auf das richtige Objekt gecastet werden.
    String columnName = column.getColumnName();
    // The id is handled before the switch, and concatenation turns the int into text, for example
    // id 42 gives "42". The cast assumes value is an Article: any other object raises
    // ClassCastException.
    if( columnName.equals("id") )  return "" + ((Article) value).getId();

    // ========================
    // Zusätzliche Informationen
    // ========================
    // Dual Data
    // ---------
    switch (columnName) {
      // These codes are not database columns: each timestamp is shown in two cells, "-1" and "-3"
      // giving the creation or update date in appState's pattern, and "-2" and "-4" its time of
      // day.
      case "-1":
        Date aCreateDate = ((Article) value).getCreatedAt();
        return DateUtils.formatDatePattern(appState, aCreateDate);
      case "-2":
        return DateFormats.formatTime(((Article) value).getCreatedAt());
      case "-3":
        Date anUpdateDate = ((Article) value).getUpdatedAt();
        return DateUtils.formatDatePattern(appState, anUpdateDate);
      case "-4":
        return DateFormats.formatTime(((Article) value).getUpdatedAt());
      case "-5":
        // Only the code "-5" reaches the object number in this overload; the name "objnummer" is
        // not matched here and falls through to the error call.
        return "" + ((Article) value).getObjectNumber();

      // ============
      // Stammdaten
      // ============
      // Stringfelder
      // ------------
      case "aktiv": return "" + ((Article) value).isActive();
      // As with "aktiv" above, which yields "true" or "false", text fields are concatenated with
      // the empty string, so a null attribute is shown as the four letters "null" rather than as
      // an empty cell.
      case "bez": return "" + ((Article) value).getName();
      case "kat": return "" + ((Article) value).getCategory();
      case "subkat": return "" + ((Article) value).getSubCategory();
      case "barcode": return "" + ((Article) value).getBarcode();
      case "einheit": return "" + ((Article) value).getUnit();
      case "artstatus": return "" + ((Article) value).getStatus();
      case "zus1": return "" + ((Article) value).getExtra1();
      case "zus2": return "" + ((Article) value).getExtra2();
      case "zus3": return "" + ((Article) value).getExtra3();
      case "bes": return "" + ((Article) value).getDescription();

      // Geldbeträge
      // -----------
      case "mind": return Money.formatDefault(((Article) value).getMinStock());
      // Quantities, prices and the tax rate all go through Money.formatDefault, so a stock count
      // such as calc_anz is rendered with the same formatting as an amount.
      case "calc_anz": return Money.formatDefault(((Article) value).getQuantity());
      case "calc_ueb": return Money.formatDefault(((Article) value).getSurplus());
      case "calc_ek_netto": return Money.formatDefault(((Article) value).getPurchaseNet());
      case "calc_ek_brutto": return Money.formatDefault(((Article) value).getPurchaseGross());
      case "calc_vk1_netto": return Money.formatDefault(((Article) value).getStockNet1());
      case "calc_vk1_brutto": return Money.formatDefault(((Article) value).getStockGross1());
      case "calc_vk2_netto": return Money.formatDefault(((Article) value).getStockNet2());
      case "calc_vk2_brutto": return Money.formatDefault(((Article) value).getStockGross2());
      case "ustsatz": return Money.formatDefault(((Article) value).getTaxRate());
      case "vk1_preis": return Money.formatDefault(((Article) value).getSellPrice1());
      // The price type is an int (readColumn fills it with getInt) and is shown as a plain number,
      // while vk1_typ_bez carries its name as text.
      case "vk1_typ": return "" + ((Article) value).getSellType1();
      case "vk1_typ_bez": return "" + ((Article) value).getSellType1Name();
      case "vk1_netto": return Money.formatDefault(((Article) value).getSellNet1());
      case "vk1_ust": return Money.formatDefault(((Article) value).getSellTax1());
      case "vk1_brutto": return Money.formatDefault(((Article) value).getSellGross1());
      case "vk2_preis": return Money.formatDefault(((Article) value).getSellPrice2());
      case "vk2_typ": return "" + ((Article) value).getSellType2();
      case "vk2_typ_bez": return "" + ((Article) value).getSellType2Name();
      case "vk2_netto": return Money.formatDefault(((Article) value).getSellNet2());
      case "vk2_ust": return Money.formatDefault(((Article) value).getSellTax2());
      case "vk2_brutto": return Money.formatDefault(((Article) value).getSellGross2());
    }
    // Nicht gefunden? Ungültige Darstellung!
    appState.exitWithError("Implementierung fehlt! Spalte: "+columnName);
    // Reached only when no case matched; if exitWithError returns, the caller receives an empty
    // string.
    return "";
  }

  /**
   * Same mapping as the ColumnSpec overload, but keyed by a bare name and written as a chain of if
   * statements, and it also accepts "objnummer" as an alias for "-5". When a column is added, both
   * lists need the entry, or one path reaches the error call for a name the other handles.
   */
  @Override
  public String formatValue(Object value, String columnName) {
    // Gibt die angeforderte Information als String zurück.
    // Anmerkung: "value" muß ggf. auf das richtige Objekt gecastet werden.
    String columnName2 = columnName;

    // A null name fails here with a NullPointerException before any lookup.
    if( columnName2.equals("id") )  return "" + ((Article) value).getId();

    // ========================
    // Zusätzliche Informationen
    // ========================
    // Dual Data
    // ---------
    if( columnName2.equals("-1") )  return DateUtils.formatDatePattern(appState, ((Article) value).getCreatedAt());
    // Here "-1" to "-4" are formatted as in the ColumnSpec overload: "-1" and "-3" with the
    // pattern held by appState, "-2" and "-4" as the time only.
    if( columnName2.equals("-2") )  return DateFormats.formatTime(((Article) value).getCreatedAt());
    if( columnName2.equals("-3") )  return DateUtils.formatDatePattern(appState, ((Article) value).getUpdatedAt());
    if( columnName2.equals("-4") )  return DateFormats.formatTime(((Article) value).getUpdatedAt());
    // The only alias in this method: the code "-5" and the database name "objnummer" produce the
    // same text.
    if( columnName2.equals("-5") || columnName2.equals("objnummer") )  return "" + ((Article) value).getObjectNumber();

    // ============
    // Stammdaten
    // ============
    // Stringfelder
    // ------------
    if( columnName2.equals("aktiv") ) return "" + ((Article) value).isActive();
    if( columnName2.equals("bez") ) return "" + ((Article) value).getName();
    if( columnName2.equals("kat") ) return "" + ((Article) value).getCategory();
    if( columnName2.equals("subkat") ) return "" + ((Article) value).getSubCategory();
    if( columnName2.equals("barcode") ) return "" + ((Article) value).getBarcode();
    if( columnName2.equals("einheit") ) return "" + ((Article) value).getUnit();
    if( columnName2.equals("artstatus") ) return "" + ((Article) value).getStatus();
    if( columnName2.equals("zus1") ) return "" + ((Article) value).getExtra1();
    if( columnName2.equals("zus2") ) return "" + ((Article) value).getExtra2();
    if( columnName2.equals("zus3") ) return "" + ((Article) value).getExtra3();
    if( columnName2.equals("bes") ) return "" + ((Article) value).getDescription();

    // Geldbeträge
    // -----------
    if( columnName2.equals("mind") )  return Money.formatDefault(((Article) value).getMinStock());
    if( columnName2.equals("calc_anz") )  return Money.formatDefault(((Article) value).getQuantity());
    if( columnName2.equals("calc_ueb") )  return Money.formatDefault(((Article) value).getSurplus());
    if( columnName2.equals("calc_ek_netto") )  return Money.formatDefault(((Article) value).getPurchaseNet());
    if( columnName2.equals("calc_ek_brutto") )  return Money.formatDefault(((Article) value).getPurchaseGross());
    if( columnName2.equals("calc_vk1_netto") )  return Money.formatDefault(((Article) value).getStockNet1());
    if( columnName2.equals("calc_vk1_brutto") )  return Money.formatDefault(((Article) value).getStockGross1());
    if( columnName2.equals("calc_vk2_netto") )  return Money.formatDefault(((Article) value).getStockNet2());
    if( columnName2.equals("calc_vk2_brutto") )  return Money.formatDefault(((Article) value).getStockGross2());
    if( columnName2.equals("ustsatz") )  return Money.formatDefault(((Article) value).getTaxRate());
    if( columnName2.equals("vk1_preis") )  return Money.formatDefault(((Article) value).getSellPrice1());
    if( columnName2.equals("vk1_typ") )  return "" + ((Article) value).getSellType1();
    if( columnName2.equals("vk1_typ_bez") )  return "" + ((Article) value).getSellType1Name();
    if( columnName2.equals("vk1_netto") )  return Money.formatDefault(((Article) value).getSellNet1());
    if( columnName2.equals("vk1_ust") )  return Money.formatDefault(((Article) value).getSellTax1());
    if( columnName2.equals("vk1_brutto") )  return Money.formatDefault(((Article) value).getSellGross1());
    if( columnName2.equals("vk2_preis") )  return Money.formatDefault(((Article) value).getSellPrice2());
    if( columnName2.equals("vk2_typ") )  return "" + ((Article) value).getSellType2();
    if( columnName2.equals("vk2_typ_bez") )  return "" + ((Article) value).getSellType2Name();
    if( columnName2.equals("vk2_netto") )  return Money.formatDefault(((Article) value).getSellNet2());
    if( columnName2.equals("vk2_ust") )  return Money.formatDefault(((Article) value).getSellTax2());
    if( columnName2.equals("vk2_brutto") )  return Money.formatDefault(((Article) value).getSellGross2());

    // Nicht gefunden? Ungültige Darstellung!
    appState.exitWithError("Implementierung fehlt! spaltenBez: "+columnName2);
    // Fallback after the error call, matching the ColumnSpec overload.
    return "";
  }

  /**
   * Liefert den Wert für die per "columnName" definierte Spalte aus "resultSet" und speichert den Wert in "dataObjekt".
   * @param dataObjekt - Article
   * @param columnName - String
   * @param resultSet - ResultSet (muß an aktueller Position stehen)
   */
  public static void readColumn(Article dataObjekt, String columnName, ResultSet resultSet) throws SQLException {
    // Spalteinhalte auslesen, die im Ergebnis eines SQL-Statements enthalten sind.
    // Die JavaBeans-Attribute werden über setXXX/getXXX gesetzt/abgefragt.

    // -------------
    // Spezialfälle
    // -------------

    // objid
    if( columnName.equals("objid") ) {
      // ID
      dataObjekt.setId(resultSet.getInt("objid"));
      // Each branch returns right after its setter, so exactly one attribute is written per call;
      // filling a whole Article takes one call per selected column, with the cursor left on the
      // same row.
      return;
    }

    // Zusätzliche Infos
    // ------------------

    if( columnName.equals("-6") || columnName.equals("createdt") ) {
      // createdAt
      dataObjekt.setCreatedAt(resultSet.getTimestamp("createdt"));
      // The read uses the label "createdt" even when "-6" was passed, so the result set must
      // contain that column under its database name; getTimestamp yields null for SQL NULL, and
      // that null is stored.
      return;
    } else
    if( columnName.equals("-7") || columnName.equals("updatedt") ) {
      // updatedAt
      dataObjekt.setUpdatedAt(resultSet.getTimestamp("updatedt"));
      // As for createdt: "-7" and "updatedt" both read the label "updatedt", and SQL NULL is
      // stored as null.
      return;
    } else
    if( columnName.equals("-5") || columnName.equals("objnummer") ) {
      // ObjektNummer
      dataObjekt.setObjectNumber(resultSet.getString("objnummer"));
      // The value is fetched by its database label whichever of "-5" or "objnummer" was passed; a
      // SQL NULL arrives as null.
      return;
    }

    // -----------
    // Datenfelder
    // -----------

    if( columnName.equals("aktiv") ) {
      // aktiv - ("aktiv" ist boolean)
      dataObjekt.setActive(resultSet.getBoolean("aktiv"));
      // getBoolean returns false for SQL NULL, and no wasNull check follows, so a missing flag is
      // stored as inactive.
      return;
    } else
    if( columnName.equals("bez") ) {
      // Name
      dataObjekt.setName(resultSet.getString("bez"));
      // String columns are copied unchanged, including null, which the formatters later render as
      // "null".
      return;
    } else
    if( columnName.equals("kat") ) {
      // Hauptkategorie
      dataObjekt.setCategory(resultSet.getString("kat"));
      return;
    } else
    if( columnName.equals("subkat") ) {
      // Unterkategorie
      dataObjekt.setSubCategory(resultSet.getString("subkat"));
      return;
    } else
    if( columnName.equals("barcode") ) {
      // Barcode
      dataObjekt.setBarcode(resultSet.getString("barcode"));
      return;
    } else
    if( columnName.equals("einheit") ) {
      // Basiseinheit
      dataObjekt.setUnit(resultSet.getString("einheit"));
      return;
    } else
    if( columnName.equals("artstatus") ) {
      // Artikel-Status
      dataObjekt.setStatus(resultSet.getString("artstatus"));
      return;
    } else
    if( columnName.equals("zus1") ) {
      // Zusatztext1
      dataObjekt.setExtra1(resultSet.getString("zus1"));
      return;
    } else
    if( columnName.equals("zus2") ) {
      // Zusatztext2
      dataObjekt.setExtra2(resultSet.getString("zus2"));
      return;
    } else
    if( columnName.equals("zus3") ) {
      // Zusatztext3
      dataObjekt.setExtra3(resultSet.getString("zus3"));
      return;
    } else
    if( columnName.equals("bes") ) {
      // Beschreibung (langer Text)
      dataObjekt.setDescription(resultSet.getString("bes"));
      return;
    } else
    if( columnName.equals("mind") ) {
      // Mindestlagermenge
      float minstock = resultSet.getFloat("mind");
      // getFloat returns 0 for SQL NULL, so wasNull must be asked immediately after it. On NULL
      // the setter is skipped and the Article keeps whatever value that attribute already had,
      // rather than receiving a zero.
      if( !resultSet.wasNull() ) dataObjekt.setMinStock(Money.fromFloat(minstock));
      return;
    } else
    if( columnName.equals("calc_anz") ) {
      // Bestandsmenge
      float stock = resultSet.getFloat("calc_anz");
      // Stock figures pass through Money.fromFloat as well, so a quantity gets the same conversion
      // as a price.
      if( !resultSet.wasNull() ) dataObjekt.setQuantity(Money.fromFloat(stock));
      return;
    } else
    if( columnName.equals("calc_ueb") ) {
      // Überschuss
      float stock = resultSet.getFloat("calc_ueb");
      if( !resultSet.wasNull() ) dataObjekt.setSurplus(Money.fromFloat(stock));
      return;
    } else
    if( columnName.equals("calc_ek_netto") ) {
      // Einkaufspreis netto
      float p = resultSet.getFloat("calc_ek_netto");
      if( !resultSet.wasNull() ) dataObjekt.setPurchaseNet(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("calc_ek_brutto") ) {
      // Einkaufspreis brutto
      float p = resultSet.getFloat("calc_ek_brutto");
      if( !resultSet.wasNull() ) dataObjekt.setPurchaseGross(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("calc_vk1_netto") ) {
      // Verkaufspreis1 netto
      float p = resultSet.getFloat("calc_vk1_netto");
      if( !resultSet.wasNull() ) dataObjekt.setStockNet1(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("calc_vk1_brutto") ) {
      // Verkaufspreis1 brutto
      float p = resultSet.getFloat("calc_vk1_brutto");
      if( !resultSet.wasNull() ) dataObjekt.setStockGross1(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("calc_vk2_netto") ) {
      // Verkaufspreis2 netto
      float p = resultSet.getFloat("calc_vk2_netto");
      if( !resultSet.wasNull() ) dataObjekt.setStockNet2(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("calc_vk2_brutto") ) {
      // Verkaufspreis2 brutto
      float p = resultSet.getFloat("calc_vk2_brutto");
      if( !resultSet.wasNull() ) dataObjekt.setStockGross2(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("ustsatz") ) {
      // Steuersatz
      float taxrate = resultSet.getFloat("ustsatz");
      // The rate passes through float first: 19.0 is exact, but a fraction such as 7.7 is not
      // representable in float, so Money.fromFloat receives the nearest float value.
      if( !resultSet.wasNull() ) dataObjekt.setTaxRate(Money.fromFloat(taxrate));
      return;
    } else
    if( columnName.equals("vk1_preis") ) {
      // Verkaufspreis 1
      float price = resultSet.getFloat("vk1_preis");
      if( !resultSet.wasNull() ) dataObjekt.setSellPrice1(Money.fromFloat(price));
      return;
    } else
    if( columnName.equals("vk1_typ") ) {
      // Preis-Typ 1 - ("vk1_typ" ist int)
      dataObjekt.setSellType1(resultSet.getInt("vk1_typ"));
      // getInt yields 0 for SQL NULL, and with no wasNull check that 0 is stored like any real
      // price type.
      return;
    } else
    if( columnName.equals("vk1_typ_bez") ) {
      // Bezeichnung Preis-Typ 1 "vk1_typ"
      dataObjekt.setSellType1Name(resultSet.getString("vk1_typ_bez"));
      return;
    } else
    if( columnName.equals("vk1_netto") ) {
      // Netto-Verkaufspreis VK1
      float p = resultSet.getFloat("vk1_netto");
      if( !resultSet.wasNull() ) dataObjekt.setSellNet1(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("vk1_ust") ) {
      // Steuer auf Verkaufspreis1
      float p = resultSet.getFloat("vk1_ust");
      if( !resultSet.wasNull() ) dataObjekt.setSellTax1(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("vk1_brutto") ) {
      // Brutto-Verkaufspreis1
      float p = resultSet.getFloat("vk1_brutto");
      if( !resultSet.wasNull() ) dataObjekt.setSellGross1(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("vk2_preis") ) {
      // Verkaufspreis 2
      float price = resultSet.getFloat("vk2_preis");
      if( !resultSet.wasNull() ) dataObjekt.setSellPrice2(Money.fromFloat(price));
      return;
    } else
    if( columnName.equals("vk2_typ") ) {
      // Preis-Typ 2 - ("vk2_typ" ist int)
      dataObjekt.setSellType2(resultSet.getInt("vk2_typ"));
      // As with vk1_typ, a SQL NULL is stored as 0.
      return;
    } else
    if( columnName.equals("vk2_typ_bez") ) {
      // Bezeichnung Preis-Typ 2 "vk2_typ"
      dataObjekt.setSellType2Name(resultSet.getString("vk2_typ_bez"));
      return;
    } else
    if( columnName.equals("vk2_netto") ) {
      // Netto-Verkaufspreis VK2
      float p = resultSet.getFloat("vk2_netto");
      if( !resultSet.wasNull() ) dataObjekt.setSellNet2(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("vk2_ust") ) {
      // Steuer auf Verkaufspreis2
      float p = resultSet.getFloat("vk2_ust");
      if( !resultSet.wasNull() ) dataObjekt.setSellTax2(Money.fromFloat(p));
      return;
    } else
    if( columnName.equals("vk2_brutto") ) {
      // Brutto-Verkaufspreis2
      float p = resultSet.getFloat("vk2_brutto");
      if( !resultSet.wasNull() ) dataObjekt.setSellGross2(Money.fromFloat(p));
      // Unmatched names skip every branch and reach the static AppState.exitOnError below, which
      // needs no instance; if that call returns, the method ends with dataObjekt unchanged.
      return;
    }

    // Nicht gefunden? Ungültige Datenbeschreibung!
    AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
  }

}
