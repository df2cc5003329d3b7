package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Runs after a new cost center is confirmed in the dialog.
 */
class AddCallback2
implements ResultListener {
    final AddActionListener2 parent;

    AddCallback2(AddActionListener2 parent){
        this.parent = parent;
    }

    //Aktualisiere die Tabelle, wenn man aus dem Dialog "OK" gedrückt hat.
    //Selektiere dann die neue eingetragene Zeile.
    @Override
    public void onResult(Object objID){
        // When a parent dialog is attached, the dictionaries are reloaded so the new entry is
        // known before the parent receives it. The table itself is not refreshed on this path.
        if (parent.panel.delegate != null){
            //Listen neu laden und den neuen Eintrag an den übergeordneten Dialog zurückgeben.
            TableDispatcher.reloadDicts(CostCenterPanel.settingsKey);
            parent.panel.delegate.applyValue(objID);
        } else {
            // On this path, objID must be a DataRow, or the cast throws ClassCastException.
            parent.panel.applyFilter((DataRow) objID);
            parent.table.requestFocus();
        };
    }

}
