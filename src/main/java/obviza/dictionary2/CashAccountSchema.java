/*
 * Provides column definitions for the "geldkonto" table under mode 0, using the same name and
 * version as the mode-1 schema but different built-in picks. Default and fallback lists are loaded
 * lazily through DictionaryLoader and DictionaryStore. Both are cached in static fields until
 * reset. A null or failing load is replaced by a list built from allFields by index. The fallback
 * path also sets the initialized flag read by getInitialized.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class CashAccountSchema {

  protected static String tableName = "geldkonto";
  protected static int mode = 0;
  protected static int version = 1;
  protected static boolean active = true;

  protected static List allFields = Arrays.asList(
      new ColumnSpec(-5, 150, "-5", "nummer",""),
      new ColumnSpec(0, 400, "bez", "geldkonto",""),
      new ColumnSpec(0, 100, "beschreibung", "beschreibung",""),
      new ColumnSpec(5, 100, "def", "standard",""));

  protected static List defaultFields;

  protected static List fallbackFields;

  protected static Boolean initialized;

  protected static void buildDefaultFields() {
    defaultFields = new ArrayList();
    // Indices 0 and 1 add the "-5" and "bez" entries in that order. These are the same ColumnSpec
    // objects held in allFields, not copies.
    defaultFields.add(allFields.get(0));
    defaultFields.add(allFields.get(1));
  }

  protected static void buildFallbackFields() {
    fallbackFields = new ArrayList();
    fallbackFields.add(allFields.get(0));
    initialized = active;
  }

  // Loads the stored column list; uses the built-in one if none is available.
  public final static List getDefaultFields() {
    if (defaultFields == null)
      try {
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
        // The flag is read only after the column list loads. If this call throws, the catch drops
        // the loaded list, and the built-in list and the active flag are used instead.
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

  public static void reset() {
    defaultFields = null;
    fallbackFields = null;
  }

  /**
   * This unboxes the Boolean, so it throws NullPointerException if getFallbackFields has never
   * run. reset leaves the flag alone, so the last value survives a reset until the next load.
   */
  public static boolean getInitialized() {
    return initialized;
  }
}
