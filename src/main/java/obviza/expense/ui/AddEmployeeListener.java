/*
 * Handles the employee table's add button. Without callbacks, it selects the restricted radio
 * button, saves the cost center, lets the user pick an employee and opens an edit dialog for the
 * new assignment. With callbacks, it opens the new assignment in a tab instead.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddEmployeeListener implements ActionListener{
	
	final JTable table;
	final CostCenterDialog owner;
	AddEmployeeListener(final CostCenterDialog owner, final JTable table){
		this.owner = owner;
		this.table = table;
	}
	@Override
	public void actionPerformed(ActionEvent e) {

    if(owner.callbacks==null){
   owner.restrictedEmployeesRadio.setSelected(true);
		// the cost center is saved before an employee is assigned to it
   if(!owner.saveAndRefresh(true))
		   return;
		// Cleared first so that a pick left over from an earlier run is not taken as a new choice.
		owner.selectedEmployee = null;
		owner.openEmployeeChooser();
		if(owner.selectedEmployee==null)
			return;
		EditDialog d = new EditDialog(owner.context, CostCenterDialog.tableName,owner.createEntity(),new EmployeeSelectionCallback(this),owner.item.getIndex());
		d.setValues(owner.selectedEmployee);
		d.setVisible(true);
		owner.repaint();
	}
	else{
		owner.showWaitCursor();
		owner.callbacks.openTab(owner.createEntity());
		owner.hideWaitCursor();
	}
	
	}
	
}
