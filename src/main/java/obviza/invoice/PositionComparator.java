/*
 * Orders document-type columns by ascending position, comparing their boxed position numbers;
 * getColumns in InvoiceRenderer sorts its column list with it.
 */
package obviza.invoice;

import java.util.Comparator;

import obviza.dictionary.DocumentTypeColumn;

final class PositionComparator implements Comparator {
   public int compareByPosition(DocumentTypeColumn o1, DocumentTypeColumn o2) {
      return (new Integer(o1.getPosition())).compareTo(new Integer(o2.getPosition()));
   }

   @Override
   public int compare(Object var1, Object var2) {
      return this.compareByPosition((DocumentTypeColumn) var1, (DocumentTypeColumn) var2);
   }
}
