/*
 * Supplies the column catalogue and the default and grouping selections for the "zeit_buchung"
 * table under variant 0. Both selections are loaded lazily through the dictionary classes and kept
 * in static fields. An AppException or a null result makes the build methods assemble them from
 * the catalogue by position. groupFlag comes from the store or, on the fallback path, from
 * defaultFlag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TimeBookingColumns {
   protected static String tableName = "zeit_buchung";
   protected static int variant = 0;
   protected static int loadMode = 1;
   protected static boolean defaultFlag = true;
   /**
    * Same nineteen names in the same order as TimeBookingAltColumns; the build methods address
    * entries by index, so the order here must stay in step with them.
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
      new ColumnSpec(7, 100, "zeit_arbeit", "Arbeitszeit", ""),
      new ColumnSpec(7, 100, "zeit_reise", "Reisezeit", ""),
      new ColumnSpec(0, 100, "fakturatyp_bez", "fakturatyp", ""),
      new ColumnSpec(0, 150, "zeit_konto_bez", "zeitkonto", ""),
      new ColumnSpec(0, 100, "benutzer_bez", "mitarbeiter", ""),
      new ColumnSpec(0, 100, "komment", "kommentar", ""),
      new ColumnSpec(0, 100, "status", "status", "")
      );
   protected static List defaultColumns = null;
   protected static List groupColumns = null;
   protected static Boolean groupFlag = null;

   /**
    * Index trace: 7, 15, 14, 12, 17 gives dat, zeit_konto_bez, fakturatyp_bez, zeit_arbeit and
    * komment, in that order. Unlike the variant 1 fallback, it has no benutzer_bez, zeit_reise or
    * status.
    */
   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(7));
      defaultColumns.add(allColumns.get(15));
      defaultColumns.add(allColumns.get(14));
      defaultColumns.add(allColumns.get(12));
      defaultColumns.add(allColumns.get(17));
   }

   /**
    * One grouping column, dat at index 7.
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
            // runs only once loadGroupColumns returned; if it throws, the loaded columns are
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
    * Returns the shared fixed-size list itself; add or remove on it throw
    * UnsupportedOperationException.
    */
   public static List getAllColumns(){
      return allColumns;
   }

   public static int getLoadMode(){
      return loadMode;
   }

   /**
    * After this, the next getDefaultColumns or getGroupColumns call goes back to the loaders;
    * groupFlag is not reset.
    */
   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * groupFlag is null until getGroupColumns sets it, so unboxing here throws NullPointerException
    * if that call has not happened.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
