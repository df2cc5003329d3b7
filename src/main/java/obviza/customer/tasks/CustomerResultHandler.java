/*
 * Takes the result of the customer edit dialog opened in onEdit, casts it to CustomerRecord and
 * shows it in the panel's fields.
 */
package obviza.customer.tasks;

import obviza.dictionary.CustomerRecord;
import obviza.ui2.ResultListener;

class CustomerResultHandler implements ResultListener {
	final CustomerTaskPanel panel;

	CustomerResultHandler(CustomerTaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onResult(Object result) {
		CustomerRecord customer = (CustomerRecord) result;
		this.panel.showCustomer(customer);
	}
}
