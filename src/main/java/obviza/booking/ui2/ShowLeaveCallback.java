/*
 * Handles a result for BookingInvoicePanel. A null result is ignored. For a UserRecord row, its
 * display name is passed to CommonUtil.selectOrAddItem with the panel's employee box, and then
 * handleAction(0) runs. Any other DataRow type is reported as an error naming its class.
 */
package obviza.booking.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ShowLeaveCallback implements ResultListener {
    final BookingInvoicePanel panel;

    ShowLeaveCallback(final BookingInvoicePanel panel) {
        this.panel = panel;
    }

    private void applyLeave(DataRow row){
        if(row instanceof UserRecord){ 
            UserRecord ua = (UserRecord)row;             
            CommonUtil.selectOrAddItem(ua.getDisplayName(), panel.employeeBox);
            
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
                // loaded reads false only while the employee box changes and handleAction(0) runs.
                // It is set back to true afterwards.
                panel.loaded = false;
                applyLeave(row);
                panel.loaded = true;
            }else if(entry instanceof List){
                for(Object item : (List)entry){
                }
            }
        }
    }
    
}
