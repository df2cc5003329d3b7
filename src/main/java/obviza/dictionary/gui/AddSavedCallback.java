/*
 * Receives the row saved by the add dialog. If the panel has an edit handler, it reloads the
 * dictionary through TableDispatcher before passing the value on. Otherwise it refilters the table
 * and gives the table focus again.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddSavedCallback implements ResultListener {

    final AddRowListener addListener;

    AddSavedCallback(AddRowListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public void onResult(Object result) {
        if (addListener.panel.handler != null) {
            TableDispatcher.reloadDicts(LanguageTablePanel.dictionaryName);
            addListener.panel.handler.applyValue(result);
        } else {
            addListener.panel.applyFilter((DataRow) result);
            addListener.table.requestFocus();
        }
    }
}
