/*
 * Provides the column lists for the "urlaub_saldo_dyn" table under variant 1. The four-entry
 * catalogue has the same names as VacationBalanceColumns with different second arguments, and its
 * fallback default shows all four. Each list is loaded once through the dictionary classes and
 * cached in a static field. It is replaced by the built-in list when loading throws AppException
 * or returns null.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class VacationBalanceAltColumns {
   protected static String tableName = "urlaub_saldo_dyn";
   protected static int variant = 1;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   protected static List allColumns = Arrays.asList(
      new ColumnSpec(0, 200, "gruppierung", "bezeichnung", ""),
      new ColumnSpec(0, 150, "benutzer_bez", "mitarbeiter", ""),
      new ColumnSpec(0, 100, "status_bez", "status", ""),
      new ColumnSpec(7, 100, "summe", "summe", "")
      );
   protected static List defaultColumns = null;
   protected static List groupColumns = null;
   protected static Boolean groupFlag = null;

   /**
    * Adds indexes 0 to 3, so the fallback holds gruppierung, benutzer_bez, status_bez and summe in
    * catalogue order.
    */
   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(0));
      defaultColumns.add(allColumns.get(1));
      defaultColumns.add(allColumns.get(2));
      defaultColumns.add(allColumns.get(3));
   }

   /**
    * Groups on gruppierung at index 0.
    */
   protected static void buildGroupColumns() {
      groupColumns = new ArrayList();
      groupColumns.add(allColumns.get(0));
      groupFlag = defaultFlag;
   }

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

   /**
    * Returns the cached group list when present; neither store call runs again until reset.
    */
   public final static List getGroupColumns() {
      if (groupColumns == null) {
         try {
            groupColumns = DictionaryStore.loadGroupColumns(tableName, variant, loadMode);
            // runs only after loadGroupColumns returned; if it throws, the loaded columns are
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

   /**
    * Returns the shared Arrays.asList instance, which is fixed in size.
    */
   public static List getAllColumns(){
      return allColumns;
   }

   public static int getLoadMode(){
      return loadMode;
   }

   /**
    * Clears only the list caches; groupFlag is kept.
    */
   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * getGroupColumns must come first: groupFlag starts null and unboxing null throws
    * NullPointerException.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
