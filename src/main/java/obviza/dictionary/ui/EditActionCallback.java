package obviza.dictionary.ui;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;
import obviza.db.mapping.TableFactory;

/**
 * Receives the dialog result. It goes to the panel's handler if there is one, otherwise to the
 * panel's own view.
 */
class EditActionCallback implements ResultListener {

	final EditActionHandler parent;

	EditActionCallback(EditActionHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(final Object obj) {
		// Reload cached dicts to view new entries
		if (parent.owner.handler != null) {
			// Reloading happens before handler.onResult so the handler reads the updated
			// dictionary.
			TableFactory.reloadDicts(HtmlTemplatePanel.tableName);
			parent.owner.handler.onResult(obj);
		}
		else {
			// Accept changes and refresh view
			parent.owner.applyFilter((DataRow) obj);
			// Apply focus on table
			parent.table.requestFocus();
		}
	}

}
