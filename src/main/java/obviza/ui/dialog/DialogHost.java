/*
 * Builds its widgets and texts in the constructor, but the data model, the toolbar actions and the
 * menus exist only after the first prepare(); until then clearFilter and handleAction do nothing.
 * applyFilter turns the filter text into filterClauses, and reload hands those clauses with a row
 * limit to the model, then updates the count label and the info button. Add and edit either open
 * an EntryEditDialog, whose result reapplies the filter, or, once bind has supplied an owner, open
 * the row in the owner's tab. In picker mode, set by setDialog, a newly added entry goes straight
 * to the picker dialog.
 */
package obviza.ui.dialog;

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
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dict.TableDispatcher;
import obviza.dictionary.VacationDictEntry;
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
 * List panel for the quota names of table urlaub_dict_kontbez, with filter field, row count and
 * toolbar. Add and edit open EntryEditDialog. It serves as the settings-tree node for absences
 * and, through setDialog, as the quota-name picker. The table is built on the first prepare().
 */
public class DialogHost extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Supplies translation, cursors, confirmation and error display for the panel's actions.
     */
    AppState session;
    /**
     * Null until bind is called; while null, add and edit use an EntryEditDialog, otherwise they
     * open the row in the owner's tab.
     */
    ListenerCallbacks owner;
    /**
     * Set when the panel serves as a picker; a new entry is then handed to it.
     */
    obviza.table.popup.EntryEditDialog callback;
    /**
     * The double-click edit listener from createTable, kept so setDialog can remove it; null
     * before prepare.
     */
    private MouseListener mouseListener;

    /**
     * Table name and view id are public and static, so a change affects every instance and the
     * model that createTable builds later.
     */
    public static String tableName = "urlaub_dict_kontbez";
    public static int viewId = 0;
    /**
     * Column formatted by getRowLabel for the delete confirmation list.
     */
    private static String nameColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column searched by the like clause that applyFilter builds.
     */
    private static String filterColumn = "bez";

    /**
     * Static; every new instance's initStrings overwrites them.
     */
    public static String namesLabel;
    public static String nameLabel;
    public static String newNameLabel;

    /**
     * Null until prepare() runs createTable; reload and getSelectedItem read it.
     */
    DataTableModel model;
    /**
     * Null means no filter clause is passed to the model; otherwise the list holds exactly one
     * like clause.
     */
    private List filterClauses = null;
    /**
     * Limit passed to ordinary reloads and to LimitDialog; onInfo's callback passes -1 to reload
     * instead.
     */
    static int rowLimit = 50;
    /**
     * Set once createTable has run; clearFilter and handleAction check it because reload would
     * otherwise call setFilter on a null model, and display() reports it.
     */
    private boolean initialized = false;

    /**
     * Runs in each constructor, so the static labels hold the translations of the most recently
     * created panel.
     */
    private void initStrings() {
        namesLabel = Messages.get("kontingent-bezeichnungen");
        nameLabel = Messages.get("kontingent-bezeichnung");
        newNameLabel = Messages.get("neue_kontingent-bezeichnung");
    }

    /**
     * Fresh entry handed to the add dialog or to the owner's new tab.
     */
    final DataRow createItem() {
        return new VacationDictEntry();
    }

    public DialogHost(AppState session) {
        // The components must exist before applyTexts styles them and FilterBinder attaches to the
        // filter field.
        initComponents();
        this.session = session;
        initStrings();
        applyTexts();
        // Id 0 matches the only case handleAction reacts to, which reapplies the filter.
        FilterBinder.bind(this, filterField, 0);
    }

    @Override
    public String getRowLabel(DataRow item) {
        // Index 0 gets the new-entry label instead of a value formatted from bez.
        if (item.getIndex() == 0) {
            return newNameLabel;
        }
        return TableFactory.forTable(session, tableName).format(item, nameColumn);
    }

    private void applyTexts() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.applyFieldStyle(filterField);
        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
        // The leading spaces widen the gap between the refresh button and the label.
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        filterField.setText("");
    }

    private void initComponents() {
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        settingsButton = new JButton();
        infoButton = new JButton();
        countLabel = new JLabel();
        filterLabel = new JLabel();
        filterField = new JTextField();
        scrollPane = new JScrollPane();
        table = new JTable();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // Refresh is wired here, not in createTable, so it works before prepare; clearFilter then
        // only empties the field.
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearFilter(evt);
            }
        });
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        countLabel.setText("[0]");
        filterLabel.setText("Filter:");

        // Placeholder model, replaced by the data model in createTable.
        table.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // Columns keep the widths set by updateColumnWidths, and the scroll pane scrolls sideways
        // instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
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

    @Override
    public void bind(ListenerCallbacks ref) {
        this.owner = ref;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow item) {
        // Keeps the current filterClauses and reloads with the normal row limit; the filter field
        // is not read again.
        reload(item, rowLimit);
    }

    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        // Before prepare there is no model to reload.
        if (initialized) {
            applyFilter(null);
        }
    }

    @Override
    public void showBusy() {
        // Paired with hideBusy around owner.openTab in onAdd and onEdit.
        session.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        session.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return initialized;
    }

    @Override
    public String getTitle() {
        return tableName;
    }

    @Override
    public void handleAction(int index) {
        // Only id 0 is handled, and only once the model exists.
        if (index == 0 && initialized) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // The table is built once; later calls skip it, so listeners and menus are not added
        // twice.
        if (!initialized) {
            createTable();
            initialized = true;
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
        // Null when no row is selected or the row cannot be read in full.
        return TableMenus.getSelected(session, table, model);
    }

    @Override
    public String toString() {
        return namesLabel;
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Makes the panel a picker: new entries go to the dialog, and the table's double click and
     * Enter key pick the selected row.
     */
    public void setDialog(obviza.table.popup.EntryEditDialog dialog) {
        this.callback = dialog;
        // Drops the double-click edit listener, so a double click picks the row instead of
        // clicking edit.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * A non-blank filter text becomes one like clause on bez, with quotes doubled.
     */
    final void applyFilter(DataRow item) {
        filterClauses = null;
        // Trimmed, so input of only spaces leaves filterClauses null and shows unfiltered rows.
        String s = filterField.getText().trim();
        if (!s.isEmpty()) {
            filterClauses = new ArrayList();
            // Example: O'Brien becomes bez like '%O''Brien%'; a backslash is doubled too, so a\b
            // is sent as a\\b.
            filterClauses.add(filterColumn + " like '%" + s.replace("\\", "\\\\").replace("'", "''") + "%'");
        }
        reload(item, rowLimit);
    }

    public void reload(DataRow item, int limit) {
        try {
            // The model takes the clauses and the limit; fireTableDataChanged then makes the table
            // redraw its rows.
            model.setFilter(filterClauses, limit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            session.showException(ex);
        }
        // Runs even after a failed load, so the label shows the rows the table currently holds,
        // for example [50].
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // The info button is shown only while the model reports the row limit as reached, giving
        // access to LimitDialog.
        infoButton.setVisible(model.isRowLimitReached());
    }

    void onAdd(ActionEvent evt) {
        // Without an owner the entry is edited in an EntryEditDialog, whose listener receives the
        // saved value.
        if (owner == null) {
            EntryEditDialog dialog = new EntryEditDialog(session, tableName, createItem(), new ResultListener() {
                public void onResult(Object value) {
                    if (callback != null) {
                        // A picker hands the new entry on at once.
                        TableDispatcher.reloadDicts(tableName);
                        callback.applyValue(value);
                    } else {
                        // Not a picker: the current filter is reapplied, reloading the list, and
                        // focus returns to the table.
                        applyFilter((DataRow) value);
                        table.requestFocus();
                    }
                }
            });
            dialog.setVisible(true);
            repaint();
        } else {
            // The wait cursor covers the time owner.openTab takes.
            showBusy();
            owner.openTab(createItem());
            hideBusy();
        }
    }

    void onEdit(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        // Edit needs exactly one selected row; zero or several do nothing.
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) model.getRow(rows[0]);
        // A row already open in one of the owner's tabs is not validated again.
        if (owner == null || !owner.hasTab(row)) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                session.showException(ex);
                session.resetCursor();
                return;
            }
        }
        if (owner == null) {
            EntryEditDialog dialog = new EntryEditDialog(session, tableName, row, new ResultListener() {
                public void onResult(Object value) {
                    applyFilter((DataRow) value);
                    table.requestFocus();
                }
            });
            dialog.setVisible(true);
            repaint();
        } else {
            showBusy();
            owner.openTab(row);
            hideBusy();
        }
    }

    void onDelete(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        // An empty selection gets an error message instead of an empty confirmation.
        if (rows.length == 0) {
            session.showError(session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List items = new ArrayList();
        String info = "";
        for (int i = 0; i < rows.length; i++) {
            DataRow row = (DataRow) model.getRow(rows[i]);
            // Null rows are skipped, so they are neither listed nor deleted.
            if (row != null) {
                items.add(row);
                // Each label goes on its own line, so rows A and B add "\nA\nB" under the
                // question.
                info += "\n" + getRowLabel(row);
            }
        }
        int answer = session.askConfirmation(null,
                session.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + info,
                session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // Repaints after the confirmation, whichever answer was given.
        repaint();
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // The list is reloaded only when deleteAll reports true.
        if (RecordActions.deleteAll(tableName, items, owner)) {
            reload(null, rowLimit);
        }
    }

    void onInfo(ActionEvent evt) {
        new LimitDialog(session, new ResultListener() {
            public void onResult(Object value) {
                // After LimitDialog reports a result, the rows reload with limit -1 and the
                // current filter clauses.
                reload(null, -1);
                table.requestFocus();
            }
        }, rowLimit).setVisible(true);
        repaint();
    }

    private void createTable() {
        model = new DataTableModel(session, tableName, viewId, table);
        // Loads the data while the table still shows its placeholder model, so the count written
        // by reload is replaced below, after setModel.
        applyFilter(null);
        table.setModel(model);
        // Column widths are applied once the model drives the table.
        model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // Add, edit, delete and info react only from here on; before prepare these buttons do
        // nothing.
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
        // Attaches the settings items as a popup menu to the settings button.
        TableMenus.buildPopupMenu(session, model, settingsButton);
        TableMenus.installColumnReorder(session, model);
        // A second, separate item list is built for the context submenu, because a Swing menu item
        // can sit in only one menu at a time.
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(session, model, null),
                addButton, session.translate("hinzufuegen"), deleteButton, session.translate("loeschen"),
                editButton, session.translate("aendern"), settingsButton, session.translate("einstellungen"));
        // Kept in mouseListener so setDialog can remove it again.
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
    private JTable table;
}
