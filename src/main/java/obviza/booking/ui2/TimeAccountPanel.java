/*
 * The panel keeps one DataTableModel, built lazily by prepare() through initModel. Every reload
 * goes through applyFilter or loadData, which push the stored filter list and a row limit into the
 * model and then update the count label and the info button. Filter text changes arrive from
 * FilterBinder as handleAction(0), and the refresh button clears the text and reloads. The add,
 * edit, delete and info listeners are attached only in initModel. setFilter, handleAction and the
 * refresh path check loaded, because tableModel is null until prepare() has run.
 */
package obviza.booking.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TimeAccount;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.LimitDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Controlling tab listing all rows of the zeit_konto table, with a text filter. Add and edit open
 * the account in a record tab of the bound ListenerCallbacks (TimeAccountTabsPanel); delete
 * removes the selected accounts. The table is built on the first prepare().
 */
public class TimeAccountPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Used for translations, cursors, error and confirmation dialogs. It is assigned in the
     * constructor after initComponents, which does not use it.
     */
    AppState app;
    /**
     * Set by bind. onAdd and onEdit do nothing while it is null, and onDelete passes it on to
     * RecordActions.deleteAll.
     */
    ListenerCallbacks owner;
    /**
     * Listener installed on the table in initModel with the edit button as its target.
     */
    private MouseListener mouseListener;

    /**
     * Passed to DataTableModel and TableFactory. getTitle returns this table name, which the
     * record tabs use as their table name.
     */
    public static String tableName = "zeit_konto";
    /**
     * Passed to DataTableModel together with tableName when the model is built.
     */
    public static int viewId = 0;
    /**
     * Column whose label getRowLabel appends after itemName, through TableFactory.getLabel.
     */
    private static String labelColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * COALESCE turns NULL columns into empty strings. Without it, a NULL in one column would make
     * the whole CONCAT NULL, and the row could never match the LIKE filter.
     */
    private static String searchColumns = "CONCAT(COALESCE(objnummer,''),COALESCE(bez,''),COALESCE(kat,''),COALESCE(subkat,''))";

    /**
     * Static and assigned on every construction, so all instances share the texts loaded last.
     */
    public static String pluralLabel;
    public static String itemName;
    /**
     * Also becomes the add button's text in configureButtons.
     */
    public static String newItemLabel;

    /**
     * Needs app to be assigned already, and must run before configureButtons, which reads
     * newItemLabel.
     */
    private void loadTexts() {
        pluralLabel = app.translate("zeitkonten");
        itemName = app.translate("zeitkonto");
        newItemLabel = app.translate("neues_zeitkonto");
    }

    /**
     * Null until prepare() calls initModel.
     */
    DataTableModel tableModel;
    /**
     * Rebuilt on every applyFilter. setFilter, onDelete and onInfo reuse whatever list the last
     * applyFilter left.
     */
    private List filters = null;
    /**
     * Default limit for reloads, also handed to LimitDialog. Static, so all instances share it.
     */
    static int rowLimit = 50;
    private boolean loaded = false;

    /**
     * The order is required: the widgets must exist before configureButtons styles them, and app
     * must be set before loadTexts. The table model is not built here. The FilterBinder code 0
     * comes back through handleAction.
     */
    public TimeAccountPanel(AppState appState) {
        initComponents();

        app = appState;
        loadTexts();
        configureButtons();
        FilterBinder.bind(this, filterField, 0);
    }

    /**
     * Fresh TimeAccount row that onAdd opens as a new record.
     */
    final DataRow newAccount() {
        return new TimeAccount();
    }

    /**
     * Replaces the German texts from initComponents with translated ones. Edit, delete, refresh
     * and settings show only icons and get translated tooltips.
     */
    private void configureButtons() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.applyFieldStyle(filterField);

        addButton.setText(newItemLabel);
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
    }

    /**
     * Only the refresh button gets its listener here, so it works before prepare(). The other
     * buttons are wired in initModel.
     */
    private void initComponents() {
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        infoButton = new JButton();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onClearFilter(evt);
            }
        });

        // Placeholder model, replaced by tableModel in initModel.
        table.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // With auto-resize off, columns keep their own widths and the table scrolls horizontally.
        // initModel sets the widths through updateColumnWidths.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        filterLabel.setText("Filter:");
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        // A single toolbar row above the table. The stretching gap before countLabel pushes the
        // count, info and settings buttons to the right edge.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(addButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(filterLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(countLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // Toolbar items share a baseline at 34 pixels high, and the scroll pane takes the
        // remaining height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(14, 14, 14)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addGap(13, 13, 13)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }

    /**
     * Index 0 stands for a new account and gets the new-item label.
     */
    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex() == 0) {
            return newItemLabel;
        }
        // Other rows combine itemName, a space and the label TableFactory derives from the bez
        // column. onDelete lists these labels in its confirmation.
        return itemName + " " + TableFactory.forTable(app, tableName).getLabel(row, labelColumn);
    }

    @Override
    public void bind(ListenerCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the filter list from the last applyFilter, e.g. after a record tab was saved.
     */
    @Override
    public void setFilter(DataRow filter) {
        // Ignored before prepare(), while tableModel is still null.
        if (loaded) {
            loadData(filter, rowLimit);
        }
    }

    @Override
    public void showBusy() {
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True only once prepare() has built the table.
        return loaded;
    }

    @Override
    public String getTitle() {
        return tableName;
    }

    /**
     * Code 0 is the one FilterBinder reports for filterField.
     */
    @Override
    public void handleAction(int index) {
        // Other codes, and calls before prepare(), are ignored. Each accepted call rebuilds the
        // filters from the current field text.
        if (index == 0 && loaded) {
            applyFilter(null);
        }
    }

    /**
     * Builds the table on the first call only.
     */
    @Override
    public void prepare() {
        if (!loaded) {
            initModel();
            // Set after initModel, so if initModel throws, loaded stays false and the next
            // prepare() tries again.
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(app, table, tableModel);
    }

    @Override
    public String toString() {
        // The translated plural label serves as the panel's display text.
        return pluralLabel;
    }

    @Override
    public void activate() {
        // Focus goes to the filter field, so typing filters right away.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    private void onClearFilter(ActionEvent evt) {
        // The text is cleared even before prepare(), but the reload needs the model and waits for
        // it.
        filterField.setText("");
        if (loaded) {
            applyFilter(null);
        }
    }

    void onAdd(ActionEvent evt) {
        // Without a bound owner there is nowhere to open the new account.
        if (owner != null) {
            showBusy();
            // Each click opens a new, separate TimeAccount.
            owner.openTab(newAccount());
            hideBusy();
        }
    }

    void onEdit(ActionEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        // Acts only on exactly one selected row.
        if (selectedRows.length == 1 && owner != null) {
            DataRow item = (DataRow) tableModel.getRow(selectedRows[0]);
            showBusy();
            // The list row is read in full before its tab opens, unless the tab is already open.
            if (!owner.hasTab(item)) {
                try {
                    TableDispatcher.validateRow(tableName, item);
                } catch (AppException ex) {
                    // No tab opens, and the busy cursor is reset before returning.
                    app.showException(ex);
                    hideBusy();
                    return;
                }
            }
            owner.openTab(item);
            hideBusy();
        }
    }

    void onDelete(ActionEvent evt) {
        int[] rowNums = table.getSelectedRows();
        // With no selection, an error is shown and nothing is deleted.
        if (rowNums.length == 0) {
            app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List items = new ArrayList();
        String statement = "";
        // Rows the model returns as null are left out of both the delete list and the confirmation
        // text. With two rows selected, statement becomes a newline, the first label, a newline,
        // then the second label.
        for (int i = 0; i < rowNums.length; ++i) {
            DataRow record = (DataRow) tableModel.getRow(rowNums[i]);
            if (record != null) {
                items.add(record);
                statement = statement + "\n" + getRowLabel(record);
            }
        }
        String question = app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = app.askConfirmation(null, question + "\n" + statement, app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        repaint();
        // The dialog is asked with YES_NO_OPTION. In JOptionPane, OK_OPTION and YES_OPTION share
        // the value 0, so this matches Yes.
        if (answer == JOptionPane.OK_OPTION) {
            // The table reloads only when deleteAll reports success. The reload keeps the stored
            // filter list, since filters is not rebuilt here.
            if (RecordActions.deleteAll(tableName, items, owner)) {
                loadData(null, rowLimit);
            }
        }
    }

    void onInfo(ActionEvent evt) {
        // The dialog receives the current rowLimit. The callback ignores the value the dialog
        // passes back.
        LimitDialog dialog = new LimitDialog(app, new ResultListener() {
            public void onResult(Object result) {
                // After the dialog, all rows are loaded.
                loadData(null, -1);
                table.requestFocus();
            }
        }, rowLimit);
        dialog.setVisible(true);
        repaint();
    }

    /**
     * A non-empty trimmed text adds a LIKE on number, name, category and subcategory.
     */
    private void applyFilter(DataRow filter) {
        // A new list each time, so an empty field drops any earlier condition.
        filters = new ArrayList();
        String searchString = filterField.getText().trim();
        if (!searchString.isEmpty()) {
            // Backslashes are doubled first and single quotes second, which keeps the typed text
            // inside the quoted literal. For example, O'Neil becomes like '%O''Neil%'.
            filters.add(searchColumns + " like '%" + searchString.replace("\\", "\\\\").replace("'", "''") + "%'");
        }
        loadData(filter, rowLimit);
    }

    /**
     * Requires tableModel, so it may only run after initModel. On failure the exception is shown,
     * but the count and the info button still update from the rows the table currently holds.
     */
    public void loadData(DataRow filter, int limit) {
        try {
            tableModel.setFilter(filters, limit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button, which offers the reload without a limit, is visible only while the
        // model reports that its row limit was reached.
        infoButton.setVisible(tableModel.isRowLimitReached());
    }

    private void initModel() {
        // tableModel must exist before applyFilter, because applyFilter calls loadData. That first
        // load fills the model before setModel shows it in the table.
        tableModel = new DataTableModel(app, tableName, viewId, table);
        applyFilter(null);
        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        // The count is set again because loadData, inside applyFilter, counted rows while the
        // placeholder model was still installed and so saw 0.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        // These listeners are added exactly once, because prepare() calls initModel only while
        // loaded is false.
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onAdd(evt);
            }
        });
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEdit(evt);
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDelete(evt);
            }
        });
        infoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onInfo(evt);
            }
        });

        // Builds the settings button's menu. Then a second menu, built without a button, is linked
        // by bindToolbar to the table, the four buttons and their translated labels.
        TableMenus.buildPopupMenu(app, tableModel, settingsButton);
        TableMenus.installColumnReorder(app, tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, tableModel, null),
                addButton, app.translate("hinzufuegen"), deleteButton, app.translate("loeschen"),
                editButton, app.translate("aendern"), settingsButton, app.translate("einstellungen"));
        // A double-click on a row goes through the edit button, so it follows the onEdit rules.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton refreshButton;
    private JButton settingsButton;
    private JButton infoButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTextField filterField;
    private JScrollPane scrollPane;
    JTable table;
}
