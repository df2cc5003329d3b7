package obviza.absence;

import obviza.ui2.ResultListener;

class InfoResultHandler implements ResultListener {
  final InfoActionListener parent;
  InfoResultHandler(InfoActionListener parent) {this.parent=parent;}
  @Override
  public void onResult(Object value) {
    // Reloads with row limit -1 and the current filter clauses.
    parent.panel.load(null, -1);
    parent.table.requestFocus();
  }
}
