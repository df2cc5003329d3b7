/*
 * Swing form that shows one customer's master data and address side by side inside a tab, and
 * writes the values back into a row. The constructor builds the widgets and then replaces their
 * placeholder texts with localized labels. It clears every input, fills four combos from
 * dictionary tables, and binds each input to the owning tab before loading the given row. Data
 * comes in either from a Document2 row through showRecord or from a CustomerRecord through
 * showCustomer. It goes back out only through saveRecord, and customerId carries the customer link
 * between them. Small folder buttons open single-selection chooser dialogs, while onOpenEditor and
 * onShowCustomer reload the customer by id from the kunde table.
 */
package obviza.editor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Document2;
import obviza.dict.TableDispatcher;
import obviza.customer.panel.TitleFormatter;
import obviza.dictionary.gui.CountryEditor;
import obviza.dictionary.gui.ItemDialogEditor4;
import obviza.table.popup.EntryEditDialog;
import obviza.actions.CustomerEditDialog;
import obviza.customer.panel.CustomerListPanel;
import obviza.category.ui5.EntryListDialog;
import obviza.customer.panel.CategoryEditor;

public class CustomerPanel extends JPanel implements Lifecycle, TabHost {

	/**
	 * Static, so every instance shares it; each constructor run overwrites it in localizeTexts
	 * with the localized kunde message.
	 */
	public static String kundeTitle;
	/**
	 * Application state used to build validators and dialogs, to show info and error messages, and
	 * to reach the session in onShowCustomer.
	 */
	AppState owner;
	/**
	 * Owning tab panel; registerComponents binds every input to it, and showCustomer casts it to
	 * DocumentTabsPanel2, so when showCustomer runs it must be that type or a ClassCastException
	 * is thrown.
	 */
	private TabPanel context;
	/**
	 * Set by the constructor and replaced by each saveRecord call; showRecord reads its argument
	 * and does not update this field.
	 */
	private DataRow record;
	/**
	 * Starts at -1 and changes only in showRecord or showCustomer. Any value of 0 or below makes
	 * onOpenEditor and onShowCustomer show an info message instead of looking the customer up, and
	 * saveRecord writes the value back unchanged, -1 included.
	 */
	private int customerId =-1;
	/**
	 * Becomes true only as the last constructor step, so display() reports false for any call made
	 * while the form is still being built.
	 */
	boolean initialized = false;
	private ButtonGroup buttonGroup;
	private ButtonGroup altButtonGroup;
	private JButton regionButton;
	private JButton categoryButton;
	private JButton countryButton;
	private JButton salutationButton;
	private JButton addButton;
	private JButton editButton;
	private JButton viewButton;
	JComboBox regionCombo;
	JComboBox countryCombo;
	JComboBox salutationCombo;
	JComboBox categoryCombo;
	private JLabel salutationLabel;
	private JLabel addressLabel;
	private JLabel careOfLabel;
	private JLabel nameLabel;
	private JLabel streetLabel;
	private JLabel zipLabel;
	private JLabel regionLabel;
	private JLabel countryLabel;
	private JLabel cityLabel;
	private JLabel emailLabel;
	private JLabel phoneLabel;
	private JLabel vatIdLabel;
	private JLabel numberLabel;
	private JLabel descriptionLabel;
	private JLabel categoryLabel;
	private JPanel mainPanel;
	private JPanel topPanel;
	private JPanel addressContainer;
	private JPanel customerPanel;
	private JPanel addressPanel;
	private JTextField nameField;
	private JTextField cityField;
	private JTextField vatIdField;
	private JTextField emailField;
	private JTextField phoneField;
	private JTextField numberField;
	private JTextField descriptionField;
	private JTextField addressField;
	private JTextField careOfField;
	private JTextField streetField;
	private JTextField zipField;

	/**
	 * The order matters: localizeTexts needs the titled borders and widgets from initComponents,
	 * registerComponents needs context to be assigned, and showRecord must run after
	 * localizeTexts, because localizeTexts clears every field and would wipe the loaded values. A
	 * null row leaves the form empty, because showRecord returns at once.
	 */
	public CustomerPanel(AppState state, TabPanel panel, DataRow row) {
		initComponents();
		this.owner = state;
		this.context = panel;
		this.record = row;
		localizeTexts();
		registerComponents();
		showRecord(record);
		setEditable(true);
		initialized = true;
	}

	/**
	 * Runs once from the constructor, after initComponents. It sets localized labels and border
	 * titles, sets length limits, clears placeholder contents, styles the widgets and finally
	 * loads the combo entries.
	 */
	private void localizeTexts() {

		// Both border casts assume initComponents created these borders with
		// BorderFactory.createTitledBorder; any other border type would throw a ClassCastException
		// here.
		kundeTitle = Messages.getString("kunde");
		((TitledBorder) customerPanel.getBorder()).setTitle(Messages
				.getString("kunde"));
		numberLabel.setText(Messages.getString("nummer") + ":");
		descriptionLabel.setText(Messages.getString("bezeichnung") + ":");
		categoryLabel.setText(Messages.getString("kategorie") + ":");
		salutationLabel.setText(Messages.getString("anrede") + ":");
		nameLabel.setText(Messages.getString("name1") + ":");
		emailLabel.setText(Messages.getString("e-mail") + ":");
		phoneLabel.setText(Messages.getString("telefon") + ":");
		vatIdLabel.setText(Messages.getString("ust.-id.") + ":");
		((TitledBorder) addressPanel.getBorder())
		.setTitle(Messages.getString("adresse"));
		addressLabel.setText(Messages.getString("adresse") + ":");
		careOfLabel.setText(Messages.getString("c/o") + ":");
		streetLabel.setText(Messages.getString("strasse") + ":");
		zipLabel.setText(Messages.getString("plz") + ":");
		cityLabel.setText(Messages.getString("ort") + ":");
		regionLabel.setText(Messages.getString("region") + ":");
		countryLabel.setText(Messages.getString("land") + ":");
		// Limits handed to TextFieldHelper are 100 for every text field except the VAT id, which
		// gets 30.
		TextFieldHelper.setMaxLength(numberField, 100);
		TextFieldHelper.setMaxLength(descriptionField, 100);
		TextFieldHelper.setMaxLength(nameField, 100);
		TextFieldHelper.setMaxLength(emailField, 100);
		TextFieldHelper.setMaxLength(phoneField, 100);
		TextFieldHelper.setMaxLength(addressField, 100);
		TextFieldHelper.setMaxLength(careOfField, 100);
		TextFieldHelper.setMaxLength(streetField, 100);
		TextFieldHelper.setMaxLength(zipField, 100);
		TextFieldHelper.setMaxLength(cityField, 100);
		TextFieldHelper.setMaxLength(vatIdField, 30);
		// Clears the placeholders from initComponents, such as the texts jTextField1 or Item 1.
		// Each combo is reduced to a single empty entry before fillComboBox runs on it further
		// down.
		numberField.setText("");
		descriptionField.setText("");
		categoryCombo.removeAllItems();
		categoryCombo.addItem("");
		salutationCombo.removeAllItems();
		salutationCombo.addItem("");
		nameField.setText("");
		emailField.setText("");
		phoneField.setText("");
		addressField.setText("");
		careOfField.setText("");
		streetField.setText("");
		zipField.setText("");
		cityField.setText("");
		regionCombo.removeAllItems();
		regionCombo.addItem("");
		countryCombo.removeAllItems();
		countryCombo.addItem("");
		vatIdField.setText("");
		ComponentStyler.setDefaultCursor(numberField);
		ComponentStyler.setDefaultCursor(descriptionField);
		ComponentStyler.setDefaultCursor(categoryCombo);
		// Variant 1 styling plus an empty text turns each of the four folder buttons into an
		// icon-only button, removing the digit texts 10, 3, 1 and 2 that initComponents gave them.
		ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
		categoryButton.setText("");
		ComponentStyler.setDefaultCursor(salutationCombo);
		ComponentStyler.applyButtonStyleVariant(salutationButton, 1);
		salutationButton.setText("");
		ComponentStyler.setDefaultCursor(nameField);
		ComponentStyler.setDefaultCursor(emailField);
		ComponentStyler.setDefaultCursor(phoneField);
		ComponentStyler.setDefaultCursor(addressField);
		ComponentStyler.setDefaultCursor(careOfField);
		ComponentStyler.setDefaultCursor(streetField);
		ComponentStyler.setDefaultCursor(zipField);
		ComponentStyler.setDefaultCursor(cityField);
		ComponentStyler.setDefaultCursor(regionCombo);
		ComponentStyler.applyButtonStyleVariant(regionButton, 1);
		regionButton.setText("");
		ComponentStyler.setDefaultCursor(countryCombo);
		ComponentStyler.applyButtonStyleVariant(countryButton, 1);
		countryButton.setText("");
		ComponentStyler.setDefaultCursor(vatIdField);

		// Loads the entries from one dictionary table per combo. This runs last, so it comes after
		// each combo was reset to its empty entry.
		TableDispatcher.fillComboBox(categoryCombo, "dict_kundenkat");
		TableDispatcher.fillComboBox(salutationCombo, "dict_anrede");
		TableDispatcher.fillComboBox(regionCombo, "dict_region");
		TableDispatcher.fillComboBox(countryCombo, "dict_land");
	}

	/**
	 * Returns without changes for a null row. Any other row must be a Document2, or the cast
	 * throws a ClassCastException.
	 */
	public void showRecord(DataRow row) {
		if (row == null)
			return;
		Document2 _kunde = (Document2) row;
		// Remembers the id so that saveRecord, onOpenEditor and onShowCustomer can use it later.
		customerId = _kunde.getCustomerId();
		numberField.setText(_kunde.getCustomerNumber());
		descriptionField.setText(_kunde.getCustomerDescription());
		// Category, salutation, region and country go through selectOrAddItem instead of setText,
		// because they live in combos whose entries came from the dictionary tables.
		CommonUtil.selectOrAddItem(_kunde.getCustomerCategory(), categoryCombo);
		CommonUtil.selectOrAddItem(_kunde.getCustomerSalutation(), salutationCombo);
		nameField.setText(_kunde.getCustomerName());
		emailField.setText(_kunde.getCustomerEmail());
		phoneField.setText(_kunde.getCustomerPhone());
		vatIdField.setText(_kunde.getCustomerVatId());
		// The seven numbered address properties map in order to address, c/o, street, zip, city,
		// region and country; saveRecord uses the same mapping in reverse.
		addressField.setText(_kunde.getAddress1());
		careOfField.setText(_kunde.getAddress2());
		streetField.setText(_kunde.getAddress3());
		zipField.setText(_kunde.getAddress4());
		cityField.setText(_kunde.getAddress5());
		CommonUtil.selectOrAddItem(_kunde.getAddress6(), regionCombo);
		CommonUtil.selectOrAddItem(_kunde.getAddress7(), countryCombo);

	}

	/**
	 * Precondition: row is a non-null Document2; null fails with a NullPointerException on the
	 * first setter call, and another type fails on the cast. The panel also keeps the row as its
	 * new record.
	 */
	public void saveRecord(DataRow row) {
		record = row;
		Document2 _kunde = (Document2) row;
		// Writes back the id from the last showRecord or showCustomer call, or -1 if neither has
		// set one.
		_kunde.setCustomerId(customerId);
		_kunde.setCustomerNumber(numberField.getText());
		_kunde.setCustomerDescription(descriptionField.getText());
		// The combo values are read as text through getComboBoxText, so the row stores the
		// displayed string for category, salutation, region and country.
		_kunde.setCustomerCategory(CommonUtil.getComboBoxText(categoryCombo));
		_kunde.setCustomerSalutation(CommonUtil.getComboBoxText(salutationCombo));
		_kunde.setCustomerName(nameField.getText());
		_kunde.setCustomerEmail(emailField.getText());
		_kunde.setCustomerPhone(phoneField.getText());
		_kunde.setCustomerVatId(vatIdField.getText());
		_kunde.setAddress1(addressField.getText());
		_kunde.setAddress2(careOfField.getText());
		_kunde.setAddress3(streetField.getText());
		_kunde.setAddress4(zipField.getText());
		_kunde.setAddress5(cityField.getText());
		_kunde.setAddress6(CommonUtil.getComboBoxText(regionCombo));
		_kunde.setAddress7(CommonUtil.getComboBoxText(countryCombo));
	}

	/**
	 * The result depends only on what a new FormValidator built from owner reports; none of this
	 * panel's fields are passed to it. On errors, the errors are shown before false is returned.
	 */
	public boolean validateForm() {
		FormValidator _check = new FormValidator(owner);
		boolean result = true;
		if (_check.hasErrors()) {
			result = false;
			_check.showErrors();
		}
		return result;
	}

	/**
	 * Binds all fifteen inputs, eleven text fields and four combos, to the owning tab with the
	 * same argument 0. The three action buttons and the four folder buttons are not bound.
	 */
	private void registerComponents() {
		FilterBinder.bind(context, numberField, 0);
		FilterBinder.bind(context, descriptionField, 0);
		FilterBinder.bind(context, categoryCombo, 0);
		FilterBinder.bind(context, salutationCombo, 0);
		FilterBinder.bind(context, nameField, 0);
		FilterBinder.bind(context, emailField, 0);
		FilterBinder.bind(context, phoneField, 0);
		FilterBinder.bind(context, addressField, 0);
		FilterBinder.bind(context, careOfField, 0);
		FilterBinder.bind(context, streetField, 0);
		FilterBinder.bind(context, zipField, 0);
		FilterBinder.bind(context, cityField, 0);
		FilterBinder.bind(context, regionCombo, 0);
		FilterBinder.bind(context, countryCombo, 0);
		FilterBinder.bind(context, vatIdField, 0);

	}

	/**
	 * Only the add, edit and view buttons and the address group follow the flag. Calling
	 * setEditable(false) disables those buttons and locks the address fields, region and country,
	 * while all other inputs stay locked in either case.
	 */
	public void setEditable(boolean state) {
		addButton.setEnabled(state);
		editButton.setEnabled(state);
		viewButton.setEnabled(state);

		// customer master data is always read-only here, only the address is editable
		TextFieldHelper.setEditableState(numberField, false);
		TextFieldHelper.setEditableState(descriptionField, false);
	
		// Each helper call sets a combo and its folder button together, so the category and
		// salutation choosers can never be opened from this panel.
		ComboBoxHelper.setComboBoxAndButtonEnabled(categoryCombo,
				categoryButton, false);
		ComboBoxHelper.setComboBoxAndButtonEnabled(salutationCombo,
				salutationButton, false);
		
		TextFieldHelper.setEditableState(nameField, false);
		TextFieldHelper.setEditableState(emailField, false);
		TextFieldHelper.setEditableState(phoneField, false);
		
		TextFieldHelper.setEditableState(addressField, state);
		TextFieldHelper.setEditableState(careOfField, state);
		TextFieldHelper.setEditableState(streetField, state);
		TextFieldHelper.setEditableState(zipField, state);
		TextFieldHelper.setEditableState(cityField, state);
		
		ComboBoxHelper.setComboBoxAndButtonEnabled(regionCombo, regionButton,
				state);
		ComboBoxHelper.setComboBoxAndButtonEnabled(countryCombo, countryButton,
				state);
		
		// The VAT id field is placed in the customer panel and, like the master data above, stays
		// read-only whatever the flag is.
		TextFieldHelper.setEditableState(vatIdField, false);
	}

	/**
	 * Builds every widget and the nested layouts. Labels and border titles get German defaults and
	 * fields get placeholders here, and localizeTexts replaces or clears them right after the
	 * constructor calls this.
	 */
	private void initComponents() {

		// Both button groups are created here, and no button is added to either one in this file.
		buttonGroup = new ButtonGroup();
		altButtonGroup = new ButtonGroup();
		mainPanel = new JPanel();
		topPanel = new JPanel();
		customerPanel = new JPanel();
		numberLabel = new JLabel();
		numberField = new JTextField();
		descriptionLabel = new JLabel();
		descriptionField = new JTextField();
		categoryLabel = new JLabel();
		categoryButton = new JButton();
		categoryCombo = new JComboBox<>();
		salutationLabel = new JLabel();
		salutationCombo = new JComboBox<>();
		salutationButton = new JButton();
		nameLabel = new JLabel();
		nameField = new JTextField();
		emailLabel = new JLabel();
		emailField = new JTextField();
		phoneLabel = new JLabel();
		phoneField = new JTextField();
		vatIdLabel = new JLabel();
		vatIdField = new JTextField();
		addButton = new JButton();
		viewButton = new JButton();
		editButton = new JButton();
		addressContainer = new JPanel();
		addressPanel = new JPanel();
		addressLabel = new JLabel();
		careOfLabel = new JLabel();
		streetLabel = new JLabel();
		zipLabel = new JLabel();
		regionLabel = new JLabel();
		countryLabel = new JLabel();
		addressField = new JTextField();
		careOfField = new JTextField();
		streetField = new JTextField();
		zipField = new JTextField();
		cityLabel = new JLabel();
		cityField = new JTextField();
		regionCombo = new JComboBox<>();
		countryCombo = new JComboBox<>();
		regionButton = new JButton();
		countryButton = new JButton();

		// One row with two equal columns: the customer block added first on the left and the
		// address block on the right. At a width of 1000 pixels, each column gets 500.
		mainPanel.setLayout(new GridLayout(1, 2));

		customerPanel.setBorder(BorderFactory.createTitledBorder("Kunde"));

		numberLabel.setText("Nummer:");

		numberField.setText("4");

		descriptionLabel.setText("Bezeichnung:");

		descriptionField.setText("5");

		categoryLabel.setText("Kategorie:");

		// The folder icon is loaded from the classpath root. Each folder button's listener gets
		// this panel, so it can call back into the matching open…Chooser method.
		categoryButton.setIcon(new ImageIcon(getClass().getResource(
				"/16_16/folder16.png"))); 
		categoryButton.setText("10");
		categoryButton.addActionListener(new CustomerCategoryButtonListener(this));

		categoryCombo.setModel(new DefaultComboBoxModel<>(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));

		salutationLabel.setText("Anrede:");

		salutationCombo.setModel(new DefaultComboBoxModel<>(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));

		salutationButton.setIcon(new ImageIcon(getClass().getResource(
				"/16_16/folder16.png"))); 
		salutationButton.setText("3");
		salutationButton.addActionListener(new SalutationButtonListener(this));

		nameLabel.setText("Name:");

		nameField.setText("jTextField1");

		emailLabel.setText("E-Mail:");

		emailField.setText("jTextField2");

		phoneLabel.setText("Telefon:");

		phoneField.setText("jTextField3");

		vatIdLabel.setText("USt.-Id.:");

		vatIdField.setText("jTextField14");

		// The three 24-pixel action buttons get icons only; their texts stay empty, and centered
		// text position keeps any later text under the icon's center.
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setHorizontalTextPosition(SwingConstants.CENTER);
		addButton.addActionListener(new AddCustomerButtonListener(this));

		viewButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png"))); 
		viewButton.setHorizontalTextPosition(SwingConstants.CENTER);
		viewButton.addActionListener(new OpenCustomerButtonListener(this));

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		editButton.setHorizontalTextPosition(SwingConstants.CENTER);
		editButton.addActionListener(new EditCustomerButtonListener(this));

		GroupLayout customerPanelLayout = new GroupLayout(customerPanel);
		customerPanel.setLayout(customerPanelLayout);
		// Horizontal layout with two columns: the labels aligned on their right edge, an unrelated
		// gap, then the inputs. The category combo may shrink to 0 and prefers 260 pixels, and the
		// number field is fixed at 100 pixels with the add, edit and view buttons after it, while
		// a zero-minimum gap takes up any extra width.
		customerPanelLayout
				.setHorizontalGroup(customerPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								customerPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																vatIdLabel)
														.addComponent(
																phoneLabel)
														.addComponent(
																emailLabel)
														.addComponent(
																nameLabel)
														.addComponent(
																salutationLabel)
														.addComponent(
																descriptionLabel)
														.addComponent(
																numberLabel)
														.addComponent(
																categoryLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																customerPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				categoryCombo,
																				0,
																				260,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				categoryButton))
														.addComponent(
																descriptionField)
														.addGroup(
																customerPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				salutationCombo,
																				0,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				salutationButton))
														.addComponent(nameField)
														.addComponent(emailField)
														.addComponent(phoneField)
														.addGroup(
																customerPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				numberField,
																				GroupLayout.PREFERRED_SIZE,
																				100,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				addButton)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				editButton)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				viewButton)
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addComponent(vatIdField))
										.addContainerGap()));
		// Vertical layout with one row per label and input, each baseline-aligned. The number row
		// puts the three taller buttons in a trailing-aligned group beside it, and the bottom gap
		// of at least 50 pixels absorbs any extra height.
		customerPanelLayout
				.setVerticalGroup(customerPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								customerPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																customerPanelLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.BASELINE)
																		.addComponent(
																				numberLabel)
																		.addComponent(
																				numberField,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																customerPanelLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				addButton)
																		.addComponent(
																				editButton)
																		.addComponent(
																				viewButton)))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																descriptionLabel)
														.addComponent(
																descriptionField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																categoryLabel)
														.addComponent(
																categoryCombo,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																categoryButton))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																salutationLabel)
														.addComponent(
																salutationCombo,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																salutationButton))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(nameLabel)
														.addComponent(
																nameField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(emailLabel)
														.addComponent(
																emailField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(phoneLabel)
														.addComponent(
																phoneField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												customerPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(vatIdLabel)
														.addComponent(
																vatIdField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(50, Short.MAX_VALUE)));

		// Horizontally the customer block has only a leading container gap, so it reaches the
		// right edge of its grid column, where the address column's own leading gap separates the
		// two blocks.
		GroupLayout topPanelLayout = new GroupLayout(topPanel);
		topPanel.setLayout(topPanelLayout);
		topPanelLayout
				.setHorizontalGroup(topPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								topPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(customerPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		// Vertically the customer block gets container gaps above and below and stretches to fill
		// the column height.
		topPanelLayout
				.setVerticalGroup(topPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								topPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(customerPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addContainerGap()));

		mainPanel.add(topPanel);

		// Same pattern as the customer block: German default titles and placeholder contents, all
		// replaced or cleared by localizeTexts.
		addressPanel
				.setBorder(BorderFactory.createTitledBorder("Adresse"));

		addressLabel.setText("Adresse:");

		careOfLabel.setText("c/o:");

		streetLabel.setText("Straße:");

		zipLabel.setText("PLZ:");

		regionLabel.setText("Region:");

		countryLabel.setText("Land:");

		addressField.setText("jTextField6");

		careOfField.setText("jTextField7");

		streetField.setText("jTextField8");

		zipField.setText("jTextField9");

		cityLabel.setText("Ort:");

		cityField.setText("jTextField10");

		regionCombo.setModel(new DefaultComboBoxModel<>(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));

		countryCombo.setModel(new DefaultComboBoxModel<>(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));

		// The region and country folder buttons mirror the category and salutation ones: icon from
		// the classpath, and a listener that calls back into this panel.
		regionButton.setIcon(new ImageIcon(getClass().getResource(
				"/16_16/folder16.png")));
		regionButton.setText("1");
		regionButton.addActionListener(new CustomerRegionButtonListener(this));

		countryButton.setIcon(new ImageIcon(getClass().getResource(
				"/16_16/folder16.png")));
		countryButton.setText("2");
		countryButton.addActionListener(new CustomerCountryButtonListener(this));

		// The zip field is fixed at 100 pixels, followed by the city label and a city field that
		// prefers 198 pixels and takes the remaining width. The country combo prefers 287 pixels,
		// and the region combo uses its default size; both may shrink to 0 and grow without limit.
		GroupLayout addressPanelLayout = new GroupLayout(addressPanel);
		addressPanel.setLayout(addressPanelLayout);
		addressPanelLayout
				.setHorizontalGroup(addressPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								addressPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												addressPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																countryLabel)
														.addComponent(
																regionLabel)
														.addComponent(zipLabel)
														.addComponent(
																streetLabel)
														.addComponent(
																careOfLabel)
														.addComponent(
																addressLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												addressPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																addressField)
														.addComponent(
																careOfField)
														.addComponent(
																streetField)
														.addGroup(
																addressPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				zipField,
																				GroupLayout.PREFERRED_SIZE,
																				100,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				cityLabel)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				cityField,
																				GroupLayout.DEFAULT_SIZE,
																				198,
																				Short.MAX_VALUE))
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																addressPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				countryCombo,
																				0,
																				287,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				countryButton))
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																addressPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				regionCombo,
																				0,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				regionButton)))
										.addContainerGap()));

		// Rows follow the same order as the labels: address, c/o, street, zip with city on one
		// baseline, region, and country. A bottom gap of at least 127 pixels takes up any extra
		// height.
		addressPanelLayout
				.setVerticalGroup(addressPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								addressPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												addressPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																addressLabel)
														.addComponent(
																addressField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												addressPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																careOfLabel)
														.addComponent(
																careOfField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												addressPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																streetLabel)
														.addComponent(
																streetField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												addressPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(zipLabel)
														.addComponent(
																zipField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(cityLabel)
														.addComponent(
																cityField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												addressPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																regionLabel)
														.addComponent(
																regionCombo,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																regionButton))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												addressPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																countryLabel)
														.addComponent(
																countryCombo,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																countryButton))
										.addContainerGap(127, Short.MAX_VALUE)));

		// Wraps the address block with container gaps on all four sides and lets it stretch in
		// both directions.
		GroupLayout addressContainerLayout = new GroupLayout(addressContainer);
		addressContainer.setLayout(addressContainerLayout);
		addressContainerLayout
				.setHorizontalGroup(addressContainerLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								addressContainerLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(addressPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addContainerGap()));
		addressContainerLayout
				.setVerticalGroup(addressContainerLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								addressContainerLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(addressPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addContainerGap()));

		mainPanel.add(addressContainer);

		// The whole panel holds only mainPanel, which fills it in both directions with a preferred
		// height of 411 pixels.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 411,
						Short.MAX_VALUE));
	}

	// fills the form from a selected customer and passes it on to the owning tab panel
	void showCustomer(CustomerRecord rec) {
		// The field mapping matches showRecord, except that the description comes from
		// TitleFormatter.formatTitle(rec) instead of a stored description. The record field is not
		// touched, so these values reach a row only through a later saveRecord call. The final
		// cast requires context to be a DocumentTabsPanel2.
		customerId = rec.getId();
		numberField.setText(rec.getNumber());
		descriptionField.setText(TitleFormatter.formatTitle(rec));
		CommonUtil.selectOrAddItem(rec.getCategory(), categoryCombo);
		CommonUtil.selectOrAddItem(rec.getSalutation(), salutationCombo);
		nameField.setText(rec.getName());
		emailField.setText(rec.getEmail());
		phoneField.setText(rec.getPhone());
		vatIdField.setText(rec.getVatId());
		addressField.setText(rec.getAddress());
		careOfField.setText(rec.getCareOf());
		streetField.setText(rec.getStreet());
		zipField.setText(rec.getZip());
		cityField.setText(rec.getCity());
		CommonUtil.selectOrAddItem(rec.getRegion(), regionCombo);
		CommonUtil.selectOrAddItem(rec.getCountry(), countryCombo);

		((DocumentTabsPanel2) context).displayShippingAddress(rec);
	}

	/**
	 * Opens the category chooser; the result handler gets this panel so it can act on the chosen
	 * entry afterwards. The repaint after open() refreshes the form once the call returns.
	 */
	void openCategoryChooser(ActionEvent action) {
		CategoryEditor pnl = new CategoryEditor(owner);
		pnl.setMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog dlg = new EntryEditDialog(owner, pnl, new CustomerCategoryResultHandler(this));
		// The editor gets its dialog only after the dialog has been built around it, because each
		// needs the other. The same pattern of create, set single selection, wrap, link and set width 650 is
		// repeated in the four handlers below.
		pnl.setDialog(dlg);
		dlg.setWidth(650);
		dlg.open();
		this.repaint();
	}

	/**
	 * Same pattern with the salutation list dialog and its own result handler.
	 */
	void openSalutationChooser(ActionEvent action) {
		EntryListDialog pnl = new EntryListDialog(owner);
		pnl.setMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog dlg = new EntryEditDialog(owner, pnl, new SalutationResultHandler(this));
		pnl.setDialog(dlg);
		dlg.setWidth(650);
		dlg.open();
		this.repaint();
	}

	/**
	 * Same pattern for regions: an ItemDialogEditor4 list with the region result handler.
	 */
	final void openRegionChooser(ActionEvent action) {
		ItemDialogEditor4 pnl = new ItemDialogEditor4(owner);
		pnl.setMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog dlg = new EntryEditDialog(owner, pnl, new CustomerRegionResultHandler(this));
		pnl.setDialog(dlg);
		dlg.setWidth(650);
		dlg.open();
		this.repaint();
	}

	/**
	 * Same pattern for countries: a CountryEditor list with the country result handler.
	 */
	final void openCountryChooser(ActionEvent action) {
		CountryEditor pnl = new CountryEditor(owner);
		pnl.setMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog dlg = new EntryEditDialog(owner, pnl, new CustomerCountryResultHandler(this));
		pnl.setDialog(dlg);
		dlg.setWidth(650);
		dlg.open();
		this.repaint();
	}

	/**
	 * Same pattern for customers: a CustomerListPanel with the handler for the chosen customer.
	 * This is the only chooser whose editor lists customers instead of dictionary entries.
	 */
	final void openCustomerChooser(ActionEvent action) {
		CustomerListPanel pnl = new CustomerListPanel(owner);
		pnl.setMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog dlg = new EntryEditDialog(owner, pnl, new ChosenCustomerResultHandler(this));
		pnl.setDialog(dlg);
		dlg.setWidth(650);
		dlg.open();
		this.repaint();
	}

	/**
	 * Opens the customer edit dialog on a freshly loaded row from the kunde table, not on this
	 * form's current values.
	 */
	final void onOpenEditor(ActionEvent action) {
		// Blocks both the starting value -1 and 0. For example, before any customer was shown,
		// customerId is -1, so only the info message appears.
		if(customerId <=0) {
			owner.showInfo("Kein Kunde ist hinzugefügt.");
			return;
		}
		DataRow row = null;
		try {
			// A failed lookup shows the error and resets the cursor, then returns without opening
			// any dialog.
			row = TableDispatcher.findRow("kunde", customerId);
		} catch (AppException e) {
			owner.showError(e);
			owner.resetCursor();
			return;
		}
		// The dialog gets a handler bound to this panel, so edits made there can reach the form;
		// repaint follows setVisible.
		CustomerEditDialog edi = new CustomerEditDialog(owner, "kunde", row, new EditedCustomerResultHandler(this));
		edi.setVisible(true);
		this.repaint();
	}

	/**
	 * Uses the same guard and lookup as onOpenEditor, but hands the customer to the session
	 * instead of a dialog.
	 */
	final void onShowCustomer(ActionEvent action) {
		if(customerId <=0) {
			owner.showInfo("Kein Kunde ist hinzugefügt.");
			return;
		}
		CustomerRecord row = null;
		try {
			// Only AppException is caught; if findRow returns a row that is not a CustomerRecord,
			// the cast throws a ClassCastException that propagates out of this method.
			row = (CustomerRecord)TableDispatcher.findRow("kunde", customerId);
		} catch (AppException e) {
			owner.showError(e);
			owner.resetCursor();
			return;
		}
		// This opens the customer in the Kunden tab. The fields in this form stay as they are.
		owner.getSessionInfo().openCustomer(row);
	}

	/**
	 * Reports true only once the constructor has finished.
	 */
	@Override
	public boolean display() {
		return initialized;
	}

	@Override
	public void handleAction(int index) {

	}

	@Override
	public void showBusy() {
	}

	@Override
	public void hideBusy() {
	}

}
