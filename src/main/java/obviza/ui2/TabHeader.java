package obviza.ui2;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;

/**
 * Die Reiterecke des Arbeitsreiters. Das sind ein Text und ein Close- Symbol. Der Text kommt von der Komponente an
 * diesem Objekt. Das Close- Symbol wird als Grafik an dieser Komponente erzeugt.
 */
public class TabHeader extends JPanel {

    /**
     * A single listener instance is shared by the close buttons of all tab headers.
     */
    static final MouseListener tabMouseListener = new ViewTab();
    final JTabbedPane tabbedPane;
    TabPanel model;

    /**
     * The pane must not be null, because the title label and the close button look up this
     * header's tab index in it.
     */
    public TabHeader(AppState translator, JTabbedPane pane, TabPanel model) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        if (pane == null) {
            throw new NullPointerException("TabbedPane is null");
        }
        // TabbedPane zur späteren Verwendung speichern
        this.tabbedPane = pane;
        // Model speichern
        this.model = model;
        // Unsichtbar
        setOpaque(false);
        // Reiterbeschriftung, Inhalt über Funktion TabTitleLabel.getText() abrufen
        JLabel label = new TabTitleLabel(this, pane);
        add(label);
        // Leaves a 5 px gap between the title and the close symbol.
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        // das Schliessen-Symbol
        add(new CloseTabButton(this, translator));
        // Moves the whole header 2 px down inside the tab.
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        
    }

}
