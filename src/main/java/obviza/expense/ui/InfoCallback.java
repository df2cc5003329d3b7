package obviza.expense.ui;

import obviza.ui2.ResultListener;

/**
 * Refresh statusbar elements and table
 */
    class InfoCallback implements ResultListener {

        final InfoActionListener owner;

        InfoCallback(InfoActionListener owner) {
            this.owner = owner;
        }

        @Override
        public void onResult(Object o) {
            // Loads with -1 in place of rowLimit. The stored rowLimit is unchanged, so the next
            // reload uses it again.
            owner.panel.load(null, -1);
            owner.table.requestFocus();
        }
    }
