/*
 * A label whose text is never stored. Each getText call reads the title of the tab that currently
 * holds tabComponent.
 */
package obviza.chart;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

class TabTitleLabel extends JLabel {

    final JTabbedPane tabbedPane;
    final TabComponentPanel tabComponent;

    TabTitleLabel(TabComponentPanel tabpane, JTabbedPane jtabbedpane){
        tabComponent = tabpane;
        tabbedPane = jtabbedpane;
    }

    @Override
    public String getText() {
        // JLabel's constructor asks for the text before the pane is set.
        if (tabbedPane == null)
            return super.getText();
        int i = tabbedPane.indexOfTabComponent(tabComponent);
        if (i != -1) {
            return tabbedPane.getTitleAt(i);
        }
        // Returns null while tabComponent is not among the pane's tabs, for example after its tab
        // has been removed.
        return null;
    }
}
