/*
 * After the edit dialog returns, reloads the panel's table using the current filter text and gives
 * focus back to the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener{
	final EditActionListener3 action;
	
	EditResultCallback(final EditActionListener3 listener){
		action = listener;
	}
	
	@Override
	public void onResult(Object snapshot) {
  	action.owner.applyFilter((DataRow)snapshot);
		action.table.requestFocus();
 	}

	}
