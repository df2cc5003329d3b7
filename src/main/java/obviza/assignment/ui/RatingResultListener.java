/*
 * Fills the assignment panel's task set fields from a lookup result. onResult ignores null, and
 * for a DataRow it clears the panel's ready flag while copying, then sets it again.
 */
package obviza.assignment.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictionarySet;
import obviza.ui2.ResultListener;

class RatingResultListener implements ResultListener {

	final AssignmentPanel owner;

	RatingResultListener(AssignmentPanel owner) {
		this.owner = owner;
	}

	/**
	 * Only a DictionarySet is copied, with its set id stored in owner.taskSetId; any other row
	 * type is logged by class name.
	 */
	private void applyRating(DataRow row) {
		if (row instanceof DictionarySet) {
			DictionarySet taskSet = (DictionarySet)row;
			this.owner.setNumberField.setText(taskSet.getSetNumber());
			this.owner.setNameField.setText(taskSet.getSetName());
			this.owner.categoryField.setText(taskSet.getCategory());
			this.owner.subcategoryField.setText(taskSet.getSubcategory());
			this.owner.descriptionArea.setText(taskSet.getDescription());
			this.owner.taskSetId = taskSet.getSetId();
		} else {
			this.owner.context.logError("CAST: "+row.getClass().toString());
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
			this.applyRating(row);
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
