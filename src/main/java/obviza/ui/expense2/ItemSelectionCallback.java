/*
 * Receives the result of a selection dialog. It copies a chosen cost center into the travel
 * expense panel: its id into purposeId, and its object number and description into the two text
 * fields.
 */
package obviza.ui.expense2;

import obviza.expense.ui.TravelExpensePanel;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CostCenter;
import obviza.ui2.ResultListener;

class ItemSelectionCallback implements ResultListener {

  final TravelExpensePanel panel;

  ItemSelectionCallback( TravelExpensePanel panel) {
    this.panel = panel;
  }

  private void applySelection( DataRow selection) {
    if (selection instanceof CostCenter) {
      CostCenter costCenter = (CostCenter)selection;
      panel.purposeId = costCenter.getId();
      panel.costCenterNumberField.setText( costCenter.getObjectNumber());
      panel.costCenterNameField.setText( costCenter.getDescription());
    } else {
      // Any other row type is reported by its class name and is not applied.
      panel.context.showError( "CAST: " + selection.getClass().toString());
    }

  }

  public void onResult( Object result) {
    // A null result leaves the panel unchanged.
    if (result != null) {

      if (result instanceof DataRow) {
        DataRow selection = (DataRow) result;
        // loaded is cleared while the fields are set and restored afterwards, so it is true again
        // after any single-row result.
        panel.loaded = false;
        this.applySelection( selection);
        panel.loaded = true;

      } else if (result instanceof List) {
        for (Object selection : (List) result) {
        }
      }

    }
  }
}
