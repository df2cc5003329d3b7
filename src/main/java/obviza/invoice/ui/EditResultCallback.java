/*
 * Runs when the PositionDialog opened by EditRowAction reports back. It passes the value, cast to
 * DataRow, to reloadWithFilter, refocuses the table and has the invoice persist and reload.
 */
package obviza.invoice.ui;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;

class EditResultCallback implements ResultListener {
    final EditRowAction parent;
    EditResultCallback(EditRowAction parent) {
        this.parent = parent;
    }
        @Override
        public void onResult(final Object param) {
            parent.owner.reloadWithFilter((DataRow)param);
            parent.table.requestFocus();
            
            ((InvoicePanel2)parent.owner.host).persistAndReload();
            
        }
    
    }
