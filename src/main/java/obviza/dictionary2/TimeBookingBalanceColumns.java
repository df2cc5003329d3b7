/*
 * Provides the column lists for the "zeit_buchung_saldo_dyn" table under variant 0. Default and
 * group columns are fetched through the dictionary classes on first request and cached statically.
 * Whenever loading throws AppException or returns null, a fallback is built from the six-entry
 * catalogue. Another load happens only after reset clears the caches.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TimeBookingBalanceColumns {
   protected static String tableName = "zeit_buchung_saldo_dyn";
   protected static int variant = 0;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   protected static List allColumns = Arrays.asList(
      new ColumnSpec(0, 100, "zeit_konto_bez", "Zeitkonto", ""),
      new ColumnSpec(0, 100, "benutzer_bez", "mitarbeiter", ""),
      new ColumnSpec(0, 100, "fakturatyp_bez", "fakturatyp", ""),
      new ColumnSpec(0, 100, "status", "status", ""),
      new ColumnSpec(7, 100, "zeit_arbeit", "arbeitszeit", ""),
      new ColumnSpec(7, 50, "zeit_reise", "reisezeit", "")
      );
   protected static List defaultColumns = null;
   protected static List groupColumns = null;
   protected static Boolean groupFlag = null;

   /**
    * Skips index 1, benutzer_bez: the fallback is zeit_konto_bez, fakturatyp_bez, status,
    * zeit_arbeit and zeit_reise, five columns where the variant 1 class shows six.
    */
   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(0));
      defaultColumns.add(allColumns.get(2));
      defaultColumns.add(allColumns.get(3));
      defaultColumns.add(allColumns.get(4));
      defaultColumns.add(allColumns.get(5));
   }

   /**
    * Single grouping column zeit_konto_bez; groupFlag takes defaultFlag, which is true here.
    */
   protected static void buildGroupColumns() {
      groupColumns = new ArrayList();
      groupColumns.add(allColumns.get(0));
      groupFlag = defaultFlag;
   }

   /**
    * Returns the cached list when set; the loader is not called again until reset clears it.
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
            // if this throws after the columns loaded, the columns are dropped and the defaults set
            // groupFlag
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

   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * Depends on getGroupColumns having run, because the Boolean starts null and unboxing null
    * throws NullPointerException.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
