/*
 * Takes a picker result and, when it is a TableTemplate, passes its label and the owner's
 * footerCombo to CommonUtil.selectOrAddItem, with owner.initialized set false during that update.
 */
package obviza.dictionary.ui;

import java.util.List;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;
import obviza.dictionary.TableTemplate;
import obviza.ui3.CommonUtil;

class TableTemplateSetter implements ResultListener {

	final DocumentTypeDialog owner;

	TableTemplateSetter(DocumentTypeDialog owner) {
		this.owner = owner;
	}

	/**
	 * Any other DataRow type leaves footerCombo untouched and shows a message naming the result's
	 * runtime class.
	 */
	private void applyValue(DataRow result) {
		if (result instanceof TableTemplate)
			CommonUtil.selectOrAddItem(((TableTemplate) result).getLabel(), owner.footerCombo);
		else
			owner.context.showMessage("CAST: " + result.getClass().toString());
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			if (result instanceof DataRow) {
				owner.initialized = false;
				applyValue((DataRow) result);
				// initialized ends up true even if it was false before this callback ran.
				owner.initialized = true;
			}
			else if (result instanceof List<?>) {
				for (@SuppressWarnings("unused") final Object obj : ((List<?>) result)) {
				}
			}
		}
	}
}
