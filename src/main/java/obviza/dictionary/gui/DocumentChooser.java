package obviza.dictionary.gui;

import obviza.core.AppState;

/**
 * The name other parts use for the Geldkonten picker; it is the RecordPanel.
 */
public class DocumentChooser extends RecordPanel {

    public DocumentChooser(AppState app) {
        super(app);
    }
}
