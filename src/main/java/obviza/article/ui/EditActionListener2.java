/*
 * Edits the single selected template row. Without a selection handler, it validates the row
 * through TableDispatcher and opens a MailTemplateDialog whose result goes to EditCallback3. With
 * a handler, it shows the busy cursor, validates only rows the handler has no tab for, and passes
 * the row to select.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener2 implements ActionListener

{
        final EmailTemplatePanel panel;
        final JTable table;
        final String tableName;

		
		EditActionListener2(EmailTemplatePanel templatePanel2,JTable t, String s)
		{
                this.panel = templatePanel2;
                this.table = t;
                this.tableName = s;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{		
			final int selectedRows[] = table.getSelectedRows();
			// Zero or several selected rows make the action do nothing.
			if (selectedRows.length != 1) return;
			int selRow = selectedRows[0];
			DataRow entry = (DataRow)panel.tableModel.getRow(selRow);
			if (panel.selectionHandler == null)
			{   
                try  {
                    TableDispatcher.validateRow(tableName,entry);
                }
                catch (AppException ex)
                {
                    // A validation failure shows the exception and resets the cursor, and no
                    // dialog opens.
                    panel.session.showException(ex);
                    panel.session.resetCursor();
                    return;
                }
                MailTemplateDialog dialog = new MailTemplateDialog(panel.session,
						EmailTemplatePanel.dictionaryName, 
						entry, 
						new EditCallback3(this));
                dialog.setVisible(true);
				panel.repaint();					
			}
            else
            {
                panel.showBusy();
                // A row that already has a tab skips validation. On failure, hideBusy runs before
                // returning so the wait cursor does not remain.
                if (!panel.selectionHandler.hasTab(entry)) {
                    try {
                        TableDispatcher.validateRow(tableName, entry);
                    }  catch (AppException ex) {
                        panel.session.showException(ex);
                        panel.hideBusy();
                        return;
                    }
                }
                panel.selectionHandler.select(entry);
                panel.hideBusy();             
            }
		}
    
}
