/*
 * Receives the customer picked in the selection dialog opened by onAdd and shows it in the panel's
 * fields. A single DataRow is shown only if it is a CustomerRecord; otherwise an error naming its
 * class is displayed. A null result is ignored.
 */
package obviza.customer.tasks;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CustomerRecord;
import obviza.ui2.ResultListener;

class SelectionResultHandler implements ResultListener {
	final CustomerTaskPanel panel;

	SelectionResultHandler(CustomerTaskPanel panel) {
		this.panel = panel;
	}

	/**
	 * A row that is not a customer only produces an error message, and the fields and selectedId
	 * keep their previous values.
	 */
	private void applyCustomer(DataRow record) {
                
            if (record instanceof CustomerRecord) {
                CustomerRecord customer = (CustomerRecord)record;
                this.panel.showCustomer(customer);
            } else {
            this.panel.app.showError("CAST: " + record.getClass().toString());
            }
        }

	@Override
	public void onResult(Object result) {
		if (result != null) {

			if (result instanceof DataRow) {
				DataRow customer = (DataRow) result;
				// Afterwards loaded is restored to what it was before, so a later ensureInitialized
				// still runs initTaskTable when needed.
				boolean wasLoaded = this.panel.loaded;
				this.panel.loaded = false;
				applyCustomer(customer);
				this.panel.loaded = wasLoaded;
			} else if (result instanceof List) {
				Iterator i = ((List) result).iterator();
				while (i.hasNext()) {
					Object next = i.next();

				}
			}

		}

	}
}
