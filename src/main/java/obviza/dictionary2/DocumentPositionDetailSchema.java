/*
 * Describes the columns of the "dokument_pos" table under mode 1 and serves cached default and
 * fallback column lists for it. Lists come from DictionaryLoader or DictionaryStore on first use.
 * When a load throws AppException or returns null, the build methods assemble the list from
 * allFields by position. getFallbackFields also sets the initialized flag that getInitialized
 * reads. reset forces the next calls to load again, but it leaves the flag as it was.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocumentPositionDetailSchema {

  protected static String tableName = "dokument_pos";
  protected static int mode = 1;
  protected static int version = 1;
  protected static boolean active = true;

  /**
   * This is a fixed-size list from Arrays.asList, and getAllFields returns it directly. Every
   * caller therefore shares it, and add or remove on it throws UnsupportedOperationException. The
   * build methods pick entries by index, so inserting an entry shifts every later pick.
   */
  protected static List allFields = Arrays.asList(
      new ColumnSpec(-1, 1, "-1", "createdt",""),
      new ColumnSpec(-2, 1, "-2", "createtime",""),
      new ColumnSpec(-3, 1, "-3", "updatedt",""),
      new ColumnSpec(-4, 1, "-4", "updatetime",""),
      new ColumnSpec(0, 1, "posnum", "position",""),
      new ColumnSpec(0, 1, "postyp_bez", "positionstyp",""),
      new ColumnSpec(0, 1, "art_nr", "nummer",""),
      new ColumnSpec(0, 1, "art_bez", "bezeichnung",""),
      new ColumnSpec(0, 1, "art_kat", "kategorie",""),
      new ColumnSpec(0, 1, "art_subkat", "subkategorie",""),
      new ColumnSpec(0, 1, "art_barcode", "barcode",""),
      new ColumnSpec(0, 1, "art_einheit", "einheit",""),
      new ColumnSpec(0, 1, "art_zus1", "zusatzfeld_1",""),
      new ColumnSpec(0, 1, "art_zus2", "zusatzfeld_2",""),
      new ColumnSpec(0, 1, "art_zus3", "zusatzfeld_3",""),
      new ColumnSpec(7, 1, "preis_einzeln", "einzelnpreis",""),
      new ColumnSpec(7, 1, "preis_faktor", "faktor",""),
      new ColumnSpec(7, 1, "preis", "preis",""),
      new ColumnSpec(0, 1, "preis_typ_bez", "preistyp",""),
      new ColumnSpec(7, 1, "preis_satz", "USt.-Satz",""),
      new ColumnSpec(7, 1, "preis_netto", "preis", "netto"),
      new ColumnSpec(7, 1, "preis_ust", "umsatzsteuer",""),
      new ColumnSpec(7, 1, "preis_brutto", "preis", "brutto"),
      new ColumnSpec(0, 1, "bemerkung", "bemerkung",""));

  protected static List defaultFields;

  protected static List fallbackFields;

  protected static Boolean initialized;

  protected static void buildDefaultFields() {
    // Indices 4 to 23 are added first and 0 to 3 last. The four "-1" to "-4" entries therefore end
    // the list, and each of the 24 entries appears exactly once.
    defaultFields = new ArrayList();
    defaultFields.add(allFields.get(4));
    defaultFields.add(allFields.get(5));
    defaultFields.add(allFields.get(6));
    defaultFields.add(allFields.get(7));
    defaultFields.add(allFields.get(8));
    defaultFields.add(allFields.get(9));
    defaultFields.add(allFields.get(10));
    defaultFields.add(allFields.get(11));
    defaultFields.add(allFields.get(12));
    defaultFields.add(allFields.get(13));
    defaultFields.add(allFields.get(14));
    defaultFields.add(allFields.get(15));
    defaultFields.add(allFields.get(16));
    defaultFields.add(allFields.get(17));
    defaultFields.add(allFields.get(18));
    defaultFields.add(allFields.get(19));
    defaultFields.add(allFields.get(20));
    defaultFields.add(allFields.get(21));
    defaultFields.add(allFields.get(22));
    defaultFields.add(allFields.get(23));
    defaultFields.add(allFields.get(0));
    defaultFields.add(allFields.get(1));
    defaultFields.add(allFields.get(2));
    defaultFields.add(allFields.get(3));
  }

  protected static void buildFallbackFields() {
    fallbackFields = new ArrayList();
    // Index 4 is the "posnum" entry, the only built-in fallback column.
    fallbackFields.add(allFields.get(4));
    initialized = active;
  }

  // Loads the stored column list; uses the built-in one if none is available.
  public final static List getDefaultFields() {
    // Only null starts a load. A loaded empty list is not null, so it is cached and returned as it
    // is, without the built-in columns.
    if (defaultFields == null)
      try {
        // An AppException is swallowed here. defaultFields then stays null, and the check below
        // builds the built-in list.
        defaultFields = DictionaryLoader.loadColumns(tableName, mode, version);
      } catch (AppException ex) {
      }
    if (defaultFields == null)
      buildDefaultFields();
    return defaultFields;
  }

  // Loads the stored list and flag; uses the built-in ones if none are available.
  public final static List getFallbackFields() {
    if (fallbackFields == null)
      try {
        fallbackFields = DictionaryStore.loadColumns(tableName, mode, version);
        // Loaded only after the columns succeed. On an exception here, the loaded columns are
        // dropped and the built-in columns and flag are used.
        initialized = DictionaryStore.loadFlag(tableName, mode, version);
      } catch (AppException ex) {
        fallbackFields = null;
      }
    // If loadColumns returns null without throwing, the flag just loaded is overwritten with
    // active by buildFallbackFields.
    if (fallbackFields == null)
      buildFallbackFields();
    return fallbackFields;
  }

  public static List getAllFields() {
    return allFields;
  }

  public static int getVersion() {
    return version;
  }

  /**
   * initialized is not cleared, so getInitialized keeps returning the last flag until
   * getFallbackFields loads again.
   */
  public static void reset() {
    defaultFields = null;
    fallbackFields = null;
  }

  /**
   * This throws NullPointerException if called before any getFallbackFields call, because
   * initialized is still null.
   */
  public static boolean getInitialized() {
    return initialized;
  }
}
