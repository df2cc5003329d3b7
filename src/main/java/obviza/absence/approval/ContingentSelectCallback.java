/*
 * Takes the entry picked in the quota browse dialog, selects its description in contingentCombo
 * and refilters the table through handleAction(0). Null results are ignored.
 */
package obviza.absence.approval;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.VacationDictEntry;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ContingentSelectCallback implements ResultListener {
    final VacationQuotaPanel panel;

    ContingentSelectCallback(VacationQuotaPanel panel) {
        this.panel = panel;
    }

    /**
     * A result of any other DataRow type shows an error naming its class, and the combo stays
     * unchanged.
     */
    private void selectContingent(DataRow data) {
        if (data instanceof VacationDictEntry) {
            CommonUtil.selectOrAddItem(((VacationDictEntry) data).getDescription(), panel.contingentCombo);
            panel.handleAction(0);
        } else {
            panel.context.showError("CAST: " + data.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow){
                DataRow data = (DataRow) result;
                // loaded is false while the combo changes and the reload runs, so display()
                // reports false meanwhile; it is set to true afterwards.
                panel.loaded = false;
                selectContingent(data);
                panel.loaded = true;
            }
            else if (result instanceof List){
                for (Object obj : (List) result) {

                }
            }
        }
    }
}
