/*
 * Gives the "dokument_pos" table its mode-0 column set, a smaller built-in default than the mode-1
 * schema of the same table. Both the default and fallback lists are fetched lazily, one from
 * DictionaryLoader and one from DictionaryStore, and kept in static fields. An AppException or
 * null result falls back to a list picked from allFields by index. Loading the fallback list also
 * sets initialized, which getInitialized unboxes and which must therefore be set first.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocumentPositionSchema {

  protected static String tableName = "dokument_pos";
  protected static int mode = 0;
  protected static int version = 1;
  protected static boolean active = true;

  protected static List allFields = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt",""),
      new ColumnSpec(-2, 100, "-2", "createtime",""),
      new ColumnSpec(-3, 100, "-3", "updatedt",""),
      new ColumnSpec(-4, 100, "-4", "updatetime",""),
      new ColumnSpec(0, 100, "posnum", "position",""),
      new ColumnSpec(0, 100, "postyp_bez", "positionstyp",""),
      new ColumnSpec(0, 100, "art_nr", "nummer",""),
      new ColumnSpec(0, 200, "art_bez", "bezeichnung",""),
      new ColumnSpec(0, 100, "art_kat", "kategorie",""),
      new ColumnSpec(0, 100, "art_subkat", "subkategorie",""),
      new ColumnSpec(0, 100, "art_barcode", "barcode",""),
      new ColumnSpec(0, 100, "art_einheit", "einheit",""),
      new ColumnSpec(0, 100, "art_zus1", "zusatzfeld_1",""),
      new ColumnSpec(0, 100, "art_zus2", "zusatzfeld_2",""),
      new ColumnSpec(0, 100, "art_zus3", "zusatzfeld_3",""),
      new ColumnSpec(7, 100, "preis_einzeln", "einzelnpreis",""),
      new ColumnSpec(7, 50, "preis_faktor", "faktor",""),
      new ColumnSpec(7, 100, "preis", "preis",""),
      new ColumnSpec(0, 100, "preis_typ_bez", "preistyp",""),
      new ColumnSpec(7, 100, "preis_satz", "USt.-Satz",""),
      new ColumnSpec(7, 100, "preis_netto", "preis", "netto"),
      new ColumnSpec(7, 100, "preis_ust", "umsatzsteuer",""),
      new ColumnSpec(7, 100, "preis_brutto", "preis", "brutto"),
      new ColumnSpec(0, 100, "bemerkung", "bemerkung",""));

  protected static List defaultFields;

  protected static List fallbackFields;

  protected static Boolean initialized;

  protected static void buildDefaultFields() {
    defaultFields = new ArrayList();
    // Indices 6, 7, 15, 16 and 17 select "art_nr", "art_bez", "preis_einzeln", "preis_faktor" and
    // "preis", in that order.
    defaultFields.add(allFields.get(6));
    defaultFields.add(allFields.get(7));
    defaultFields.add(allFields.get(15));
    defaultFields.add(allFields.get(16));
    defaultFields.add(allFields.get(17));
  }

  protected static void buildFallbackFields() {
    fallbackFields = new ArrayList();
    // Index 4 is the "posnum" entry.
    fallbackFields.add(allFields.get(4));
    initialized = active;
  }

  // Loads the stored column list; uses the built-in one if none is available.
  public final static List getDefaultFields() {
    if (defaultFields == null)
      try {
        // A thrown AppException leaves defaultFields null, and the built-in list is then built
        // below. A non-null loaded list, even an empty one, is kept.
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
        // The flag is read only after the column list loads. If this throws, the catch discards
        // the loaded columns and buildFallbackFields sets the flag from active.
        initialized = DictionaryStore.loadFlag(tableName, mode, version);
      } catch (AppException ex) {
        fallbackFields = null;
      }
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
   * The flag in initialized is kept, so a reset does not make getInitialized fail.
   */
  public static void reset() {
    defaultFields = null;
    fallbackFields = null;
  }

  public static boolean getInitialized() {
    return initialized;
  }
}
