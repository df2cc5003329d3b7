package obviza.gui.category;

import obviza.ui2.ResultListener;

class InfoResultCallback implements ResultListener {

    final InfoListener parent;

    /**
     *
     * @param parent
     */
    InfoResultCallback(InfoListener parent) {

        // Store reference
        this.parent = parent;

    }

    /**
     * Reloads with no preset row and a limit of -1, then focuses the table.
     */
    @Override
    public void onResult(Object data) {

        // Add result to listbox without filter
        this.parent.owner.refresh(null, -1);
        // Set focus to table
        this.parent.table.requestFocus();

    }

}
