package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Receives the result of a dialog opened for a ChartFilter.
 */
class SaveCallback implements ResultListener {

	final ChartFilter owner;

	SaveCallback(ChartFilter owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		// When owner.name.kind is set, the PropertyPanel dictionaries are reloaded before it gets
		// the result; otherwise the list reloads.
		if (this.owner.name.kind != null) {
			TableDispatcher.reloadDicts(PropertyPanel.dictTableName);
			this.owner.name.kind.applyValue(result);
		} else {
			this.owner.name.reloadWithFilter((DataRow) result);
			this.owner.MainTabbedPane.requestFocus();
		}
	}

}
