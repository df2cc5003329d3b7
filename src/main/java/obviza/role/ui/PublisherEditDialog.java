package obviza.role.ui;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.DictPublisher;
import obviza.ui2.ResultListener;

/**
 * Modal dialog that creates or changes the description of one DictPublisher entry (publisher (Verlag)). An entry
 * whose index is 0 is treated as new. The dialog itself is the one of EntryEditDialog.
 */
public class PublisherEditDialog extends EntryEditDialog
{
    public PublisherEditDialog(AppState context, String entryTitle, DataRow entry, ResultListener listener)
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
        DictPublisher publisher = (DictPublisher) this.entry;
        this.nameField.setText(publisher.getDescription());
    }

    @Override
    public void writeEntry()
    {
        DictPublisher publisher = (DictPublisher) this.entry;
        publisher.setDescription(this.nameField.getText());
    }
}
