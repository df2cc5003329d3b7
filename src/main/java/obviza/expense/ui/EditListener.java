/*
 * Routes edit button clicks to CostCenterDialog.onEdit, which passes the record to
 * RecordActions.update.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener{
	
final CostCenterDialog dialog;
	
	EditListener(CostCenterDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onEdit(e);
		
	}
	}
