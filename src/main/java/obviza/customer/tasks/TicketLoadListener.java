/*
 * Takes a lookup result for the comment panel's priority field, storing an AufgabeDictPrio row's
 * index in priorityId and passing its label with priorityBox to CommonUtil.selectOrAddItem.
 */
package obviza.customer.tasks;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.AufgabeDictPrio;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class TicketLoadListener implements ResultListener {

    final TicketCommentPanel owner;

    TicketLoadListener(TicketCommentPanel owner) {
        this.owner = owner;
    }

    private void applyTicket(DataRow busi) {

        if (busi instanceof AufgabeDictPrio) {

            AufgabeDictPrio ticketCategory = (AufgabeDictPrio) busi;
            owner.priorityId = ticketCategory.getIndex();

            CommonUtil.selectOrAddItem(ticketCategory.getLabel(), owner.priorityBox);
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

                // The ready flag is false only while the priority is set and true afterwards.
                owner.ready = false;

                applyTicket(busi);

                owner.ready = true;

            } else if (result instanceof List) {

                for (Object item : (List) result) {

                }
            }
        }
    }
}
