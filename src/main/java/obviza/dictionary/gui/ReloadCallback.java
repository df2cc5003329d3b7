/*
 * When notified, reloads the TransactionPanel's table; the object passed to onResult is not used.
 */
package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

class ReloadCallback implements ResultListener {

      TransactionPanel target;

      ReloadCallback(TransactionPanel target) {
        this.target = target;
      }

      @Override
      public void onResult(Object dbLock) {
        target.reloadTable();
      }

    }
