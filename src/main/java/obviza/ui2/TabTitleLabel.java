package obviza.ui2;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Stores no text of its own, so the label always shows the pane's current title for this tab.
 */
class TabTitleLabel extends JLabel {

        final JTabbedPane tabbedPane;
        final TabHeader tabHeader;

        TabTitleLabel(TabHeader tabHeader, JTabbedPane tabbedPane) {
            super();
            this.tabHeader = tabHeader;
            this.tabbedPane = tabbedPane;
        }

        /**
         * Liefere den Beschriftungstext
         */
        @Override
        public String getText() {
            // JLabel's constructor asks for the text before the pane is set.
            if (tabbedPane == null)
                return super.getText();
            // hole Reiterindex
            int i = tabbedPane.indexOfTabComponent(tabHeader);
            // The index is -1 while this header is not a tab component of the pane.
            if (i != -1) {
                // liefere Text der Reiterbeschriftung
                return tabbedPane.getTitleAt(i);
            }
            // Reiter nicht gefunden, darf nicht sein
            return null;
        }
    }
