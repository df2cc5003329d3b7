package obviza.dictionary.gui;

import obviza.core.AppState;

/**
 * The name other parts use for the Umsatzsteuersätze picker; it is the TaxRatePanel.
 */
public class CategoryPicker extends TaxRatePanel {

    public CategoryPicker(AppState app) {
        super(app);
    }
}
