package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StockListColumns {
  
  protected static String tableName = "bestand";
  protected static int variant = 0;
  protected static int version = 1;
  protected static boolean defaultFlag = true;
  /**
   * Entries with a negative first value use that same number as their key string. Indices 20 and
   * 22 share the label preis and differ only in the last argument, netto or brutto.
   */
  protected static List columns = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt", ""),
      new ColumnSpec(-2, 100, "-2", "createtime", ""),
      new ColumnSpec(-3, 100, "-3", "updatedt", ""),
      new ColumnSpec(-4, 100, "-4", "updatetime", ""),
      new ColumnSpec(0, 100, "lager_bez", "lagerbezeichnung", ""),
      new ColumnSpec(0, 100, "lager_ort", "lagerort", ""),
      new ColumnSpec(0, 100, "art_nr", "artikelnummer", ""),
      new ColumnSpec(0, 200, "art_bez", "artikelname", ""),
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
    // Default order is art_nr, art_bez, preis_faktor (labelled anzahl), art_einheit, taken from
    // indices 6, 7, 16 and 11. Any change to the order of columns shifts these picks.
    visibleColumns = new ArrayList();
    visibleColumns.add(columns.get(6));
    visibleColumns.add(columns.get(7));
    visibleColumns.add(columns.get(16));
    visibleColumns.add(columns.get(11));
  }
  
  /**
   * bau die Vorgabe der Filter	
   */
  protected static void buildFilter() {
    filterColumns = new ArrayList();
    // Default filter is art_bez, index 7, the same object as the second visible default.
    filterColumns.add(columns.get(7));
    flag = defaultFlag;
  }

  /**
   * besorge einen definierte liste der anzuzeigenden Spalten in der aktuellen Liste
   * @return die liste der anzuzeigenden Spalten
   */
  public final static List getVisibleColumns() {
    // Visible columns come from DictionaryLoader and filters from DictionaryStore; an AppException
    // from either is dropped and the built defaults are used.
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
      // Reached only if loadColumns did not throw; a throw here drops the loaded columns, so the
      // defaults and their flag are built.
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
    return StockListColumns.columns;
  }
  
  /**
   * Version des Formates der Liste
   * @return die Versionsnummer des Spaltenformates
   */
  public static int getVersion() {
    return StockListColumns.version;
  }
  
  /**
   * Lösche den Cache der Spaltenansichten.
   */
  public static void clearCache() {
    visibleColumns = null;
    filterColumns = null;
  }

  /**
   * lese das Kennzeichen des Filters.
   * @return das vorgegebene oder gelesene Filter-Kennzeichen
   */
	public static boolean getFlag() {
		// flag is null until getFilterColumns has run, and unboxing it then throws
		// NullPointerException.
		return flag;
	}
  
  
}
