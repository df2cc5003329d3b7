/*
 * In-memory list of Rows for one logical table id and sub key. The three-argument constructor
 * loads every row of the id through H2Store and sorts it. saveRow and replaceRow write one row
 * back unless readOnly is set or the id is 0.
 */
package obviza.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Table {
   protected List rows;
   protected int tableId = 0;
   protected int subKey = 0;
   protected boolean readOnly = false;

   /**
    * Leaves tableId at 0, so saveRow and replaceRow only print a message.
    */
   public Table() {
      rows = new ArrayList();
   }

   public Table(int id, int sub, SortSpec spec) {
      tableId = id;
      subKey = sub;
      rows = H2Store.loadTable((long)tableId);
      applyOrder(spec);
   }

   public void saveRow(Row row) {
      if (tableId == 0) {
         System.out.println("TABELLE ist nicht gesetzt!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
      } else {
         // readOnly is false by default and not changed here, so writes reach H2 unless a subclass
         // sets it.
         if (!readOnly) {
            H2Store.insertRows((long)tableId, row);
         }

      }
   }

   public void replaceRow(Row row) {
      if (tableId == 0) {
         System.out.println("TABELLE ist nicht gesetzt!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
      } else {
         if (!readOnly) {
            H2Store.replaceRows((long)tableId, row);
         }

      }
   }

   /**
    * A null spec keeps the current order; a comparator error is logged with the table, sub key and
    * size instead of propagating.
    */
   public void applyOrder(SortSpec spec) {
      if (spec != null) {
         RowComparator comp = new RowComparator(spec);

         try {
            Collections.sort(rows, comp);
         } catch (Exception ex) {
            Log.log("Warning! Sortierung: " + tableId + "-" + subKey + "-" + ex);
            Log.log("Size: " + rows.size());
         }

      }
   }

   public List getRows() {
      return rows;
   }

   /**
    * A new list holding the same Row objects, so adding or removing entries leaves the table alone
    * but editing a row does not.
    */
   public List copyRows() {
      List result = new ArrayList(rows.size());
      Iterator it = rows.iterator();

      while(it.hasNext()) {
         Row row = (Row)it.next();
         result.add(row);
      }

      return result;
   }

   public int getTableId() {
      return tableId;
   }

   public int getSubKey() {
      return subKey;
   }

   @Override
   public String toString() {
      // Prints like "12901.0.3z" for three rows.
      return "" + tableId + "." + subKey + "." + rows.size() + "z";
   }
}
