/*
 * Edits one supplier row in a modal dialog with 23 text fields and two category combos. The
 * constructor fills the form from the row through applyEntry and then gets a transaction from
 * RecordActions.loadRecord. Cancel, save and edit all pass that transaction back to RecordActions
 * together with the row. The result listener receives the row only when save reports success, and
 * the dialog then hides. The text fields sit in one array whose order must match LABELS, the
 * values array in applyEntry and the indices in writeEntry.
 */
package obviza.article.gui.master;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.SupplierCategoryDao;
import obviza.dictionary.Supplier;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.subcategory.ComboBoxFiller;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal editor for one supplier (dict_lieferant): number, name, supplier category and
 * subcategory, contact person, address, phone, mail, web, legal form, VAT id, extra fields and
 * comment. A row with index 0 is new.
 */
public class SupplierDialog extends JDialog implements FormControl {
    private AppState context;
    private String tableName;
    private DataRow entry;
    private ResultListener callback;
    /**
     * Returned by loadRecord at the end of the constructor and passed to every later clear, save
     * and update call.
     */
    private TransactionRecord transaction;

    public SupplierDialog(AppState context, String tableName, DataRow entry, ResultListener callback) {
        // Modal over the application frame, so the caller's setVisible(true) blocks until the
        // dialog is hidden.
        super(context.getFrame(), true);
        // The context is assigned before initComponents, because initComponents already translates
        // the field labels through it.
        this.context = context;
        this.tableName = tableName;
        this.entry = entry;
        this.callback = callback;
        initComponents();
        DialogUtils.bindEscapeToButton(this, cancelButton);
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        editButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));
        setTitle(context.translate(entry.getIndex() == 0 ? "anlegen" : "aendern"));
        for (JTextField field : fields) {
            // Each text field accepts at most 100 characters.
            TextFieldHelper.setMaxLength(field, 100);
        }
        // the supplier categories are read afresh, so one added meanwhile is offered
        SupplierCategoryDao.clearCache();
        ComboBoxFiller.fillCategories(categoryCombo);
        // Choosing another category refills the subcategory combo with that category's
        // subcategories.
        categoryCombo.addActionListener(evt -> ComboBoxFiller.fillSubcategories(subcategoryCombo,
                CommonUtil.getComboBoxText(categoryCombo)));
        // The form is filled before pack, so the dialog's size takes the loaded texts and combo
        // items into account.
        applyEntry();
        pack();
        DialogUtils.centerDialog(this);
        // Runs last, once the form is complete; the edit button is passed along with the row.
        transaction = RecordActions.loadRecord(context, this, entry, tableName, editButton);
    }

    @Override
    public void applyEntry() {
        // A new row (index 0) leaves the fields and combos as initComponents and the category
        // filling left them.
        if (entry.getIndex() == 0) {
            return;
        }
        Supplier s = (Supplier) entry;
        // These 23 values follow LABELS one for one, and fields[i] receives values[i], so
        // reordering one list without the other puts values into the wrong fields.
        String[] values = { s.getObjnummer(), s.getBez(), s.getAnsprechpartnerAnrede(), s.getAnsprechpartnerName(),
                s.getAdr1(), s.getAdr2(), s.getAdr3(), s.getAdr4(), s.getAdr5(), s.getAdr6(), s.getAdr7(), s.getTel1(),
                s.getTel2(), s.getMail1(), s.getMail2(), s.getWww1(), s.getWww2(), s.getRechtsform(), s.getUstid(),
                s.getZusatzfeld1(), s.getZusatzfeld2(), s.getZusatzfeld3(), s.getKommentar() };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
        // The order matters: the category is selected or added first, then its subcategories are
        // loaded, and only then is the subcategory selected from that list.
        CommonUtil.selectOrAddItem(s.getKat(), categoryCombo);
        ComboBoxFiller.fillSubcategories(subcategoryCombo, s.getKat());
        CommonUtil.selectOrAddItem(s.getSubkat(), subcategoryCombo);
    }

    @Override
    public void writeEntry() {
        Supplier s = (Supplier) entry;
        Date now = new Date();
        // The creation time is set only on the first write and the update time on every write, so
        // a new supplier gets the same Date for both.
        if (s.getCreatedt() == null) {
            s.setCreatedt(now);
        }
        s.setUpdatedt(now);
        // Indices 0 to 22 follow LABELS: 0 is the number, 1 the name, 4 to 10 the seven address
        // lines and 22 the comment.
        s.setObjnummer(fields[0].getText());
        s.setBez(fields[1].getText());
        s.setAnsprechpartnerAnrede(fields[2].getText());
        s.setAnsprechpartnerName(fields[3].getText());
        s.setAdr1(fields[4].getText());
        s.setAdr2(fields[5].getText());
        s.setAdr3(fields[6].getText());
        s.setAdr4(fields[7].getText());
        s.setAdr5(fields[8].getText());
        s.setAdr6(fields[9].getText());
        s.setAdr7(fields[10].getText());
        s.setTel1(fields[11].getText());
        s.setTel2(fields[12].getText());
        s.setMail1(fields[13].getText());
        s.setMail2(fields[14].getText());
        s.setWww1(fields[15].getText());
        s.setWww2(fields[16].getText());
        s.setRechtsform(fields[17].getText());
        s.setUstid(fields[18].getText());
        s.setZusatzfeld1(fields[19].getText());
        s.setZusatzfeld2(fields[20].getText());
        s.setZusatzfeld3(fields[21].getText());
        s.setKommentar(fields[22].getText());
        s.setKat(CommonUtil.getComboBoxText(categoryCombo));
        s.setSubkat(CommonUtil.getComboBoxText(subcategoryCombo));
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(context);
        // Only the name (fields[1]) is required; every other field may be left empty.
        validator.checkRequired(fields[1], context.translate("bezeichnung"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    @Override
    public void setEditable(boolean editable) {
        // Save is disabled while the form is not editable; the edit button is left unchanged.
        saveButton.setEnabled(editable);
        for (JTextField field : fields) {
            TextFieldHelper.setEditableState(field, editable);
        }
        ComboBoxHelper.setComboBoxEnabled(categoryCombo, editable);
        ComboBoxHelper.setComboBoxEnabled(subcategoryCombo, editable);
    }

    private void onCancel() {
        // The dialog hides only when clearTransaction returns true; otherwise it stays open.
        if (RecordActions.clearTransaction(context, this, transaction, entry)) {
            setVisible(false);
        }
    }

    private void onSave() {
        // The wait cursor is shown during save and reset after save returns, whether or not the
        // save reported success.
        context.showWaitCursor(this);
        if (RecordActions.save(context, this, transaction, entry, tableName, editButton)) {
            // The listener receives the row only after a successful save, before the dialog hides.
            callback.onResult(entry);
            setVisible(false);
        }
        context.resetCursor(this);
    }

    private void onEdit() {
        // The edit button passes the row and the transaction to RecordActions.update, and the
        // dialog stays open.
        RecordActions.update(context, this, transaction, entry, tableName, editButton);
    }

    /**
     * One label key per text field; the length of this array sets the size of fields.
     */
    private static final String[] LABELS = { "nummer", "bezeichnung", "anrede", "ansprechpartner", "adresszeile_1",
            "adresszeile_2", "adresszeile_3", "adresszeile_4", "adresszeile_5", "adresszeile_6", "adresszeile_7",
            "telefon_1", "telefon_2", "e-mail_1", "e-mail_2", "internet_1", "internet_2", "rechtsform", "ust-id",
            "zusatzfeld_1", "zusatzfeld_2", "zusatzfeld_3", "kommentar" };

    private JTextField[] fields;
    private JComboBox<String> categoryCombo;
    private JComboBox<String> subcategoryCombo;
    private JButton cancelButton;
    private JButton saveButton;
    private JButton editButton;

    private void initComponents() {
        fields = new JTextField[LABELS.length];
        categoryCombo = new JComboBox<>();
        subcategoryCombo = new JComboBox<>();
        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        // Closing the window disposes the dialog without going through onCancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        cancelButton.addActionListener(evt -> onCancel());
        saveButton.addActionListener(evt -> onSave());
        editButton.addActionListener(evt -> onEdit());

        JPanel form = new JPanel(new GridBagLayout());
        int row = 0;
        // The two combo rows are inserted right after the name, so the grid has 25 rows: number at
        // 0, name at 1, category at 2, subcategory at 3, and fields[2] to fields[22] at rows 4 to
        // 24.
        for (int i = 0; i < LABELS.length; i++) {
            fields[i] = new JTextField(25);
            addRow(form, row++, context.translate(LABELS[i]), fields[i]);
            if (i == 1) {
                addRow(form, row++, context.translate("kategorie"), categoryCombo);
                addRow(form, row++, context.translate("subkategorie"), subcategoryCombo);
            }
        }
        JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        buttons.add(editButton);
        buttons.add(saveButton);
        buttons.add(cancelButton);
        getContentPane().setLayout(new java.awt.BorderLayout());
        getContentPane().add(new javax.swing.JScrollPane(form), java.awt.BorderLayout.CENTER);
        getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
    }

    private static void addRow(JPanel panel, int row, String label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        // Labels sit in the first column, aligned right; the second column takes all extra width
        // and stretches the field horizontally.
        c.insets = new Insets(2, 8, 2, 8);
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(label + ":"), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }
}
