/*
 * Takes the result of the new-service dialog from AddMenuAction and opens the position edit dialog
 * with it as the first argument; any non-Service value is ignored.
 */
package obviza.invoice.ui;

import obviza.ui2.ResultListener;
import obviza.dictionary.Service;

class AddServiceCallback implements ResultListener {
    final AddMenuAction parent;
    AddServiceCallback(AddMenuAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final Object param) {
            
        if(param instanceof Service) {
            parent.owner.openEditDialog((Service)param, null, null);
        }            
        
    }

}
