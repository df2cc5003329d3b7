/*
 * Shows, in a tab, the loan rows of one item, with a status combo for that item above a toolbar
 * and a table. The constructor builds the widgets, translates them, fills the status combo, binds
 * the filter inputs and copies the item's status into the combo. When loadOnStart is set, it also
 * creates the DataTableModel and loads the first rows. reload turns the item's index and the
 * filter text into clauses, and loadRows hands them with the row limit to the model, then
 * refreshes the counter and the info button.
 */
package obviza.bibl.form;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import obviza.role.ui.StatusPanel;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ArticleItem;
import obviza.dictionary.ItemLoan;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class LoanPanel extends JPanel implements TabHost {
    /**
     * Assigned in the constructor only after initComponents; used for translations, cursors, error
     * display and the table model.
     */
    AppState context;
    ListenerCallbacks parentWindow;
    TabPanel navigator;
    /**
     * The item whose loans are shown: reload filters on its index, and applySelection and
     * setCurrentItem treat it as an ArticleItem.
     */
    DataRow currentItem;
    private MouseListener tableMouseListener;
    /**
     * Static and shared by all LoanPanel instances; set in the static block and handed to the
     * table model, describe and the delete and edit listeners.
     */
    public static String entityType;
    public static int viewId;
    private static String dateColumn;
    private static String statusIconPath;
    private static String searchColumns;
    /**
     * These three labels are static, so every constructor call rewrites them for all LoanPanel
     * instances with that panel's translation.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;
    /**
     * Created in initTable; reload and loadRows both use it, so it must exist before either runs.
     */
    DataTableModel tableModel;
    /**
     * Null until the first reload, which replaces it with a new list each time.
     */
    private List filterClauses;
    /**
     * Static row cap, 50 from the static block, that reload passes to loadRows.
     */
    static int rowLimit;
    private static boolean loadOnStart;
    /**
     * Returned by display; it turns true only after initTable has run in the constructor.
     */
    boolean ready;
    private JButton folderButton;
    JComboBox statusCombo;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JLabel statusLabel;
    private JPanel toolPanel;
    private JScrollPane tableScroll;

    private void loadLabels() {
        LoanPanel.pluralLabel = context.translate("Ausleihungen");
        LoanPanel.singularLabel = context.translate("Ausleihung");
        LoanPanel.newLabel = context.translate("Neue Ausleihung");
    }

    final DataRow createEntity() {
        return new ItemLoan();
    }

    /**
     * The steps run in a fixed order: initComponents creates the widgets the later calls touch,
     * and context must be set before loadLabels and setupToolbar translate. With loadOnStart false
     * no table model is built and ready stays false.
     */
    public LoanPanel(final AppState context, final TabPanel navigator, final DataRow currentItem) {
        this.filterClauses = null;
        this.ready = false;
        this.initComponents();
        this.context = context;
        this.navigator = navigator;
        this.currentItem = currentItem;
        this.loadLabels();
        this.setupToolbar();
        this.wireListeners();
        // Runs after setupToolbar, so the combo already holds the blank entry and the dictionary
        // values when the item's status is selected.
        this.applySelection(this.currentItem);
        if (LoanPanel.loadOnStart) {
            this.initTable();
            this.ready = true;
        }
    }

    /**
     * A row with index 0 is treated as new and gets newLabel; any other row is described by the
     * entity's table mapping formatting its dateColumn cell.
     */
    public String describe(final DataRow row) {
        if (row.getIndex() == 0) {
            return LoanPanel.newLabel;
        }
        return TableFactory.forTable(this.context, LoanPanel.entityType).formatCell(row, LoanPanel.dateColumn);
    }

    /**
     * Overwrites the texts, items and tooltips set in initComponents with translated ones and
     * loads the status dictionary into the combo.
     */
    private void setupToolbar() {
        this.statusLabel.setText(Messages.text("status") + ":");
        this.statusCombo.removeAllItems();
        // The blank entry goes in first, so it sits at index 0 ahead of the dictionary values;
        // isEmpty tests for that index, and selecting it makes setCurrentItem write an empty
        // status.
        this.statusCombo.addItem("");
        ComponentStyler.setDefaultCursor(this.statusCombo);
        ComponentStyler.applyButtonStyleVariant(this.folderButton, 1);
        this.folderButton.setText("");
        TableDispatcher.fillComboBox(this.statusCombo, "bibl_dict_status");
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        this.addButton.setText(this.context.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.context.translate("aendern"));
        this.deleteButton.setToolTipText(this.context.translate("loeschen"));
        this.refreshButton.setToolTipText(this.context.translate("aktualisieren"));
        this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen"));
    }

    /**
     * A new row (index 0) keeps the combo as it is. For other rows the cast throws unless the row
     * is an ArticleItem, and the item's status is selected in the status combo.
     */
    public void applySelection(final DataRow row) {
        if (row.getIndex() == 0) {
            return;
        }
        final ArticleItem bibl_item = (ArticleItem)row;
        CommonUtil.selectOrAddItem(bibl_item.getStatus(), this.statusCombo);
    }

    /**
     * This is the counterpart of applySelection: the combo text is written back as the item's
     * status. An empty text results when the blank entry is selected.
     */
    public void setCurrentItem(final DataRow currentItem) {
        // The field is assigned before the cast, so a row that is not an ArticleItem is stored
        // even though the cast then throws.
        this.currentItem = currentItem;
        final ArticleItem bibl_item = (ArticleItem)currentItem;
        bibl_item.setStatus(CommonUtil.getComboBoxText(this.statusCombo));
    }

    /**
     * A new validator is created from the context with nothing registered here; if it reports
     * errors they are shown and false is returned, otherwise true.
     */
    public boolean validateForm() {
        final FormValidator formValidator = new FormValidator(this.context);
        if (formValidator.hasErrors()) {
            formValidator.showErrors();
            return false;
        }
        return true;
    }

    private void wireListeners() {
        // The combo is bound with the navigator as target and the filter field with this panel;
        // both use id 0, the only id handleAction acts on.
        FilterBinder.bind(this.navigator, this.statusCombo, 0);
        FilterBinder.bind(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new SelectionNoOpListener(this));
    }

    @Override
    public void handleAction(final int fieldId) {
        switch (fieldId) {
            case 0: {
                this.reload(null);
                break;
            }
        }
    }

    public void setEnabledState(final boolean enabled) {
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.statusCombo, this.folderButton, enabled);
    }

    /**
     * The combo items, texts such as the filter field's, and the four-by-four table model set here
     * are replaced later by setupToolbar and initTable.
     */
    private void initComponents() {
        this.statusLabel = new JLabel();
        this.statusCombo = new JComboBox();
        this.folderButton = new JButton();
        this.toolPanel = new JPanel();
        this.addButton = new JButton();
        this.editButton = new JButton();
        this.deleteButton = new JButton();
        this.refreshButton = new JButton();
        this.tableScroll = new JScrollPane();
        this.table = new JTable();
        this.filterLabel = new JLabel();
        this.filterField = new JTextField();
        this.countLabel = new JLabel();
        this.infoButton = new JButton();
        this.settingsButton = new JButton();
        this.statusLabel.setText("Status:");
        this.statusCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // getResource returns null for a path absent from the classpath, and new ImageIcon(null)
        // then throws, so each icon path here must exist.
        this.folderButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
        this.folderButton.setText("501");
        // Unlike the table buttons, the folder and refresh buttons get their listeners here, so
        // they are wired even when loadOnStart is false.
        this.folderButton.addActionListener(new OwnerActionListener(this));
        this.toolPanel.setBorder(BorderFactory.createEtchedBorder());
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
        this.refreshButton.addActionListener(new OwnerSecondActionListener(this));
        this.table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // The table scrolls horizontally instead of squeezing
        // columns.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.tableScroll.setViewportView(this.table);
        this.filterLabel.setText("Filter:");
        this.filterField.setText("jGuiTextEditFilter_1");
        this.countLabel.setText("[0]");
        this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
        this.settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");
        final GroupLayout layout = new GroupLayout(this.toolPanel);
        this.toolPanel.setLayout(layout);
        // The icon buttons stay at 34 px, the filter field at 128 px, and the growing gap pushes the counter and
        // the right-hand buttons to the edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically the six icon buttons are 34 px high, with the filter label, field and counter
        // baseline-aligned beside them, then a fixed 13 px gap, then the table, which takes the
        // remaining height from a preferred 162.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13, 13, 13).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE).addContainerGap()));
        final GroupLayout layout2 = new GroupLayout(this);
        this.setLayout(layout2);
        // The outer layout places the status label, a 248 px combo and the folder button in one
        // row, closed by a growing gap of zero minimum, above the tool panel, which stretches to
        // full width and takes the remaining height.
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout2.createSequentialGroup().addContainerGap().addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.toolPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout2.createSequentialGroup().addComponent(this.statusLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.statusCombo, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.folderButton).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout2.createSequentialGroup().addContainerGap().addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.statusLabel).addComponent(this.statusCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.folderButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.toolPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
    }

    /**
     * Shows a StatusPanel in single-selection mode inside a 650 px wide EntryEditDialog; the two
     * are linked through setEntryDialog, and ItemCallback is given this panel. repaint follows
     * once display returns.
     */
    void onOpenFolder(final ActionEvent actionEvent) {
        final StatusPanel dialog = new StatusPanel(this.context);
        dialog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog editDialog = new EntryEditDialog(this.context, dialog, new ItemCallback(this));
        dialog.setEntryDialog(editDialog);
        editDialog.setDialogWidth(650);
        editDialog.display();
        this.repaint();
    }

    void onClearFilter(final ActionEvent actionEvent) {
        this.filterField.setText("");
        this.reload(null);
    }

    @Override
    public boolean display() {
        return this.ready;
    }

    /**
     * Pair with endWait: each sets both the application cursor and the table's own cursor.
     */
    public void beginWait() {
        this.context.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void endWait() {
        this.context.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    boolean isEmpty() {
        // True only when the table has no rows and the blank status at index 0 is selected; any
        // row or any chosen status makes it false.
        return this.table.getRowCount() == 0 && this.statusCombo.getSelectedIndex() == 0;
    }

    /**
     * Builds a fresh clause list on each call. For an item with index 42 and filter text O'Neil,
     * the list becomes bibl_item_id=42 and searchColumns like '%O''Neil%'; backslashes and single
     * quotes are each doubled. Text of only spaces trims to empty and adds no clause. dataRow is
     * passed on unchanged.
     */
    final void reload(final DataRow dataRow) {
        this.filterClauses = new ArrayList();
        this.filterClauses.add("bibl_item_id=" + this.currentItem.getIndex());
        final String filterText = this.filterField.getText().trim();
        if (!filterText.isEmpty()) {
            // escape the user text before it goes into the SQL literal
            final String clause = LoanPanel.searchColumns + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filterClauses.add(clause);
        }
        this.loadRows(dataRow, LoanPanel.rowLimit);
    }

    /**
     * dataRow is not read. If setFilter throws an AppException, the error is shown and
     * fireTableDataChanged is skipped, but the counter and info button are still refreshed from
     * the rows the table holds now.
     */
    public void loadRows(final DataRow dataRow, final int limit) {
        try {
            this.tableModel.setFilter(this.filterClauses, limit);
            this.tableModel.fireTableDataChanged();
        }
        catch (AppException ex) {
            this.context.showException(ex);
        }
        this.countLabel.setText("[" + TextFormat.formatLong(this.context, this.table.getRowCount()) + "]");
        // The info button is visible only while the model reports the row limit as reached, and it
        // is hidden again on the next load that does not reach it.
        if (this.tableModel.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        }
        else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * reload runs before the model is set on the table, so the table first shows rows that are
     * already filtered; column widths and the counter follow. Since initTable is called only from
     * the constructor, each toolbar listener is added once.
     */
    private void initTable() {
        final String addText = this.context.translate("hinzufuegen");
        final String deleteText = this.context.translate("loeschen");
        final String editText = this.context.translate("aendern");
        final String settingsText = this.context.translate("einstellungen");
        this.tableModel = new DataTableModel(this.context, entityType, viewId, table);
        this.reload(null);
        table.setModel(this.tableModel);
        this.tableModel.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");
        addButton.addActionListener(new NewItemActionListener(this, table));
        deleteButton.addActionListener(new DeleteRowsActionListener(this, table, entityType));
        editButton.addActionListener(new EditItemActionListener(this, table, entityType));
        this.infoButton.addActionListener(new OpenSelectionActionListener(this, table));
        // buildPopupMenu is called twice: once bound to the settings button, and once with null to
        // get the menu that bindToolbar attaches to the table with the buttons and their
        // translated texts.
        TableMenus.buildPopupMenu(this.context, this.tableModel, settingsButton);
        TableMenus.installColumnReorder(this.context, this.tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.context, this.tableModel, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
        this.tableMouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    static {
        // Shared by every LoanPanel. searchColumns concatenates the loan columns into one SQL
        // expression, so a single LIKE in reload matches the filter text inside any of them, and
        // also across the boundary between two adjacent values.
        LoanPanel.entityType = "bibl_item_verleih";
        LoanPanel.viewId = 0;
        LoanPanel.dateColumn = "dat_am";
        LoanPanel.statusIconPath = "16_16/status2_16.png";
        LoanPanel.searchColumns = "CONCAT(dat_am,dat_bis,dat_zur,bemerkung,k_nr,k_name1,k_name2,k_name3)";
        LoanPanel.rowLimit = 50;
        LoanPanel.loadOnStart = true;
    }
}
