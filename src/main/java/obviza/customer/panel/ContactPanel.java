/*
 * Builds a form of six text fields and a wrapped comment area for a customer's phones, e-mails,
 * web pages and comment, and moves text between it and a CustomerRecord. The constructor order is
 * fixed: initComponents creates and lays out the components, setupLabels relabels, caps, clears
 * and styles them, registerFields binds them to the TabPanel rules, and showContact loads the
 * given record. After that, saveRecord writes the fields back, setFieldsEditable toggles editing,
 * and isFormEmpty and canLeave let the caller test the form.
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

/**
 * Panel for a customer's contact data: two phone numbers, two e-mail addresses, two web pages and
 * a comment. showContact copies a record into the fields and saveRecord copies the field texts back.
 */
public class ContactPanel extends JPanel {

    /**
     * Static and shared by all instances; every constructor overwrites it in setupLabels.
     */
    public static String sectionTitle;
    private AppState app;
    /**
     * Read only when registerFields binds the inputs.
     */
    private TabPanel rules;
    /**
     * The record shown at construction; saveRecord points it at the record it writes to.
     */
    private DataRow contact;

    /**
     * Creates new form ContactPanel
     */
    public ContactPanel(AppState app, TabPanel rules, DataRow contact) {
        // Must come first, because every later step uses components that stay null until this call
        // creates them.
        initComponents();
        this.app = app;
        this.rules = rules;
        this.contact = contact;
        // setupLabels empties all fields before showContact runs, so a null record leaves a blank
        // form.
        setupLabels();
        registerFields();
        showContact(this.contact);
    }

    /**
     * Replaces the fixed texts from initComponents; Messages.translate returns its key unchanged,
     * so commentLabel reads kommentar:.
     */
    private void setupLabels() {
        // titles
        sectionTitle = Messages.translate("kontaktdaten");

        // labels
        phone1Label.setText(Messages.translate("telefon_1")+":");
        phone2Label.setText(Messages.translate("telefon_2")+":");
        email1Label.setText(Messages.translate("e-mail_1")+":");
        email2Label.setText(Messages.translate("e-mail_2")+":");
        web1Label.setText(Messages.translate("internetseite_1")+":");
        web2Label.setText(Messages.translate("internetseite_2")+":");
        commentLabel.setText(Messages.translate("kommentar")+":");

        // preset maximum input
        TextFieldHelper.setMaxLength(phone1Field, 100);
        TextFieldHelper.setMaxLength(phone2Field, 100);
        TextFieldHelper.setMaxLength(email1Field, 100);
        TextFieldHelper.setMaxLength(email2Field, 100);
        TextFieldHelper.setMaxLength(web1Field, 100);
        TextFieldHelper.setMaxLength(web2Field, 100);
        TextAreaHelper.setMaxLength(commentArea, 100);

        // Starts every input blank, which is what the form shows when the record is null.
        phone1Field.setText("");
        phone2Field.setText("");
        email1Field.setText("");
        email2Field.setText("");
        web1Field.setText("");
        web2Field.setText("");
        commentArea.setText("");

        // apply component style
        ComponentStyler.applyStyle(phone1Field);
        ComponentStyler.applyStyle(phone2Field);
        ComponentStyler.applyStyle(email1Field);
        ComponentStyler.applyStyle(email2Field);
        ComponentStyler.applyStyle(web1Field);
        ComponentStyler.applyStyle(web2Field);
        ComponentStyler.applyStyle(commentArea);
    }

    /**
     * A null record leaves the fields as they are.
     */
    public void showContact(DataRow record) {
        if (null == record) {
            return;
        }
        // Any DataRow that is not a CustomerRecord throws ClassCastException here.
        CustomerRecord cu = (CustomerRecord) record;

        // The fields map in order to phone 1 and 2, mail 1 and 2, website 1 and 2, and the
        // comment; saveRecord mirrors this mapping.
        phone1Field.setText(cu.getPhone1());
        phone2Field.setText(cu.getPhone2());
        email1Field.setText(cu.getMail1());
        email2Field.setText(cu.getMail2());
        web1Field.setText(cu.getWebsite1());
        web2Field.setText(cu.getWebsite2());
        // Line breaks in the text stay intact in the area, which wraps long lines at word
        // boundaries.
        commentArea.setText(cu.getComment());
    }

    /**
     * Copies all field texts into the given customer record.
     */
    public void saveRecord(DataRow record) {
        // The held record is replaced by the target, so the panel now refers to the record it last
        // saved into.
        this.contact = record;
        CustomerRecord cu = (CustomerRecord) record;

        cu.setPhone1(phone1Field.getText());
        cu.setPhone2(phone2Field.getText());
        cu.setMail1(email1Field.getText());
        cu.setMail2(email2Field.getText());
        cu.setWebsite1(web1Field.getText());
        cu.setWebsite2(web2Field.getText());
        // The comment is stored exactly as typed, line breaks included.
        cu.setComment(commentArea.getText());
    }

    /**
     * Vetoes leaving the form when the validator reports errors; those errors are shown first.
     */
    public boolean canLeave() {
        // A fresh validator is built from app on each call.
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
        // Each input, the comment area too, is bound to the same TabPanel with argument 0.
        FilterBinder.bind(rules, this.phone1Field, 0);
        FilterBinder.bind(rules, this.phone2Field, 0);
        FilterBinder.bind(rules, this.email1Field, 0);
        FilterBinder.bind(rules, this.email2Field, 0);
        FilterBinder.bind(rules, this.web1Field, 0);
        FilterBinder.bind(rules, this.web2Field, 0);
        FilterBinder.bind(rules, this.commentArea, 0);
    }

    /**
     * sets the fields editable or not
     */
    public void setFieldsEditable(boolean editable) {
        TextFieldHelper.setEditableState(phone1Field, editable);
        TextFieldHelper.setEditableState(phone2Field, editable);
        TextFieldHelper.setEditableState(email1Field, editable);
        TextFieldHelper.setEditableState(email2Field, editable);
        TextFieldHelper.setEditableState(web1Field, editable);
        TextFieldHelper.setEditableState(web2Field, editable);
        // The area needs TextAreaHelper; the other six inputs share TextFieldHelper.
        TextAreaHelper.setEditableState(commentArea, editable);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        formPanel = new JPanel();
        phone1Label = new JLabel();
        phone2Label = new JLabel();
        email1Label = new JLabel();
        email2Label = new JLabel();
        web1Label = new JLabel();
        web2Label = new JLabel();
        commentLabel = new JLabel();
        phone1Field = new JTextField();
        phone2Field = new JTextField();
        email1Field = new JTextField();
        email2Field = new JTextField();
        web1Field = new JTextField();
        web2Field = new JTextField();
        // The comment area lives inside this scroll pane; the layout places the pane, not the
        // area.
        commentScrollPane = new JScrollPane();
        commentArea = new JTextArea();
        spacerPanel = new JPanel();

        // the form on the left half, an empty spacer on the right half
        mainPanel.setLayout(new GridLayout(1, 2));

        // Default texts only; setupLabels overwrites all seven before the constructor returns.
        phone1Label.setText("Telefon 1:");
        phone2Label.setText("Telefon 2:");
        email1Label.setText("E-Mail 1:");
        email2Label.setText("E-Mail 2:");
        web1Label.setText("Internetseite 1:");
        web2Label.setText("Internetseite 2:");
        commentLabel.setText("Kommentar:");

        // Five rows by 20 columns sets the area's preferred size, and line wrapping keeps long
        // text from scrolling sideways in the pane.
        commentArea.setColumns(20);
        commentArea.setLineWrap(true);
        commentArea.setRows(5);
        commentArea.setWrapStyleWord(true);
        commentScrollPane.setViewportView(commentArea);

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Horizontally the form is a right-aligned label column, an unrelated gap, then a
        // left-aligned input column. The comment pane asks for width 286 and may grow without
        // limit.
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(phone1Label)
                    .addComponent(phone2Label)
                    .addComponent(email1Label)
                    .addComponent(email2Label)
                    .addComponent(web1Label)
                    .addComponent(web2Label)
                    .addComponent(commentLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(phone1Field)
                    .addComponent(phone2Field)
                    .addComponent(email1Field)
                    .addComponent(email2Field)
                    .addComponent(web1Field)
                    .addComponent(web2Field)
                    .addComponent(commentScrollPane, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, six baseline rows from row() stack with related gaps, and the bottom gap is
        // at least 120 and takes any extra height. The comment row is built inline with LEADING
        // alignment because row() only takes a JTextField.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(row(formPanelLayout, phone1Label, phone1Field))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, phone2Label, phone2Field))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, email1Label, email1Field))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, email2Label, email2Field))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, web1Label, web1Field))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, web2Label, web2Field))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(commentLabel)
                    .addComponent(commentScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(120, Short.MAX_VALUE))
        );

        // Add order sets the grid cell: formPanel first, spacerPanel second.
        mainPanel.add(formPanel);
        mainPanel.add(spacerPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // mainPanel fills the panel in both directions and may grow to any size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Pairs a label and a text field on a shared baseline; the field stays at its preferred
     * height, so extra vertical space never stretches a row.
     */
    private static GroupLayout.ParallelGroup row(GroupLayout l, JLabel label, JTextField field) {
        return l.createParallelGroup(Alignment.BASELINE)
            .addComponent(label)
            .addComponent(field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
    }

    /**
     * Declared after use; initComponents assigns every one before any other method touches them.
     */
    private JLabel phone1Label;
    private JLabel phone2Label;
    private JLabel email1Label;
    private JLabel email2Label;
    private JLabel web1Label;
    private JLabel web2Label;
    private JLabel commentLabel;
    private JPanel mainPanel;
    private JPanel spacerPanel;
    private JPanel formPanel;
    private JScrollPane commentScrollPane;
    private JTextArea commentArea;
    private JTextField phone1Field;
    private JTextField phone2Field;
    private JTextField email1Field;
    private JTextField email2Field;
    private JTextField web1Field;
    private JTextField web2Field;

    /**
     * checks whether all entries are empty
     */
    boolean isFormEmpty() {
        // True only when all seven inputs are empty; a single space in any of them makes it false.
        return (phone1Field.getText().isEmpty()
            && phone2Field.getText().isEmpty()
            && email1Field.getText().isEmpty()
            && email2Field.getText().isEmpty()
            && web1Field.getText().isEmpty()
            && web2Field.getText().isEmpty()
            && commentArea.getText().isEmpty()
            );
    }
}
