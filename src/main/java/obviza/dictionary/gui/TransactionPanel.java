/*
 * Panel that lists transaction records in a five-column table with edit, delete and refresh
 * buttons, and serves as tree item content with an icon and a translated title. The constructor
 * builds the components, stores the application, loads translated labels, sets headers and
 * tooltips, and wires the selection and double-click listeners. prepare() and the refresh button
 * both call reloadTable. reloadTable empties the model, fetches the records through
 * TableDispatcher into entries and adds one formatted row per record. Edit and delete read the
 * selected table rows and use their indices directly in entries. They then open
 * TransactionEditDialog, or delete through TransactionLock and reload.
 */
package obviza.dictionary.gui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Translator;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TransactionRecord;
import obviza.history.TableNames;
import obviza.settings2.TransactionLock;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;

// Table: Transaktion
public class TransactionPanel extends JPanel implements TreeItemContent, Lifecycle, TabHost {
    
    // ---------------------------------------------------
    // Properties
    // ---------------------------------------------------

    private AppState application;
    /**
     * Icon shown for this panel as tree item content, returned by getIconPath.
     */
    private static String iconPath = "16_16/status2_16.png";
    
    /**
     * These labels are static, so each newly constructed panel overwrites them for all instances;
     * getTitle and toString return transactionsLabel.
     */
    public static String transactionsLabel;
    public static String transactionLabel;
    
    /**
     * Records from the last successful fetch, in the same order as the table rows, so a row index
     * also works as a list index.
     */
    private List entries;
    /**
     * Set to true at the end of the constructor; display() reports it.
     */
    private boolean initialized = false;
    
    // ---------------------------------------------------
    // Constructor and Labels
    // ---------------------------------------------------

    
    private void loadLabels() {
        transactionsLabel = application.translate("transaktionen");
        transactionLabel = application.translate("transaktion");
    }

    public TransactionPanel(AppState application) {
        // initComponents runs first, and application is assigned before loadLabels and
        // setupColumns because both use it.
        initComponents();
        this.application = application;
        loadLabels();
        setupColumns();
        setupListeners();
        initialized = true;
    }
    
    // ---------------------------------------------------
    // Methods
    // ---------------------------------------------------
    
    private void setupColumns() {
        
        // Set texts for columns
        table.getColumnModel().getColumn(0).setHeaderValue(Translator.Messages.getString("createdt"));        
        // Headers of columns 0 to 3 come from Translator.Messages; column 4 keeps the text Lock-ID
        // from initComponents.
        table.getColumnModel().getColumn(1).setHeaderValue(Translator.Messages.getString("createtime"));
        table.getColumnModel().getColumn(2).setHeaderValue(Translator.Messages.getString("benutzer"));
        table.getColumnModel().getColumn(3).setHeaderValue(Translator.Messages.getString("tabelle"));
        
        // Set values for buttons
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        
        // Tooltip
        editButton.setToolTipText(application.translate("aendern"));
        deleteButton.setToolTipText(application.translate("loeschen"));
        refreshButton.setToolTipText(application.translate("aktualisieren"));
        
        TableMenus.installPaddedRenderer(table);
    }
    
    private void setupListeners() {
        // Selection changes go to TransactionSelectionListener, and a double click on a row acts
        // as a press of the edit button.
        table.getSelectionModel().addListSelectionListener(new TransactionSelectionListener(this));
        TableMenus.addDoubleClickListener(table, editButton);
    }

    // ---------------------------------------------------
    // GUI
    // ---------------------------------------------------
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        refreshButton = new JButton();
        deleteButton = new JButton();

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setToolTipText("");
        editButton.addActionListener(new TransactionEditListener(this));

        // Starts with no rows and five columns; reloadTable casts this model to DefaultTableModel,
        // so TransactionTableModel must be one.
        table.setModel(new TransactionTableModel(this, 
                new Object [][] {

                }, new String [] {
                    "Createdt", "CreateTime", "Benutzer", "Tabelle", "Lock-ID"
                }
        ));
        // With auto-resize off, the preferred widths below stay fixed and a wide table scrolls
        // horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(120);
            table.getColumnModel().getColumn(1).setPreferredWidth(80);
            table.getColumnModel().getColumn(2).setPreferredWidth(120);
            table.getColumnModel().getColumn(3).setPreferredWidth(120);
            table.getColumnModel().getColumn(4).setPreferredWidth(80);
        }

        // Placeholder count until the first reload writes the real row count.
        countLabel.setText("[0]");

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new TransactionRefreshListener(this));

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.addActionListener(new DeleteButtonListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The buttons are fixed at 34 pixels wide and a flexible gap pushes countLabel to the
        // right edge; the scroll pane grows with the panel from a preferred width of 582.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE)
                    .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)))
                .addContainerGap())
        );
        // After a 14-pixel top gap come the 34-pixel-high buttons, and the scroll pane takes the
        // remaining height from a preferred 82.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(buttonPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    void onRefresh(ActionEvent evt) {
        reloadTable();
    }

    
    final void onEdit(ActionEvent evt) {
        editSelected();
    }
    
    final void onDelete(ActionEvent evt) {
        deleteSelected();
    }
    
    @Override
    public void showBusy() {
        // Both the application and the table get the wait cursor, and hideBusy restores both.
        application.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        application.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return initialized;
    }    
    
    /**
     * This panel handles no action results.
     */
    @Override
    public void handleAction(int result) {}    
    
    // ---------------------------------------------------
    // Interface: Lifecycle
    // ---------------------------------------------------
    
    @Override
    public void prepare() {
        // Each prepare call refetches the records and rebuilds the table.
        reloadTable();
    }    

    // ---------------------------------------------------
    // Interface: TreeItemContent
    // ---------------------------------------------------

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    public String getTitle() {
        // Returns the static label set by the most recently constructed panel.
        return transactionsLabel;
    }

    @Override
    public String toString() {
        return this.getTitle();
    }
    
    /**
     * Activation needs no work here.
     */
    @Override
    public void activate() {}
    
    // ---------------------------------------------------
    // Hier beginnt die Verwaltung des Dialoges
    // ---------------------------------------------------
    
    final void reloadTable() {
        
        javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) table.getModel();

        // Rows are removed from the last index downward, so each removal leaves the lower indices
        // unchanged.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }

        try {
            // Fetches the records of table transaktion and replaces entries with the result.
            entries = TableDispatcher.selectRows("transaktion", 0, null, -1);
        } catch (AppException ex) {
            // On failure the exception is shown and the method returns with the table already
            // emptied; entries and the count label keep their previous values.
            application.showException(ex);
            return;
        }

        for (Object o : entries) {
            TransactionRecord record = (TransactionRecord) o;

            // One string per model column in header order: date, time, user, table name and lock
            // object id.
            String[] row = new String[5];
            row[0] = DateUtils.formatDatePattern(application, record.getCreatedAt());
            row[1] = DateFormats.formatWithPattern(application.getTimeFormat(), record.getCreatedAt());
            row[2] = record.getUser();
            row[3] = TableNames.toTableName(record.getTable());
            // Concatenation with an empty string turns the lock id into text.
            row[4] = "" + record.getObjectIdLock();

            model.addRow(row);
        }

        // The count label shows the row count in brackets; for example, three records give [3].
        countLabel.setText("[" + table.getRowCount() + "]");
    }

    private void editSelected() {

        int[] selectedRows = table.getSelectedRows();

        // Exactly one row must be selected; none or several rows show an error and stop.
        if (selectedRows.length != 1) {
            application.showError(Translator.Messages.getString("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        // The view index is used directly as a list index, which holds as long as the rows are
        // neither sorted nor filtered.
        TransactionRecord record = (TransactionRecord) entries.get(selectedRows[0]);

        // The dialog gets a ReloadCallback bound to this panel and is then shown.
        TransactionEditDialog dlg = new TransactionEditDialog(application, record, new ReloadCallback(this));
        dlg.setVisible(true);
    }

    private void deleteSelected() {

        int[] selectedRows = table.getSelectedRows();

        // Unlike editing, any number of rows from one upward can be deleted.
        if (selectedRows.length == 0) {
            application.showError(application.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        List list = new ArrayList();
        String info = "";

        // Builds the list to delete and a text that holds, for each record, a newline followed by
        // its date and time.
        for (int i = 0; i < selectedRows.length; i++) {
            int row = selectedRows[i];
            TransactionRecord record = (TransactionRecord) entries.get(row);
            // Null entries are left out of both the list and the text.
            if (record != null) {
                list.add(record);
                String entry = DateUtils.formatDatePattern(application, record.getCreatedAt()) + " " + DateFormats.formatWithPattern(application.getTimeFormat(), record.getCreatedAt());
                info = info + "\n" + entry;
            }
        }

        // A yes/no prompt shows the collected records; only a YES answer continues to the
        // deletion.
        int response = application.askConfirmation(null, application.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + info, application.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

        // A repaint is requested right after the prompt returns, whatever the answer.
        repaint();

        if (response != JOptionPane.YES_OPTION) {
            return;
        }

        for (Object o : list) {
            TransactionRecord record = (TransactionRecord) o;

            try {
                // Each record is deleted by its index; a failure shows the exception and the loop
                // moves on to the next record.
                TransactionLock.deleteTransaction(record.getIndex());
            } catch (AppException ex) {
                // Uses the AppState singleton rather than the application field.
                AppState.getInstance().showException(ex);
            }

        }


        // The table and entries are refetched after every delete run, even when some deletions
        // failed.
        reloadTable();
    }

    
    // ---------------------------------------------------
    // GUI-Verbindungen
    // ---------------------------------------------------
        
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JTable table;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables
}
