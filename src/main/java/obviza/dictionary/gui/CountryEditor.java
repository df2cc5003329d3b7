package obviza.dictionary.gui;

import obviza.core.AppState;

/**
 * The name other parts use for the Länder picker; it is the CountryPanel.
 */
public class CountryEditor extends CountryPanel {

    public CountryEditor(AppState app) {
        super(app);
    }
}
