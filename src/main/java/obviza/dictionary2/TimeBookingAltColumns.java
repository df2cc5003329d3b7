/*
 * Defines the column catalogue and the default and grouping selections for the "zeit_buchung"
 * table under variant 1. Selections come from the dictionary loaders on first use and are cached
 * in static fields. On AppException or a null result, the build methods assemble them by index
 * from the nineteen-entry catalogue. reset drops the cached selections so the next call asks the
 * loaders again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TimeBookingAltColumns {
   protected static String tableName = "zeit_buchung";
   protected static int variant = 1;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   /**
    * The build methods select entries by position, so inserting or removing a spec here shifts
    * their picks. Compared with TimeBookingColumns, only some second arguments differ, such as 50
    * instead of 100 for zeit_arbeit, zeit_reise and status, and 100 instead of 150 for
    * zeit_konto_bez.
    */
   protected static List allColumns = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt", ""),
      new ColumnSpec(-2, 100, "-2", "createtime", ""),
      new ColumnSpec(-3, 100, "-3", "updatedt", ""),
      new ColumnSpec(-4, 100, "-4", "updatetime", ""),
      new ColumnSpec(-5, 100, "-5", "nummer", ""),
      new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
      new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
      new ColumnSpec(3, 100, "dat", "datum", ""),
      new ColumnSpec(0, 100, "wochentag", "wochentag", ""),
      new ColumnSpec(0, 100, "zeit_beginn", "beginn", ""),
      new ColumnSpec(0, 100, "zeit_ende", "ende", ""),
      new ColumnSpec(0, 100, "zeit_pause", "pause", ""),
      new ColumnSpec(7, 50, "zeit_arbeit", "Arbeitszeit", ""),
      new ColumnSpec(7, 50, "zeit_reise", "Reisezeit", ""),
      new ColumnSpec(0, 100, "fakturatyp_bez", "fakturatyp", ""),
      new ColumnSpec(0, 100, "zeit_konto_bez", "zeitkonto", ""),
      new ColumnSpec(0, 100, "benutzer_bez", "mitarbeiter", ""),
      new ColumnSpec(0, 100, "komment", "kommentar", ""),
      new ColumnSpec(0, 50, "status", "status", "")
      );
   protected static List defaultColumns = null;
   protected static List groupColumns = null;
   protected static Boolean groupFlag = null;

   /**
    * Order follows the add calls, not the catalogue: indexes 7, 16, 15, 14, 12, 13, 18 yield dat,
    * benutzer_bez, zeit_konto_bez, fakturatyp_bez, zeit_arbeit, zeit_reise and status.
    */
   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(7));
      defaultColumns.add(allColumns.get(16));
      defaultColumns.add(allColumns.get(15));
      defaultColumns.add(allColumns.get(14));
      defaultColumns.add(allColumns.get(12));
      defaultColumns.add(allColumns.get(13));
      defaultColumns.add(allColumns.get(18));
   }

   /**
    * Groups on the "dat" entry at index 7 and copies defaultFlag into groupFlag.
    */
   protected static void buildGroupColumns() {
      groupColumns = new ArrayList();
      groupColumns.add(allColumns.get(7));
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
    * groupFlag survives a reset and keeps its last value until getGroupColumns assigns it again.
    */
   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * Call getGroupColumns first: groupFlag is null before that, and unboxing null throws
    * NullPointerException.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
