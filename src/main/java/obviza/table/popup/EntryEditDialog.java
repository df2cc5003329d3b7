/*
 * A modal dialog that hosts a DialogContent panel above apply and cancel buttons and passes the
 * user's choice to a ResultListener. display runs initialize, which sizes the dialog, builds and
 * packs the layout, binds Escape, swaps the content panel in, centers the dialog, localises the
 * texts and refreshes the content. It then blocks in setVisible until the dialog is hidden. Apply
 * reads the content's selected item: a null item shows an error and keeps the dialog open,
 * otherwise the dialog hides and the listener receives the item. Cancel and Escape only hide it.
 */
package obviza.table.popup;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import obviza.core.AppState;
import obviza.ui2.ResultListener;
import obviza.ui3.ComponentStyler;

public class EntryEditDialog extends javax.swing.JDialog {

    /**
     * Floor for the default width computed in sizeDialog; a width set through setPreferredWidth is
     * not bounded by it.
     */
    static final int MIN_WIDTH = 1120;

    /**
     * Size chosen through setPreferredWidth and its aliases; null means sizeDialog computes a
     * default. It is read only when display runs, so set it beforehand.
     */
    private Dimension d = null;

    private AppState settings;

    private DialogContent panel;

    private ResultListener listener;

    /** Constructor */
    public EntryEditDialog(final AppState as, final DialogContent panel0, final ResultListener listener) {
        // Modal and owned by the application's frame, so display blocks its caller until the
        // dialog is hidden.
        super(as.getFrame(), true);
        settings = as;
        panel = panel0;
        this.listener = listener;
        // List panels load their rows lazily in prepare, as the settings tree calls it before getPanel.
        // It runs here, before the picker setters swap the table's double-click edit for picking.
        if (panel instanceof TreeItemContent) {
            ((TreeItemContent) panel).prepare();
        }
    }

    /** Summon the dialog */
    public void display() {

        initialize();

        setVisible(true);
    }

    /**
     * open and showDialog are plain aliases of display.
     */
    public void open() {
        display();
    }

    public void showDialog() {
        display();
    }

    /** Configure the UI before display */
    private void initialize() {
        // Must precede buildLayout, whose pack() turns the preferred size set here into the real
        // dialog size.
        sizeDialog();

        buildLayout();

        registerEscape();

        // replace the placeholder panel with the dialog panel
        contentPanel.setLayout(new java.awt.BorderLayout());
        // A BorderLayout lets the content fill the whole area; because pack already ran, the
        // dialog size still comes from sizeDialog rather than from the content.
        contentPanel.add(panel.getPanel());
        contentPanel.repaint();
        contentPanel.updateUI();
        contentPanel.paintAll(contentPanel.getGraphics());

        // Runs after pack, so the dialog's real size is known when it is centered.
        DialogUtils.centerDialog(this);

        // Overwrites the default button captions set in buildLayout with translated texts.
        updateTexts();
        // Called last, after the content panel has been placed in the dialog.
        panel.refresh();
    }

    /** Localise the UI */
    private void updateTexts() {
        // The title is the content's toString, so a content class chooses the dialog title through
        // it.
        setTitle(panel.toString());
        applyButton.setText(settings.translate("eintrag_uebernehmen"));
        cancelButton.setText(settings.translate("abbrechen"));

        ComponentStyler.applyButtonStyle(applyButton);
        ComponentStyler.applyButtonStyle(cancelButton);
    }

    // region UI Layout

    private javax.swing.JButton applyButton;

    private javax.swing.JButton cancelButton;

    private javax.swing.JPanel contentPanel;

    private javax.swing.JPanel buttonPanel;

    private void buildLayout() {

        buttonPanel = new JPanel();
        contentPanel = new JPanel();
        cancelButton = new JButton();
        applyButton = new JButton();

        // Closing through the title bar disposes the dialog without calling the listener, while
        // Cancel and Escape only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder layout only; initialize replaces it with a BorderLayout before the content
        // is added.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE));
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 745, Short.MAX_VALUE));

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        // Default caption; updateTexts replaces it with the translated text.
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        applyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
        applyButton.setText("Eintrag übernehmen");
        applyButton.addActionListener(new ApplyListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // A growing leading gap, preferred at 590 pixels, pushes both buttons to the right edge,
        // apply before cancel.
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                buttonPanelLayout.createSequentialGroup()
                                        .addContainerGap(590, Short.MAX_VALUE)
                                        .addComponent(applyButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton)));
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                buttonPanelLayout.createSequentialGroup()
                                        .addGroup(
                                                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(cancelButton)
                                                        .addComponent(applyButton))
                                        .addGap(0, 13, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout.createSequentialGroup()
                                        .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addContainerGap())
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The content takes all spare height, and the button row stays at its preferred height at
        // the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING,
                                layout.createSequentialGroup()
                                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
        // Sizes the dialog from the preferred size that sizeDialog set, not from the components.
        pack();
    }

    void onApply(final ActionEvent e) {
        applyEntry();
    }

    final void onCancel(final ActionEvent e) {
        // Hides the dialog without disposing it and without calling the listener.
        setVisible(false);
    }

    // endregion

    /** Make a big wide dialog. */
    private void sizeDialog() {
        // note: preferred size set but only acted upon in pack()
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // E.g. a 1920-pixel screen gives 1280, while a 1366-pixel screen gives 911, which is
        // raised to 1120.
        int width = (int) Math.round(screenSize.width / 1.5);
        if (width < MIN_WIDTH) {
            width = MIN_WIDTH;
        }

        if (d == null) {
            // The default height leaves 50 pixels of the screen free; a stored size d overrides
            // both the default width and height.
            setPreferredSize(new Dimension(width, screenSize.height - 50));
        } else {
            setPreferredSize(d);
        }
    }

    /** Add key listener to detect ESC press. */
    private void registerEscape() {
        // Escape hides the dialog like Cancel, whichever child has focus.
        final ActionListener actionListener = new EscapeCloseListener(this);

        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(actionListener, keyStroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Set the preferred width of the dialog.
     */
    public void setPreferredWidth(final int width) {
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
        // Height is the screen minus its bottom inset; the size is only stored here and is applied
        // at the next display.
        final int x = width, y = screenSize.height - screenInsets.bottom;
        d = new Dimension(x, y);
    }

    /**
     * setWidth, setDialogWidth and setDialogSize all delegate to setPreferredWidth and take only a
     * width.
     */
    public void setWidth(final int width) {
        setPreferredWidth(width);
    }

    public void setDialogWidth(final int width) {
        setPreferredWidth(width);
    }

    public void setDialogSize(final int width) {
        setPreferredWidth(width);
    }

    public void applyEntry() {
        // A null selection shows a translated error and keeps the dialog open for another choice.
        final Object entry = panel.getSelectedItem();
        if (entry == null) {
            JOptionPane.showMessageDialog(this, settings.translate("bitte_waehlen_sie_eine_zeile_aus."), settings.translate("fehler"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Hidden before the listener runs, so the result handler finds the dialog already hidden.
        this.setVisible(false);
        listener.onResult(entry);

    }

    /**
     * Unlike applyEntry, this does no null check and passes any value, null included, to the
     * listener.
     */
    public void applyValue(final Object value) {
        this.setVisible(false);
        listener.onResult(value);
    }

    /**
     * onResult and accept are aliases of applyValue.
     */
    public void onResult(final Object value) {
        applyValue(value);
    }

    public void accept(final Object value) {
        applyValue(value);
    }
}
