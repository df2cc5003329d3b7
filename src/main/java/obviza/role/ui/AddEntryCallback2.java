/*
 * Handles the result of the add dialog opened from a StateListPanel. It either hands the new row
 * to the bound selection handler or re-runs the panel filter and refocuses the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddEntryCallback2 implements ResultListener {

    final AddEntryListener parent;

    AddEntryCallback2(AddEntryListener owner) {
      this.parent = owner;
    }
       

    @Override
    public void onResult(Object input) {
              // With a selection handler bound, the return below skips the filter reload and the
              // focus change.
              if(parent.panel.selectionHandler!=null){
            	  TableDispatcher.reloadDicts(StateListPanel.dictName);
            	  parent.panel.selectionHandler.applyValue(input);
            	  return;
              }

              parent.panel.applyFilter((DataRow)input);
              parent.table.requestFocus();
    }
  }
