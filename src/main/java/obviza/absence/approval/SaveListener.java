/*
 * Sends save button clicks to EntryDialog.onSave, which runs saveAndClose just like the field
 * action code 0.
 */
package obviza.absence.approval;

class SaveListener implements java.awt.event.ActionListener {
	final EntryDialog owner;
	SaveListener(EntryDialog dialog) {
		owner=dialog;
	}
	@Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
	    owner.onSave( evt );
	}
}
