package obviza.absence.approval;

import obviza.ui2.ResultListener;

class InfoDialogCallback implements ResultListener {
    final InfoDialogListener l;

    InfoDialogCallback(InfoDialogListener l) {this.l = l;}

    @Override
    public void onResult(Object obj) {
        // Row limit -1 replaces the usual 50. The stored filters stay, because selection is null.
        l.panel.loadRows(null, -1);
        l.table.requestFocus();
    }
}
