/*
 * Shows a modal list of the invoice item columns, sorted by label, and lets the user pick exactly
 * one. The constructor builds the components, replaces the built-in German texts with translated
 * ones and fills the table. OK stores the chosen column and hides the dialog, while cancel only
 * hides it. A caller shows the dialog and, once setVisible returns, reads getSelected, which is
 * null unless OK succeeded.
 */
package obviza.invoicetext.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppState;
import obviza.dictionary2.InvoiceItemColumns;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.TableMenus;
import obviza.ui3.ComponentStyler;

public class EntryPickerDialog extends JDialog {

    private boolean initialized = false;
    /**
     * Holds the same column specs as the table rows and in the same order, so a selected row index
     * is also an index into this list.
     */
    private List entries = new ArrayList();
    private ColumnSpec selected = null;
    private JButton cancelButton;
    private JButton okButton;
    private JTable table;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;

    public EntryPickerDialog() {
        // The dialog is modal on the application frame, so setVisible(true) blocks the caller
        // until the dialog hides.
        super(AppState.getInstance().getFrame(), true);
        DialogUtils.setPreferredWidth(this, 450);
        initComponents();
        DialogUtils.addEscapeClose(this);
        DialogUtils.centerDialog(this);
        // Runs after initComponents because it writes into the label, table header and buttons
        // built there.
        applyLocalizedTexts();
        fillTable();
        TableMenus.addDoubleClickListener(table, okButton);
        initialized = true;
    }

    private void applyLocalizedTexts() {
        setTitle(Messages.get("spalten"));
        jLabel1.setText(Messages.get("bitte_waehlen_sie_eine_spalte_aus") + ":");
        table.getColumnModel().getColumn(0).setHeaderValue(Messages.get("bezeichnung"));
        okButton.setText(Messages.get("eintrag_uebernehmen"));
        cancelButton.setText(Messages.get("abbrechen"));
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(okButton);
    }

    private void fillTable() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Rows are removed from last to first, so each removal leaves the indexes still to be
        // removed unchanged.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        // entries is not cleared here, so this method relies on being called only once, from the
        // constructor; a second call would add every column again.
        for (ColumnSpec spec : (List<ColumnSpec>) InvoiceItemColumns.getColumns()) {
            entries.add(spec);
        }
        Collections.sort(entries, new EntryNameComparator(this));
        for (ColumnSpec spec : (List<ColumnSpec>) entries) {
            // The label gets a leading space in the cell, but the stored spec keeps its label
            // unchanged.
            String[] row = {" " + spec.getLabel()};
            model.addRow(row);
        }
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // These German texts serve only until applyLocalizedTexts replaces them with translations.
        jLabel1.setText("Bitte w\u00e4hlen Sie eine Spalte aus:");
        // The model starts empty, with one column whose cells are reported as not editable.
        table.setModel(new SingleColumnTableModel(this, new Object[][]{}, new String[]{"Bezeichnung"}));
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            // The column asks for 300 pixels within the 450-wide dialog requested in the
            // constructor.
            table.getColumnModel().getColumn(0).setPreferredWidth(300);
        }
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png")));
        okButton.setText("Eintrag \u00fcbernehmen");
        okButton.addActionListener(new OkButtonListener(this));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelButtonListener(this));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(0, 190, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                .addGap(22, 22, 22)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(okButton))
                .addContainerGap())
        );
        pack();
    }

    final void onOkClicked(java.awt.event.ActionEvent evt) {
        confirmSelection();
    }

    final void onCancelClicked(java.awt.event.ActionEvent evt) {
        // Hides without touching selected, so after a cancel getSelected still returns its earlier
        // value, which is null for a fresh dialog.
        setVisible(false);
    }

    private void confirmSelection() {
        int[] selectedRows = table.getSelectedRows();
        // Zero or several selected rows show an error and keep the dialog open.
        if (selectedRows.length != 1) {
            AppState.getInstance().showError(AppState.getInstance().translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        // The view row index is used directly as the entries index. This matches because both were
        // filled from the same sorted list and the table has no row sorter.
        selected = (ColumnSpec) entries.get(selectedRows[0]);
        setVisible(false);
    }

    /**
     * Null until OK has confirmed a row; the caller reads it after the modal dialog has closed.
     */
    public ColumnSpec getSelected() {
        return selected;
    }
}
