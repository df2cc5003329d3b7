package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Receives the result of the PropertyDialog opened by a PropertyPanel add button.
 */
class SaveCallback implements ResultListener {

	final PropertyAddAction owner;

	SaveCallback(PropertyAddAction owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		// When owner.panel.handler is set, the PropertyPanel dictionaries are reloaded before it gets
		// the result; otherwise the list reloads.
		if (this.owner.panel.handler != null) {
			TableDispatcher.reloadDicts(PropertyPanel.dictTableName);
			this.owner.panel.handler.applyValue(result);
		} else {
			this.owner.panel.reloadWithFilter((DataRow) result);
			this.owner.table.requestFocus();
		}
	}

}
