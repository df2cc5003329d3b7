/*
 * Edits the single selected row, either in a dialog followed by a reload or by passing it to the
 * bound handler, checking the row first where needed.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener2 implements ActionListener{

final JTable table;
final String dictionaryName;
final ColumnChoice owner;

EditListener2(ColumnChoice o, JTable t, String s){
	owner = o;
	table = t;
	dictionaryName = s;
}

@Override
public void actionPerformed(ActionEvent e) {
	int[] selectedRows = table.getSelectedRows();

	// Zero or several selected rows do nothing, and no message is shown.
	if(selectedRows.length != 1)
		return;												

	DataRow object = (DataRow)owner.model.getRow(selectedRows[0]);

	if(owner.handler == null){	
		// Without a handler, every row is validated before the dialog opens. A failure shows the
		// error, resets the cursor and opens nothing.
		try {
			TableDispatcher.validateRow(dictionaryName, object);
		} catch (AppException e1) {
			owner.app.showException(e1);
			owner.app.resetCursor();
			return;
		}								
		new NameEditDialog(owner.app, owner.dictionaryName,object, 
				new EditCallback3(this)).setVisible(true);										
		owner.repaint();
	}else{											
		owner.showBusy();
		// With a handler, validation runs only when canEdit refuses the row. A failure shows the
		// error and clears the busy cursor.
		if(!owner.handler.canEdit(object)){	
			try {
				TableDispatcher.validateRow(dictionaryName, object);
			} catch (AppException e1) {
				owner.app.showException(e1);
				owner.hideBusy();
				return;
			}															
		}										
		owner.handler.accept(object);
		owner.hideBusy();																							
	}												
}

}
