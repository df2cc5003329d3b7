/*
 * Keeps an in-memory cache of tables loaded from H2Store and issues row ids. start must run first,
 * because H2Store.connect fills the table-name list that loading a table reads, and start also
 * builds the sort registry and registers ShutdownHook. getTable hands out one shared Table per id
 * and sub key, loading it on first use and checking its size against the other open tables of the
 * same id. addRow and replaceRow change every open Table with that id in memory and re-sort each
 * one, but write to H2 through the first match only. nextId draws ids from a counter row kept in
 * table 111.
 */
package obviza.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.swing.JOptionPane;

import obviza.core.AppState;
import obviza.core.DateTimeUtil;
import obviza.ui3.CommonUtil;

public class Database {
   /**
    * The registries are static and shared by all callers; schema stays null until start assigns
    * it.
    */
   protected static TableRegistry storage;
   protected static SortRegistry schema;
   /**
    * Every Table opened so far, shared by getTable, addRow, replaceRow and checkTableSize.
    */
   protected static List openTables;

   public static void start() {
      H2Store.connect();
      storage = new TableRegistry();
      schema = new SortRegistry();
      Runtime.getRuntime().addShutdownHook(new ShutdownHook());
      // Runs after schema is assigned so the loaded table is sorted by its spec.
      List rows = getTable(12901, 0).getRows();
      Row row;
      // first run creates the entries of tables 12901 and 12902, later runs increment the counter in 12902
      if (rows.isEmpty()) {
         row = nextId();
         row.setCell(0, UUID.randomUUID().toString());
         row.setCell(1, DateTimeUtil.nowTimestamp());
         row.setCell(2, "2.12");
         addRow(12901, row);
         Row start = nextId();
         // The run counter in table 12902 starts at 1 on the first run.
         start.setCellInt(0, 1);
         addRow(12902, start);
      } else {
         // Adds one to cell 0 of the first row of 12902 and writes it back, so "4" becomes "5";
         // parseIntOrDefault is given 0 as the fallback.
         row = (Row)getTable(12902, 0).getRows().get(0);
         int count = CommonUtil.parseIntOrDefault(row.getCell(0), 0);
         ++count;
         row.setCellInt(0, count);
         replaceRow(12902, row);
      }

   }

   /**
    * Returns the cached Table for this id and sub key, or loads a new one from H2, sorts it by the
    * spec registered for the pair and caches it, so later calls share the same object.
    */
   public static Table getTable(int id, int index) {
      Iterator it = openTables.iterator();

      while(it.hasNext()) {
         Table existing = (Table)it.next();
         if (existing.getTableId() == (long)id && existing.getSubKey() == index) {
            // The size check runs on reuse as well as on first load.
            checkTableSize((long)id, index, existing.getRows().size());
            return existing;
         }
      }

      SortSpec spec = null;
      // Guards calls made before start has assigned the schema.
      if (getSchema() != null) {
         spec = getSchema().findByTableAndSub(id, index);
      }

      Table result = new Table(id, index, spec);
      openTables.add(result);
      checkTableSize((long)id, index, result.getRows().size());
      return result;
   }

   /**
    * Compares count with every open table of the same id, whatever its sub key; all sub keys load
    * the same H2 rows and addRow updates them together, so a differing size shows one error dialog
    * per mismatching table, coded like "DB12901-0".
    */
   protected static void checkTableSize(long id, int index, int count) {
      Iterator it = openTables.iterator();

      while(it.hasNext()) {
         Table existing = (Table)it.next();
         if (existing.getTableId() == id && existing.getRows().size() != count) {
            JOptionPane.showMessageDialog(AppState.getInstance().getFrame(), AppState.getInstance().translate("es_ist_ein_fehler_aufgetreten.") + "\n\nError code: DB" + id + "-" + index, AppState.getInstance().translate("fehler"), JOptionPane.ERROR_MESSAGE);
         }
      }

   }

   /**
    * Appends the row to every open table with this id and re-sorts each by its own sub key's spec;
    * only the first table writes it to H2, so the data is stored once.
    */
   public static void addRow(int id, Row row) {
      boolean saved = false;
      Iterator it = openTables.iterator();

      while(it.hasNext()) {
         Table table = (Table)it.next();
         if (table.getTableId() == (long)id) {
            table.getRows().add(row);
            table.applyOrder(getSchema().findByTableAndSub(id, table.getSubKey()));
            if (!saved) {
               saved = true;
               table.saveRow(row);
            }
         }
      }

      // When no table with this id is open yet, sub key 0 is loaded and the call repeats; the
      // freshly loaded table does not hold the new row yet, so it is added only once.
      if (!saved) {
         getTable(id, 0);
         addRow(id, row);
      }

   }

   /**
    * Finds the cached row with the same row id in each open table of this id, gives it a copy of
    * the argument's cells, re-sorts, and writes to H2 through the first table only; with no open
    * table of this id it returns without writing anything.
    */
   public static void replaceRow(int id, Row row) {
      boolean saved = false;
      Iterator it = openTables.iterator();

      while(true) {
         Table table;
         do {
            if (!it.hasNext()) {
               return;
            }

            table = (Table)it.next();
         } while(table.getTableId() != (long)id);

         Iterator rows = table.getRows().iterator();

         while(rows.hasNext()) {
            Row item = (Row)rows.next();
            if (item.getRowId() == row.getRowId()) {
               // copyCells gives new Cell objects, so the cached row does not share cells with the
               // caller's row.
               item.setCells(row.copyCells());
               break;
            }
         }

         table.applyOrder(getSchema().findByTableAndSub(id, table.getSubKey()));
         if (!saved) {
            saved = true;
            table.replaceRow(row);
         }
      }
   }

   public static SortRegistry getSchema() {
      return schema;
   }

   /**
    * Trace: with table 111 empty the counter is stored as "1100000" and that id is returned; the
    * next call reads it and stores and returns 1100001. The counter row's own id stays -1.
    */
   public static Row nextId() {
      // table 111 holds the counter for the row ids
      List rows = getTable(111, 0).getRows();
      int next = 1100000;
      Row current;
      if (rows.isEmpty()) {
         current = new Row();
         current.setCell(0, "" + next);
         addRow(111, current);
      } else {
         current = (Row)rows.get(0);
         next = CommonUtil.parseIntOrDefault(current.getCell(0), 0);
         ++next;
         current.setCell(0, "" + next);
         replaceRow(111, current);
      }

      // Exits once the counter passes 2147483640, leaving room below Integer.MAX_VALUE
      // (2147483647).
      if (next > 2147483640) {
         System.exit(0);
      }

      // The returned row has no cells; callers fill it with setCell before addRow.
      Row result = new Row();
      result.setRowId(next);
      return result;
   }

   static {
      // Created in the static initializer so the list exists before start opens the first tables.
      openTables = new ArrayList();
   }
}
