/*
 * Handles the add dialog's result: in picker mode the new entry goes to the enclosing dialog,
 * otherwise the table reloads and regains focus.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener{

final AddListener listener;

AddCallback(AddListener l){
	listener = l;
}

@Override
public void onResult(Object response) {

if (listener.owner.parent != null) {
	TableDispatcher.reloadDicts(listener.owner.dictionaryName);	//reloads the dict.
	listener.owner.parent.applyValue(response);
} else {
    listener.owner.applyFilter((DataRow)response);
	listener.table.requestFocus();
}	
	
}

}
