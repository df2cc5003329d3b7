/*
 * Acts as the header component of one tab in a JTabbedPane. It holds a TabTitleLabel that reads
 * its text from the pane, followed by a TabCloseButton. The close button uses tabbedPane to find
 * its own tab index. It uses page (a TabPanel) for the confirmation texts and for removeEntry
 * before the tab is removed. The shared static mouseListener shows a button's border while the
 * pointer is over it.
 */
package obviza.chart;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.ui2.TabPanel;

public class TabComponentPanel extends JPanel {

    final JTabbedPane tabbedPane;
    TabPanel page;

    public TabComponentPanel(AppState app, JTabbedPane _tabbedPane,TabPanel _page) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // A null pane is rejected at once, because both the label and the close button look up
        // their tab index through it.
        if (_tabbedPane == null)
            throw new NullPointerException("TabbedPane is null");
        this.tabbedPane = _tabbedPane;
	this.page = _page;
        // Not opaque, so the tab's own background shows through behind the title and button.
        setOpaque(false);
        //set label
        JLabel label = new TabTitleLabel(this, _tabbedPane);
        this.add(label);
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        //tab button
        this.add(new TabCloseButton(this, app));
        this.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }

    // shows the button border while the mouse is over it
    final static MouseListener mouseListener = new MouseAdapter() {

        @Override
        public void mouseEntered(MouseEvent e) {
            // Only AbstractButton sources are changed. One listener instance is added to every
            // close button, so it must not keep per-button state.
            Component component = e.getComponent();
            if (component instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) component;
                button.setBorderPainted(true);
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            Component component = e.getComponent();
            if (component instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) component;
                button.setBorderPainted(false);
            }
        }
    };
}
