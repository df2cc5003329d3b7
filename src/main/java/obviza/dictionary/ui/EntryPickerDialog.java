/*
 * Lets the user pick one column definition from the full field list of DocumentPositionSchema in a
 * modal dialog. The constructor builds and centres the dialog, sorts the fields by name into
 * entries and lists them, so table row i shows element i of entries. OK or a double-click stores
 * the ColumnSpec of the single selected row and hides the dialog. Cancel, Escape or closing the
 * window leave the selection unchanged. Callers read the choice through getSelection once the
 * dialog is no longer visible.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.Translator;
import obviza.dictionary2.DocumentPositionSchema;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.TableMenus;
import obviza.ui3.ComponentStyler;

public class EntryPickerDialog extends JDialog {

    private boolean initialized = false;
    /**
     * Filled once by fillTable in the same order as the table rows; acceptSelection indexes it by
     * table row.
     */
    private List entries = new ArrayList<ColumnSpec>();
    /**
     * Stays null unless OK succeeds with exactly one row selected.
     */
    private ColumnSpec selection = null;

    private JButton cancelButton;
    private JButton okButton;
    private JTable table;
    private JLabel label;
    private JScrollPane scrollPane;

    public EntryPickerDialog() {
        // The true flag makes the dialog modal over the application frame.
        super(AppState.getInstance().getFrame(), true);
        DialogUtils.setPreferredWidth(this, 450);
        initComponents();
        DialogUtils.addEscapeClose(this);
        DialogUtils.centerDialog(this);
        applyTexts();
        fillTable();
        // Double-clicking a row triggers the OK button.
        TableMenus.addDoubleClickListener(table, okButton);
        initialized = true;
    }

    private void applyTexts() {
        setTitle(Translator.Messages.translate("spalten"));
        label.setText(Translator.Messages.translate("bitte_waehlen_sie_eine_spalte_aus") + ":");
        table.getColumnModel().getColumn(0).setHeaderValue(Translator.Messages.translate("bezeichnung"));
        okButton.setText(Translator.Messages.translate("eintrag_uebernehmen"));
        cancelButton.setText(Translator.Messages.translate("abbrechen"));
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(okButton);
    }

    private void fillTable() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Removes rows from the end so the remaining indices stay valid; the model starts empty,
        // so this usually removes nothing.
        for (int t = model.getRowCount() - 1; t >= 0; t--) {
            model.removeRow(t);
        }
        // entries is never cleared, so this method relies on running only once, from the
        // constructor.
        for (ColumnSpec entry : (List<ColumnSpec>) DocumentPositionSchema.getAllFields()) {
            entries.add(entry);
        }
        Collections.sort(entries, new EntryNameComparator(this));
        for (Iterator it = entries.iterator(); it.hasNext();) {
            ColumnSpec entry = (ColumnSpec) it.next();
            // Each name is shown with one leading space; the ColumnSpec itself is later taken from
            // entries, not from the cell.
            model.addRow(new String[]{" " + entry.getName()});
        }
    }

    private void initComponents() {
        label = new JLabel();
        scrollPane = new JScrollPane();
        table = new JTable();
        okButton = new JButton();
        cancelButton = new JButton();
        // Closing the window disposes the dialog, while OK and cancel only hide it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        label.setText("Bitte wählen Sie eine Spalte aus:");
        // A single column, made non-editable by NonEditableTableModel so a double-click does not
        // open a cell editor.
        table.setModel(new NonEditableTableModel(this, new Object [][] {}, new String [] {
                "Bezeichnung"
            }
        ));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(300);
        }

        okButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
        okButton.setText("Eintrag übernehmen");
        okButton.addActionListener(new OkActionListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelActionListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(label)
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
                .addComponent(label)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                .addGap(22, 22, 22)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );
        pack();
    }

    final void onOkClicked(ActionEvent evt) {
        acceptSelection();
    }

    final void onCancelClicked(ActionEvent evt) {
        // Hides the dialog without touching selection, so an earlier accepted choice can still be
        // read.
        this.setVisible(false);
    }

    private void acceptSelection() {
        int[] indices = table.getSelectedRows();
        // Zero rows or several rows selected show an error and keep the dialog open.
        if (indices.length != 1) {
            AppState.getInstance().showError(AppState.getInstance().translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        // The table row index is valid for entries because the table has no sorter and rows were
        // added in the order of entries.
        selection = (ColumnSpec) entries.get(indices[0]);
        setVisible(false);
    }

    public ColumnSpec getSelection() {
        // Null if the user cancelled before any successful OK.
        return selection;
    }

}
