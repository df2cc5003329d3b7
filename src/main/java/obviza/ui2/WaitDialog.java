package obviza.ui2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

/**
 * Ein modaler Dialog, der anzeigt, dass man kurz warten solle
 */
public class WaitDialog extends JDialog {

    /**
     * logische Variable, ob Objekt fertig gebaut
     */
    private boolean ready = false;
    /**
     * Einstanzobjekt dieser Klasse
     */
    private static WaitDialog instance = null;
    
    /**
     * Loaded in the constructor before the content is built; initContent shows it.
     */
    private ImageIcon waitIcon;

    /**
     * Liefere das Einstanzobjekt
     * @return 
     */
    public static WaitDialog getInstance() {
        // wurde das Einstanzobjekt schon erzeugt ?
        if (instance == null) {
            //ne, erzeugen und ergänzen
            instance = new WaitDialog();
        }
        // liefern
        return instance;
    }

    /**
     * Dieser Konstruktor beginnt das Erzeugen und Visualisieren des Objekts
     */
    public WaitDialog() {
        // Super, Super, Hauptanwendungsfenster, damit modale Funktion greift, modal
        super(AppState.getInstance().getFrame(), true);
        // The layout must be packed before centring, because centerOnScreen uses the resulting
        // size.
        initLayout();
        centerOnScreen();
        setTitle(AppState.getInstance().translate("bitte_warten"));
        // spezielles Icon "Warten" holen
        waitIcon = new ImageIcon(getClass().getResource("/wait_022.gif"));
        // innere Guiobjekte auf den Weg bringen
        new basicTab(this).start();
        // Objekt ist komplett gebaut
        ready = true;
    }

    /**
     * Diese Funktion erledigt den Aufbau des Fensterinhaltes
     */
    final void initContent() {
        // Replaces the GroupLayout from initLayout with a FlowLayout.
        setLayout(new FlowLayout());
        add(new JLabel(waitIcon));
        add(new JLabel(Messages.get("daten_werden_geladen...")));
        repaint();
    }

    

    private void initLayout() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The content is at least 356 by 51 px, and both gaps may grow up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 356, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        pack();
    }               

    /**
     * Das Mittelpunktdingens
     */
    private void centerOnScreen() {
        Dimension toolkitSize = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 1920x1080 screen and a 400x90 dialog give the location (760, 495).
        setLocation((toolkitSize.width - getWidth()) / 2, (toolkitSize.height - getHeight()) / 2);
    }

}
