/*
 * Builds a two-column Swing form for the customer and address part of an invoice row, and copies
 * values between that form and the row. The constructor builds the components, localizes them,
 * binds them to the parent tab, loads the given row and only then sets the flag that display()
 * reports. loadRecord and saveRecord move values between the fields and an Invoice, while
 * loadEntity fills the same fields from a CustomerRecord and then passes that customer to the
 * parent panel. openDetails and openEntity look the current customer id up in the "kunde" table
 * before opening it, and the open*Chooser methods show list dialogs built on EntryEditDialog.
 * Customer fields stay read-only, while the address fields follow setEditable.
 */
package obviza.invoice.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Invoice;
import obviza.customer.panel.TitleFormatter;
import obviza.actions.CustomerEditDialog;
import obviza.customer.panel.CustomerListPanel;
import obviza.dictionary.gui.CountryEditor;
import obviza.dictionary.gui.ItemDialogEditor4;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.category.ui5.EntryListDialog;
import obviza.customer.panel.CategoryEditor;

/**
 * Laid out as a one-row grid with customer data on the left and the address on the right. All
 * state sits in instance fields except customerTitle, which is static and shared.
 */
public class CustomerPanel extends JPanel implements Lifecycle, TabHost {

   /**
    * Static, so every construction overwrites it with the localized customer title and all
    * instances see the last value written. It stays null until the first panel has been
    * constructed.
    */
   public static String customerTitle;

   /**
    * Package-private, like the four combo boxes below, so other classes in obviza.invoice.ui can
    * read it directly.
    */
   AppState app;
   private TabPanel parent;
   /**
    * Holds the row given to the constructor until saveRecord replaces it with the row it writes
    * into.
    */
   private DataRow record;
   /**
    * A value of -1 means no customer. openDetails and openEntity treat any value of zero or below
    * as none. loadRecord and loadEntity set it, and saveRecord writes it back as it is, so -1 can
    * reach an invoice.
    */
   private int customerId = -1;
   /**
    * Set as the last step of the constructor and returned by display(), so it is false while
    * construction is still running.
    */
   boolean initialized = false;
   private ButtonGroup radioGroup;
   private ButtonGroup buttonGroup;
   private JButton regionLookupButton;
   private JButton categoryLookupButton;
   private JButton countryLookupButton;
   private JButton salutationLookupButton;
   private JButton addButton;
   private JButton editButton;
   private JButton zoomButton;

   JComboBox regionBox;
   JComboBox countryBox;
   JComboBox salutationBox;
   JComboBox categoryBox;
   private JLabel salutationLabel;
   private JLabel addressLabel;
   private JLabel coLabel;
   private JLabel nameLabel;
   private JLabel streetLabel;
   private JLabel zipLabel;
   private JLabel regionLabel;
   private JLabel countryLabel;
   private JLabel cityLabel;
   private JLabel emailLabel;
   private JLabel phoneLabel;
   private JLabel vatIdLabel;
   private JLabel customerNumberLabel;
   private JLabel descriptionLabel;
   private JLabel categoryLabel;
   private JPanel mainPanel;
   private JPanel customerWrapper;
   private JPanel addressWrapper;
   private JPanel customerPanel;
   private JPanel addressPanel;
   private JTextField nameField;
   private JTextField cityField;
   private JTextField vatIdField;
   private JTextField emailField;
   private JTextField phoneField;
   private JTextField customerNumberField;
   private JTextField customerDescriptionField;
   private JTextField addressField;
   private JTextField coField;
   private JTextField streetField;
   private JTextField zipField;

   /**
    * The order of these steps matters. buildComponents must come first because every later step
    * uses the components it creates. parent must be assigned before bindFields reads it.
    * loadRecord must follow localizeTexts, which blanks every field and resets every combo box and
    * would wipe out loaded values. With a null record, the fields keep the blanks that
    * localizeTexts left.
    */
   public CustomerPanel(AppState app, TabPanel parent, DataRow record) {
      this.buildComponents();
      this.app = app;
      this.parent = parent;
      this.record = record;
      this.localizeTexts();
      this.bindFields();
      this.loadRecord(this.record);
      // Starts editable, so the address fields, the region and country lookups and the number
      // row's three buttons are enabled.
      this.setEditable(true);
      this.initialized = true;
   }

   /**
    * Replaces the texts set by buildComponents with Messages lookups, caps field lengths, blanks
    * every input and refills each combo box from its dictionary table. The German keys are passed
    * exactly as written and must match the translation entries.
    */
   private void localizeTexts() {
      customerTitle = Messages.get("kunde");
      ((TitledBorder)this.customerPanel.getBorder()).setTitle(Messages.get("kunde"));
      this.customerNumberLabel.setText(Messages.get("nummer") + ":");
      this.descriptionLabel.setText(Messages.get("bezeichnung") + ":");
      this.categoryLabel.setText(Messages.get("kategorie") + ":");
      this.salutationLabel.setText(Messages.get("anrede") + ":");
      this.nameLabel.setText(Messages.get("name1") + ":");
      this.emailLabel.setText(Messages.get("e-mail") + ":");
      this.phoneLabel.setText(Messages.get("telefon") + ":");
      this.vatIdLabel.setText(Messages.get("ust.-id.") + ":");
      ((TitledBorder)this.addressPanel.getBorder()).setTitle(Messages.get("adresse"));
      this.addressLabel.setText(Messages.get("adresse") + ":");
      this.coLabel.setText(Messages.get("c/o") + ":");
      this.streetLabel.setText(Messages.get("strasse") + ":");
      this.zipLabel.setText(Messages.get("plz") + ":");
      this.cityLabel.setText(Messages.get("ort") + ":");
      this.regionLabel.setText(Messages.get("region") + ":");
      this.countryLabel.setText(Messages.get("land") + ":");
      // Every text field is capped at 100 characters except the VAT id, which is capped at 30.
      TextFieldHelper.setMaxLength(this.customerNumberField, 100);
      TextFieldHelper.setMaxLength(this.customerDescriptionField, 100);
      TextFieldHelper.setMaxLength(this.nameField, 100);
      TextFieldHelper.setMaxLength(this.emailField, 100);
      TextFieldHelper.setMaxLength(this.phoneField, 100);
      TextFieldHelper.setMaxLength(this.addressField, 100);
      TextFieldHelper.setMaxLength(this.coField, 100);
      TextFieldHelper.setMaxLength(this.streetField, 100);
      TextFieldHelper.setMaxLength(this.zipField, 100);
      TextFieldHelper.setMaxLength(this.cityField, 100);
      TextFieldHelper.setMaxLength(this.vatIdField, 30);
      // Clears the texts set in buildComponents, such as "4" and "jTextField1", so a panel built
      // with a null record shows empty fields.
      this.customerNumberField.setText("");
      this.customerDescriptionField.setText("");
      // Each combo box drops its four "Item n" entries and gets one empty string before the
      // dictionary fill below. The blank entry therefore goes in ahead of the table values, so an
      // empty value stays available.
      this.categoryBox.removeAllItems();
      this.categoryBox.addItem("");
      this.salutationBox.removeAllItems();
      this.salutationBox.addItem("");
      this.nameField.setText("");
      this.emailField.setText("");
      this.phoneField.setText("");
      this.addressField.setText("");
      this.coField.setText("");
      this.streetField.setText("");
      this.zipField.setText("");
      this.cityField.setText("");
      this.regionBox.removeAllItems();
      this.regionBox.addItem("");
      this.countryBox.removeAllItems();
      this.countryBox.addItem("");
      this.vatIdField.setText("");
      ComponentStyler.setDefaultCursor(this.customerNumberField);
      ComponentStyler.setDefaultCursor(this.customerDescriptionField);
      ComponentStyler.setDefaultCursor(this.categoryBox);
      // The lookup buttons lose their digit texts ("10", "3", "1", "2"), so only the folder icon
      // shows.
      ComponentStyler.applyButtonStyleVariant(this.categoryLookupButton, 1);
      this.categoryLookupButton.setText("");
      ComponentStyler.setDefaultCursor(this.salutationBox);
      ComponentStyler.applyButtonStyleVariant(this.salutationLookupButton, 1);
      this.salutationLookupButton.setText("");
      ComponentStyler.setDefaultCursor(this.nameField);
      ComponentStyler.setDefaultCursor(this.emailField);
      ComponentStyler.setDefaultCursor(this.phoneField);
      ComponentStyler.setDefaultCursor(this.addressField);
      ComponentStyler.setDefaultCursor(this.coField);
      ComponentStyler.setDefaultCursor(this.streetField);
      ComponentStyler.setDefaultCursor(this.zipField);
      ComponentStyler.setDefaultCursor(this.cityField);
      ComponentStyler.setDefaultCursor(this.regionBox);
      ComponentStyler.applyButtonStyleVariant(this.regionLookupButton, 1);
      this.regionLookupButton.setText("");
      ComponentStyler.setDefaultCursor(this.countryBox);
      ComponentStyler.applyButtonStyleVariant(this.countryLookupButton, 1);
      this.countryLookupButton.setText("");
      ComponentStyler.setDefaultCursor(this.vatIdField);
      // Runs after the blank items have been added. Each box is filled from its own table key, and
      // loadRecord runs later, so loaded values are applied to the filled lists.
      TableDispatcher.fillComboBox(this.categoryBox, "dict_kundenkat");
      TableDispatcher.fillComboBox(this.salutationBox, "dict_anrede");
      TableDispatcher.fillComboBox(this.regionBox, "dict_region");
      TableDispatcher.fillComboBox(this.countryBox, "dict_land");
   }

   /**
    * A null source is ignored and the fields keep their current content. Any other row must be an
    * Invoice, or the cast throws ClassCastException. customerId is copied from the invoice and is
    * not looked up here.
    */
   public void loadRecord(DataRow source) {
      if (source != null) {
         Invoice invoice = (Invoice)source;
         this.customerId = invoice.getCustomerId();
         this.customerNumberField.setText(invoice.getCustomerNumber());
         this.customerDescriptionField.setText(invoice.getCustomerDescription());
         CommonUtil.selectOrAddItem(invoice.getCustomerCategory(), this.categoryBox);
         CommonUtil.selectOrAddItem(invoice.getCustomerSalutation(), this.salutationBox);
         this.nameField.setText(invoice.getCustomerContactName());
         this.emailField.setText(invoice.getCustomerEmail());
         this.phoneField.setText(invoice.getCustomerPhone());
         this.vatIdField.setText(invoice.getCustomerVatId());
         // Address1 to Address7 map in order to address, c/o, street, zip, city, region and
         // country. saveRecord writes them back in the same order, so the two methods must change
         // together.
         this.addressField.setText(invoice.getAddress1());
         this.coField.setText(invoice.getAddress2());
         this.streetField.setText(invoice.getAddress3());
         this.zipField.setText(invoice.getAddress4());
         this.cityField.setText(invoice.getAddress5());
         CommonUtil.selectOrAddItem(invoice.getAddress6(), this.regionBox);
         CommonUtil.selectOrAddItem(invoice.getAddress7(), this.countryBox);
      }

   }

   /**
    * Mirrors loadRecord. Every field is written, including blanks and customerId, so the target's
    * customer and address values are fully replaced by what the form shows. The target must be an
    * Invoice, and it becomes the panel's current record.
    */
   public void saveRecord(DataRow target) {
      this.record = target;
      Invoice invoice = (Invoice)target;
      invoice.setCustomerId(this.customerId);
      invoice.setCustomerNumber(this.customerNumberField.getText());
      invoice.setCustomerDescription(this.customerDescriptionField.getText());
      // All four combo boxes are read through CommonUtil.getComboBoxText, the same helper on both
      // the save and the load side.
      invoice.setCustomerCategory(CommonUtil.getComboBoxText(this.categoryBox));
      invoice.setCustomerSalutation(CommonUtil.getComboBoxText(this.salutationBox));
      invoice.setCustomerContactName(this.nameField.getText());
      invoice.setCustomerEmail(this.emailField.getText());
      invoice.setCustomerPhone(this.phoneField.getText());
      invoice.setCustomerVatId(this.vatIdField.getText());
      invoice.setAddress1(this.addressField.getText());
      invoice.setAddress2(this.coField.getText());
      invoice.setAddress3(this.streetField.getText());
      invoice.setAddress4(this.zipField.getText());
      invoice.setAddress5(this.cityField.getText());
      invoice.setAddress6(CommonUtil.getComboBoxText(this.regionBox));
      invoice.setAddress7(CommonUtil.getComboBoxText(this.countryBox));
   }

   // Shows the validator's messages and reports failure when there are errors.
   public boolean validateInput() {
      // A fresh validator is built from app on each call, and nothing from this panel is passed to
      // it.
      FormValidator validator = new FormValidator(this.app);
      if (validator.hasErrors()) {
         validator.showErrors();
         return false;
      } else {
         return true;
      }
   }

   /**
    * Registers all 15 inputs with the parent tab through FilterBinder, each with the argument 0.
    * It reads parent, which is why the constructor assigns parent before calling this. A new input
    * needs a line here to be bound the same way.
    */
   private void bindFields() {
      FilterBinder.bind(parent, this.customerNumberField, 0);
      FilterBinder.bind(parent, this.customerDescriptionField, 0);
      FilterBinder.bind(parent, this.categoryBox, 0);
      FilterBinder.bind(parent, this.salutationBox, 0);
      FilterBinder.bind(parent, this.nameField, 0);
      FilterBinder.bind(parent, this.emailField, 0);
      FilterBinder.bind(parent, this.phoneField, 0);
      FilterBinder.bind(parent, this.addressField, 0);
      FilterBinder.bind(parent, this.coField, 0);
      FilterBinder.bind(parent, this.streetField, 0);
      FilterBinder.bind(parent, this.zipField, 0);
      FilterBinder.bind(parent, this.cityField, 0);
      FilterBinder.bind(parent, this.regionBox, 0);
      FilterBinder.bind(parent, this.countryBox, 0);
      FilterBinder.bind(parent, this.vatIdField, 0);
   }

   // Customer master data stays read-only; only the address part follows the flag.
   public void setEditable(boolean editable) {
      // The number row's three buttons follow the flag, so with false the number row offers no
      // button actions.
      this.addButton.setEnabled(editable);
      this.editButton.setEnabled(editable);
      this.zoomButton.setEnabled(editable);
      // The customer-side fields, including the VAT id at the end, are always set read-only
      // whatever the flag is, so only a load can change them.
      TextFieldHelper.setEditableState(this.customerNumberField, false);
      TextFieldHelper.setEditableState(this.customerDescriptionField, false);
      ComboBoxHelper.setComboBoxAndButtonEnabled(this.categoryBox, this.categoryLookupButton, false);
      ComboBoxHelper.setComboBoxAndButtonEnabled(this.salutationBox, this.salutationLookupButton, false);
      TextFieldHelper.setEditableState(this.nameField, false);
      TextFieldHelper.setEditableState(this.emailField, false);
      TextFieldHelper.setEditableState(this.phoneField, false);
      // The address fields and the region and country boxes, together with their lookup buttons,
      // are the only inputs that follow the flag.
      TextFieldHelper.setEditableState(this.addressField, editable);
      TextFieldHelper.setEditableState(this.coField, editable);
      TextFieldHelper.setEditableState(this.streetField, editable);
      TextFieldHelper.setEditableState(this.zipField, editable);
      TextFieldHelper.setEditableState(this.cityField, editable);
      ComboBoxHelper.setComboBoxAndButtonEnabled(this.regionBox, this.regionLookupButton, editable);
      ComboBoxHelper.setComboBoxAndButtonEnabled(this.countryBox, this.countryLookupButton, editable);
      TextFieldHelper.setEditableState(this.vatIdField, false);
   }

   /**
    * Creates every component with design-time texts and "Item n" models, attaches a listener bound
    * to this panel to each button, and sets GroupLayouts on the customer panel, the address panel,
    * their wrappers and this panel. localizeTexts later overwrites all of these texts and models.
    */
   private void buildComponents() {
      this.radioGroup = new ButtonGroup();
      this.buttonGroup = new ButtonGroup();
      this.mainPanel = new JPanel();
      this.customerWrapper = new JPanel();
      this.customerPanel = new JPanel();
      this.customerNumberLabel = new JLabel();
      this.customerNumberField = new JTextField();
      this.descriptionLabel = new JLabel();
      this.customerDescriptionField = new JTextField();
      this.categoryLabel = new JLabel();
      this.categoryLookupButton = new JButton();
      this.categoryBox = new JComboBox();
      this.salutationLabel = new JLabel();
      this.salutationBox = new JComboBox();
      this.salutationLookupButton = new JButton();
      this.nameLabel = new JLabel();
      this.nameField = new JTextField();
      this.emailLabel = new JLabel();
      this.emailField = new JTextField();
      this.phoneLabel = new JLabel();
      this.phoneField = new JTextField();
      this.vatIdLabel = new JLabel();
      this.vatIdField = new JTextField();
      this.addButton = new JButton();
      this.editButton = new JButton();
      this.zoomButton = new JButton();
      this.addressWrapper = new JPanel();
      this.addressPanel = new JPanel();
      this.addressLabel = new JLabel();
      this.coLabel = new JLabel();
      this.streetLabel = new JLabel();
      this.zipLabel = new JLabel();
      this.regionLabel = new JLabel();
      this.countryLabel = new JLabel();
      this.addressField = new JTextField();
      this.coField = new JTextField();
      this.streetField = new JTextField();
      this.zipField = new JTextField();
      this.cityLabel = new JLabel();
      this.cityField = new JTextField();
      this.regionBox = new JComboBox();
      this.countryBox = new JComboBox();
      this.regionLookupButton = new JButton();
      this.countryLookupButton = new JButton();
      // One row, two equal-width columns. The customer wrapper is added first, so it takes the
      // left half.
      this.mainPanel.setLayout(new GridLayout(1, 2));
      this.customerPanel.setBorder(BorderFactory.createTitledBorder("Kunde"));
      this.customerNumberLabel.setText("Nummer:");
      this.customerNumberField.setText("4");
      this.descriptionLabel.setText("Bezeichnung:");
      this.customerDescriptionField.setText("5");
      this.categoryLabel.setText("Kategorie:");
      // getResource returns null when the path is not on the classpath, and ImageIcon then throws
      // NullPointerException. The panel cannot be built without these icon files.
      this.categoryLookupButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      this.categoryLookupButton.setText("10");
      this.categoryLookupButton.addActionListener(new ForwardFourthAction(this));
      this.categoryBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.salutationLabel.setText("Anrede:");
      this.salutationBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.salutationLookupButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      this.salutationLookupButton.setText("3");
      this.salutationLookupButton.addActionListener(new SalutationButtonListener(this));
      this.nameLabel.setText("Name:");
      this.nameField.setText("jTextField1");
      this.emailLabel.setText("E-Mail:");
      this.emailField.setText("jTextField2");
      this.phoneLabel.setText("Telefon:");
      this.phoneField.setText("jTextField3");
      this.vatIdLabel.setText("USt.-Id.:");
      this.vatIdField.setText("jTextField14");
      this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
      // Any button text is centred over the icon.
      this.addButton.setHorizontalTextPosition(SwingConstants.CENTER);
      this.addButton.addActionListener(new AddCustomerButtonListener(this));
      this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      this.editButton.setHorizontalTextPosition(SwingConstants.CENTER);
      this.editButton.addActionListener(new EditCustomerButtonListener(this));
      this.zoomButton.setIcon(new ImageIcon(this.getClass().getResource("/zoom24-24.png")));
      this.zoomButton.setHorizontalTextPosition(SwingConstants.CENTER);
      this.zoomButton.addActionListener(new OpenCustomerButtonListener(this));
      GroupLayout customerLayout = new GroupLayout(this.customerPanel);
      this.customerPanel.setLayout(customerLayout);
      // The number field is pinned at 100 px because its minimum and maximum are
      // both its preferred size. The unbounded trailing gap absorbs spare width, so the three
      // buttons stay beside the field instead of spreading out.
      customerLayout.setHorizontalGroup(customerLayout.createParallelGroup(Alignment.LEADING).addGroup(customerLayout.createSequentialGroup().addContainerGap().addGroup(customerLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.vatIdLabel).addComponent(this.phoneLabel).addComponent(this.emailLabel).addComponent(this.nameLabel).addComponent(this.salutationLabel).addComponent(this.descriptionLabel).addComponent(this.customerNumberLabel).addComponent(this.categoryLabel)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(customerLayout.createParallelGroup(Alignment.LEADING).addGroup(customerLayout.createSequentialGroup().addComponent(this.categoryBox, 0, 260, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.categoryLookupButton)).addComponent(this.customerDescriptionField).addGroup(customerLayout.createSequentialGroup().addComponent(this.salutationBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.salutationLookupButton)).addComponent(this.nameField).addComponent(this.emailField).addComponent(this.phoneField).addGroup(customerLayout.createSequentialGroup().addComponent(this.customerNumberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.addButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.editButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.zoomButton).addGap(0, 0, Short.MAX_VALUE)).addComponent(this.vatIdField)).addContainerGap()));
      // The number row aligns its label and field by baseline but the three buttons by their
      // trailing edge. The bottom gap grows from 51 without limit, which keeps the rows packed at the
      // top.
      customerLayout.setVerticalGroup(customerLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, customerLayout.createSequentialGroup().addContainerGap().addGroup(customerLayout.createParallelGroup(Alignment.LEADING).addGroup(customerLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.customerNumberLabel).addComponent(this.customerNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(customerLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.addButton).addComponent(this.editButton).addComponent(this.zoomButton))).addPreferredGap(ComponentPlacement.RELATED).addGroup(customerLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.descriptionLabel).addComponent(this.customerDescriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(customerLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.categoryLabel).addComponent(this.categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.categoryLookupButton)).addPreferredGap(ComponentPlacement.RELATED).addGroup(customerLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.salutationLabel).addComponent(this.salutationBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.salutationLookupButton)).addPreferredGap(ComponentPlacement.RELATED).addGroup(customerLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(customerLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.emailLabel).addComponent(this.emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(customerLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.phoneLabel).addComponent(this.phoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(customerLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.vatIdLabel).addComponent(this.vatIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(51, Short.MAX_VALUE)));
      // The customer wrapper pads its panel on the left only, horizontally, while the address
      // wrapper pads both sides. The two titled panels are therefore separated by a single
      // container gap.
      GroupLayout customerWrapperLayout = new GroupLayout(this.customerWrapper);
      this.customerWrapper.setLayout(customerWrapperLayout);
      customerWrapperLayout.setHorizontalGroup(customerWrapperLayout.createParallelGroup(Alignment.LEADING).addGroup(customerWrapperLayout.createSequentialGroup().addContainerGap().addComponent(this.customerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      // Vertically, the customer panel gets top and bottom gaps and may grow without limit to fill
      // the wrapper.
      customerWrapperLayout.setVerticalGroup(customerWrapperLayout.createParallelGroup(Alignment.LEADING).addGroup(customerWrapperLayout.createSequentialGroup().addContainerGap().addComponent(this.customerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
      this.mainPanel.add(this.customerWrapper);
      // Set here from a literal and replaced with the localized title by localizeTexts.
      this.addressPanel.setBorder(BorderFactory.createTitledBorder("Adresse"));
      this.addressLabel.setText("Adresse:");
      this.coLabel.setText("c/o:");
      // The escape keeps the sharp s in "Straße" independent of the source file encoding.
      this.streetLabel.setText("Stra\u00dfe:");
      this.zipLabel.setText("PLZ:");
      this.regionLabel.setText("Region:");
      this.countryLabel.setText("Land:");
      this.addressField.setText("jTextField6");
      this.coField.setText("jTextField7");
      this.streetField.setText("jTextField8");
      this.zipField.setText("jTextField9");
      this.cityLabel.setText("Ort:");
      this.cityField.setText("jTextField10");
      this.regionBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.countryBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.regionLookupButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      this.regionLookupButton.setText("1");
      this.regionLookupButton.addActionListener(new RegionButtonListener(this));
      this.countryLookupButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
      this.countryLookupButton.setText("2");
      this.countryLookupButton.addActionListener(new CountryButtonListener(this));
      GroupLayout addressLayout = new GroupLayout(this.addressPanel);
      this.addressPanel.setLayout(addressLayout);
      // The labels form one trailing-aligned column, so their right edges line up. The city label
      // is not in that column; it sits inline in the zip row after the zip field, which is fixed
      // at 100 px. The city field prefers 198 px and the country box 287 px, and both can grow, as
      // the region box can. The region and country rows are trailing-aligned, so their lookup
      // buttons share the right edge.
      addressLayout.setHorizontalGroup(addressLayout.createParallelGroup(Alignment.LEADING).addGroup(addressLayout.createSequentialGroup().addContainerGap().addGroup(addressLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.countryLabel).addComponent(this.regionLabel).addComponent(this.zipLabel).addComponent(this.streetLabel).addComponent(this.coLabel).addComponent(this.addressLabel)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(addressLayout.createParallelGroup(Alignment.LEADING).addComponent(this.addressField).addComponent(this.coField).addComponent(this.streetField).addGroup(addressLayout.createSequentialGroup().addComponent(this.zipField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.cityLabel).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.cityField, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)).addGroup(Alignment.TRAILING, addressLayout.createSequentialGroup().addComponent(this.countryBox, 0, 287, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.countryLookupButton)).addGroup(Alignment.TRAILING, addressLayout.createSequentialGroup().addComponent(this.regionBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.regionLookupButton))).addContainerGap()));
      // The bottom gap starts at 128 and can stretch without limit, so any extra height collects below
      // the country row.
      addressLayout.setVerticalGroup(addressLayout.createParallelGroup(Alignment.LEADING).addGroup(addressLayout.createSequentialGroup().addContainerGap().addGroup(addressLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.addressLabel).addComponent(this.addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(addressLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.coLabel).addComponent(this.coField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(addressLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.streetLabel).addComponent(this.streetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(addressLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.zipLabel).addComponent(this.zipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.cityLabel).addComponent(this.cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(addressLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.regionLabel).addComponent(this.regionBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.regionLookupButton)).addPreferredGap(ComponentPlacement.RELATED).addGroup(addressLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.countryLabel).addComponent(this.countryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countryLookupButton)).addContainerGap(128, Short.MAX_VALUE)));
      // Unlike the customer wrapper, this wrapper adds container gaps on all four sides of the
      // address panel.
      GroupLayout addressWrapperLayout = new GroupLayout(this.addressWrapper);
      this.addressWrapper.setLayout(addressWrapperLayout);
      addressWrapperLayout.setHorizontalGroup(addressWrapperLayout.createParallelGroup(Alignment.LEADING).addGroup(addressWrapperLayout.createSequentialGroup().addContainerGap().addComponent(this.addressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
      addressWrapperLayout.setVerticalGroup(addressWrapperLayout.createParallelGroup(Alignment.LEADING).addGroup(addressWrapperLayout.createSequentialGroup().addContainerGap().addComponent(this.addressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
      this.mainPanel.add(this.addressWrapper);
      // Lets mainPanel fill this panel in both directions, so the grid halves share all extra
      // space equally.
      GroupLayout rootLayout = new GroupLayout(this);
      this.setLayout(rootLayout);
      rootLayout.setHorizontalGroup(rootLayout.createParallelGroup(Alignment.LEADING).addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
      rootLayout.setVerticalGroup(rootLayout.createParallelGroup(Alignment.LEADING).addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
   }

   /**
    * Fills the same 15 inputs as loadRecord but from a CustomerRecord, and builds the description
    * with TitleFormatter instead of copying a field. It leaves record untouched, so the values
    * reach an invoice only through a later saveRecord. The last step casts parent to
    * InvoicePanel2; any other TabPanel makes it throw ClassCastException after the fields have
    * already been filled.
    */
   void loadEntity(CustomerRecord customer) {
      this.customerId = customer.getId();
      this.customerNumberField.setText(customer.getNumber());
      this.customerDescriptionField.setText(TitleFormatter.formatTitle(customer));
      CommonUtil.selectOrAddItem(customer.getCategory(), this.categoryBox);
      CommonUtil.selectOrAddItem(customer.getSalutation(), this.salutationBox);
      this.nameField.setText(customer.getName());
      this.emailField.setText(customer.getEmail());
      this.phoneField.setText(customer.getPhone());
      this.vatIdField.setText(customer.getVatId());
      this.addressField.setText(customer.getAddress());
      this.coField.setText(customer.getCareOf());
      this.streetField.setText(customer.getStreet());
      this.zipField.setText(customer.getPostalCode());
      this.cityField.setText(customer.getCity());
      CommonUtil.selectOrAddItem(customer.getRegion(), this.regionBox);
      CommonUtil.selectOrAddItem(customer.getCountry(), this.countryBox);
      ((InvoicePanel2)this.parent).showShippingAddress(customer);
   }

   /**
    * All five open*Chooser methods follow one pattern. The editor gets single selection, and the dialog
    * is created with the editor and a result handler bound to this panel. The dialog is then
    * handed back to the editor and set to width 650, and the panel repaints once open() returns.
    * The editor can only get the dialog after construction, because the dialog takes the editor as
    * an argument.
    */
   void openCategoryChooser(ActionEvent event) {
      // Uses the shared chooser pattern with a CategoryEditor and a DiscountResultHandler. The
      // other four choosers differ only in the editor class and the handler class.
      CategoryEditor editor = new CategoryEditor(this.app);
      editor.setMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(this.app, editor, new DiscountResultHandler(this));
      editor.setDialog(dialog);
      dialog.setDialogWidth(650);
      dialog.open();
      this.repaint();
   }

   void openSalutationChooser(ActionEvent event) {
      EntryListDialog editor = new EntryListDialog(this.app);
      editor.setMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(this.app, editor, new ServiceResultHandler(this));
      editor.setDialog(dialog);
      dialog.setDialogWidth(650);
      dialog.open();
      this.repaint();
   }

   final void openRegionChooser(ActionEvent event) {
      ItemDialogEditor4 editor = new ItemDialogEditor4(this.app);
      editor.setMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(this.app, editor, new PriceResultHandler(this));
      editor.setDialog(dialog);
      dialog.setDialogWidth(650);
      dialog.open();
      this.repaint();
   }

   final void openCountryChooser(ActionEvent event) {
      CountryEditor editor = new CountryEditor(this.app);
      editor.setMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(this.app, editor, new TaxResultHandler(this));
      editor.setDialog(dialog);
      dialog.setDialogWidth(650);
      dialog.open();
      this.repaint();
   }

   final void openCustomerChooser(ActionEvent event) {
      // Uses the same pattern as the other choosers, here for picking a customer from a
      // CustomerListPanel.
      CustomerListPanel editor = new CustomerListPanel(this.app);
      editor.setMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(this.app, editor, new ItemResultHandler(this));
      editor.setDialog(dialog);
      dialog.setDialogWidth(650);
      dialog.open();
      this.repaint();
   }

   /**
    * Needs a stored customer. For example, a panel built with a null record still has customerId
    * -1, so this shows the "no customer added" message and does no lookup. Otherwise it loads the
    * customer row by id and opens it in an edit dialog.
    */
   final void openDetails(ActionEvent event) {
      if (this.customerId <= 0) {
         this.app.showError(Messages.get("kein_kunde_ist_hinzugefuegt."));
      } else {
         Object previous = null;

         DataRow row;
         try {
            // A lookup failure is shown to the user, the cursor is reset and the method returns
            // before any dialog is created.
            row = TableDispatcher.findRow("kunde", this.customerId);
         } catch (AppException ex) {
            this.app.showException(ex);
            this.app.resetCursor();
            return;
         }

         // The dialog gets the table key, the fetched row and an ItemCallback bound to this panel,
         // and the panel repaints once setVisible returns.
         CustomerEditDialog dialog = new CustomerEditDialog(this.app, "kunde", row, new ItemCallback(this));
         dialog.setVisible(true);
         this.repaint();
      }
   }

   /**
    * Uses the same id guard and lookup as openDetails, but passes the fetched row to the session
    * info instead of opening a dialog.
    */
   final void openEntity(ActionEvent event) {
      if (this.customerId <= 0) {
         this.app.showError(Messages.get("kein_kunde_ist_hinzugefuegt."));
      } else {
         Object previous = null;

         DataRow row;
         try {
            row = TableDispatcher.findRow("kunde", this.customerId);
         } catch (AppException ex) {
            this.app.showException(ex);
            this.app.resetCursor();
            return;
         }

         // The cast requires findRow to return a CustomerRecord for the "kunde" table; any other
         // row type throws ClassCastException here.
         this.app.getSessionInfo().openCustomer((CustomerRecord)row);
      }
   }

   @Override
   public boolean display() {
      return this.initialized;
   }

   @Override
   public void handleAction(int mode) {}

   @Override
   public void showBusy() {}

   @Override
   public void hideBusy() {}

}
