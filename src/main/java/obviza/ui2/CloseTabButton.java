package obviza.ui2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.plaf.basic.BasicButtonUI;

import obviza.core.AppState;

/**
 * Das Schliesssymbol. Ein Button
 */
class CloseTabButton extends JButton implements ActionListener {

        final TabHeader tabHeader;
        private AppState translator;

        public CloseTabButton(TabHeader tabHeader, AppState translator) {
            super();
            this.tabHeader = tabHeader;
            this.translator = translator;
            // With 17 px and the inset of 6 used in paintComponent, the cross spans pixels 6 to
            // 10.
            int size = 17;
            setPreferredSize(new Dimension(size, size));
            // Tip
            if (translator != null) {
                setToolTipText(translator.translate("schliessen"));
            }
            // einfache Button-Oberfläche
            setUI(new BasicButtonUI());
            // erstellt Transparenz
            setContentAreaFilled(false);
            // Not focusable, so a click on the symbol does not take the focus away from the tab
            // content.
            setFocusable(false);
            setBorder(BorderFactory.createEtchedBorder());
            // The etched border is created but not painted here.
            setBorderPainted(false);
            addMouseListener(TabHeader.tabMouseListener);
            setRolloverEnabled(true);
            // Handler für das Schliessen des aktuellen Arbeitsreiters
            addActionListener(this);
        }

        /**
         * Wird aufgerufen, als das Bedienelement gedrückt wird
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // tabheader lesen Index des angemeldeten Arbeitsreiters
            int i = tabHeader.tabbedPane.indexOfTabComponent(tabHeader);
            // The index is -1 once this header is no longer in the pane, and then the click does
            // nothing.
            if (i != -1) {
                // tabheader der Index des Arbeitsreiters existiert
                // model lesen
                if(!tabHeader.model.isSaved()) {
                    // angeforderte Bestätigung
                    int rc = translator.askConfirmation(null, tabHeader.model.getConfirmTitle(), tabHeader.model.getConfirmMessage(), JOptionPane.YES_NO_OPTION);
                    // The tab stays open only if the answer is YES and the model is not new. Any
                    // other answer, or a new model, closes it.
                    if(rc == JOptionPane.YES_OPTION && !tabHeader.model.isNew()) {
                        return;
                    }
                }
                // remove Eintrag aus Liste
                tabHeader.model.removeEntry(i);
                // Arbeitsreiter entfernen
                tabHeader.tabbedPane.remove(i);
            }
        }

        /**
         * Wird aufgerufen, als eine Änderung des Erscheinungsbildes (Look & Feel) bekannt gegeben wird
         */
        @Override
        public void updateUI() {
        }

        /**
         * das eigentliche Symbol malen
         */
        @Override
        protected void paintComponent(Graphics g) {
            // zunächst einmal den Standardkram erledigen
            super.paintComponent(g);
            // copy graphics context
            Graphics2D g2 = (Graphics2D) g.create();
            // Symbol bei Betätigung um einen Punkt nach rechts/unten versetzen
            if (getModel().isPressed()) {
                // Pressed look: the cross moves 1 px to the right and 1 px down.
                g2.translate(1, 1);
            }
            // Zweipunktlinie
            g2.setStroke(new BasicStroke(2));
            // mit schwarzer Farbe. Was sonst?
            g2.setColor(Color.BLACK);
            // sobald das Symbol selektiert wird, zeichne es grau
            if (getModel().isRollover()) {
                g2.setColor(Color.GRAY);
            }
            // Platz um Symbol
            int delta = 6;
            // die 2 Linien
            g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
            // Second diagonal, for example from (10,6) to (6,10) at 17 px.
            g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
            // Only the copy made by create() is disposed, so translate, stroke and colour do not
            // leak into the caller's context.
            g2.dispose();
        }

    }
