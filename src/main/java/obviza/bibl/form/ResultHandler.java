/*
 * Receives the result of the format dialog that ItemFormPanel opens and puts the chosen Format's
 * description into the panel's formatCombo, using the panel's package-visible fields.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Format;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ResultHandler implements ResultListener {

    final ItemFormPanel owner;

    ResultHandler(ItemFormPanel itemFormPanel) {
        this.owner = itemFormPanel;
    }

    final private void selectFormat(DataRow item) {
        if (item instanceof Format) {
            Format format = (Format) item;
            String selectedItem = format.getDescription();
            CommonUtil.selectOrAddItem(selectedItem, owner.formatCombo);
        } else {
            // Any row that is not a Format is reported through appState with its class name
            // instead of being cast.
            owner.appState.showError("CAST: " + item.getClass().toString());
        }
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            if (obj instanceof DataRow) {
                DataRow item = (DataRow) obj;

                // loaded is lowered around the combo change and raised again afterwards, so during
                // the change the panel is in the same state as before its constructor finished.
                owner.loaded = false;
                selectFormat(item);
                owner.loaded = true;
            }
            else if (obj instanceof List) {
                List list = (List) obj;
                for (Object o : list) {
                }
            }

        }
    }

}
