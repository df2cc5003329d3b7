/*
 * Forwards each click on the description button to EntryDialog.onNameDialog, which opens the
 * description picker.
 */
package obviza.absence.approval;

class NameButtonListener implements java.awt.event.ActionListener {
	final EntryDialog owner;
	NameButtonListener(EntryDialog dialog) {
		owner=dialog;
	}
	@Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
	    owner.onNameDialog( evt );
	}
}
