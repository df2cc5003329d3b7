/*
 * Routes clicks on the change button to EntryDialog.onEdit, which passes the transaction to
 * RecordActions.update.
 */
package obviza.absence.approval;

class EditListener2 implements java.awt.event.ActionListener {
	final EntryDialog owner;
	EditListener2(EntryDialog dialog) {
		owner=dialog;
	}
	@Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
	    owner.onEdit( evt );
	}
}
