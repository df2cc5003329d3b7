package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

/**
 * Wird von <code>EditActionListener2</code> benutzt um nach einem
 * Update im Editor-Dialog den Filter neu zu setzen.
 *
 */
class EditCallback
    implements ResultListener
{
    final EditActionListener2 parent;

    EditCallback(EditActionListener2 parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result)
    {
        // Refilters with the edited row and returns keyboard focus to the table.
        parent.panel.applyFilter((DataRow) result);

        parent.table.requestFocus();
    }
}
