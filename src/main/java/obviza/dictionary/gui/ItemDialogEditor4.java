package obviza.dictionary.gui;

import obviza.core.AppState;

/**
 * The name other parts use for the Regionen picker; it is the ColumnChoice.
 */
public class ItemDialogEditor4 extends ColumnChoice {

    public ItemDialogEditor4(AppState app) {
        super(app);
    }
}
