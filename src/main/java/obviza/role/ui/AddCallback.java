/*
 * Receives the record after the add dialog and routes it by mode. When attachListener has set a
 * selectionHandler, the dictionary cache is reloaded and the new entry goes to that handler.
 * Otherwise the panel reapplies its filter and the table regains focus.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Wird von <code>AddActionListener2</code> benutzt um nach einem
 * Insert im Editor-Dialog den Filter neu zu setzen.
 *
 */
class AddCallback
    implements ResultListener
{
    final AddActionListener2 parent;

    AddCallback(AddActionListener2 parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result)
    {
        if (parent.panel.selectionHandler != null)
        {
            /* ---------------------------------------------------------------- */
            /* Dictionary-Eintrag angelegt.                                     */
            /* ---------------------------------------------------------------- */

            TableDispatcher.reloadDicts(FilmStudioPanel.dictionaryName);

            parent.panel.selectionHandler.applyValue(result);
        }
        else
        {
            // Here result must be a DataRow or null, otherwise the cast throws ClassCastException.
            parent.panel.applyFilter((DataRow) result);

            parent.table.requestFocus();
        }
    }
}
