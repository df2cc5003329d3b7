package obviza.dictionary.ui;

import obviza.ui2.ResultListener;

/**
 * Accept entered template data when dialog for data is closed
 */
class NewTemplateCallback implements ResultListener {

	final NewTemplateAction parent;

	NewTemplateCallback(NewTemplateAction parent) {
		this.parent = parent;
	}

	/**
	 * The result object is not used. The panel reloads with -1 rather than rowLimit.
	 */
	@Override
	public void onResult(final Object obj) {
		// Update table
		parent.owner.reload(null, -1);
		// Apply focus on table
		parent.table.requestFocus();
	}
}
