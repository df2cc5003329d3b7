package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * When an entry callback is set, dictionaries are reloaded and the item is passed on without
 * reloading the table. Otherwise the list is filtered again and the table takes focus.
 */
class AddCallback7 implements ResultListener
{

    final AddListener6 parent;

    AddCallback7(AddListener6 parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object item)
    {
        if ( this.parent.panel.callback != null )
        {
            TableDispatcher.reloadDicts(PublisherPanel.tableName);

            this.parent.panel.callback.applyValue(item);
            return;
        }

        this.parent.panel.applyFilter((DataRow) item);
        this.parent.table.requestFocus();
    }

}
