/*
 * Once the limit dialog reports, it ignores the result, refreshes the panel with null and -1, and
 * refocuses the table.
 */
package obviza.article.ui;

import obviza.ui2.ResultListener;

class AddResultCallback2 implements ResultListener {
    
    final AddAction2 action;
    
    AddResultCallback2(AddAction2 action) {
      this.action = action;
    }
    
    @Override
    public void onResult(Object aObject) {
      action.panel.refresh(null, -1);
      action.table.requestFocus();
    }
  }
