/*
 * Handles a result from another dialog. If the panel has a data source, it reloads the
 * dictionaries for the catalog table and passes the result to that source. Otherwise it filters
 * the panel to the result as a DataRow and refocuses the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class ActionCallback implements ResultListener {
    
    final AddListener listener;
    
    ActionCallback(AddListener listener) {
      this.listener = listener;
    }
    
    @Override
    public void onResult(Object aObject) {
      DataRow trans;
      
      if(listener.panel.dataSource != null) {
        TableDispatcher.reloadDicts(ServiceCatalogPanel.tableName);
        listener.panel.dataSource.applyValue(aObject);
      } else {
        // The cast throws ClassCastException if the result is not a DataRow.
        trans = (DataRow) aObject;
        listener.panel.applyFilter(trans);
        listener.table.requestFocus();
      }
    }
  }
