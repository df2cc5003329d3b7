/*
 * Handles a saved new item: with a table handler set, it reloads the dictionaries and passes the
 * result on; otherwise it refilters the list and refocuses the table.
 */
package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

	final AddAction owner;

	AddCallback(AddAction owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object o) {
		if (this.owner.panel.tableHandler != null) {
			TableDispatcher.reloadDicts(AttributePanel.dictName);
			this.owner.panel.tableHandler.applyValue(o);
			return;
		}
		this.owner.panel.reloadWithFilter((DataRow) o);
		this.owner.table.requestFocus();
	}

}
