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

    private void selectContingent(DataRow data) {
        if (data instanceof VacationDictEntry) {
            CommonUtil.selectOrAddItem(((VacationDictEntry) data).getDescription(), panel.contingentCombo);
            panel.handleAction(0);
        } else {
            // Any other row type only shows its class name as an error, and the table is not
            // refiltered.
            panel.context.showError("CAST: " + data.getClass().toString());
        }
    }

    @Override
    public void onResult(Object evt) {
        if (evt != null) {
            if (evt instanceof DataRow){
                DataRow data = (DataRow) evt;
                // loaded stays false while the combo changes and the table refilters. It is set
                // true afterwards, even if it was false before.
                panel.loaded = false;
                selectContingent(data);
                panel.loaded = true;
            }
            else if (evt instanceof List){
                for (Object obj : (List) evt) {

                }
            }
        }
    }
}
