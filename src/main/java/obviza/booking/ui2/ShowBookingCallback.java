/*
 * Handles a result for BookingInvoicePanel. A null result is ignored. For a TimeAccount row, the
 * account's description is passed to CommonUtil.selectOrAddItem with the panel's account box, and
 * then the panel's handleAction(0) runs. Any other DataRow type is reported as an error naming its
 * class.
 */
package obviza.booking.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TimeAccount;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ShowBookingCallback implements ResultListener {
    final BookingInvoicePanel panel;

    ShowBookingCallback(final BookingInvoicePanel panel) {
        this.panel = panel;
    }

    private void applyBooking(DataRow row){
        if(row instanceof TimeAccount){ 
            TimeAccount ta = (TimeAccount)row;             
            CommonUtil.selectOrAddItem(ta.getDescription(), panel.accountBox);
        
            panel.handleAction(0);
        }else{
            panel.context.showError("CAST: "+row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object entry) {
        if(entry != null){
            if(entry instanceof DataRow){
                DataRow row = (DataRow)entry;
                // loaded reads false only while the account box changes and handleAction(0) runs.
                // It is set back to true afterwards.
                panel.loaded = false;
                applyBooking(row);
                panel.loaded = true;
            }else if(entry instanceof List){
                for(Object item : (List)entry){
                }
            }
        }
    }
    
}
