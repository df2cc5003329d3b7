/*
 * Handles the employee table's add button: without callbacks it selects the restricted option,
 * stops if save(true) on the form fails, lets the user pick an employee and opens an
 * AssignmentDialog preset with that pick; with callbacks it opens a new row in a tab instead.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddButtonListener implements ActionListener
{
	final TimeAccountPanel4 owner;
	final JTable table;

	AddButtonListener( TimeAccountPanel4 owner, JTable table ) {
		this.owner = owner;
		this.table = table;
	}

	@Override
	public void actionPerformed( ActionEvent ev )
	{
		if ( owner.callbacks == null )
		{
			owner.restrictedEmployeesButton.setSelected( true );
			if ( !((TimeAccountTabsPanel) owner.formBinder).save( true ) )
				return;

			// Cleared first so that a pick left from an earlier click cannot open the dialog when
			// nothing is picked this time.
			owner.pickedItem = null;
			owner.openDialog();

			if ( owner.pickedItem == null )
				return;

			final AssignmentDialog assignmentDialog = new AssignmentDialog( owner.context, TimeAccountPanel4.tableName, owner.newRecord(),new SaveFocusCallback(this), owner.record.getIndex());
			assignmentDialog.applySelection( owner.pickedItem );
			assignmentDialog.setVisible( true );
			owner.repaint();
		} else
		{
			owner.showBusy();
			owner.callbacks.openTab( owner.newRecord() );
			owner.showNormal();
		}
	}
}
