package obviza.article.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddEntryCallback implements ResultListener {
    final AddEntryListener parent;
    AddEntryCallback(AddEntryListener parent) { this.parent = parent; }
    @Override
    public void onResult(Object param) {
        if ( parent.owner.handler != null ) {
            // Reload the dictionary and pass the new entry to the handler
            TableDispatcher.reloadDicts( MailTemplatePanel.dictionaryKey );
            parent.owner.handler.applyValue( param );
        } else {
            // Refresh data model
            parent.owner.applyFilter( (DataRow)param );
            parent.table.requestFocus();
        }
    }
}
