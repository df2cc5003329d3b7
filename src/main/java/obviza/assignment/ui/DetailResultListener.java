/*
 * Fills the assignment panel's examinee fields from a lookup result. onResult ignores null, and
 * for a DataRow it clears the panel's ready flag, copies the row, then sets ready again.
 */
package obviza.assignment.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;

class DetailResultListener implements ResultListener {

	final AssignmentPanel owner;
	DetailResultListener(AssignmentPanel owner) {
		this.owner = owner;
	}

	/**
	 * Only a UserRecord is copied, including its group id into owner.groupId; any other row type
	 * is logged with its class name and leaves the fields unchanged.
	 */
	private void applyDetail(DataRow row) {
		if (row instanceof UserRecord) {
			UserRecord user = (UserRecord)row;
			this.owner.examineeNumberField.setText(user.getExamineeNumber());
			this.owner.anredeField.setText(user.getAnrede());
			this.owner.name1Field.setText(user.getName1());
			this.owner.name2Field.setText(user.getName2());
			this.owner.name3Field.setText(user.getName3());
			this.owner.groupField.setText(user.getGroup());
			this.owner.displayNameField.setText(user.getDisplayName());
			this.owner.loginNameField.setText(user.getLoginName());
			this.owner.groupId = user.getGroupId();
		} else {
			this.owner.context.logError("CAST: " + row.getClass().toString());
		}
	}

	@Override
	public void onResult(Object value) {
		if (value == null) {
			return;
		}
		if (value instanceof DataRow) {
			DataRow row = (DataRow)value;
			this.owner.ready = false;
			this.applyDetail(row);
			this.owner.ready = true;
			return;
		}
		if (value instanceof List) {
			for (Object nextElem: (List)value) {
			}
			return;
		}
	}
}
