/*
 * After the edit dialog returns, reloads the table with the current filter and puts focus back on
 * it.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback3 implements ResultListener{

final EditListener2 listener;

EditCallback3(EditListener2 l){
	listener = l;
}

@Override
public void onResult(Object response) {
    listener.owner.applyFilter((DataRow)response);
    listener.table.requestFocus();															
}

}
