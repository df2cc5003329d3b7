package obviza.chart;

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

class TabCloseButton extends JButton implements ActionListener {

    final TabComponentPanel tabComponent;
    private AppState app;

    /**
     * A 17x17 button with a cross drawn by paintComponent.
     */
    public TabCloseButton(TabComponentPanel tabpane,AppState app) {
        tabComponent = tabpane;
	this.app=app;
        int size = 17;
        this.setPreferredSize(new Dimension(size, size));
	// With a null app the tooltip is skipped.
	if(app!=null)
           this.setToolTipText(app.translate("schliessen"));
        //Make the button look the same for all Laf's
        this.setUI(new BasicButtonUI());
        //Make it transparent
        this.setContentAreaFilled(false);
        //No need to be focusable
        this.setFocusable(false);
        this.setBorder(BorderFactory.createEtchedBorder());
        this.setBorderPainted(false);
        //Making nice rollover effect
        //we use the same listener for all buttons
        this.addMouseListener(TabComponentPanel.mouseListener);
        this.setRolloverEnabled(true);
        //Close the proper tab by clicking the button
        this.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The index is looked up at click time, because closing other tabs shifts the positions.
        int i = tabComponent.tabbedPane.indexOfTabComponent(tabComponent);
        if (i != -1) {
            int answer=app.askConfirmation(null, tabComponent.page.getConfirmMessage(), tabComponent.page.getConfirmTitle(), JOptionPane.YES_NO_OPTION);
            // JOptionPane.YES_OPTION and OK_OPTION are both 0, so Yes closes the tab. The page is
            // notified before removal while index i still refers to it.
            if(answer==JOptionPane.OK_OPTION) {
               tabComponent.page.removeEntry(i);
               tabComponent.tabbedPane.remove(i);
            }
        }
    }  // we don't want to update UI for this button

    /**
     * Left empty so that a look-and-feel change does not replace the BasicButtonUI set in the
     * constructor.
     */
    @Override
    public void updateUI() {
    }  // paint the cross

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawing happens on a copy, so translate and stroke changes do not leak into other
        // painting. The copy is disposed afterwards.
        Graphics2D g2 = (Graphics2D) g.create();
        if (getModel().isPressed()) {
            g2.translate(1, 1);
        }
        g2.setStroke(new BasicStroke(2));
        g2.setColor(Color.BLACK);
        if (getModel().isRollover()) {
            g2.setColor(Color.GRAY);
        }
        // The cross is inset by 6 pixels on each side. On a 17-pixel button each line runs from 6
        // to 10.
        int delta = 6;
        g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
        g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
        g2.dispose();
    }
}
