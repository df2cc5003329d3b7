/*
 * Shows the category table's rows with add, edit and delete buttons and keeps the list current
 * after each change. Add and edit both go through openDialog. Its result listener reloads the
 * dictionaries, then either passes the result to the EntryEditDialog set by setDialog or reloads
 * the table. Delete collects the selected rows, asks for confirmation once, and reloads after a
 * successful deleteAll.
 */
package obviza.customer.panel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerCategory;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui.DesignationDialog;
import obviza.ui2.ResultListener;
import obviza.ui3.ComponentStyler;

/**
 * Picker for the customer categories (dict_kundenkat) that the category buttons of the customer
 * forms open: a list with add, edit and delete. Add and edit open a DesignationDialog; in chooser
 * mode the chosen or newly saved category goes to the EntryEditDialog.
 */
public class CategoryEditor extends JPanel implements DialogContent, TreeItemContent {

    /**
     * Public, static and not final: this one name is used for the model, the dialog, deletion and
     * dictionary reloads.
     */
    public static String tableName = "dict_kundenkat";
    AppState app;
    /**
     * Null until setDialog is called; whether it is set decides what a saved dialog result does.
     */
    EntryEditDialog handler;
    DataTableModel model;
    private JTable table;
    private MouseListener mouseListener;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;

    public CategoryEditor(AppState app) {
        this.app = app;
        table = new JTable();
        // Columns keep their own widths instead of being squeezed to fit, so wide content scrolls
        // horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        addButton = new JButton(app.translate("hinzufuegen"), new ImageIcon(getClass().getResource("/add 24-24.png")));
        editButton = new JButton(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        deleteButton = new JButton(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.add(addButton);
        toolbar.add(editButton);
        toolbar.add(deleteButton);
        setLayout(new BorderLayout());
        add(toolbar, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);

        // The model is loaded before it is attached to the table, and column widths are set only
        // once the table has it.
        model = new DataTableModel(app, tableName, 0, table);
        reload();
        table.setModel(model);
        model.updateColumnWidths();
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Add passes a new, empty CustomerCategory, where edit passes the selected row.
                openDialog(new CustomerCategory());
            }
        });
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DataRow row = (DataRow) getSelectedItem();
                // With nothing selected, edit does nothing, unlike delete, which reports an error.
                if (row != null) {
                    openDialog(row);
                }
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteSelected();
            }
        });
        // Double-click triggers the edit button; the returned listener is kept so setDialog can
        // remove it.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * Reloads the list; a failed load is shown and leaves the rows as they were.
     */
    final void reload() {
        // The same reload serves construction, a saved dialog with no chooser, and a successful
        // delete.
        try {
            model.setFilter(null, -1);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
    }

    /**
     * A saved category is handed to the chooser dialog when there is one; otherwise the list is
     * reloaded.
     */
    final void openDialog(DataRow row) {
        new DesignationDialog(app, tableName, row, new ResultListener() {
            @Override
            public void onResult(Object result) {
                // Runs before either branch, so both the chooser path and the plain list see
                // reloaded dictionaries.
                TableDispatcher.reloadDicts(tableName);
                if (handler != null) {
                    handler.applyValue(result);
                } else {
                    reload();
                }
            }
        }).setVisible(true);
        repaint();
    }

    final void deleteSelected() {
        // Selected view indices are converted to model indices, so the right rows are deleted even
        // when the view is sorted or filtered.
        int[] selected = table.getSelectedRows();
        if (selected.length == 0) {
            app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List rows = new ArrayList();
        for (int i = 0; i < selected.length; i++) {
            rows.add(model.getRow(table.convertRowIndexToModel(selected[i])));
        }
        int answer = app.askConfirmation(null, app.translate("wollen_sie_wirklich_folgende_objekte_loeschen"),
                app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // Nothing is reloaded when the user declines or deleteAll returns false; on a no, && skips
        // deleteAll altogether.
        if (answer == JOptionPane.YES_OPTION && RecordActions.deleteAll(tableName, rows, null)) {
            TableDispatcher.reloadDicts(tableName);
            reload();
        }
    }

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table.
     */
    public void setDialog(EntryEditDialog dialog) {
        this.handler = dialog;
        // The double-click-to-edit listener is removed first, so a double-click no longer presses
        // edit; the dialog's mouse and Enter handlers are added instead.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
    }

    public void setMode(int mode) {
        table.setSelectionMode(mode);
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedItem(app, table, model);
    }

    @Override
    public void refresh() {
        // Only moves focus; the list is not reloaded here.
        table.requestFocus();
    }

    /** The list loads when it is built. */
    @Override
    public void prepare() {
    }

    @Override
    public String getIconPath() {
        return "16_16/status2_16.png";
    }

    @Override
    public void activate() {
        refresh();
    }

    @Override
    public String toString() {
        return app.translate("kundenkategorien");
    }
}
