/*
 * Routes cancel button clicks to CostCenterDialog.onCancel, which decides whether the dialog
 * closes.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener{

final CostCenterDialog dialog;
	
	CancelListener2(CostCenterDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onCancel(e);
		
	}
	}
