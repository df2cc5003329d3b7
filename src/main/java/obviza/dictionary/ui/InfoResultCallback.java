package obviza.dictionary.ui;

import obviza.ui2.ResultListener;

class InfoResultCallback implements ResultListener {

	final PaymentMethodInfoListener parent;

	InfoResultCallback(PaymentMethodInfoListener parent) {
		this.parent = parent;
	}

	/**
	 * Passes -1 literally, so a changed rowLimit does not reach this reload.
	 */
	@Override
	public void onResult(Object callback) {
		// update view
		parent.panel.refresh(null, -1);
		parent.table.requestFocus();
	}
}
