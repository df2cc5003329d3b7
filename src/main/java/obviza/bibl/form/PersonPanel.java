/*
 * Lists, in a tab, the person rows linked to one item, under a toolbar of buttons and a filter
 * field. The constructor builds the widgets, translates the toolbar and binds the filter field.
 * When loadOnStart is set, it also creates the DataTableModel and loads the first rows. reload
 * turns the item's index and the trimmed filter text into a list of clauses, and loadRows passes
 * them with the row limit to the model before refreshing the row counter and the info button. No
 * field of the item is copied into or out of the form.
 */
package obviza.bibl.form;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.table.popup.TableMenus;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.ArticleItem;
import obviza.dictionary.ItemPerson;
import obviza.db.mapping.TableFactory;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class PersonPanel extends JPanel implements TabHost {
    /**
     * Assigned after initComponents in the constructor; used for translations, cursors, error
     * display and the table model.
     */
    AppState context;
    ListenerCallbacks callbacks;
    TabPanel navigator;
    /**
     * The item whose persons are shown; reload builds its first clause from this item's index.
     */
    DataRow currentItem;
    private MouseListener tableMouseListener;
    /**
     * Static and shared by all PersonPanel instances; handed to the table model, describe and the
     * delete and edit listeners.
     */
    public static String entityType;
    public static int viewId;
    private static String nameKey;
    private static String statusIconPath;
    private static String searchColumns;
    /**
     * Static labels, so each new PersonPanel rewrites them for every instance with its own
     * context's translation.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;
    /**
     * Exists only after initTable; reload and loadRows dereference it.
     */
    DataTableModel tableModel;
    /**
     * Null until the first reload, which then replaces it with a new list each time.
     */
    private List filterClauses;
    static int rowLimit;
    private static boolean loadOnStart;
    /**
     * Reported by display; set true only once initTable has loaded the rows during construction.
     */
    private boolean ready;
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
    private JPanel toolPanel;
    private JScrollPane tableScroll;

    private void loadLabels() {
        PersonPanel.pluralLabel = context.translate("Personen");
        PersonPanel.singularLabel = context.translate("Person");
        PersonPanel.newLabel = context.translate("Neue Person");
    }

    final DataRow createEntity() {
        return new ItemPerson();
    }

    /**
     * initComponents must come first because setupToolbar and wireListeners use its widgets, and
     * context must be set before loadLabels and setupToolbar translate. With loadOnStart false,
     * neither the model nor ready is set.
     */
    public PersonPanel(final AppState context, final TabPanel navigator, final DataRow currentItem) {
        this.filterClauses = null;
        this.ready = false;
        this.initComponents();
        this.context = context;
        this.navigator = navigator;
        this.currentItem = currentItem;
        this.loadLabels();
        this.setupToolbar();
        this.wireListeners();
        this.applySelection(this.currentItem);
        if (PersonPanel.loadOnStart) {
            this.initTable();
            this.ready = true;
        }
    }

    /**
     * Index 0 marks a new row and yields newLabel; otherwise the entity's table mapping formats
     * the row's nameKey cell.
     */
    public String describe(final DataRow row) {
        if (row.getIndex() == 0) {
            return PersonPanel.newLabel;
        }
        return TableFactory.forTable(this.context, PersonPanel.entityType).formatCell(row, PersonPanel.nameKey);
    }

    /**
     * Replaces the texts and tooltips from initComponents with translated ones and empties the
     * filter field.
     */
    private void setupToolbar() {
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
     * Index 0 returns at once; any other row must be an ArticleItem, or the cast throws
     * ClassCastException. Nothing else is done with the row.
     */
    public void applySelection(final DataRow row) {
        if (row.getIndex() == 0) {
            return;
        }
        final ArticleItem bibl_item = (ArticleItem)row;
    }

    /**
     * The field is assigned before the cast, so a non-ArticleItem row is stored even though the
     * cast then throws.
     */
    public void setCurrentItem(final DataRow currentItem) {
        this.currentItem = currentItem;
        final ArticleItem bibl_item = (ArticleItem)currentItem;
    }

    /**
     * The validator gets only the context and no fields here; on errors it shows them and the
     * method returns false, otherwise true.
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
        // Id 0 is the one case handleAction maps to reload.
        FilterBinder.bind(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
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

    /**
     * Has no body, so enabling or disabling this panel changes no widget.
     */
    public void setEnabledState(final boolean enabled) {
    }

    /**
     * The filter text, the counter and the four-by-four table model set here are replaced later by
     * setupToolbar, loadRows and initTable.
     */
    private void initComponents() {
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
        // Each getResource path must exist on the classpath; a null URL makes the ImageIcon
        // constructor throw.
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
        // The refresh listener is registered here, so it exists even when loadOnStart is false,
        // unlike the table buttons wired in initTable.
        this.refreshButton.addActionListener(new ProxyActionListener(this));
        this.table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // Columns keep their widths and the table scrolls
        // horizontally.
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
        // The table stretches, the icon buttons stay at 34 px and the filter field at 128 px. The
        // growing gap pushes the counter, info and settings buttons to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // The icon buttons are 34 px high with the filter row baseline-aligned beside them; a
        // fixed 13 px gap separates them from the table, which grows from a preferred 159.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13, 13, 13).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE).addContainerGap()));
        final GroupLayout layout2 = new GroupLayout(this);
        this.setLayout(layout2);
        // The panel holds only the tool panel, which stretches to fill it in both directions.
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.toolPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.toolPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * After clearing, reload builds just the item-id clause.
     */
    void onClearFilter(final ActionEvent actionEvent) {
        this.filterField.setText("");
        this.reload(null);
    }

    @Override
    public boolean display() {
        return this.ready;
    }

    /**
     * Pair with endWait, which restores both the application cursor and the table cursor.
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
        // Only the row count decides here.
        return this.table.getRowCount() == 0;
    }

    /**
     * A fresh list is built each call. For an item with index 7 and filter text " 12\3 ", the text
     * trims to 12\3, and the clauses are bibl_item_id=7 and searchColumns like '%12\\3%'; single
     * quotes are doubled the same way. Blank text adds no second clause. dataRow is only passed
     * on.
     */
    final void reload(final DataRow dataRow) {
        this.filterClauses = new ArrayList();
        this.filterClauses.add("bibl_item_id=" + this.currentItem.getIndex());
        final String filterText = this.filterField.getText().trim();
        if (!filterText.isEmpty()) {
            // escape the user text before it goes into the SQL literal
            final String clause = PersonPanel.searchColumns + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filterClauses.add(clause);
        }
        this.loadRows(dataRow, PersonPanel.rowLimit);
    }

    /**
     * dataRow is unused. An AppException from setFilter is shown and the change event is skipped,
     * yet the counter and info button are still updated from the table's current rows.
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
        // The info button shows only while the model reports the row limit as reached.
        if (this.tableModel.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        }
        else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * Rows are loaded by reload before the model is attached, then column widths and the counter
     * are set. Each toolbar listener is added once, since only the constructor calls initTable.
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
        addButton.addActionListener(new AddAction(this, table));
        deleteButton.addActionListener(new DeleteAction(this, table, entityType));
        editButton.addActionListener(new EditAction(this, table, entityType));
        this.infoButton.addActionListener(new SelectAction(this, table));
        // The first buildPopupMenu call is bound to the settings button; the second, with null,
        // supplies the menu that bindToolbar attaches to the table along with the buttons and
        // their texts.
        TableMenus.buildPopupMenu(this.context, this.tableModel, settingsButton);
        TableMenus.installColumnReorder(this.context, this.tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.context, this.tableModel, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
        this.tableMouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    static {
        // searchColumns joins the person columns into one SQL expression, so one LIKE in reload
        // searches all of them, and a match may also span two adjacent values.
        PersonPanel.entityType = "bibl_item_person";
        PersonPanel.viewId = 0;
        PersonPanel.nameKey = "person_name";
        PersonPanel.statusIconPath = "16_16/status2_16.png";
        PersonPanel.searchColumns = "CONCAT(person_nr,person_name,rolle)";
        PersonPanel.rowLimit = 50;
        PersonPanel.loadOnStart = true;
    }
}
