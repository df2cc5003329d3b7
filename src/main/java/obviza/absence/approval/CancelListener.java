/*
 * Forwards each click on the dialog's cancel button to EntryDialog.onCancel, passing the event
 * through unchanged.
 */
package obviza.absence.approval;

// Listener Adapter Classen
class CancelListener implements java.awt.event.ActionListener {
	final EntryDialog owner;
	CancelListener(EntryDialog dialog) {
		owner=dialog;
	}
	@Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
	    owner.onCancel( evt );
	}
}
