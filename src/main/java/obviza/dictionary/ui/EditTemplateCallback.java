package obviza.dictionary.ui;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;

/**
 * Filters the panel's view to the edited row, then refocuses the table.
 */
class EditTemplateCallback implements ResultListener {

	final EditTemplateAction parent;

	EditTemplateCallback(EditTemplateAction parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(final Object obj) {
		// Accept changes and refresh view
		parent.owner.applyFilter((DataRow) obj);
		// Apply focus on table
		parent.table.requestFocus();
	}
}
