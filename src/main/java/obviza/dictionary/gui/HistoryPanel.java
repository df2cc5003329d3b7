/*
 * Settings panel with three check boxes that switch history logging for inserts, updates and
 * deletes in HistoryLogger. The constructor builds the widgets, sets translated texts and binds
 * each box with a mode number, and handleAction maps that number back to the matching
 * HistoryLogger setter. The stored settings are read only on the first prepare call, and display
 * reports false until then. In cloud mode all three boxes are disabled. Logger errors are shown
 * through the session instead of being thrown.
 */
package obviza.dictionary.gui;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import obviza.AppMode;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.table.popup.TreeItemContent;
import obviza.history.HistoryLogger;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;

public class HistoryPanel
        extends JPanel
        implements TreeItemContent, Lifecycle, TabHost {

    /**
     * Used for translation, error display and the busy cursor; the constructor sets it before
     * initLabels, which needs it.
     */
    private AppState session;
    /**
     * Shared by all instances and returned as is by getIconPath.
     */
    private static String iconPath = "16_16/status2_16.png";

    /**
     * Static and public, so each new panel overwrites it and getLabel and toString of every
     * instance return the latest translation.
     */
    public static String moreLabel;

    /**
     * Replaces the designer's fixed German texts with translated ones; it casts borderPanel's
     * border to TitledBorder, so initComponents must have run first.
     */
    private void initLabels() {
        moreLabel = session.translate("weitere");
        ((TitledBorder)
                borderPanel.getBorder()).setTitle(Messages.getString("historie_-_protokollierung_von_aenderungen"));
        insertBox.setText(Messages.getString("hinzufuegen_von_objekten"));
        updateBox.setText(Messages.getString("aktualisierung_von_objekten"));
        deleteBox.setText(Messages.getString("loeschen_von_objekten"));
    }

    public HistoryPanel(AppState session) {

        // Widgets first, then the session, then the texts, since initLabels uses both.
        initComponents();
        this.session = session;
        initLabels();
        bindListeners();
        // The boxes are only disabled here; prepare still loads their selected state, so cloud
        // users see the settings but cannot change them.
        if (AppMode.isCloud()) {
            insertBox.setEnabled(false);
            updateBox.setEnabled(false);
            deleteBox.setEnabled(false);
        }
    }

    /**
     * Reads the three flags in order; if one call throws, the remaining boxes keep their
     * unselected designer state and the error is shown.
     */
    private void loadSettings() {

        try {
            insertBox.setSelected(
                    HistoryLogger.isInsertEnabled());
            updateBox.setSelected(
                    HistoryLogger.isUpdateEnabled());
            deleteBox.setSelected(
                    HistoryLogger.isDeleteEnabled());

        } catch (AppException ex) {
            session.showException(ex);
        }
    }

    /**
     * The numbers 1, 2 and 3 are the mode values handleAction tests, so changing one here needs
     * the matching branch changed there.
     */
    private void bindListeners() {
        FilterBinder.bindCheckBox(this,
                insertBox, 1);
        FilterBinder.bindCheckBox(this,
                updateBox, 2);
        FilterBinder.bindCheckBox(this,
                deleteBox, 3);
    }

    /**
     * Writes the current state of the box matching the mode to HistoryLogger; any other mode does
     * nothing. On failure the error is shown and the box is not reset.
     */
    @Override
    public void handleAction(int mode) {

        if (mode == 1) {
            // hinzufuegen
            try {
                HistoryLogger.setInsertEnabled(insertBox.isSelected());
            } catch (AppException ex) {
                session.showException(ex);
            }
        } else if (mode == 3) {
            // loeschen
            try {
                HistoryLogger.setDeleteEnabled(deleteBox.isSelected());
            } catch (AppException ex) {
                session.showException(ex);
            }
        } else if (mode == 2) {
            // aktualisieren
            try {
                HistoryLogger.setUpdateEnabled(updateBox.isSelected());
            } catch (AppException ex) {
                session.showException(ex);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        borderPanel = new javax.swing.JPanel();
        insertBox = new javax.swing.JCheckBox();
        updateBox = new javax.swing.JCheckBox();
        deleteBox = new javax.swing.JCheckBox();

        // Designer texts, overwritten by initLabels right after the constructor builds the
        // widgets.
        borderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Historie - Protokollierung von Änderungen"));

        insertBox.setText("Hinzufügen von Objekten");

        updateBox.setText("Aktualisierung von Objekten");

        deleteBox.setText("Löschen von Objekten");

        javax.swing.GroupLayout borderPanelLayout = new javax.swing.GroupLayout(borderPanel);
        borderPanel.setLayout(borderPanelLayout);
        borderPanelLayout.setHorizontalGroup(
                borderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(borderPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(borderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(insertBox)
                                        .addComponent(updateBox)
                                        .addComponent(deleteBox))
                                .addContainerGap(463, Short.MAX_VALUE))
        );
        borderPanelLayout.setVerticalGroup(
                borderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(borderPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(insertBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(updateBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteBox)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(borderPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(borderPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(205, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JPanel borderPanel;
    private javax.swing.JCheckBox deleteBox;
    private javax.swing.JCheckBox insertBox;
    private javax.swing.JCheckBox updateBox;
    // End of variables declaration//GEN-END:variables
    @Override
    public void showBusy() {
        // Busy state is delegated to the session's wait handling.
        session.beginWait();
    }

    @Override
    public void hideBusy() {
        session.endWait();
    }

    @Override
    public boolean display() {
        // Stays false until prepare has loaded the settings once.
        return initialized;
    }

    /**
     * Nothing to do here, because the settings are loaded once in prepare.
     */
    @Override
    public void activate() {
    }

    /**
     * Guards loadSettings; it is set even when loading reported an error, so a failed load is not
     * tried again.
     */
    private boolean initialized = false;

    @Override
    public void prepare() {

        if (initialized == false) {
            loadSettings();
            initialized = true;
        }
    }

    @Override
    public JPanel getPanel() {
        // The panel itself is the tab content.
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    public String getLabel() {
        // Returns the shared static label, not a per-instance one.
        return moreLabel;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
