/*
 * Receives the row from the add dialog. With an edit dialog bound on the panel, it reloads the
 * dictionaries and hands the value to that dialog; otherwise it reloads the table and refocuses
 * it.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultCallback2 implements ResultListener{
	final AddActionListener3 action;
	
	AddResultCallback2(final AddActionListener3 listener){
		action = listener;
	}
	
	@Override
	public void onResult(Object snapshot) {
		if(action.owner.callbackTarget != null)
 		{
			TableDispatcher.reloadDicts(RatingPanel2.dictionaryName);
			
			action.owner.callbackTarget.applyValue(snapshot);
			
			
 			return;
 		}
 		action.owner.applyFilter((DataRow)snapshot);
 		
	
		action.table.requestFocus();	
		
 	}

	
}
