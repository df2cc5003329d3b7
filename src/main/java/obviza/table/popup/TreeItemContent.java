/*
 * An item shown in the settings panel: it is prepared, asked for its panel and icon path, and
 * activated once displayed.
 */
package obviza.table.popup;

import javax.swing.JPanel;

public interface TreeItemContent {

    public void prepare();

    public JPanel getPanel();

    public String getIconPath();

    public void activate();
}
