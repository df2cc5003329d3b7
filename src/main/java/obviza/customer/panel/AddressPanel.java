/*
 * Builds a form of five text fields and two combo boxes for a customer's alternative address, and
 * moves data between it and a CustomerRecord. The constructor fixes the order: initComponents
 * creates and lays out the components, setupLabels relabels, caps, clears and fills them,
 * registerFields binds them to the TabPanel rules, and showAddress loads the given record. After
 * that, saveRecord writes the fields back, setFieldsEnabled toggles editing, and isBlank and
 * canLeave let the caller test the form.
 */
package obviza.customer.panel;

import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Panel for a customer's alternative address (abw_1..abw_7): address, c/o, street, zip, city,
 * region and country. showAddress copies a record into the fields and saveRecord copies them back.
 */
public class AddressPanel extends JPanel {

    /**
     * Static and shared by all instances; every constructor overwrites it in setupLabels.
     */
    public static String altAddressTitle;
    private AppState app;
    /**
     * Used only to bind each input in registerFields.
     */
    private TabPanel rules;
    /**
     * The record shown at construction; saveRecord replaces it with the record it writes to.
     */
    private DataRow address;

    /**
     * Creates new form AddressPanel
     */
    public AddressPanel(AppState app, TabPanel rules, DataRow address) {
        // Must run first, because every later step touches components that stay null until this
        // call creates them.
        initComponents();
        this.app = app;
        this.rules = rules;
        this.address = address;
        // The fields are cleared and the combo boxes filled before showAddress, so a null record
        // leaves an empty form.
        setupLabels();
        registerFields();
        showAddress(this.address);
    }

    /**
     * Overwrites the fixed label texts from initComponents; Messages.translate returns its key
     * unchanged, so zipLabel ends up reading plz:.
     */
    private void setupLabels() {
        // titles
        altAddressTitle = Messages.translate("abw._adresse");

        // labels
        addressLabel.setText(Messages.translate("adresse")+":");
        careOfLabel.setText(Messages.translate("c/o")+":");
        streetLabel.setText(Messages.translate("strasse")+":");
        zipLabel.setText(Messages.translate("plz")+":");
        cityLabel.setText(Messages.translate("ort")+":");
        regionLabel.setText(Messages.translate("region")+":");
        countryLabel.setText(Messages.translate("land")+":");

        // preset maximum input
        TextFieldHelper.setMaxLength(addressField, 100);
        TextFieldHelper.setMaxLength(careOfField, 100);
        TextFieldHelper.setMaxLength(streetField, 100);
        TextFieldHelper.setMaxLength(zipField, 100);
        TextFieldHelper.setMaxLength(cityField, 100);

        addressField.setText("");
        careOfField.setText("");
        streetField.setText("");
        zipField.setText("");
        cityField.setText("");
        // Each combo box is emptied down to a single blank entry before fillComboBox receives it
        // along with its dictionary table name.
        regionBox.removeAllItems();
        regionBox.addItem("");
        countryBox.removeAllItems();
        countryBox.addItem("");

        // apply component style
        ComponentStyler.applyStyle(addressField);
        ComponentStyler.applyStyle(careOfField);
        ComponentStyler.applyStyle(streetField);
        ComponentStyler.applyStyle(zipField);
        ComponentStyler.applyStyle(cityField);

        // the dropdown menus get filled from the dictionary tables
        TableDispatcher.fillComboBox(regionBox, "dict_region");
        TableDispatcher.fillComboBox(countryBox, "dict_land");
    }

    /**
     * A null record leaves the fields as they are.
     */
    public void showAddress(DataRow record) {
        if (null == record) {
            return;
        }
        // A DataRow that is not a CustomerRecord fails here with ClassCastException.
        CustomerRecord cu = (CustomerRecord) record;

        // Alt-address parts 1 to 5 map in order to address, c/o, street, zip and city; saveRecord
        // uses the same mapping.
        addressField.setText(cu.getAltAddress1());
        careOfField.setText(cu.getAltAddress2());
        streetField.setText(cu.getAltAddress3());
        zipField.setText(cu.getAltAddress4());
        cityField.setText(cu.getAltAddress5());
        // Parts 6 and 7 go to the combo boxes through selectOrAddItem instead of setText.
        CommonUtil.selectOrAddItem(cu.getAltAddress6(), regionBox);
        CommonUtil.selectOrAddItem(cu.getAltAddress7(), countryBox);
    }

    /**
     * Copies all field values into the given customer record.
     */
    public void saveRecord(DataRow record) {
        // Replaces the held record, so the panel now refers to the record it last saved into.
        this.address = record;
        // Same cast as in showAddress; any other DataRow type throws ClassCastException before a
        // single field is written.
        CustomerRecord cu = (CustomerRecord) record;

        cu.setAltAddress1(addressField.getText());
        cu.setAltAddress2(careOfField.getText());
        cu.setAltAddress3(streetField.getText());
        cu.setAltAddress4(zipField.getText());
        cu.setAltAddress5(cityField.getText());
        // The combo boxes are read through getComboBoxText, the same call isBlank relies on.
        cu.setAltAddress6(CommonUtil.getComboBoxText(regionBox));
        cu.setAltAddress7(CommonUtil.getComboBoxText(countryBox));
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
        // All seven inputs are bound to the same TabPanel with the same argument 0.
        FilterBinder.bind(rules, this.addressField, 0);
        FilterBinder.bind(rules, this.careOfField, 0);
        FilterBinder.bind(rules, this.streetField, 0);
        FilterBinder.bind(rules, this.zipField, 0);
        FilterBinder.bind(rules, this.cityField, 0);
        FilterBinder.bind(rules, this.regionBox, 0);
        FilterBinder.bind(rules, this.countryBox, 0);
    }

    /**
     * sets the fields editable or not
     */
    public void setFieldsEnabled(boolean enabled) {
        // Text fields and combo boxes use separate helpers, but each gets the same flag.
        TextFieldHelper.setEditableState(addressField, enabled);
        TextFieldHelper.setEditableState(careOfField, enabled);
        TextFieldHelper.setEditableState(streetField, enabled);
        TextFieldHelper.setEditableState(zipField, enabled);
        TextFieldHelper.setEditableState(cityField, enabled);
        ComboBoxHelper.setComboBoxEnabled(regionBox, enabled);
        ComboBoxHelper.setComboBoxEnabled(countryBox, enabled);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        formPanel = new JPanel();
        addressLabel = new JLabel();
        careOfLabel = new JLabel();
        streetLabel = new JLabel();
        zipLabel = new JLabel();
        cityLabel = new JLabel();
        regionLabel = new JLabel();
        countryLabel = new JLabel();
        addressField = new JTextField();
        careOfField = new JTextField();
        streetField = new JTextField();
        zipField = new JTextField();
        cityField = new JTextField();
        regionBox = new JComboBox();
        countryBox = new JComboBox();
        spacerPanel = new JPanel();

        // the form on the left half, an empty spacer on the right half
        mainPanel.setLayout(new GridLayout(1, 2));

        // Default texts only; setupLabels replaces all seven right after initComponents returns.
        addressLabel.setText("Adresse:");
        careOfLabel.setText("c/o:");
        streetLabel.setText("Straße:");
        zipLabel.setText("PLZ:");
        cityLabel.setText("Ort:");
        regionLabel.setText("Region:");
        countryLabel.setText("Land:");

        // formPanel gets its own GroupLayout; the panel itself gets a second one at the end.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Horizontally the form is a right-aligned label column, an unrelated gap and a
        // left-aligned input column, framed by container gaps. addressField asks for width 286 and
        // may grow without limit.
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(addressLabel)
                    .addComponent(careOfLabel)
                    .addComponent(streetLabel)
                    .addComponent(zipLabel)
                    .addComponent(cityLabel)
                    .addComponent(regionLabel)
                    .addComponent(countryLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .addComponent(careOfField)
                    .addComponent(streetField)
                    .addComponent(zipField)
                    .addComponent(cityField)
                    .addComponent(regionBox)
                    .addComponent(countryBox))
                .addContainerGap())
        );
        // Vertically, the seven label and input pairs stack through row() with related gaps
        // between them. The bottom gap is at least 120 and absorbs any extra height, so the rows
        // stay at the top.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(row(formPanelLayout, addressLabel, addressField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, careOfLabel, careOfField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, streetLabel, streetField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, zipLabel, zipField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, cityLabel, cityField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, regionLabel, regionBox))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(row(formPanelLayout, countryLabel, countryBox))
                .addContainerGap(120, Short.MAX_VALUE))
        );

        // Add order sets the grid cell: the first component added takes the left cell.
        mainPanel.add(formPanel);
        mainPanel.add(spacerPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // mainPanel fills this panel in both directions and may grow to any size.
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
     * Builds one baseline-aligned form row; the input is pinned to its preferred height, so extra
     * vertical space never stretches it.
     */
    private static GroupLayout.ParallelGroup row(GroupLayout l, JLabel label, JComponent field) {
        return l.createParallelGroup(Alignment.BASELINE)
            .addComponent(label)
            .addComponent(field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
    }

    /**
     * Declared after the code that uses them; all are assigned in initComponents before any other
     * method runs.
     */
    private JLabel addressLabel;
    private JLabel careOfLabel;
    private JLabel streetLabel;
    private JLabel zipLabel;
    private JLabel cityLabel;
    private JLabel regionLabel;
    private JLabel countryLabel;
    private JPanel mainPanel;
    private JPanel spacerPanel;
    private JPanel formPanel;
    private JTextField addressField;
    private JTextField careOfField;
    private JTextField streetField;
    private JTextField zipField;
    private JTextField cityField;
    private JComboBox regionBox;
    private JComboBox countryBox;

    /**
     * checks whether all entries are empty
     */
    boolean isBlank() {
        // True only when all seven inputs are empty; a single character in any field makes it
        // false. The combo checks need getComboBoxText to return a string, because a null there
        // would throw.
        return (addressField.getText().isEmpty()
            && careOfField.getText().isEmpty()
            && streetField.getText().isEmpty()
            && zipField.getText().isEmpty()
            && cityField.getText().isEmpty()
            && CommonUtil.getComboBoxText(regionBox).isEmpty()
            && CommonUtil.getComboBoxText(countryBox).isEmpty()
            );
    }
}
