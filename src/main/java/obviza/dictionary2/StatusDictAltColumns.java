/*
 * Holds the column lists for the "zeit_dict_status" table under variant 1, the same table
 * StatusDictColumns reads with variant 0. The catalogue has a single "bez" spec, so both built-in
 * fallbacks are one-element lists holding it. Default and group lists are loaded lazily and cached
 * in static fields. They are rebuilt from the catalogue when loading throws AppException or
 * returns null.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StatusDictAltColumns {
   protected static String tableName = "zeit_dict_status";
   /**
    * Passed to every loader call; it is what separates this set from the variant 0 set of the same
    * table.
    */
   protected static int variant = 1;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   /**
    * Differs from the StatusDictColumns catalogue only in the second ColumnSpec argument, 300 here
    * against 400 there.
    */
   protected static List allColumns = Arrays.asList(
      new ColumnSpec(0, 300, "bez", "bezeichnung", "")
      );
   protected static List defaultColumns = null;
   protected static List groupColumns = null;
   protected static Boolean groupFlag = null;

   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(0));
   }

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

   public final static List getGroupColumns() {
      if (groupColumns == null) {
         try {
            groupColumns = DictionaryStore.loadGroupColumns(tableName, variant, loadMode);
            // skipped when loadGroupColumns throws; if this throws, the loaded columns are dropped
            // and the defaults set groupFlag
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
    * Only the column caches are cleared; groupFlag keeps its value.
    */
   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * Requires a prior getGroupColumns call, since groupFlag is null until then and unboxing it
    * would throw NullPointerException.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
