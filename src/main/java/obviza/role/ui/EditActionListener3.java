/*
 * Edits the single selected rating row. Without a bound handler, the row is validated for its
 * dictionary and opened in a BookCoverDialog whose result EditResultCallback applies. With a
 * handler, the busy cursor is shown, only rows the handler does not report as handled are
 * validated, and the row goes to handler.accept.
 */
package obviza.role.ui;

import obviza.category.ui4.BookCoverDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener3
implements ActionListener {
	final JTable table;
	final String dictName;
	final RatingPanel2 owner;
	
	
	EditActionListener3(final RatingPanel2 p, JTable jtable, String dict_name) {
		owner 	 = p;
		table 	 = jtable;
		dictName = dict_name;

}

@Override
public void actionPerformed(ActionEvent event) {
final int nRows[] = table.getSelectedRows();	// Selected row 
// Zero or several selected rows do nothing, and no message is shown.
if(nRows.length != 1)
	return;
DataRow sel = (DataRow)owner.model.getRow(nRows[0]);
if(owner.handler == null)
{
	try {
		TableDispatcher.validateRow(dictName, sel);
	} catch (AppException ex) {
		 		owner.session.showException(ex);owner.session.resetCursor();
	 		return;
	 	} 
	new BookCoverDialog(owner.session, RatingPanel2.dictionaryName, sel, new EditResultCallback(this)).setVisible(true);
	owner.repaint();
}	
else
{
	owner.showBusy();	
	 
	if (!owner.handler.isHandled(sel))	
	{
	 	try {
	 		TableDispatcher.validateRow(dictName, sel);
	 	} catch (AppException ex) {
	 		owner.session.showException(ex);owner.session.resetCursor();
	 		// showBusy already ran on this branch, so the error path must undo it before
	 		// returning.
	 		owner.hideBusy();
	 		return;
	 	} 
    }
	owner.handler.accept(sel);
	owner.hideBusy();
	
	
}

   }// End actionPerformed 

	}
