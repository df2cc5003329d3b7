/*
 * Supplies the column lists for the "urlaub_saldo_dyn" table under variant 0. Default and group
 * lists are fetched on first use through the dictionary classes and cached in static fields. They
 * are built from the four-entry catalogue when loading throws AppException or returns null.
 * getColumns is another name for getDefaultColumns, so both share the same cache.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class VacationBalanceColumns {
   protected static String tableName = "urlaub_saldo_dyn";
   protected static int variant = 0;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   protected static List allColumns = Arrays.asList(
      new ColumnSpec(0, 200, "gruppierung", "bezeichnung", ""),
      new ColumnSpec(0, 100, "benutzer_bez", "mitarbeiter", ""),
      new ColumnSpec(0, 150, "status_bez", "status", ""),
      new ColumnSpec(7, 200, "summe", "summe", "")
      );
   protected static List defaultColumns = null;
   protected static List groupColumns = null;
   protected static Boolean groupFlag = null;

   /**
    * Leaves out benutzer_bez at index 1: the fallback is gruppierung, status_bez and summe.
    */
   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(0));
      defaultColumns.add(allColumns.get(2));
      defaultColumns.add(allColumns.get(3));
   }

   /**
    * Grouping falls back to gruppierung alone, with groupFlag taken from defaultFlag.
    */
   protected static void buildGroupColumns() {
      groupColumns = new ArrayList();
      groupColumns.add(allColumns.get(0));
      groupFlag = defaultFlag;
   }

   /**
    * A cached list, loaded or built, is returned as is until reset sets the field back to null.
    */
   public final static List getDefaultColumns() {
      if (defaultColumns == null) {
         try {
            defaultColumns = DictionaryLoader.loadColumns(tableName, variant, loadMode);
         } catch (AppException exe) {
            // fall back to the built-in defaults below
         }
      }
      if (defaultColumns == null) {
         buildDefaultColumns();
      }
      return defaultColumns;
   }

   public final static List getGroupColumns() {
      if (groupColumns == null) {
         try {
            groupColumns = DictionaryStore.loadGroupColumns(tableName, variant, loadMode);
            // skipped if loadGroupColumns throws; if this call throws, the loaded columns are
            // dropped and the defaults set groupFlag
            groupFlag = DictionaryStore.loadGroupFlag(tableName, variant, loadMode);
         } catch (AppException exe) {
            // fall back to the built-in defaults below
            groupColumns = null;
         }
      }
      if (groupColumns == null) {
         buildGroupColumns();

      }
      return groupColumns;
   }

   public static List getAllColumns(){
      return allColumns;
   }

   public static int getLoadMode(){
      return loadMode;
   }

   /**
    * groupFlag keeps its value through reset.
    */
   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * Valid only after getGroupColumns has set groupFlag; before that it is null and the unboxing
    * throws NullPointerException.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }

   /**
    * The visible columns under the name the balance table model uses.
    */
   public static List getColumns() {
      // Delegates, so it loads and caches exactly as getDefaultColumns does and returns the same
      // list instance.
      return getDefaultColumns();
   }
}
