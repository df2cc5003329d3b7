/*
 * Edits a customer's bank details (owner, IBAN, BIC, bank name, note) in a form that fills the
 * left half of the panel. The constructor builds the designer components, translates the labels
 * and clears the placeholder texts, binds the inputs to the given TabPanel, and then fills them
 * from the record. showAccount copies a CustomerRecord into the inputs and writeAccount copies the
 * inputs back into one. canClose lets the owner stop closing when a FormValidator built on the
 * AppState reports errors, and isAllEmpty tells whether all five inputs are blank.
 */
package obviza.customer.panel;

import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.CustomerRecord;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

public class BankAccountPanel extends JPanel {

    /**
     * Shared by all instances; each construction overwrites it with the translated title in
     * setupLabels.
     */
    public static String bankDataTitle;
    private AppState app;
    private TabPanel rules;
    private DataRow bankAccount;
    /**
     * Becomes true only after every constructor step has finished.
     */
    private boolean initialized = false;

    /**
     * Creates new form BankAccountPanel
     */
    public BankAccountPanel(AppState app, TabPanel rules, DataRow bankAccount) {
        // initComponents must run first because every later step touches the components it
        // creates. setupLabels clears the designer placeholders such as jTextField1 before
        // showAccount runs, so with a null record the inputs stay empty instead of showing
        // placeholders.
        initComponents();
        this.app = app;
        this.rules = rules;
        this.bankAccount = bankAccount;
        setupLabels();
        registerFields();
        showAccount(this.bankAccount);
        initialized = true;
    }

    /**
     * Replaces the designer's fixed German label texts with translated ones plus a colon, passes a
     * maximum length of 100 to each input, empties the inputs and styles them.
     */
    private void setupLabels() {
        // titles
        bankDataTitle = Messages.translate("bankdaten");

        // labels
        ownerLabel.setText(Messages.translate("kontoinhaber")+":");
        ibanLabel.setText(Messages.translate("iban")+":");
        bicLabel.setText(Messages.translate("bic")+":");
        bankNameLabel.setText(Messages.translate("bankname")+":");
        noteLabel.setText(Messages.translate("bemerkung")+":");

        // preset maximum input
        TextFieldHelper.setMaxLength(ownerField, 100);
        TextFieldHelper.setMaxLength(ibanField, 100);
        TextFieldHelper.setMaxLength(bicField, 100);
        TextFieldHelper.setMaxLength(bankNameField, 100);
        TextAreaHelper.setMaxLength(noteArea, 100);

        // Emptying the inputs here removes the designer placeholders; showAccount depends on this
        // when it is given null.
        ownerField.setText("");
        ibanField.setText("");
        bicField.setText("");
        bankNameField.setText("");
        noteArea.setText("");

        // apply component style
        ComponentStyler.applyStyle(ownerField);
        ComponentStyler.applyStyle(ibanField);
        ComponentStyler.applyStyle(bicField);
        ComponentStyler.applyStyle(bankNameField);
        ComponentStyler.applyStyle(noteArea);
    }

    /**
     * Copies the five values of the record into the inputs. A null record leaves the inputs as
     * they are. Any DataRow that is not a CustomerRecord makes the cast throw ClassCastException.
     */
    public void showAccount(DataRow account) {
        if (null == account) {
            return;
        }
        CustomerRecord cu = (CustomerRecord) account;

        ownerField.setText(cu.getOwner());
        ibanField.setText(cu.getIban());
        bicField.setText(cu.getBic());
        bankNameField.setText(cu.getBankName());
        noteArea.setText(cu.getNote());
    }

    /**
     * Works in the opposite direction to showAccount: it remembers the record and copies each
     * input's text into it. There is no null check, so account must be a non-null CustomerRecord.
     */
    public void writeAccount(DataRow account) {
        this.bankAccount = account;
        CustomerRecord cu = (CustomerRecord) account;

        cu.setOwner(ownerField.getText());
        cu.setIban(ibanField.getText());
        cu.setBic(bicField.getText());
        cu.setBankName(bankNameField.getText());
        cu.setNote(noteArea.getText());
    }

    /**
     * Shows the errors and returns false when the validator reports any; otherwise returns true so
     * closing may go ahead.
     */
    public boolean canClose() {
        FormValidator fv = new FormValidator(app);
        if (fv.hasErrors()) {
            fv.showErrors();
            return false;
        }
        return true;
    }

    /**
     * registers the input fields with the filter binder
     */
    private void registerFields() {

        // field 1
        FilterBinder.bind(rules, this.ownerField, 0);

        // field 2
        FilterBinder.bind(rules, this.ibanField, 0);

        // field 3
        FilterBinder.bind(rules, this.bicField, 0);

        // field 4
        FilterBinder.bind(rules, this.bankNameField, 0);

        // field 5
        FilterBinder.bind(rules, this.noteArea, 0);
    }

    /**
     * sets the fields editable or not
     *
     * @param editable
     */
    public void setEditable(boolean editable) {
            // The note area goes through TextAreaHelper and the four single-line fields go through
            // TextFieldHelper; all five get the same flag.
            TextFieldHelper.setEditableState(ownerField, editable);
            TextFieldHelper.setEditableState(ibanField, editable);
            TextFieldHelper.setEditableState(bicField, editable);
            TextFieldHelper.setEditableState(bankNameField, editable);
            TextAreaHelper.setEditableState(noteArea, editable);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new JPanel();
        formPanel = new JPanel();
        ownerLabel = new JLabel();
        ibanLabel = new JLabel();
        bicLabel = new JLabel();
        bankNameLabel = new JLabel();
        noteLabel = new JLabel();
        ownerField = new JTextField();
        ibanField = new JTextField();
        bicField = new JTextField();
        bankNameField = new JTextField();
        noteScrollPane = new JScrollPane();
        noteArea = new JTextArea();
        spacerPanel = new JPanel();

        // The one-row, two-column grid gives formPanel and the empty spacerPanel equal widths, so
        // the form takes the left half; at 862 pixels wide, for example, each cell is 431 pixels.
        mainPanel.setLayout(new GridLayout(1, 2));

        // These label texts are placeholders; setupLabels replaces them with translations.
        ownerLabel.setText("Kontoinhaber:");

        ibanLabel.setText("IBAN:");

        bicLabel.setText("BIC:");

        bankNameLabel.setText("Bankname:");

        noteLabel.setText("Bemerkung:");

        // These placeholder texts are cleared again in setupLabels.
        ownerField.setText("jTextField1");

        ibanField.setText("jTextField2");

        bicField.setText("jTextField3");

        bankNameField.setText("jTextField4");

        // The area has five rows of twenty columns and wraps at word boundaries; it scrolls inside
        // noteScrollPane instead of growing the form.
        noteArea.setColumns(20);
        noteArea.setLineWrap(true);
        noteArea.setRows(5);
        noteArea.setWrapStyleWord(true);
        noteScrollPane.setViewportView(noteArea);

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(noteLabel)
                    .addComponent(bankNameLabel)
                    .addComponent(bicLabel)
                    .addComponent(ibanLabel)
                    .addComponent(ownerLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(ownerField)
                    .addComponent(ibanField)
                    .addComponent(bicField)
                    .addComponent(bankNameField)
                    .addComponent(noteScrollPane, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The rows are stacked top-down with labels aligned on the text baseline. The trailing gap
        // of 192 pixels can grow without limit, so the fields stay packed at the top when the
        // panel gets taller.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(ownerLabel)
                    .addComponent(ownerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(ibanLabel)
                    .addComponent(ibanField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(bicLabel)
                    .addComponent(bicField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(bankNameLabel)
                    .addComponent(bankNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(noteLabel)
                    .addComponent(noteScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(192, Short.MAX_VALUE))
        );

        mainPanel.add(formPanel);

        GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        // The spacer holds only a stretchable gap, with a preferred size of 431 by 444, and keeps
        // the right-hand grid cell empty.
        spacerPanelLayout.setHorizontalGroup(
            spacerPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 431, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
            spacerPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 444, Short.MAX_VALUE)
        );

        mainPanel.add(spacerPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration//GEN-BEGIN:variables
    private JLabel ownerLabel;
    private JLabel ibanLabel;
    private JLabel bicLabel;
    private JLabel bankNameLabel;
    private JLabel noteLabel;
    private JPanel mainPanel;
    private JPanel spacerPanel;
    private JPanel formPanel;
    private JScrollPane noteScrollPane;
    private JTextArea noteArea;
    private JTextField ownerField;
    private JTextField ibanField;
    private JTextField bicField;
    private JTextField bankNameField;
    // End of variables declaration//GEN-END:variables

    /**
     * checks whether all entries are empty
     *
     * @return
     */
    boolean isAllEmpty() {
        // Returns true only when all five inputs hold the empty string. The text is not trimmed,
        // so a single space in the IBAN field already gives false.
        return (noteArea.getText().isEmpty()
            && ownerField.getText().isEmpty()
            && ibanField.getText().isEmpty()
            && bicField.getText().isEmpty()
            && bankNameField.getText().isEmpty()
            );
    }
}
