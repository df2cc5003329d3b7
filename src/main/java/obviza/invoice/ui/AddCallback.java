/*
 * Completes the add flow that AddListener starts. When the panel has an edit dialog handler, it
 * reloads the dictionaries for the invoice type and passes the value to that handler. Otherwise it
 * refilters the list and focuses the table again.
 */
package obviza.invoice.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

    final AddListener parent;

    AddCallback(AddListener parent){
        this.parent=parent;
    }

    @Override
    public void  onResult(Object value){

        if (parent.panel.handler != null) {

            TableDispatcher.reloadDicts(InvoiceListPanel.objectType);

            parent.panel.handler.applyValue(value);

        } else {

            // Without a handler the result must be a DataRow, or this cast fails.
            DataRow row=(DataRow)value;

            parent.panel.applyFilter(row);

            parent.table.requestFocus();

        }

    }

}
