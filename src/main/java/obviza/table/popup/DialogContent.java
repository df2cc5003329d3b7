/*
 * Content hosted by the entry edit dialog: its panel, the item chosen in it, and a refresh hook.
 */
package obviza.table.popup;

import javax.swing.JPanel;

public interface DialogContent {

    public JPanel getPanel();

    public Object getSelectedItem();

    public void refresh();
}
