package obviza.assignment.ui;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TestStrategie;
import obviza.ui2.ResultListener;

/**
 * Übernimmt die im Auswahldialog gewählte Strategie in den Dialog.
 */
class StrategySelectionHandler implements ResultListener {

    final StrategyDialog dialog;

    StrategySelectionHandler(StrategyDialog dialog) {
      this.dialog = dialog;
    }

    /**
     * @param row Datenzeile.
     */
    private void selectStrategy(DataRow row) {
        // Any other row type is reported with its class name, and the current selection stays as
        // it was.
        if (row instanceof TestStrategie) {
            TestStrategie strategie = (TestStrategie) row;
            // The picked list row holds only the list columns, so the strategy is read in full.
            try {
                TableDispatcher.validateRow("test_strategie", strategie);
            } catch (AppException ex) {
                dialog.application.showException(ex);
                return;
            }
            dialog.selectedStrategy = strategie;
            dialog.numberField.setText(strategie.getNumber());
            dialog.nameField.setText(strategie.getName());
            // Reloads the table filtered by the new strategy's index.
            dialog.buildFilter(null);
        } else {
            dialog.application.showError("CAST: " + row.getClass().toString());
        }
    }

    /**
     *  Strategien auswaehlen angeklickt
     * @param result Object. DataRow oder Liste von DataRows.
     */
    @Override
    public void onResult(Object result) {
        // A null result leaves the dialog unchanged.
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow test1 = (DataRow) result;
                // While the selection is applied, display reports false.
                dialog.ready = false;
                selectStrategy(test1);
                dialog.ready = true;
            } else if (result instanceof java.util.List) {
                java.util.List list = (java.util.List) result;
                for (Object obj : list) {
                }
            }
        }
    }
}
