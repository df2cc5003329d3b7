/*
 * Opens the employee picker by forwarding each click on the employee button to
 * EntryDialog.onEmployeeDialog.
 */
package obviza.absence.approval;

class EmployeeButtonListener implements java.awt.event.ActionListener {
	final EntryDialog owner;
	EmployeeButtonListener(EntryDialog dialog) {
		owner=dialog;
	}
	@Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
	    owner.onEmployeeDialog( evt );
	}
}
