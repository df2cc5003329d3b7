/*
 * Holds one record as an id plus an ordered list of string Cells that grows on write and reads
 * missing positions as empty.
 */
package obviza.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Row {
   /**
    * Stays -1 until setRowId; Database.nextId sets it on the rows it returns.
    */
   private int rowId = -1;
   private List cells = new ArrayList();

   public void setCellInt(int index, int value) {
      setCell(index, "" + value);
   }

   public void setCell(int index, String value) {
      // Pads with empty cells up to index, so setCell(3, "x") on an empty row adds four cells.
      if (index >= cells.size()) {
         for(int counter = cells.size(); counter <= index; ++counter) {
            cells.add(new Cell());
         }
      }

      Cell cell = (Cell)cells.get(index);
      // A null value never equals the current text, so it is stored as "".
      if (!cell.getValue().equals(value)) {
         if (value == null) {
            cell.setValue("");
         } else {
            cell.setValue(value);
         }
      }

   }

   /**
    * Builds new Cell objects, so the copy shares no cells with this row.
    */
   public List copyCells() {
      List result = new ArrayList();
      Iterator it = cells.iterator();

      while(it.hasNext()) {
         Cell element = (Cell)it.next();
         String temp = element.getValue();
         Cell cell = new Cell();
         cell.setValue(temp);
         result.add(cell);
      }

      return result;
   }

   public String getCell(int index) {
      // Out-of-range positions read as "" rather than throwing.
      if (index >= cells.size()) {
         return "";
      } else {
         Cell cell = (Cell)cells.get(index);
         return cell.getValue();
      }
   }

   public int getCellCount() {
      return cells.size();
   }

   public int getRowId() {
      return rowId;
   }

   public void setRowId(int rowId) {
      this.rowId = rowId;
   }

   /**
    * Returns the live list, so changes through it change this row.
    */
   public List getCells() {
      return cells;
   }

   public void setCells(List cells) {
      this.cells = cells;
   }
}
