package obviza.expense.ui;

import obviza.ui2.ResultListener;

/**
 * Runs after the LimitDialog confirms. The value the dialog returns is not read here.
 */
class AddRowCallback
implements ResultListener {
    final AddRowAction act;

    AddRowCallback(AddRowAction act){
        this.act = act;
    }

    @Override
    public void onResult(Object filterString){
        // Aktualisiere die Tabelle, wenn man im LimitDialog "OK" gedrückt hat.
        act.panel.reload(null, -1);  //Keine Selektion.
        act.table.requestFocus();
    }

}
