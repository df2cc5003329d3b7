/*
 * Deletes the selected category rows after a confirmation that lists their labels, then reloads
 * the table and deletes the matching subcategory rows. RecordActions.deleteAll does the main
 * delete using the panel's callbacks; a false result stops before the reload and the subcategory
 * cleanup.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements  ActionListener
  {
   final JTable table;
   final String tableName;
   final CategoryPanel owner;
  
  
   DeleteListener(CategoryPanel owner,JTable table, String tableName)
     {
       this.owner=owner;
         this.table=table;
         this.tableName=tableName;

    }

  @Override
  public void actionPerformed(ActionEvent e)
  {
 int[] selectedRows = table.getSelectedRows();
        // With no selection it shows an error and stops.
        if (selectedRows.length == 0)
              {
            owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
              return;
               }

       List<DataRow> selectedRecords = new ArrayList<>();
       String items="";

  for (int i = 0; i < selectedRows.length; i++)
        {
         int iRow = selectedRows[i];

       DataRow record = (DataRow) owner.model.getRow(iRow);
       // Rows that the model returns as null are skipped, so they are neither listed nor deleted.
       if (record != null)
          {
          selectedRecords.add(record);
          // Each label goes on its own line; two rows labelled A and B add the lines A and B below
          // the question.
          items+="\n"+owner.getRowLabel(record);
        }
       }
       int n = owner.app.askConfirmation(null, "Wollen Sie wirklich die Kategorie(n) mit den antsprechenden Subkategorien löschen?"+"\n"+items, owner.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
       owner.repaint();
       // Any answer other than yes, including closing the dialog, cancels.
       if (n != JOptionPane.YES_OPTION)  return;
       if (!RecordActions.deleteAll(tableName, selectedRecords, owner.callback))  return;
      owner.loadRows(null, CategoryPanel.rowLimit);

    for(DataRow rc:selectedRecords)
       {
         // Subcategory rows are matched by this label in their kat column, with single quotes
         // doubled.
         String bez=owner.getRowLabel(rc);  
          try
       {
           String q = "delete from " + owner.app.getTablePrefix() + "dict_subkat_ausgabe where kat='" + String.valueOf(bez).replace("'", "''") + "'";
           Database.executeUpdate(owner.app, q);
          }
        catch (AppException ex)
           {
           // Each failing delete is reported on its own and the loop goes on with the next
           // category.
           owner.app.showException(ex);
        }
    }
  }

	
}
