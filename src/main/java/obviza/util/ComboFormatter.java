package obviza.util;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Shows the amounts of a number combo (for example the VAT rates) right-aligned, in the list and
 * in the editor of an editable combo.
 */
public class ComboFormatter {

    public static void format(JComboBox combo) {
        DefaultListCellRenderer renderer = new DefaultListCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        combo.setRenderer(renderer);
        if (combo.getEditor().getEditorComponent() instanceof JTextField) {
            ((JTextField) combo.getEditor().getEditorComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
}
