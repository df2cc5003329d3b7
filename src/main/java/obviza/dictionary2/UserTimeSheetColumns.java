/*
 * Holds the column lists for the "zeit_benutzer_fs" table, variant 0. Its catalogue has eight
 * entries and, unlike the booking catalogues, no "nummer" entry, so benutzer_bez and dat sit at
 * indexes 6 and 7. Default and group lists are loaded once and cached statically. They are rebuilt
 * from the catalogue when loading throws AppException or returns null.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class UserTimeSheetColumns {
   protected static String tableName = "zeit_benutzer_fs";
   protected static int variant = 0;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   protected static List allColumns = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt", ""),
      new ColumnSpec(-2, 100, "-2", "createtime", ""),
      new ColumnSpec(-3, 100, "-3", "updatedt", ""),
      new ColumnSpec(-4, 100, "-4", "updatetime", ""),
      new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
      new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
      new ColumnSpec(0, 200, "benutzer_bez", "Mitarbeiter", ""),
      new ColumnSpec(3, 150, "dat", "Fertigstellungsdatum", "")
      );
   protected static List defaultColumns = null;
   protected static List groupColumns = null;
   protected static Boolean groupFlag = null;

   /**
    * Fallback shows benutzer_bez then dat, from indexes 6 and 7.
    */
   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(6));
      defaultColumns.add(allColumns.get(7));
   }

   /**
    * Groups by benutzer_bez; the flag is copied from defaultFlag so it is set even when the stored
    * flag was never read.
    */
   protected static void buildGroupColumns() {
      groupColumns = new ArrayList();
      groupColumns.add(allColumns.get(6));
      groupFlag = defaultFlag;
   }

   /**
    * The loader is consulted only while the cache is null, so a loaded list stays in use until
    * reset.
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

   /**
    * groupFlag is not part of the reset and keeps its previous value.
    */
   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * Needs getGroupColumns to have run; before that groupFlag is null and unboxing it throws
    * NullPointerException.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
