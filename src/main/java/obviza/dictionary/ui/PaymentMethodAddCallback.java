/*
 * Handles the result of the add dialog. In chooser mode it reloads the dictionary and passes the
 * result to the chooser dialog; otherwise it reloads the table and gives focus back to it.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class PaymentMethodAddCallback implements ResultListener {

	final PaymentMethodAddListener parent;

	PaymentMethodAddCallback(PaymentMethodAddListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(Object callback) {
		if (parent.panel.callback != null) {
			TableDispatcher.reloadDicts(PaymentMethodPanel.dictionaryName);
			parent.panel.callback.applyValue(callback);
		} else {
			parent.panel.applyFilter((DataRow) callback);
			parent.table.requestFocus();
		}
	}
}
