/*
 * Supplies the column lists for the "wiederv" table: a fixed catalogue of five column specs, a
 * default selection and a grouping selection. Each selection is loaded once through the dictionary
 * classes and kept in a static field. If a load throws AppException or returns null, a one-column
 * list taken from the catalogue is used instead. reset empties both caches so the next getter call
 * loads again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class FollowUpColumns {
   protected static String tableName = "wiederv";
   protected static int variant = 0;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   /**
    * Positions matter here: the build methods pick entries by index, and both fallbacks use index
    * 4, the "nummer" spec.
    */
   protected static List allColumns = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt", ""),
      new ColumnSpec(-2, 100, "-2", "createtime", ""),
      new ColumnSpec(-3, 100, "-3", "updatedt", ""),
      new ColumnSpec(-4, 100, "-4", "updatetime", ""),
      new ColumnSpec(-5, 100, "-5", "nummer", "")
      );
   protected static List defaultColumns = null;
   protected static List groupColumns = null;
   protected static Boolean groupFlag = null;

   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(4));
   }

   protected static void buildGroupColumns() {
      groupColumns = new ArrayList();
      groupColumns.add(allColumns.get(4));
      // The fallback path sets groupFlag too, so a failed flag load still leaves it non-null.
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
            // not reached if loadGroupColumns throws; if this throws, the loaded columns are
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
    * groupFlag is left as is and keeps its last value until getGroupColumns runs again.
    */
   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * groupFlag starts null and only getGroupColumns sets it, so call that first; unboxing a null
    * Boolean throws NullPointerException.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
