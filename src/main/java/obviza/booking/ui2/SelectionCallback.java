/*
 * Receives a chosen record for a TimeAccountPanel4: a UserRecord becomes the panel's pickedItem,
 * any other DataRow shows an error naming its class, and null is ignored.
 */
package obviza.booking.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;

class SelectionCallback implements ResultListener {
    final TimeAccountPanel4 owner;	
    SelectionCallback(TimeAccountPanel4 owner) {
    	this.owner = owner;
	}
    
	private void setSelected(DataRow row) {	  
	    if (row instanceof UserRecord) {
	      UserRecord user = (UserRecord)row;
	      owner.pickedItem = user;
	      
	    } else {
	      owner.context.showError("CAST: " + row.getClass().toString());
	    }	  
	  }

	  @Override
	  public void onResult(Object recordObject) {
	    if (recordObject != null) {
	      if (recordObject instanceof DataRow) {
	        DataRow row = (DataRow) recordObject;

	        // initialized is false while the selection is stored and true afterwards, whatever its
	        // value was before.
	        owner.initialized = false;
	        setSelected(row);
	        owner.initialized = true;

	      } else if (recordObject instanceof List) {
	        List rowList = (List) recordObject;

	        for (Object r : rowList) {

	        }
	      }
	    }
	  }
	
}
