/*
 * Provides the column lists for the "zeit_dict_status" table under variant 0. getDefaultColumns
 * and getGroupColumns each try the dictionary loaders once and keep the result in a static field.
 * When loading fails with AppException or gives null, they fall back to a list holding the single
 * catalogue entry, and the group path also fixes groupFlag. reset forces a fresh load on the next
 * call.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StatusDictColumns {
   protected static String tableName = "zeit_dict_status";
   protected static int variant = 0;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   /**
    * Arrays.asList gives a fixed-size list, and getAllColumns hands out this same instance, so
    * callers cannot add or remove entries.
    */
   protected static List allColumns = Arrays.asList(
      new ColumnSpec(0, 400, "bez", "bezeichnung", "")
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

   /**
    * After the first call the cached list, loaded or built, is returned unchanged until reset.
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
            // if this throws after the columns loaded, the defaults replace them and set groupFlag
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
    * Valid only after getGroupColumns has run; before that groupFlag is null and the unboxing
    * throws NullPointerException.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
