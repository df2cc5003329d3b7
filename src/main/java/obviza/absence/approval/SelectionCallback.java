/*
 * Takes the choice from the description picker and puts a chosen VacationDictEntry's description
 * into the owning dialog's name combo. Any other row type shows an error naming its class, and a
 * null result does nothing.
 */
package obviza.absence.approval;

import java.util.List;

import obviza.dictionary.VacationDictEntry;
import obviza.core.DataRow;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class SelectionCallback implements ResultListener {
	final EntryDialog dialog;
	SelectionCallback(EntryDialog entryDialog) {
		dialog = entryDialog;
	}
	private void showEntry(DataRow selection) {
		if      ((selection instanceof VacationDictEntry)) {
			CommonUtil.selectOrAddItem(((VacationDictEntry)selection).getDescription(), dialog.nameCombo);
		}
		else {
			dialog.app.showError("CAST: "+selection.getClass().toString());
		}
	}
	@Override
	public void onResult(Object result) {
		if (result==null) return;
		if ((result instanceof DataRow)) {
			DataRow selection = (DataRow)result;
			// While the combo changes, initialized is false, so the dialog's display() reports
			// false during the update.
			dialog.initialized = false;
			showEntry(selection);
			dialog.initialized = true;
			return;
		}
		if ((result instanceof List<?>)) {
			List<?> list = (List<?>)result;
			for (Object item : list) {
			}
		}
	}
}
