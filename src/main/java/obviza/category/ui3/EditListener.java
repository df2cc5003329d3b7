/*
 * Opens the single selected category for editing, in a CategoryEditDialog or, when the panel has
 * callbacks, as a tab. The row is checked with TableDispatcher.validateRow first; a failure is
 * shown, the cursor is reset, and the edit stops.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener implements ActionListener
   {
   final JTable table;
  final String dictName;
    final CategoryPanel owner;
    

  EditListener(CategoryPanel owner,  JTable table,  String dictName)
      {
       this.owner=owner;
       this.table=table;
    this.dictName = dictName;
      }

	
  
  @Override
  public void actionPerformed(ActionEvent e)
{
   int[] selectedRows = table.getSelectedRows();
       // Zero or several selected rows do nothing.
       if (selectedRows.length != 1) return;
       DataRow row = (DataRow) owner. model.getRow(selectedRows[0]);
       if (owner.callback == null )
                 {
                try
                {
                TableDispatcher.validateRow(dictName, row);
                } 
                    catch (AppException ex)
                        {
                    owner.app.showException(ex);
                    owner.app.resetCursor();
                            return;
                    }
                 new CategoryEditDialog(owner.app, CategoryPanel.dictName, row, new EditCallback3(this)).setVisible(true);
                owner.repaint();
                }
                    else {
                   owner.showBusy();
                      // Validation runs only when no tab for this row is open yet; otherwise
                      // openTab is called without it.
                      if (!owner.callback.hasTab(row)) 
                            {
                            try
                         {
                          TableDispatcher.validateRow(dictName, row);
                         } 
                      catch (AppException ex)
                         {
                           owner.app.showException(ex);
                         // The failure path must call hideBusy itself, since it returns before the
                         // hideBusy below.
                         owner.hideBusy();
                               return;
                         }
                     }
                  owner.callback.openTab(row);
                owner.hideBusy();
                }
            }
}
