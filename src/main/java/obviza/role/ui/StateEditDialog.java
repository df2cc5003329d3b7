package obviza.role.ui;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.DictCondition;
import obviza.ui2.ResultListener;

/**
 * Modal dialog that creates or changes the description of one DictCondition entry (condition (Zustand)). An entry
 * whose index is 0 is treated as new. The dialog itself is the one of EntryEditDialog.
 */
public class StateEditDialog extends EntryEditDialog
{
    public StateEditDialog(AppState context, String entryTitle, DataRow entry, ResultListener listener)
    {
        super(context, entryTitle, entry, listener);
    }

    @Override
    public void applyEntry()
    {
        if (this.entry.getIndex() == 0)
        {
            return;
        }
        DictCondition condition = (DictCondition) this.entry;
        this.nameField.setText(condition.getDescription());
    }

    @Override
    public void writeEntry()
    {
        DictCondition condition = (DictCondition) this.entry;
        condition.setDescription(this.nameField.getText());
    }
}
