/*
 * Routes save button clicks to CostCenterDialog.onSave, which hides the dialog only after a
 * successful save.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener2 implements ActionListener{

	
	
	final CostCenterDialog dialog;
	
	SaveListener2(CostCenterDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onSave(e);
		
	}
	}
