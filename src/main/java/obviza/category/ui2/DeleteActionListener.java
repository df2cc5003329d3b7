/*
 * Deletes the selected categories after confirmation and then deletes their subcategories.
 * Selected rows are mapped to model rows and their labels are listed in the confirmation text. The
 * categories are removed through RecordActions, and after a successful deletion the page is
 * reloaded and one SQL delete per category removes the rows of dict_subkat_aufgabe whose kat
 * equals the category label.
 */
package obviza.category.ui2;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.h.records.RecordActions;

class DeleteActionListener implements ActionListener
{
    final JTable table;
    final String dictName;
    final CategoryPanel panel;

    DeleteActionListener(CategoryPanel panel, JTable table, String dictName)
    {
        this.panel = panel;
        this.table = table;
        this.dictName = dictName;
    }
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) 
    {
        int[] selected = this.table.getSelectedRows();
        // Without a selection the user sees a translated error and nothing is deleted.
        if(selected.length==0)
        {
            this.panel.appContext.showError(this.panel.appContext.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;                    
        }
        List listItems = new ArrayList();
        String besc="";
        for (int i = 0; i < selected.length; i++) 
        {
            DataRow item = (DataRow)this.panel.tableModel.getRow(selected[i]);
            // Rows the model returns as null are skipped, so they are neither listed nor deleted.
            if(item!=null) 
            {
                listItems.add(item);
                // Each label is put on its own line under the question, e.g. "\nWork\nPrivate" for
                // two rows.
                besc = besc + "\n"+ this.panel.getRowLabel(item);
            }
        }
        int option = this.panel.appContext.askConfirmation(null, "Wollen Sie wirklich die Kategorie(n) mit den antsprechenden Subkategorien löschen?" + "\n"+ besc, this.panel.appContext.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // Repaints the panel after the modal question closes.
        this.panel.repaint();
        if (option != JOptionPane.YES_OPTION)  return;	

        // When deleteAll reports failure, the method returns and no subcategories are touched.
        if(RecordActions.deleteAll(dictName, listItems, this.panel.owner))
        {
            this.panel.loadPage(null, CategoryPanel.rowLimit);
        }
        else return;
        // remove the subcategories that belong to the deleted categories
        for (int i = 0; i < listItems.size(); i++) 
        {
            DataRow item = (DataRow)listItems.get(i);
            // The label is read from the row object itself, which stays usable after the table has
            // been reloaded.
            String name = this.panel.getRowLabel(item);
            try 
            {
                // single quotes are doubled so the name stays inside the SQL literal
                Database.executeUpdate(this.panel.appContext,"delete from " + this.panel.appContext.getTablePrefix() + "dict_subkat_aufgabe where kat='" + name.replace("'", "''") + "'");
            } 
            catch (AppException ex) 
            {
                // A failure for one category is shown, and the loop goes on with the next.
                this.panel.appContext.showException(ex);
            }
        }
    }
}
