/*
 * Takes the InvoiceTextBlock chosen for TextBlockPanel and stores it with setRecord. The panel's
 * updating flag is false while setRecord runs and is set back to true afterwards. A row of another
 * type shows a message naming its runtime class instead, and a null result is ignored.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;
import obviza.dictionary.InvoiceTextBlock;

class MenuResultHandler implements ResultListener {
    final TextBlockPanel owner;
    MenuResultHandler(TextBlockPanel owner) {
        this.owner = owner;
    }
    
     private void handleResult(final DataRow row) {
        // text block
        if(row instanceof InvoiceTextBlock) {
            owner.setRecord((InvoiceTextBlock)row);
            
        } else {
            owner.app.showMessage("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(final Object param) {
        if(param != null) {
            if(param instanceof DataRow) {
                final DataRow row = (DataRow)param;
                
                owner.updating = false;
                
                handleResult(row);
                
                owner.updating = true;
            } else if(param instanceof List) {
                final List e = (List)param;
                for(Object obj:e) {
                    
                }
            }
        }
    }

}
