/*
 * After the edit dialog returns, reloads the table with the filter field's current text and gives
 * focus back to the table.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class PaymentMethodEditCallback implements ResultListener {

	final PaymentMethodEditListener parent;

	PaymentMethodEditCallback(PaymentMethodEditListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(Object result) {
		parent.panel.applyFilter((DataRow) result);
		parent.table.requestFocus();
	}
}
