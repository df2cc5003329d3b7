/*
 * A Swing panel lists the rows of one table named by a subclass, with a text filter, a row limit
 * and toolbar actions to add, edit, delete and reload. The model is built lazily: prepare runs
 * setupTable once, and only then do the model, most button listeners and the mouse handlers exist.
 * Every filtered reload goes through insertRow, which rebuilds the condition list from
 * getConditions plus the filter text, and then reload, which hands that list and a limit to the
 * model and refreshes the count label and the info button. New rows go to the bound
 * ListenerCallbacks when bind set one; otherwise the subclass's editor opens them, and the saved
 * row is either passed to the picker dialog or shown by a reload.
 */
package obviza.ui.expense;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dict.TableDispatcher;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * List of one travel-expense dictionary table (spesen_dict_*): text filter, add, edit, delete,
 * row limit and table settings. It is a settings-tree item or, after setDialog, a picker inside an
 * EntryEditDialog. The subclasses name the table, the new row and the edit dialog.
 */
abstract class ExpenseDictPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state used for translations, messages, cursors, number formatting and building
     * the model.
     */
    AppState app;
    AppState context;
    /**
     * Created by setupTable, so it stays null until prepare has run; reload, the edit and delete
     * handlers and getSelectedItem all read it.
     */
    DataTableModel model;
    /** Set through bind(); rows then go to the host instead of an edit dialog. */
    ListenerCallbacks listener;
    /** The picker dialog set through setDialog. */
    EntryEditDialog dialog;
    /**
     * Guards prepare so setupTable runs once; display and handleAction read it to tell whether the
     * model exists yet.
     */
    private boolean loaded = false;
    /**
     * The last condition list built by insertRow, null until then; reload passes it to the model,
     * so setFilter and a plain reload reuse it until the next insertRow.
     */
    private List filters = null;
    /**
     * The double-click handler added by setupTable outside picker mode; setDialog removes it when
     * switching to picker mode.
     */
    private MouseListener mouseHandler;
    private static String iconPath = "16_16/status2_16.png";

    JTable table = new JTable();
    JTextField filterField = new JTextField(12);
    /**
     * Shows the table's row count as "[n]", refreshed after each reload.
     */
    JLabel countLabel = new JLabel("[0]");
    JButton addButton = new JButton();
    JButton editButton = new JButton();
    JButton deleteButton = new JButton();
    JButton refreshButton = new JButton();
    /**
     * Stays hidden until a reload finds that the model hit its row limit.
     */
    JButton infoButton = new JButton();
    JButton settingsButton = new JButton();

    /**
     * The widgets are built first so filterField exists before FilterBinder gets it; the model is
     * not built here but in prepare.
     */
    ExpenseDictPanel(AppState app) {
        this.app = app;
        this.context = app;
        initComponents();
        FilterBinder.bind(this, filterField, 0);
    }

    /** The table listed here. */
    abstract String getTableName();

    /** Column the filter text is matched against. */
    abstract String getFilterColumn();

    /** A fresh row for the add button. */
    abstract DataRow createRow();

    /** Opens the edit dialog of the table for the row; done gets the saved row. */
    abstract void openEditor(DataRow row, ResultListener done);

    /** Further conditions of the list (none by default). */
    List getConditions() {
        // A new mutable list is returned on each call because insertRow appends the text condition
        // to it.
        return new ArrayList();
    }

    /** Row limit handed to the model. */
    abstract int getRowLimit();

    /**
     * Only the refresh listener is attached here; the other buttons are wired by
     * installButtonListeners from setupTable, once the model exists.
     */
    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(infoButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        toolbar.add(addButton);
        toolbar.add(editButton);
        toolbar.add(deleteButton);
        toolbar.add(refreshButton);
        toolbar.add(new JLabel("   " + app.translate("filterbegriff") + ":"));
        toolbar.add(filterField);
        toolbar.add(countLabel);
        toolbar.add(infoButton);
        toolbar.add(settingsButton);
        infoButton.setVisible(false);
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the text first makes the reload drop the text condition, leaving only
                // getConditions.
                filterField.setText("");
                applyFilter(null);
            }
        });
        add(toolbar, BorderLayout.NORTH);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** Wires add, edit, delete and info; subclasses with own listeners override it. */
    void installButtonListeners() {
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAdd();
            }
        });
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Edit acts only on exactly one selected row.
                int[] rows = table.getSelectedRows();
                if (rows.length != 1) {
                    return;
                }
                DataRow row = (DataRow) model.getRow(rows[0]);
                try {
                    // A failing validation is shown and no editor opens.
                    TableDispatcher.validateRow(getTableName(), row);
                } catch (AppException ex) {
                    app.showException(ex);
                    return;
                }
                // The saved row triggers replaceRow, which reloads with the current filter text
                // and limit and refocuses the table.
                openEditor(row, new ResultListener() {
                    public void onResult(Object value) {
                        replaceRow((DataRow) value);
                    }
                });
                repaint();
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDelete();
            }
        });
        infoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new obviza.ui2.LimitDialog(app, new ResultListener() {
                    public void onResult(Object value) {
                        // Whatever the dialog reports, the list reloads with limit -1 and the
                        // current filter text.
                        insertRow(null, -1);
                    }
                }, getRowLimit()).setVisible(true);
            }
        });
    }

    /**
     * With a bound listener, the new row goes straight to its openTab under the busy cursor and no
     * editor opens; otherwise the subclass's editor gets a fresh row.
     */
    void onAdd() {
        if (listener != null) {
            showBusy();
            listener.openTab(createRow());
            hideBusy();
            return;
        }
        openEditor(createRow(), new ResultListener() {
            public void onResult(Object value) {
                // In picker mode the new row is the choice; otherwise the list shows it.
                if (dialog != null && value != null) {
                    dialog.applyValue(value);
                    return;
                }
                // Outside picker mode, or when the editor reports null, the list reloads at the
                // subclass limit.
                insertRow((DataRow) value, getRowLimit());
                table.requestFocus();
            }
        });
        repaint();
    }

    /**
     * Deletes the selected rows after a yes/no question that lists each row's label on its own
     * line; an empty selection shows an error instead.
     */
    void onDelete() {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String message = "";
        for (int i = 0; i < rows.length; i++) {
            // Rows the model returns as null are left out of both the delete list and the message.
            DataRow r = (DataRow) model.getRow(rows[i]);
            if (r != null) {
                list.add(r);
                message = message + "\n" + describe(r);
            }
        }
        int reply = app.askConfirmation(null, app.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + message,
                app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The repaint runs before the answer is checked, so declining also repaints.
        repaint();
        if (reply != JOptionPane.YES_OPTION) {
            return;
        }
        // deleteAll receives the bound listener, which is null when bind was never called; the
        // list reloads with the stored conditions only when it returns true.
        if (RecordActions.deleteAll(getTableName(), list, listener)) {
            reload(null, getRowLimit());
        }
    }

    String describe(DataRow row) {
        return getRowLabel(row);
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row with index 0 gets the translated label for a new entry instead of a formatted
        // value.
        if (row.getIndex() == 0) {
            return app.translate("neu");
        }
        // Otherwise the value of the filter column is formatted by a table helper created for the
        // table name on each call.
        return TableFactory.create(app, getTableName()).formatValue(row, getFilterColumn());
    }

    /** Reloads the rows with the current filter text. */
    final void applyFilter(DataRow row) {
        insertRow(row, getRowLimit());
    }

    /**
     * Reads only the stored conditions and the given limit; the row argument does not affect what
     * is loaded.
     */
    public void reload(DataRow row, int limit) {
        try {
            model.setFilter(filters, limit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            // After a failure is shown, the count and the info button are still updated from
            // whatever the table holds.
            app.showException(ex);
        }
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        infoButton.setVisible(model.isRowLimitReached());
    }

    /** Reloads the rows with the current filter text, at most limit of them (-1: all). */
    void insertRow(DataRow row, int limit) {
        // Example: filter text " O'Neil " with filter column bez adds bez like '%O''Neil%';
        // backslashes are doubled before quotes, and text that is empty after trimming adds no
        // condition.
        filters = getConditions();
        String filter = filterField.getText().trim();
        if (!filter.isEmpty()) {
            filters.add(getFilterColumn() + " like '%" + filter.replace("\\", "\\\\").replace("'", "''") + "%'");
        }
        reload(row, limit);
    }

    /**
     * Reloads through applyFilter and then moves focus back to the table.
     */
    void replaceRow(DataRow row) {
        applyFilter(row);
        table.requestFocus();
    }

    /**
     * This pair and beginSelection with finishSelection only show and clear the busy cursor, so
     * each start call needs its matching end call to restore the cursor.
     */
    void beforeChange() {
        showBusy();
    }

    void afterChange() {
        hideBusy();
    }

    void beginSelection() {
        showBusy();
    }

    void finishSelection() {
        hideBusy();
    }

    private void setupTable() {
        // The model must exist before applyFilter, because reload calls it; the rows are loaded
        // before setModel hands the model to the table and the column widths are set.
        model = new DataTableModel(app, getTableName(), 0, table);
        applyFilter(null);
        table.setModel(model);
        model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        installButtonListeners();
        TableMenus.buildPopupMenu(app, model, settingsButton);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, model, null), addButton, app.translate("hinzufuegen"),
                deleteButton, app.translate("loeschen"), editButton, app.translate("aendern"), settingsButton,
                app.translate("einstellungen"));
        // Picker mode is fixed here when setDialog ran before prepare: double-click and Enter go
        // to the dialog, and no edit handler is stored.
        if (dialog == null) {
            mouseHandler = TableMenus.addDoubleClickListener(table, editButton);
        } else {
            TableMenus.addMouseHandler(table, dialog);
            TableMenus.addEnterKeyListener(table, dialog);
        }
    }

    /** Picker mode: double-click and Enter choose the row for the dialog. */
    public void setDialog(EntryEditDialog dialog) {
        // If setupTable already installed the edit double-click handler, it is swapped for the
        // picker handlers; before prepare, setupTable makes that choice itself.
        this.dialog = dialog;
        if (mouseHandler != null) {
            table.removeMouseListener(mouseHandler);
            TableMenus.addMouseHandler(table, dialog);
            TableMenus.addEnterKeyListener(table, dialog);
        }
    }

    public void setOwner(EntryEditDialog dialog) {
        // Same effect as setDialog.
        setDialog(dialog);
    }

    public void setMode(int mode) {
        // The mode goes straight to JTable.setSelectionMode, which takes the ListSelectionModel
        // selection-mode constants.
        table.setSelectionMode(mode);
    }

    @Override
    public void bind(ListenerCallbacks l) {
        listener = l;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Reloads with the stored conditions at the subclass limit.
        reload(row, getRowLimit());
    }

    @Override
    public String getTitle() {
        return getTableName();
    }

    @Override
    public void prepare() {
        // Only the first call builds the table; later calls change nothing.
        if (!loaded) {
            loaded = true;
            setupTable();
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
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public Object getSelectedItem() {
        // Uses the model, so it depends on prepare having run.
        return TableMenus.getSelectedItem(app, table, model);
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    @Override
    public void showBusy() {
        // The wait cursor is set both application-wide and on the table, and hideBusy undoes both.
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
        return loaded;
    }

    @Override
    public void handleAction(int code) {
        // Only code 0 reloads, and only after prepare, since the model is null before that.
        if (code == 0 && loaded) {
            applyFilter(null);
        }
    }
}
