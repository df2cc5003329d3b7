/*
 * Reloads the list with limit -1 once the limit dialog reports back, ignoring the result value,
 * then refocuses the table.
 */
package obviza.article.ui;

import obviza.ui2.ResultListener;

class RefreshCallback implements ResultListener {
  final RefreshActionListener2 owner;
  RefreshCallback(RefreshActionListener2 owner) { this.owner=owner; }
  @Override
  public void onResult(final Object data) {
      owner.panel.loadPage(null, -1);
      owner.table.requestFocus();
  }
}
