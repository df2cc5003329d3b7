/*
 * Receives results from the dialog pair that SupportPanel.openDialog creates, and writes a
 * Salutation result into the panel's salutationBox. Null results are ignored. Any other DataRow
 * type is reported through the panel's shared AppState as an error that names its class.
 */
package obviza.support.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Salutation;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class DictionaryResponseHandler implements ResultListener {
    final SupportPanel  panel;

    DictionaryResponseHandler(SupportPanel panel) {
        this.panel = panel;
    }

    private void applyResponse(DataRow dataRow) {
        if (dataRow instanceof Salutation) {
            CommonUtil.selectOrAddItem(((Salutation)dataRow).getSalutation(), panel.salutationBox);
        } else {
            panel.context.showError("CAST: "+dataRow.getClass().toString());
        }
    }

    @Override
    public void onResult(Object object) {
        if (object== null) {
            return;
        }
        if (object instanceof DataRow) {
            DataRow dataRow = (DataRow)object;
            // loaded stays false while salutationBox changes, so display reports false in the
            // meantime. If applyResponse throws, the flag is left false.
            panel.loaded = false;
            applyResponse(dataRow);
            panel.loaded = true;
        } else if (object instanceof List) {
            for(Object current : (List)object) {

            }
        }
    }
}
