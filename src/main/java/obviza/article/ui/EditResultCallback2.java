/*
 * Receives the edited row from the article dialog and casts it to DataRow. It then filters the
 * panel to that row and returns keyboard focus to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback2 implements ResultListener {
    
    final EditAction2 action;
    
    EditResultCallback2(EditAction2 action) {
      this.action = action;
    }
    
    @Override
    public void onResult(Object aObject) {
      DataRow trans;
      
      trans = (DataRow) aObject;
      action.panel.applyFilter(trans);
      action.table.requestFocus();
    }
  }
