/*
 * When a dialog reports a result, this reloads the NumberingPanel's table; the result value itself
 * is not read.
 */
package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

class ModelRefreshAdapter implements ResultListener {

  NumberingPanel target;

  ModelRefreshAdapter(NumberingPanel target) {
    this.target = target;
  }

  @Override
  public void onResult(Object pResult) {
    target.reloadTable();
  }
}
