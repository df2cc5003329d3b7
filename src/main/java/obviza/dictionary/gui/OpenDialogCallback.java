/*
 * Once the limit dialog reports a result, reloads the panel with null and -1, ignoring the result
 * object, then refocuses the table.
 */
package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

class OpenDialogCallback implements ResultListener {

	final OpenDialogAction owner;

	OpenDialogCallback(final OpenDialogAction argOwner) {
		this.owner = argOwner;
	}

	@Override
	public void onResult(Object anObject) {
		owner.controller.refresh(null, -1);
		owner.table.requestFocus();
	}

}
