/*
 * Serves the column lists for the "zeit_buchung_saldo_dyn" table under variant 1. The six-entry
 * catalogue matches TimeBookingBalanceColumns exactly. What differs is the variant sent to the
 * loaders and the fallback default list, which here shows all six entries. Each getter loads once
 * and caches in a static field, using the built-in list when loading throws AppException or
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

public class TimeBookingBalanceAltColumns {
   protected static String tableName = "zeit_buchung_saldo_dyn";
   protected static int variant = 1;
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
    * Adds every catalogue entry in catalogue order, 0 through 5, so it matches allColumns in
    * content while being a separate, growable ArrayList.
    */
   protected static void buildDefaultColumns() {
      defaultColumns = new ArrayList();
      defaultColumns.add(allColumns.get(0));
      defaultColumns.add(allColumns.get(1));
      defaultColumns.add(allColumns.get(2));
      defaultColumns.add(allColumns.get(3));
      defaultColumns.add(allColumns.get(4));
      defaultColumns.add(allColumns.get(5));
   }

   /**
    * Groups on zeit_konto_bez at index 0 and sets groupFlag from defaultFlag.
    */
   protected static void buildGroupColumns() {
      groupColumns = new ArrayList();
      groupColumns.add(allColumns.get(0));
      groupFlag = defaultFlag;
   }

   /**
    * A null from loadColumns is treated like a failure and also leads to the built-in list.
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
    * Leaves groupFlag untouched; only the two column caches go back to null.
    */
   public static void reset() {
      defaultColumns = null;
      groupColumns = null;
   }

   /**
    * groupFlag is null until getGroupColumns runs, so calling this earlier throws
    * NullPointerException on unboxing.
    */
   public static boolean getGroupFlag() {
      return groupFlag;
   }


}
