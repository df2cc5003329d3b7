/*
 * Takes a lookup result for the comment panel's status field, storing an AufgabeDictStatus row's
 * index in newStatusId and passing its label with newStatusBox to CommonUtil.selectOrAddItem.
 */
package obviza.customer.tasks;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.AufgabeDictStatus;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class FieldLoadListener implements ResultListener {

    final TicketCommentPanel owner;

    FieldLoadListener(TicketCommentPanel owner) {
        this.owner = owner;
    }

    private void applyField(DataRow busi) {

        if (busi instanceof AufgabeDictStatus) {

            AufgabeDictStatus event = (AufgabeDictStatus) busi;
            owner.newStatusId = event.getIndex();

            CommonUtil.selectOrAddItem(event.getLabel(), owner.newStatusBox);
        } else {

            // Any other DataRow type shows a "CAST:" error naming its class and changes no field.
            owner.appContext.showError("CAST: " + busi.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {

        // Null results and results that are neither DataRow nor List are ignored.
        if (result != null) {
            if (result instanceof DataRow) {

                DataRow busi = (DataRow) result;

                // The ready flag is false only while the field is set and true afterwards.
                owner.ready = false;

                applyField(busi);

                owner.ready = true;

            } else if (result instanceof List) {

                for (Object item : (List) result) {

                }
            }
        }
    }
}
