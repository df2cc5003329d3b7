package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StockCompactColumns {
  
  protected static String tableName = "bestand";
  /**
   * StockListColumns uses the same tableName with variant 0; only variant 1 keeps this layout
   * apart in the loader and store calls.
   */
  protected static int variant = 1;
  protected static int version = 1;
  protected static boolean defaultFlag = true;
  /**
   * Same keys and order as StockListColumns. Only the second values differ: lager_bez and
   * lager_ort drop to 50 and art_bez to 100. The defaults rely on these positions.
   */
  protected static List columns = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt", ""),
      new ColumnSpec(-2, 100, "-2", "createtime", ""),
      new ColumnSpec(-3, 100, "-3", "updatedt", ""),
      new ColumnSpec(-4, 100, "-4", "updatetime", ""),
      new ColumnSpec(0, 50, "lager_bez", "lagerbezeichnung", ""),
      new ColumnSpec(0, 50, "lager_ort", "lagerort", ""),
      new ColumnSpec(0, 100, "art_nr", "artikelnummer", ""),
      new ColumnSpec(0, 100, "art_bez", "artikelname", ""),
      new ColumnSpec(0, 100, "art_kat", "kategorie", ""),
      new ColumnSpec(0, 100, "art_subkat", "subkategorie", ""),
      new ColumnSpec(0, 100, "art_barcode", "barcode", ""),
      new ColumnSpec(0, 100, "art_einheit", "einheit", ""),
      new ColumnSpec(0, 100, "art_zus1", "zusatzfeld_1", ""),
      new ColumnSpec(0, 100, "art_zus2", "zusatzfeld_2", ""),
      new ColumnSpec(0, 100, "art_zus3", "zusatzfeld_3", ""),
      new ColumnSpec(7, 100, "preis_einzeln", "einzelnpreis", ""),
      new ColumnSpec(7, 100, "preis_faktor", "anzahl", ""),
      new ColumnSpec(7, 100, "preis", "preis", ""),
      new ColumnSpec(0, 100, "preis_typ_bez", "preistyp", ""),
      new ColumnSpec(7, 100, "preis_satz", "USt.-Satz", ""),
      new ColumnSpec(7, 100, "preis_netto", "preis", "netto"),
      new ColumnSpec(7, 100, "preis_ust", "umsatzsteuer", ""),
      new ColumnSpec(7, 100, "preis_brutto", "preis", "brutto")
  );
  
  protected static List visibleColumns;
  protected static List filterColumns;
  protected static Boolean flag;
  
  /**
   * bau die Vorgabe der anzuzeigenden Spalten
   */
  protected static void buildVisible() {
    // Default order is art_bez, preis_faktor, art_einheit, lager_bez, lager_ort, from indices 7,
    // 16, 11, 4 and 5. Reordering columns shifts every one of these picks.
    visibleColumns = new ArrayList();
    visibleColumns.add(columns.get(7));
    visibleColumns.add(columns.get(16));
    visibleColumns.add(columns.get(11));
    visibleColumns.add(columns.get(4));
    visibleColumns.add(columns.get(5));
  }
  
  /**
   * bau die Vorgabe der Filter	
   */
  protected static void buildFilter() {
    filterColumns = new ArrayList();
    // Filters on preis_faktor, index 16, whereas StockListColumns filters on art_bez.
    filterColumns.add(columns.get(16));
    flag = defaultFlag;
  }

  /**
   * besorge einen definierte liste der anzuzeigenden Spalten in der aktuellen Liste
   * @return die liste der anzuzeigenden Spalten
   */
  public final static List getVisibleColumns() {
    // An AppException or a null result falls back to buildVisible; that list stays until
    // clearCache.
    if(visibleColumns == null) try { visibleColumns = DictionaryLoader.loadColumns(tableName, variant, version); } catch(AppException e) {}
    if(visibleColumns == null) buildVisible();
    return visibleColumns;
  }
  
  /**
   * besorge eine definierte Liste der filterbaren Spalten in der aktuellen Liste.
   * @return die liste der filterbaren Spalten
   */
  public final static List getFilterColumns() {
    if(filterColumns == null) try { 
      filterColumns = DictionaryStore.loadColumns(tableName, variant, version);
      flag = DictionaryStore.loadFlag(tableName, variant, version);
    } catch(AppException e) { filterColumns = null; }
    if(filterColumns == null) buildFilter();
    return filterColumns;
  }
  
  /**
   * besorge eine Liste aller Spalten.
   * @return die liste aller anzeigbaren Spalten
   */
  public static List getColumns() {
    return StockCompactColumns.columns;
  }
  
  /**
   * Version des Formates der Liste
   * @return die Versionsnummer des Spaltenformates
   */
  public static int getVersion() {
    return StockCompactColumns.version;
  }
  
  /**
   * Lösche den Cache der Spaltenansichten.
   */
  public static void clearCache() {
    // flag survives this call and is only replaced by the next load in getFilterColumns.
    visibleColumns = null;
    filterColumns = null;
  }

  /**
   * lese das Kennzeichen des Filters.
   * @return das vorgegebene oder gelesene Filter-Kennzeichen
   */
	public static boolean getFlag() {
		// Unboxing throws NullPointerException if getFilterColumns has not yet set flag.
		return flag;
	}
  
}
