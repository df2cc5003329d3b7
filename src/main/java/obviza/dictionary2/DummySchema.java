/*
 * Describes the six columns of the "dummy" table under mode 0 and hands out cached default and
 * fallback column lists. getDefaultFields loads through DictionaryLoader, and getFallbackFields
 * loads columns plus a flag through DictionaryStore. When a load throws AppException or returns
 * null, a list is built from allFields by index. The initialized flag is set only while getting
 * the fallback list, so call getFallbackFields before getInitialized.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DummySchema {

  protected static String tableName = "dummy";
  protected static int mode = 0;
  protected static int version = 1;
  protected static boolean active = true;

  protected static List allFields = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt",""),
      new ColumnSpec(-2, 100, "-2", "createtime",""),
      new ColumnSpec(-3, 100, "-3", "updatedt",""),
      new ColumnSpec(-4, 100, "-4", "updatetime",""),
      new ColumnSpec(-5, 100, "-5", "nummer",""),
      new ColumnSpec(0, 100, "bez", "bezeichnung",""));

  protected static List defaultFields;

  protected static List fallbackFields;

  protected static Boolean initialized;

  protected static void buildDefaultFields() {
    defaultFields = new ArrayList();
    // Indices 0, 1, 4 and 5 are "-1", "-2", "-5" and "bez", which leaves out the "-3" and "-4"
    // entries.
    defaultFields.add(allFields.get(0));
    defaultFields.add(allFields.get(1));
    defaultFields.add(allFields.get(4));
    defaultFields.add(allFields.get(5));
  }

  protected static void buildFallbackFields() {
    fallbackFields = new ArrayList();
    // Index 0 is the "-1" entry.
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
        // This runs only if the column load did not throw. An exception here discards the loaded
        // columns in the catch below.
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
   * initialized is not reset, so the previous flag remains until the next fallback load.
   */
  public static void reset() {
    defaultFields = null;
    fallbackFields = null;
  }

  /**
   * This throws NullPointerException when initialized is still null, that is, before the first
   * getFallbackFields call.
   */
  public static boolean getInitialized() {
    return initialized;
  }
}
