/*
 * Receives a chosen record for a BookingInvoicePanel: a TimeStatus selects or adds its description
 * in the panel's status box and then runs the panel's action 0. Any other DataRow shows an error
 * naming its class, and null is ignored.
 */
package obviza.booking.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TimeStatus;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ResultHandler implements ResultListener {
  final BookingInvoicePanel owner;
	ResultHandler(BookingInvoicePanel owner) {
		this.owner = owner;
	}

	private void printRecord(DataRow row) {	  
	    if (row instanceof TimeStatus) {
	      CommonUtil.selectOrAddItem(((TimeStatus)row).getDescription(), owner.statusBox);	      
	      owner.handleAction(0);
	      
	    } else {
	      owner.context.showError("CAST: " + row.getClass().toString());
	    }	  
	  }

	  @Override
	  public void onResult(Object recordObject) {
	    if (recordObject != null) {
	      if (recordObject instanceof DataRow) {
	        DataRow row = (DataRow) recordObject;

	        // loaded is false for the whole of printRecord, including the handleAction(0) call,
	        // and true afterwards whatever it was before.
	        owner.loaded = false;
	        printRecord(row);
	        owner.loaded = true;

	      } else if (recordObject instanceof List) {
	        List rowList = (List) recordObject;

	        for (Object r : rowList) {

	        }
	      }
	    }
	  }
}
