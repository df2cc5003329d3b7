/*
 * Shows a modal Swing form for creating or editing one expense, with tabs for general data and
 * amounts, payment status and cash account, supplier, audit and extra fields, and a table of the
 * expense's article positions. The constructor builds the widgets, fills them with translated
 * texts, lookup lists and defaults, and then lets applyEntry overlay the values of an existing
 * record. After that, field listeners route edits through handleAction by numeric id, keeping net,
 * VAT rate, VAT and gross in step, while updateTaxFields decides which of those four are editable.
 * saveEntry passes the dialog itself to RecordActions.save as a FormControl, together with the
 * record and a snapshot of its last saved state. On success it refreshes the snapshot and totals
 * and notifies the caller's listener. The positions table is filtered to this expense's id plus
 * optional position-number text and is reloaded through loadTableData.
 */
package obviza.article.ui2;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.AccountRepository;
import obviza.dict.CountryDao;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Article;
import obviza.dictionary.ArticlePosition;
import obviza.dictionary.CashAccount;
import obviza.dictionary.CountryOption;
import obviza.dictionary.Expense;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.dictionary.ui.PaymentMethodPanel;
import obviza.format.CurrencySymbol;
import obviza.dictionary.gui.CountryPanel;
import obviza.dictionary.gui.RecordPanel;
import obviza.article.gui.master.PartnerChooser;
import obviza.category.ui3.CategoryBoxes;
import obviza.history.ComboLoader;
import obviza.settings2.NumberGenerator;
import obviza.ui2.BarcodeDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

public class ExpenseDialog extends JDialog implements TabHost, FormControl {
	
	/**
	 * Source of translations, the user profile, the parent frame, date and time formats and error
	 * display. It is assigned only after initComponents has run, so widget construction must not
	 * use it.
	 */
	AppState app;
	/**
	 * Datasheet key of the positions table. It is used both to build the table model and to look
	 * up the cell formatter in getTitleFor, and it is handed to the article editor.
	 */
	public static String ausgabeKey = "ausgabe_pos";

	private static String statusIconPath = "16_16/status2_16.png";
	/**
	 * Created in setupTable. loadTableData and refreshTable dereference it, so the table cannot be
	 * reloaded before setupTable has run.
	 */
	DataTableModel articleListModel;
	/**
	 * Column that the filter text is matched against with a SQL like clause in loadTableData.
	 */
	private static String filterColumn = "posnum";
	/**
	 * Column whose formatted value becomes the title of an existing position in getTitleFor. It
	 * names the same column as filterColumn.
	 */
	private static String posNumKey = "posnum";

	ListenerCallbacks helper;
	/**
	 * Maximum number of position rows that loadTableData asks the model for. It is static, so
	 * changing it affects every instance.
	 */
	static int rowLimit = 50;

	/**
	 * The record being edited. writeEntry copies every field value into this same object, and
	 * TotalsLoader.computeTotals is run on it before reloadAmounts reads its sums back.
	 */
	Expense expense;
	/**
	 * Obtained from RecordActions.loadRecord in the constructor and again after each payment-mode
	 * save. It is passed to save, update, clearTransaction and the article editor, so those all
	 * see the current one.
	 */
	TransactionRecord attachment;
	/**
	 * Clone of the record as last loaded or saved. It is passed to RecordActions.save alongside
	 * the live record and replaced by a fresh clone after every successful save.
	 */
	private Expense expensePrevious;
	/**
	 * Mode handed to the DataTableModel constructor for the positions table.
	 */
	public static int defaultMode = 0;

	/**
	 * These titles are static. Every construction rewrites them through initTitles, so all open
	 * instances share the most recent translation.
	 */
	public static String articleLabel;
	public static String articleLabelPlural;
	public static String newArticleTitle;

	private MouseListener mouseHandler;

	/**
	 * False until the constructor finishes and during each recalculating branch of handleAction.
	 * display() returns it.
	 */
	boolean initialized = false;
	private static boolean enabled = true;

	/**
	 * Key passed to NumberGenerator, the uniqueness check in validateForm and every RecordActions
	 * call. Number generation and saving therefore work on the same record kind.
	 */
	private String sourceKey;
	/**
	 * Receives the saved expense after each successful saveEntry. It is invoked without a null
	 * check, so the constructor must be given a non-null listener.
	 */
	private ResultListener saveListener;

	/**
	 * These ids are not shown in any field. They are filled from the loaded record or from
	 * selectDefaultAccount, and writeEntry stores them on the record unchanged.
	 */
	int accountId;
	int supplierId;
	/**
	 * Both values feed the four audit labels via updateTimestamps. For a new record createdTime is
	 * the moment setLabelTexts ran, and writeEntry uses it for both created and updated.
	 */
	private Timestamp createdTime;
	private Timestamp updatedTime;
	/**
	 * Rebuilt from scratch on every loadTableData call, then handed to the table model by
	 * refreshTable.
	 */
	private List filterClauses = null;

	/**
	 * Holds paidRadio and unpaidRadio, so exactly one of the two is selected at a time.
	 */
	private ButtonGroup paymentStatusGroup;
	private JButton categoryButton;
	private JButton supplierButton;
	private JButton subcategoryButton;
	private JButton countryButton;
	private JButton accountButton;
	private JButton paymentButton;
	private JButton cancelButton;
	private JButton editButton;
	private JButton saveButton;
	/**
	 * Its state is stored through setTaxFree. When selected, handleAction zeroes the rate and VAT
	 * and mirrors net and gross into each other.
	 */
	private JCheckBox deductVatCheckBox;
	JComboBox countryCombo;
	/**
	 * Made editable in initComponents, so the user can type a rate that is not in the list. The
	 * typed text is read back with CommonUtil.getComboBoxText.
	 */
	private JComboBox vatRateCombo;
	/**
	 * Its selected index is stored as the record's sum type and restored with setSelectedIndex.
	 * The item order set in setLabelTexts (manual, exact, sum of articles) is therefore persisted
	 * and must not change.
	 */
	JComboBox amountModeCombo;
	JComboBox paymentMethodCombo;
	private JComboBox categoryCombo;
	private JComboBox subcategoryCombo;
	private JButton deleteButton;
	private JButton modifyButton;
	private JButton scanButton;
	private JButton menuButton;
	private JButton receiveButton;
	private JButton addButton;
	private JButton infoButton;
	private JButton refreshButton;
	private JLabel countLabel;
	private JLabel filterLabel;
	/**
	 * Starts with a placeholder model that setupTable replaces with articleListModel.
	 */
	JTable table;
	private JTextField filterField;
	private JLabel createdLabel;
	private JLabel paidOnLabel;
	private JLabel createdDateLabel;
	private JLabel createdTimeLabel;
	private JLabel updatedDateLabel;
	private JLabel updatedTimeLabel;
	private JLabel nettoLabel;
	private JLabel eurLabel1;
	private JLabel vatRateLabel;
	private JLabel percentLabel;
	private JLabel vatLabel;
	private JLabel eurLabel2;
	private JLabel grossLabel;
	private JLabel eurLabel3;
	private JLabel paymentMethodLabel;
	private JLabel updatedLabel;
	private JLabel accountNumberLabel;
	private JLabel accountNameLabel;
	private JLabel supplierNumberLabel;
	private JLabel supplierNameLabel;
	private JLabel creatorLabel;
	private JLabel lastEditorLabel;
	private JLabel externalNumberLabel;
	private JLabel remarkLabel;
	private JLabel extra1Label;
	private JLabel extra2Label;
	private JLabel nameLabel;
	private JLabel extra3Label;
	private JLabel dateLabel;
	private JLabel categoryLabel;
	private JLabel subcategoryLabel;
	private JLabel numberLabel;
	private JLabel countryLabel;
	private JLabel amountTypeLabel;
	private JPanel articlePanel;
	private JPanel paymentStatusPanel;
	private JPanel accountPanel;
	private JPanel extraFieldsPanel;
	private JPanel historyPanel;
	private JPanel generalTab;
	private JPanel paymentTab;
	private JPanel supplierTab;
	private JPanel furtherTab;
	private JPanel articlesTab;
	private JPanel amountsPanel;
	private JPanel basicsPanel;
	private JPanel accountWrapperPanel;
	private JRadioButton paidRadio;
	private JRadioButton unpaidRadio;
	private JScrollPane tableScrollPane;
	private JTabbedPane tabbedPane;
	private JTextField numberField;
	JTextField supplierNumberField;
	JTextField supplierNameField;
	private JTextField createdDateField;
	private JTextField updatedDateField;
	private JTextField externalNumberField;
	private JTextField remarkField;
	private JTextField extra1Field;
	private JTextField extra2Field;
	private JTextField extra3Field;
	private JTextField nameField;
	private JTextField dateField;
	private JTextField paidDateField;
	JTextField accountNumberField;
	/**
	 * Together with vatField and grossField, this field is recalculated by handleAction ids 11 to
	 * 14 and locked or unlocked by updateTaxFields.
	 */
	JTextField netField;
	private JTextField vatField;
	private JTextField grossField;
	JTextField accountNameField;

	
	/**
	 * Fills the three static titles from the translator. The singular and plural labels use the
	 * same key.
	 */
	private void initTitles() {
		articleLabel = app.translate("Artikel");
		articleLabelPlural = app.translate("Artikel");
		newArticleTitle = app.translate("Neuer Artikel");
	}

	/**
	 * Supplies an empty ArticlePosition as the record that openEditor hands to the article editor.
	 */
	final DataRow newEntry() {
		return new ArticlePosition();
	}

	/**
	 * The order matters. Widgets must exist before the field assignments are read, setLabelTexts
	 * needs app and expense, and applyEntry must run after the defaults so that an existing record
	 * overwrites them. Listeners are bound only after the values are in place, and setEditable
	 * then fixes the amount fields according to the loaded mode. initialized is set last.
	 */
	public ExpenseDialog(AppState app, String key, Expense expense, ResultListener saveListener) {
		super(app.getFrame(), true);
		initComponents();
		this.app = app;
		this.sourceKey = key;
		this.expense = expense;
		this.saveListener = saveListener;
		// Takes the snapshot before any field is edited, so the first save compares against the
		// record exactly as it was passed in.
		this.expensePrevious = (Expense) expense.cloneRow();
		initTitles();
		
		// Escape triggers the cancel button, so it goes through cancel() and
		// RecordActions.clearTransaction rather than just closing the window.
		DialogUtils.bindEscapeToButton(this, cancelButton);
		DialogUtils.centerDialog(this);
		// setLabelTexts fills defaults (today's date, current user, default country and account).
		// applyEntry then replaces them only when the record already has an id.
		setLabelTexts();
		applyEntry();
		// Binding after applyEntry means the values loaded into the fields are written before any
		// field listener exists.
		registerValidators();
		// Enables editing and, through updateTaxFields, locks the amount fields that the current
		// amount mode and VAT checkbox do not allow.
		setEditable(true);		
		// Creates the positions model and loads rows filtered by this expense's id. A new record
		// has id 0 here.
		setupTable();
		attachment = RecordActions.loadRecord(app, this, expense, key, editButton);

		initialized = true;
	}

	/**
	 * Runs once from the constructor. It replaces the builder's placeholder texts with
	 * translations, caps field lengths, resets every field to its default, fills the lookup combos
	 * and selects the default country and cash account. Everything set here may be overwritten
	 * afterwards by applyEntry.
	 */
	private void setLabelTexts() {
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(editButton);

		// The indexes 0 to 4 follow the order in which initComponents adds the tabs (general,
		// payment, supplier, further, articles). Adding or reordering a tab there shifts these
		// titles.
		tabbedPane.setTitleAt(0, Messages.translate("allgemein"));
		numberLabel.setText(app.translate("nummer") + ":");
		nameLabel.setText(Messages.translate("bezeichnung") + ":");
		dateLabel.setText(Messages.translate("datum") + ":");

		categoryLabel.setText(Messages.translate("kategorie") + ":");
		subcategoryLabel.setText(Messages.translate("subkategorie") + ":");
		countryLabel.setText(Messages.translate("land") + ":");

		amountTypeLabel.setText(Messages.translate("betragsangabe") + ":");
		// The three items are added in a fixed order because their index is what gets stored.
		// Index 0 is manual entry, 1 exact entry and 2 summing the articles, and updateTaxFields,
		// handleAction and reloadAmounts all branch on these numbers.
		amountModeCombo.removeAllItems();
		amountModeCombo.addItem(Messages.translate("manuelle_eingabe"));
		amountModeCombo.addItem(Messages.translate("genaue_eingabe"));
		amountModeCombo.addItem(Messages.translate("artikel_aufsummieren"));

		
		nettoLabel.setText(Messages.translate("netto") + ":");
		vatRateLabel.setText(Messages.translate("umsatzsteuersatz") + ":");
		vatLabel.setText(Messages.translate("umsatzsteuer") + ":");
		grossLabel.setText(Messages.translate("brutto") + ":");
		// All three amount fields show the same currency symbol, replacing the builder's literal
		// "EUR".
		eurLabel1.setText(CurrencySymbol.getCurrencySymbol());
		eurLabel2.setText(CurrencySymbol.getCurrencySymbol());
		eurLabel3.setText(CurrencySymbol.getCurrencySymbol());
		deductVatCheckBox.setText(Messages.translate("ust._abfuehren"));

		tabbedPane.setTitleAt(1, Messages.translate("zahlungsstatus"));
		paidRadio.setText(Messages.translate("bezahlt"));
		paidOnLabel.setText(Messages.translate("bezahlt_am") + ":");
		paymentMethodLabel.setText(Messages.translate("zahlungsmethode") + ":");
		unpaidRadio.setText(Messages.translate("nicht_bezahlt"));

		((TitledBorder) accountPanel.getBorder()).setTitle(Messages.translate("geldkonto"));
		accountNumberLabel.setText(Messages.translate("nummer") + ":");
		accountNameLabel.setText(Messages.translate("bezeichnung") + ":");

		tabbedPane.setTitleAt(2, Messages.translate("lieferant"));
		supplierNumberLabel.setText(Messages.translate("nummer") + ":");
		supplierNameLabel.setText(Messages.translate("bezeichnung") + ":");

		tabbedPane.setTitleAt(3, Messages.translate("weitere"));
		createdLabel.setText(app.translate("createdt") + ":");
		creatorLabel.setText(Messages.translate("ersteller") + ":");
		updatedLabel.setText(app.translate("geaendert") + ":");
		lastEditorLabel.setText(Messages.translate("letzter_bearbeiter") + ":");
		externalNumberLabel.setText(Messages.translate("externe_nummer") + ":");
		remarkLabel.setText(Messages.translate("bemerkung") + ":");
		extra1Label.setText(Messages.translate("zusatzfeld_1") + ":");
		extra2Label.setText(Messages.translate("zusatzfeld_2") + ":");
		extra3Label.setText(Messages.translate("zusatzfeld_3") + ":");

		tabbedPane.setTitleAt(4, Messages.translate("artikel"));
		addButton.setText(Messages.translate("hinzufuegen"));
		scanButton.setToolTipText(Messages.translate("hinzufuegen"));
		modifyButton.setToolTipText(Messages.translate("aendern"));
		deleteButton.setToolTipText(Messages.translate("loeschen"));
		refreshButton.setToolTipText(Messages.translate("aktualisieren"));
		receiveButton.setToolTipText(Messages.translate("artikel_erhalten"));
		filterLabel.setText(app.translate("filterbegriff") + ":");
		// Sets the same tooltip a second time, so the result is the same as a single call.
		receiveButton.setToolTipText(Messages.translate("artikel_erhalten"));
		editButton.setText(app.translate("aendern"));
		cancelButton.setText(app.translate("abbrechen"));
		saveButton.setText(app.translate("speichern"));

		// An id of 0 marks a record that has never been saved. The same test decides number
		// generation in applyEntry and the audit handling in writeEntry.
		if (expense.getId() == 0) {
			setTitle(app.translate("anlegen"));
		} else {
			setTitle(app.translate("aendern"));
		}

		// For a new record these timestamps stay as they are and become its created and updated
		// times in writeEntry. For an existing record applyEntry replaces them with the stored
		// values.
		createdTime = new Timestamp(System.currentTimeMillis());
		updatedTime = createdTime;
		updateTimestamps();
		TextFieldHelper.setMaxLength(numberField, 100);
		TextFieldHelper.setMaxLength(createdDateField, 100);
		TextFieldHelper.setMaxLength(updatedDateField, 100);

		// The description is capped at 40 characters and the three amount fields at 23. All other
		// text fields allow 100.
		TextFieldHelper.setMaxLength(nameField, 40);
		TextFieldHelper.setMaxLength(dateField, 100);

		TextFieldHelper.setMaxLength(netField, 23);
		TextFieldHelper.setMaxLength(vatField, 23);
		TextFieldHelper.setMaxLength(grossField, 23);
		TextFieldHelper.setMaxLength(paidDateField, 100);

		TextFieldHelper.setMaxLength(accountNumberField, 100);
		TextFieldHelper.setMaxLength(accountNameField, 100);

		TextFieldHelper.setMaxLength(supplierNameField, 100);
		TextFieldHelper.setMaxLength(supplierNumberField, 100);
		TextFieldHelper.setMaxLength(externalNumberField, 100);
		TextFieldHelper.setMaxLength(remarkField, 100);
		TextFieldHelper.setMaxLength(extra1Field, 100);
		TextFieldHelper.setMaxLength(extra2Field, 100);
		TextFieldHelper.setMaxLength(extra3Field, 100);

		numberField.setText("");
		// createdDateField and updatedDateField hold user names, not dates. writeEntry never reads
		// them and always takes the names from the profile.
		createdDateField.setText(app.getProfile().getUserName());
		updatedDateField.setText(app.getProfile().getUserName());
		nameField.setText("");
		// New records default to today for both the expense date and the paid date. Existing
		// records overwrite both in applyEntry.
		dateField.setText(DateUtils.formatDateDefault(new Date()));

		// The category, subcategory, VAT rate and payment method combos each start with an empty
		// first entry. The country combo is cleared without one.
		categoryCombo.removeAllItems();
		categoryCombo.addItem("");
		subcategoryCombo.removeAllItems();
		subcategoryCombo.addItem("");
		countryCombo.removeAllItems();
		vatRateCombo.removeAllItems();
		vatRateCombo.addItem("");
		netField.setText("");
		vatField.setText("");
		grossField.setText("");
		paidDateField.setText(DateUtils.formatDateDefault(new Date()));
		paymentMethodCombo.removeAllItems();
		paymentMethodCombo.addItem("");
		accountNumberField.setText("");
		accountNameField.setText("");
		supplierNameField.setText("");
		supplierNumberField.setText("");
		externalNumberField.setText("");
		remarkField.setText("");
		extra1Field.setText("");
		extra2Field.setText("");
		extra3Field.setText("");
		filterField.setText("");

		ComponentStyler.setDefaultCursor(numberField);
		ComponentStyler.setDefaultCursor(createdDateField);
		ComponentStyler.setDefaultCursor(updatedDateField);
		ComponentStyler.setDefaultCursor(nameField);
		ComponentStyler.setDefaultCursor(dateField);

		ComponentStyler.setDefaultCursor(categoryCombo);
		// The digit texts that initComponents gave the folder buttons are cleared here, leaving
		// only their icons.
		ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
		categoryButton.setText("");
		ComponentStyler.setDefaultCursor(subcategoryCombo);
		ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
		subcategoryButton.setText("");
		ComponentStyler.setDefaultCursor(countryCombo);
		ComponentStyler.applyButtonStyleVariant(countryButton, 1);
		countryButton.setText("");

		ComponentStyler.setDefaultCursor(deductVatCheckBox);
		ComponentStyler.setDefaultCursor(vatRateCombo);
		ComponentStyler.setDefaultCursor(netField);
		ComponentStyler.setDefaultCursor(vatField);
		ComponentStyler.setDefaultCursor(grossField);
		ComponentStyler.setDefaultCursor(paidDateField);
		ComponentStyler.setDefaultCursor(paymentMethodCombo);
		ComponentStyler.applyButtonStyleVariant(paymentButton, 1);
		paymentButton.setText("");

		ComponentStyler.setDefaultCursor(accountNumberField);
		ComponentStyler.applyButtonStyleVariant(accountButton, 1);
		accountButton.setText("");
		ComponentStyler.setDefaultCursor(accountNameField);
		ComponentStyler.setDefaultCursor(supplierNameField);
		ComponentStyler.applyButtonStyleVariant(supplierButton, 1);
		supplierButton.setText("");
		ComponentStyler.setDefaultCursor(supplierNumberField);

		ComponentStyler.setDefaultCursor(externalNumberField);
		ComponentStyler.setDefaultCursor(remarkField);
		ComponentStyler.setDefaultCursor(extra1Field);
		ComponentStyler.setDefaultCursor(extra2Field);
		ComponentStyler.setDefaultCursor(extra3Field);

		// The country list is filled from the dictionary table, then the first country flagged as
		// default is preselected by its description. If none is flagged, or loading fails, an
		// empty string is passed to setSelectedItem instead.
		TableDispatcher.fillComboBox(countryCombo, "dict_land");
		String defaultCountry = "";
		try {
			Iterator iterator = CountryDao.getAll().iterator();
			while (iterator.hasNext()) {
				CountryOption item = (CountryOption) iterator.next();
				if (item.isDefault()) {
					defaultCountry = item.getDescription();
					break;
				}
			}
		} catch (AppException e) {
			app.showException(e);
		}
		countryCombo.setSelectedItem(defaultCountry);

		// The subcategories are filled for whatever category text the combo shows right after
		// filling, so the two lists start out consistent.
		CategoryBoxes.fillCategories(categoryCombo);
		String categoryText = CommonUtil.getComboBoxText(categoryCombo);
		CategoryBoxes.fillSubcategories(subcategoryCombo, categoryText);

		// Rates from the VAT dictionary table come first, then ComboLoader adds its own entries to
		// the same combo.
		TableDispatcher.fillComboBox(vatRateCombo, "dict_ustsatz");
		ComboLoader.fillComboBox(vatRateCombo);

		TableDispatcher.fillComboBox(paymentMethodCombo, "dict_zahlungsmethode");

		// Runs last, so a standard cash account flagged in the repository fills the account fields
		// for new records.
		selectDefaultAccount();
	}

	/**
	 * A new record (id 0) draws its next object number for sourceKey and derives its name from it.
	 * If that fails the error is shown and the number field stays empty, which validateForm then
	 * rejects. An existing record overwrites every default set by setLabelTexts, including the
	 * default account.
	 */
	@Override
	public void applyEntry() {
		if (this.expense.getId() == 0) {
			try {
				// Drawing a number here consumes it from the generator even if the dialog is later
				// cancelled. The default description is the translated word for expense followed
				// by that number.
				numberField.setText(NumberGenerator.nextObjectNumber(sourceKey));
				nameField.setText(Messages.translate("ausgabe") + " " + numberField.getText());
			} catch (AppException e) {
				app.showException(e);
			}
		} else {
			// The stored timestamps replace the construction-time defaults, so the audit labels
			// show when the record was really created and changed.
			createdTime = expense.getCreatedAtTimestamp();
			updatedTime = expense.getUpdatedAtTimestamp();
			updateTimestamps();
			numberField.setText(expense.getObjectNumber());
			createdDateField.setText(expense.getCreatedBy());
			updatedDateField.setText(expense.getUpdatedBy());
			nameField.setText(expense.getDescription());
			dateField.setText(DateUtils.formatDate(app, expense.getDate()));
			// selectOrAddItem is used because a stored category, subcategory, country, rate or
			// payment method may no longer be in the dictionary lists. Adding it keeps the stored
			// text visible and saveable.
			CommonUtil.selectOrAddItem(expense.getCategory(), categoryCombo);
			CommonUtil.selectOrAddItem(expense.getSubcategory(), subcategoryCombo);
			CommonUtil.selectOrAddItem(expense.getCountry(), countryCombo);
			deductVatCheckBox.setSelected(expense.isTaxFree());
			// The rate is formatted as money text so that it matches how writeEntry parses it back
			// from the combo.
			CommonUtil.selectOrAddItem(Money.formatMoney(app, expense.getSumRate()), vatRateCombo);
			netField.setText(Money.formatMoney(app, expense.getSumNet()));
			vatField.setText(Money.formatMoney(app, expense.getSumTax()));
			grossField.setText(Money.formatMoney(app, expense.getSumGross()));
			paidDateField.setText(DateUtils.formatDate(app, expense.getPaidOn()));
			CommonUtil.selectOrAddItem(expense.getPaymentMethod(), paymentMethodCombo);
			accountNumberField.setText(expense.getAccountNumber());
			accountNameField.setText(expense.getAccountName());
			supplierNameField.setText(expense.getSupplierNumber());
			supplierNumberField.setText(expense.getSupplierName());
			externalNumberField.setText(expense.getExternalNumber());
			remarkField.setText(expense.getRemark());
			extra1Field.setText(expense.getExtraField1());
			extra2Field.setText(expense.getExtraField2());
			extra3Field.setText(expense.getExtraField3());
			// Restores the amount mode by index. This relies on the stored sum type being 0, 1 or
			// 2, matching the items added in setLabelTexts.
			amountModeCombo.setSelectedIndex(expense.getSumType());

			// Only status 1 counts as paid. Any other value shows as not paid, and writeEntry
			// writes back only 0 or 1.
			if (expense.getPaymentStatus() == 1) {
				paidRadio.setSelected(true);
			} else {
				unpaidRadio.setSelected(true);
			}

			// accountId and supplierId are written back
			// unchanged by writeEntry unless a picker or selectDefaultAccount replaces them.
			accountId = expense.getAccountId();
			supplierId = expense.getSupplierId();

		}

	}

	
	@Override
	public void writeEntry() {
		// Copies the form back into the shared expense object. Audit fields come from createdTime,
		// the clock and the current profile, never from the read-only user fields.
		expense.setCreatedAt(createdTime);
		// A new record gets identical created and updated times and the current user as both
		// creator and editor. An existing record only gets a fresh updated time and editor, and
		// keeps the created time it was loaded with.
		if (expense.getId() == 0) {
			expense.setUpdatedAt(createdTime);
			expense.setCreatedBy(app.getProfile().getUserName());
			expense.setUpdatedBy(app.getProfile().getUserName());
		} else {
			expense.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
			expense.setUpdatedBy(app.getProfile().getUserName());
		}

		// The remaining values are read straight from the widgets. Dates and amounts are parsed
		// with the app's formats, so text written by applyEntry round-trips through the same
		// formatters.
		expense.setObjectNumber(numberField.getText());
		expense.setDescription(nameField.getText());
		expense.setDate(DateUtils.parseDateWith(app, dateField.getText()));
		expense.setCategory(CommonUtil.getComboBoxText(categoryCombo));
		expense.setSubcategory(CommonUtil.getComboBoxText(subcategoryCombo));
		expense.setCountry(CommonUtil.getComboBoxText(countryCombo));
		expense.setTaxFree(deductVatCheckBox.isSelected());
		// The rate is taken from the editable combo's text, so a typed rate is saved even if it is
		// not one of the list items.
		expense.setSumRate(Money.parseOrNull(app, CommonUtil.getComboBoxText(vatRateCombo)));
		expense.setSumNet(Money.parseOrNull(app, netField.getText()));
		expense.setSumTax(Money.parseOrNull(app, vatField.getText()));
		expense.setSumGross(Money.parseOrNull(app, grossField.getText()));
		expense.setPaidOn(DateUtils.parseDateWith(app, paidDateField.getText()));
		expense.setPaymentMethod(CommonUtil.getComboBoxText(paymentMethodCombo));
		expense.setAccountNumber(accountNumberField.getText());
		expense.setAccountName(accountNameField.getText());
		expense.setSupplierNumber(supplierNameField.getText());
		expense.setSupplierName(supplierNumberField.getText());
		expense.setExternalNumber(externalNumberField.getText());
		expense.setRemark(remarkField.getText());
		expense.setExtraField1(extra1Field.getText());
		expense.setExtraField2(extra2Field.getText());
		expense.setExtraField3(extra3Field.getText());
		// Stores the amount mode as its combo index, which applyEntry restores with
		// setSelectedIndex.
		expense.setSumType(amountModeCombo.getSelectedIndex());

		if (paidRadio.isSelected()) {
			expense.setPaymentStatus(1);
		} else {
			expense.setPaymentStatus(0);
		}

		// The ids are not read from any field. They carry whatever applyEntry,
		// selectDefaultAccount or a picker callback last set.
		expense.setAccountId(accountId);
		expense.setSupplierId(supplierId);
	}

	/**
	 * All checks are collected first and shown together, and the method returns false if any
	 * failed. A failing uniqueness lookup shows its exception and blocks the save.
	 */
	@Override
	public boolean validateForm() {
		FormValidator validator = new FormValidator(app);
		try {
			// The uniqueness check receives the record's own id, so it can tell an existing record
			// apart from another one that uses the same number.
			validator.checkUnique(sourceKey, expense.getId(), numberField);
		} catch (AppException e) {
			app.showException(e);
			return false;
		}

		// Amounts must be filled and numeric, the VAT rate must be valid and selected, and the
		// expense date must parse.
		validator.requireFilled(numberField, app.translate("nummer"));
		validator.requireFilled(grossField, Messages.translate("brutto"));
		validator.requireFilled(netField, Messages.translate("netto"));
		validator.requireFilled(vatField, Messages.translate("umsatzsteuer"));
		validator.checkValid(vatRateCombo, Messages.translate("ust.-satz"));
		validator.checkDate(dateField, Messages.translate("datum"));
		validator.requireSelected(vatRateCombo, Messages.translate("ust.-satz"));
		validator.checkNumeric(netField, Messages.translate("netto"));
		validator.checkNumeric(vatField, Messages.translate("umsatzsteuer"));
		validator.checkNumeric(grossField, Messages.translate("brutto"));
		validator.checkDate(paidDateField, Messages.translate("bezahlt_am"));
		// The paid-date format check above runs regardless of status. Only when the expense is
		// marked paid must the date also be filled, checked here under the payment-date label.
		if (paidRadio.isSelected()) {
			validator.requireFilled(paidDateField, Messages.translate("zahlungsdatum"));
			validator.checkDate(paidDateField, Messages.translate("zahlungsdatum"));
		}

		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}

		return true;
	}

	/**
	 * Every text field is bound with id 0 and the amount-related controls with their own ids,
	 * which handleAction dispatches on. The read-only user, account and supplier fields are bound
	 * as well.
	 */
	private void registerValidators() {
		FilterBinder.bindTextField(this, numberField, 0);
		FilterBinder.bindTextField(this, createdDateField, 0);
		FilterBinder.bindTextField(this, updatedDateField, 0);

		FilterBinder.bindTextField(this, nameField, 0);
		FilterBinder.bindTextField(this, dateField, 0);

		FilterBinder.bindTextField(this, netField, 0);
		FilterBinder.bindTextField(this, vatField, 0);
		FilterBinder.bindTextField(this, grossField, 0);
		FilterBinder.bindTextField(this, paidDateField, 0);
		
		FilterBinder.bindTextField(this, accountNumberField, 0);
		FilterBinder.bindTextField(this, accountNameField, 0);
		FilterBinder.bindTextField(this, supplierNameField, 0);
		FilterBinder.bindTextField(this, supplierNumberField, 0);

		FilterBinder.bindTextField(this, externalNumberField, 0);
		FilterBinder.bindTextField(this, remarkField, 0);
		FilterBinder.bindTextField(this, extra1Field, 0);
		FilterBinder.bindTextField(this, extra2Field, 0);
		FilterBinder.bindTextField(this, extra3Field, 0);

		// Amount mode, VAT checkbox, net, rate, VAT, gross and category each get a distinct id.
		// Reusing an id would run another control's recalculation.
		FilterBinder.bindAction(this, amountModeCombo, 1);
		FilterBinder.bindAction(this, deductVatCheckBox, 2);
		FilterBinder.bindAction(this, netField, 11);
		FilterBinder.bindAction(this, vatRateCombo, 12);
		FilterBinder.bindAction(this, vatField, 13);
		FilterBinder.bindAction(this, grossField, 14);
		FilterBinder.bindAction(this, categoryCombo, 91);
	}

	/**
	 * Callback ids come from registerValidators: 0 for every plain field, 1 amount mode,
	 * 2 the VAT checkbox, 11 to 14 net, rate, VAT and gross, 91 the category. Each recalculating
	 * branch clears initialized while it rewrites fields and sets it again afterwards, so
	 * display() reports false during the rewrite.
	 */
	@Override
	public void handleAction(int callbackType) {
		Money tax;
		Money gross;
		Money net;

		switch (callbackType) {
			// Id 0 saves without payment mode and hides the dialog only if the save succeeded. A
			// failed save leaves it open with the entered values.
			case 0: {
				if (saveEntry(false)) {
					setVisible(false);
				}
				break;
			}
			// When the amount mode changes, editability is updated first, then the rate is reset
			// to a formatted default Money. Totals are recomputed from the positions, and
			// reloadAmounts copies them into the fields only if the new mode is 2. Any failure in
			// that step shows a generic error and is not thrown further.
			case 1:
				updateTaxFields();
				initialized = false;
				CommonUtil.selectOrAddItem(Money.formatDefault(new Money()), vatRateCombo);
				try {
					TotalsLoader.computeTotals(expense);
					reloadAmounts();
				} catch (Exception e) {
					app.showUnknownError();
				}
				initialized = true;
				break;
			// When the VAT checkbox is ticked, both the rate and the VAT field are set to a
			// formatted default Money. Unticking it leaves the amounts as they were, and only the
			// editable fields change.
			case 2:
				updateTaxFields();
				initialized = false;
				if (deductVatCheckBox.isSelected()) {
					CommonUtil.selectOrAddItem(Money.formatDefault(new Money()), vatRateCombo);
					vatField.setText(Money.formatDefault(new Money()));
				}
				initialized = true;
				break;
			// Reloads the positions table with the current filter text. The id is not bound by
			// registerValidators.
			case 3:
				loadTableData((DataRow) null);
				break;
			// Net was edited. With the checkbox ticked, gross simply copies net. In manual mode
			// gross is net plus the rate in percent and VAT is the difference, so 100.00 at a rate
			// of 19 should give 119.00 gross and 19.00 VAT. Modes 1 and 2 leave the other fields
			// alone.
			case 11:
				initialized = false;
				if (deductVatCheckBox.isSelected()) {
					try {
						net = Money.parseWith(app, netField.getText());
						gross = net;
						grossField.setText(Money.formatMoney(app, gross));
					} catch (Exception ignored) {
					}
				} else if (amountModeCombo.getSelectedIndex() == 0) {
					try {
						net = Money.parseWith(app, netField.getText());
						Money rate = Money.parseWith(app, CommonUtil.getComboBoxText(vatRateCombo));
						gross = Money.addPercent(rate, net);
						tax = gross.subtract(net);
						vatField.setText(Money.formatMoney(app, tax));
						grossField.setText(Money.formatMoney(app, gross));
					} catch (Exception ignored) {}
				} else if (amountModeCombo.getSelectedIndex() == 1 || amountModeCombo.getSelectedIndex() == 2) {
				}
				initialized = true;
				break;
			// The rate was changed. This applies only without the checkbox and in manual mode, and
			// uses the same calculation as a net edit, taking the net as given.
			case 12:
				initialized = false;
				if (!deductVatCheckBox.isSelected()) {
					if (amountModeCombo.getSelectedIndex() == 0) {
						try {
							net = Money.parseWith(app, netField.getText());
							Money rate = Money.parseWith(app, CommonUtil.getComboBoxText(vatRateCombo));
							gross = Money.addPercent(rate, net);
							tax = gross.subtract(net);
							vatField.setText(Money.formatMoney(app, tax));
							grossField.setText(Money.formatMoney(app, gross));
						} catch (Exception ignored) {}
					} else if (amountModeCombo.getSelectedIndex() == 1 || amountModeCombo.getSelectedIndex() == 2) {
					}
				}
				initialized = true;
				break;
			// VAT was edited. This applies only without the checkbox and in manual mode: net is
			// recovered as VAT divided by the rate and multiplied by 100, and gross is net plus
			// VAT. For 19.00 at a rate of 19 that is 100.00 net and 119.00 gross. A zero or
			// unparseable rate ends up in the ignored exception, leaving the fields unchanged.
			case 13:
				initialized = false;
				if (!deductVatCheckBox.isSelected()) {
					if (amountModeCombo.getSelectedIndex() == 0) {
						try {
							tax = Money.parseWith(app, vatField.getText());
							Money rate = Money.parseWith(app, CommonUtil.getComboBoxText(vatRateCombo));
							net = tax.divide(rate).multiplyBy(100L);
							gross = net.add(tax);
							netField.setText(Money.formatMoney(app, net));
							grossField.setText(Money.formatMoney(app, gross));
						} catch (Exception ignored) {}
					} else if (amountModeCombo.getSelectedIndex() == 1 || amountModeCombo.getSelectedIndex() == 2) {
					}
				}
				initialized = true;
				break;
			// Gross was edited. With the VAT checkbox selected, net mirrors gross. In manual mode
			// net is taken from gross through extractNet and tax is the difference, so 119.00 at a
			// rate of 19 should give 100.00 net and 19.00 VAT.
			case 14:
				initialized = false;
				if (deductVatCheckBox.isSelected()) {
					try {
						gross = Money.parseWith(app, grossField.getText());
						net = gross;
						netField.setText(Money.formatMoney(app, net));
					} catch (Exception ignored) {
					}
				} else if (amountModeCombo.getSelectedIndex() == 0) {
					try {
						gross = Money.parseWith(app, grossField.getText());
						Money rate = Money.parseWith(app, CommonUtil.getComboBoxText(vatRateCombo));
						net = Money.extractNet(rate, gross);
						tax = gross.subtract(net);
						vatField.setText(Money.formatMoney(app, tax));
						netField.setText(Money.formatMoney(app, net));
					} catch (Exception ignored) {}
				} else if (amountModeCombo.getSelectedIndex() == 1 || amountModeCombo.getSelectedIndex() == 2) {
				}
				initialized = true;
				break;
			// The category changed, so the subcategory list is refilled for the new category text
			// and a stale subcategory from the old category no longer matches.
			case 91:
				String categoryName = CommonUtil.getComboBoxText(categoryCombo);
				CategoryBoxes.fillSubcategories(subcategoryCombo, categoryName);
				
		}
	}

	@Override
	public void setEditable(boolean editable) {
		saveButton.setEnabled(editable);

		TextFieldHelper.setEditableState(numberField, editable);
		TextFieldHelper.setEditableState(createdDateField, false);
		TextFieldHelper.setEditableState(updatedDateField, false);
		TextFieldHelper.setEditableState(nameField, editable);
		TextFieldHelper.setEditableState(dateField, editable);

		ComboBoxHelper.setComboBoxAndButtonEnabled(categoryCombo, categoryButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryCombo, subcategoryButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(countryCombo, countryButton, editable);
		ComboBoxHelper.setComboBoxEnabled(amountModeCombo, editable);
		CheckBoxHelper.setCheckBoxEnabled(deductVatCheckBox, editable);

		TextFieldHelper.setEditableState(accountNumberField, false);
		TextFieldHelper.setEditableState(accountNameField, false);
		TextFieldHelper.setEditableState(supplierNameField, false);
		TextFieldHelper.setEditableState(supplierNumberField, false);
		TextFieldHelper.setEditableState(externalNumberField, editable);
		TextFieldHelper.setEditableState(remarkField, editable);
		TextFieldHelper.setEditableState(extra1Field, editable);
		TextFieldHelper.setEditableState(extra2Field, editable);
		TextFieldHelper.setEditableState(extra3Field, editable);
		TextFieldHelper.setEditableState(paidDateField, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(paymentMethodCombo, paymentButton, editable);
		paidRadio.setEnabled(editable);
		unpaidRadio.setEnabled(editable);
		accountButton.setEnabled(editable);
		supplierButton.setEnabled(editable);

		// This must come after saveButton.setEnabled, because updateTaxFields reads that button to
		// learn whether the form is editable.
		updateTaxFields();
	}

	/**
	 * Decides which amount fields are editable. A disabled save button locks all four. With the
	 * VAT checkbox ticked, rate and VAT are locked, and net and gross stay editable unless the
	 * mode is 2. Without the checkbox, mode 0 leaves VAT computed and locked, mode 1 opens all
	 * four, and mode 2 locks everything because the amounts come from the positions.
	 */
	public void updateTaxFields() {
		if (saveButton.isEnabled()) {
			if (deductVatCheckBox.isSelected()) {
				if (amountModeCombo.getSelectedIndex() == 2) {
					TextFieldHelper.setEditableState(netField, false);
					ComboBoxHelper.setComboBoxEnabled(vatRateCombo, false);
					TextFieldHelper.setEditableState(vatField, false);
					TextFieldHelper.setEditableState(grossField, false);
				} else {
					TextFieldHelper.setEditableState(netField, true);
					ComboBoxHelper.setComboBoxEnabled(vatRateCombo, false);
					TextFieldHelper.setEditableState(vatField, false);
					TextFieldHelper.setEditableState(grossField, true);
				}
			} else if (amountModeCombo.getSelectedIndex() == 0) {
				TextFieldHelper.setEditableState(netField, true);
				ComboBoxHelper.setComboBoxEnabled(vatRateCombo, true);
				TextFieldHelper.setEditableState(vatField, false);
				TextFieldHelper.setEditableState(grossField, true);
			} else if (amountModeCombo.getSelectedIndex() == 1) {
				TextFieldHelper.setEditableState(netField, true);
				ComboBoxHelper.setComboBoxEnabled(vatRateCombo, true);
				TextFieldHelper.setEditableState(vatField, true);
				TextFieldHelper.setEditableState(grossField, true);
			} else if (amountModeCombo.getSelectedIndex() == 2) {
				TextFieldHelper.setEditableState(netField, false);
				ComboBoxHelper.setComboBoxEnabled(vatRateCombo, false);
				TextFieldHelper.setEditableState(vatField, false);
				TextFieldHelper.setEditableState(grossField, false);
			}
		} else {
			TextFieldHelper.setEditableState(netField, false);
			ComboBoxHelper.setComboBoxEnabled(vatRateCombo, false);
			TextFieldHelper.setEditableState(vatField, false);
			TextFieldHelper.setEditableState(grossField, false);
		}
	}

	/**
	 * Builds every widget and its GroupLayout in tab order. The placeholder texts and "Item"
	 * models set here are all replaced in setLabelTexts or setupTable. Icons are loaded from
	 * classpath resources, and a missing resource makes getResource return null.
	 */
	private void initComponents() {
		paymentStatusGroup = new ButtonGroup();
		cancelButton = new JButton();
		saveButton = new JButton();
		editButton = new JButton();
		tabbedPane = new JTabbedPane();
		generalTab = new JPanel();
		basicsPanel = new JPanel();
		numberLabel = new JLabel();
		numberField = new JTextField();
		nameLabel = new JLabel();
		nameField = new JTextField();
		dateLabel = new JLabel();
		categoryLabel = new JLabel();
		subcategoryLabel = new JLabel();
		countryLabel = new JLabel();
		dateField = new JTextField();
		categoryCombo = new JComboBox<>();
		subcategoryCombo = new JComboBox<>();
		countryCombo = new JComboBox<>();
		categoryButton = new JButton();
		subcategoryButton = new JButton();
		countryButton = new JButton();
		amountsPanel = new JPanel();
		nettoLabel = new JLabel();
		netField = new JTextField();
		eurLabel1 = new JLabel();
		percentLabel = new JLabel();
		vatRateCombo = new JComboBox<>();
		vatRateLabel = new JLabel();
		vatLabel = new JLabel();
		vatField = new JTextField();
		eurLabel2 = new JLabel();
		eurLabel3 = new JLabel();
		grossField = new JTextField();
		grossLabel = new JLabel();
		amountTypeLabel = new JLabel();
		amountModeCombo = new JComboBox<>();
		deductVatCheckBox = new JCheckBox();
		paymentTab = new JPanel();
		paymentStatusPanel = new JPanel();
		unpaidRadio = new JRadioButton();
		paymentMethodLabel = new JLabel();
		paymentMethodCombo = new JComboBox<>();
		paidDateField = new JTextField();
		paidOnLabel = new JLabel();
		paidRadio = new JRadioButton();
		paymentButton = new JButton();
		accountWrapperPanel = new JPanel();
		accountPanel = new JPanel();
		accountNameLabel = new JLabel();
		accountNameField = new JTextField();
		accountNumberField = new JTextField();
		accountButton = new JButton();
		accountNumberLabel = new JLabel();
		supplierTab = new JPanel();
		supplierNumberLabel = new JLabel();
		supplierNameLabel = new JLabel();
		supplierNumberField = new JTextField();
		supplierNameField = new JTextField();
		supplierButton = new JButton();
		furtherTab = new JPanel();
		historyPanel = new JPanel();
		createdLabel = new JLabel();
		createdDateLabel = new JLabel();
		createdTimeLabel = new JLabel();
		creatorLabel = new JLabel();
		updatedLabel = new JLabel();
		updatedDateLabel = new JLabel();
		updatedTimeLabel = new JLabel();
		lastEditorLabel = new JLabel();
		createdDateField = new JTextField();
		updatedDateField = new JTextField();
		extraFieldsPanel = new JPanel();
		externalNumberLabel = new JLabel();
		remarkLabel = new JLabel();
		extra1Label = new JLabel();
		extra2Label = new JLabel();
		extra3Label = new JLabel();
		externalNumberField = new JTextField();
		remarkField = new JTextField();
		extra1Field = new JTextField();
		extra2Field = new JTextField();
		extra3Field = new JTextField();
		articlesTab = new JPanel();
		articlePanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		modifyButton = new JButton();
		tableScrollPane = new JScrollPane();
		table = new JTable();
		countLabel = new JLabel();
		menuButton = new JButton();
		filterLabel = new JLabel();
		filterField = new JTextField();
		refreshButton = new JButton();
		infoButton = new JButton();
		receiveButton = new JButton();
		scanButton = new JButton();
		// Closing the window disposes it, while the buttons only hide the dialog with
		// setVisible(false).
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		// Each button gets a listener object constructed with this dialog. The cancel, save and
		// edit buttons are wired here, and the table buttons get further listeners in setupTable.
		cancelButton.addActionListener(new RefreshActionListener(this));
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new AccessActionListener(this));
		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		editButton.setText("\u00c4ndern");
		editButton.addActionListener(new CommandActionListener(this));
		// The general, payment and further tabs split into two equal columns through a one-row,
		// two-column grid.
		generalTab.setLayout(new GridLayout(1, 2));
		numberLabel.setText("Nummer:");
		numberField.setText("jTextField1");
		nameLabel.setText("Bezeichnung:");
		nameField.setText("jTextField2");
		dateLabel.setText("Datum:");
		categoryLabel.setText("Kategorie:");
		subcategoryLabel.setText("Subkategorie:");
		countryLabel.setText("Land:");
		dateField.setText("jTextField3");
		categoryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		subcategoryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		countryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		categoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
		categoryButton.setText("1");
		categoryButton.addActionListener(new SecondaryActionListener(this));
		subcategoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
		subcategoryButton.setText("2");
		subcategoryButton.addActionListener(new TertiaryActionListener(this));
		countryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
		countryButton.setText("3");
		countryButton.addActionListener(new ClosingActionListener(this));
		GroupLayout layout = new GroupLayout(basicsPanel);
		basicsPanel.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(countryLabel).addComponent(subcategoryLabel)
				.addComponent(categoryLabel).addComponent(dateLabel).addComponent(nameLabel).addComponent(numberLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nameField)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(subcategoryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(categoryCombo, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(countryCombo, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
				.addComponent(dateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGap(0, 109, Short.MAX_VALUE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(categoryButton).addComponent(subcategoryButton)
				.addComponent(countryButton))))));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(numberLabel)
				.addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel)
				.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(dateLabel)
				.addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(categoryLabel)
				.addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(categoryButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(subcategoryLabel)
				.addComponent(subcategoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(subcategoryButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(countryLabel)
				.addComponent(countryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(countryButton)).addContainerGap(38, Short.MAX_VALUE)));
		generalTab.add(basicsPanel);
		nettoLabel.setText("Netto:");
		netField.setText("jTextField6");
		eurLabel1.setText("EUR");
		percentLabel.setText("%");
		vatRateCombo.setEditable(true);
		vatRateCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		vatRateLabel.setText("Umsatzsteuersatz:");
		vatLabel.setText("Umsatzsteuer:");
		vatField.setText("jTextField7");
		eurLabel2.setText("EUR");
		eurLabel3.setText("EUR");
		grossField.setText("jTextField8");
		grossLabel.setText("Brutto:");
		amountTypeLabel.setText("Betragsangabe:");
		// This initial model has the same three modes in the same order as the translated items
		// that setLabelTexts installs later.
		amountModeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Manuelle Eingabe", "Genaue Eingabe", "Artikel aufsummieren"}));
		deductVatCheckBox.setText("USt. abf\u00fchren");
		GroupLayout layout1 = new GroupLayout(amountsPanel);
		amountsPanel.setLayout(layout1);
		layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout1.createSequentialGroup().addContainerGap()
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(amountTypeLabel).addComponent(grossLabel)
				.addComponent(vatLabel).addComponent(vatRateLabel).addComponent(nettoLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(deductVatCheckBox)
				.addGroup(layout1.createSequentialGroup()
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
				.addComponent(vatField, GroupLayout.Alignment.LEADING)
				.addComponent(vatRateCombo, GroupLayout.Alignment.LEADING, 0, 1, Short.MAX_VALUE)
				.addComponent(netField, GroupLayout.Alignment.LEADING).addComponent(grossField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(percentLabel).addComponent(eurLabel1)
				.addComponent(eurLabel2).addComponent(eurLabel3))).addComponent(amountModeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(125, Short.MAX_VALUE)));
		layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout1.createSequentialGroup().addContainerGap()
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(amountTypeLabel)
				.addComponent(amountModeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nettoLabel)
				.addComponent(netField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(eurLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(vatRateLabel)
				.addComponent(vatRateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(percentLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(vatLabel)
				.addComponent(vatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(eurLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(grossLabel)
				.addComponent(grossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(eurLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(deductVatCheckBox).addContainerGap(48, Short.MAX_VALUE)));
		generalTab.add(amountsPanel);
		tabbedPane.addTab("Allgemein", generalTab);
		paymentTab.setLayout(new GridLayout(1, 2));
		// Both radios join one ButtonGroup, and paid starts selected. applyEntry chooses between
		// them only for existing records, so new records default to paid.
		paymentStatusGroup.add(unpaidRadio);
		unpaidRadio.setText("Nicht bezahlt");
		paymentMethodLabel.setText("Zahlungsmethode:");
		paymentMethodCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		paidDateField.setText("jTextField4");
		paidOnLabel.setText("Bezahlt am:");
		paymentStatusGroup.add(paidRadio);
		paidRadio.setSelected(true);
		paidRadio.setText("Bezahlt");
		paymentButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
		paymentButton.setText("6");
		paymentButton.addActionListener(new ReportActionListener(this));
		GroupLayout layout2 = new GroupLayout(paymentStatusPanel);
		paymentStatusPanel.setLayout(layout2);
		layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup().addContainerGap()
				.addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup()
				.addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(unpaidRadio).addComponent(paidRadio))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGroup(layout2.createSequentialGroup()
				.addGroup(layout2.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(paymentMethodLabel)
				.addComponent(paidOnLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(paidDateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout2.createSequentialGroup().addComponent(paymentMethodCombo, 0, 184, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(paymentButton)))))));
		layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup().addContainerGap().addComponent(paidRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(paidOnLabel)
				.addComponent(paidDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(paymentMethodLabel)
				.addComponent(paymentMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(paymentButton)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(unpaidRadio).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		paymentTab.add(paymentStatusPanel);
		accountPanel.setBorder(BorderFactory.createTitledBorder("Geldkonto"));
		accountNameLabel.setText("Bezeichnung:");
		accountNameField.setText("jTextField9");
		accountNumberField.setText("jTextField5");
		accountButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
		accountButton.setText("5");
		accountButton.addActionListener(new ExportActionListener(this));
		accountNumberLabel.setText("Nummer:");
		GroupLayout layout3 = new GroupLayout(accountPanel);
		accountPanel.setLayout(layout3);
		layout3.setHorizontalGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout3.createSequentialGroup().addContainerGap()
				.addGroup(layout3.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(accountNameLabel).addComponent(accountNumberLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout3.createSequentialGroup().addComponent(accountNumberField, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(accountButton).addGap(0, 55, Short.MAX_VALUE))
				.addComponent(accountNameField)).addContainerGap()));
		layout3.setVerticalGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout3.createSequentialGroup().addContainerGap()
				.addGroup(layout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(accountNumberLabel)
				.addComponent(accountNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(accountButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(accountNameLabel)
				.addComponent(accountNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		GroupLayout layout4 = new GroupLayout(accountWrapperPanel);
		accountWrapperPanel.setLayout(layout4);
		layout4.setHorizontalGroup(layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout4.createSequentialGroup().addContainerGap().addComponent(accountPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap()));
		layout4.setVerticalGroup(layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout4.createSequentialGroup().addContainerGap().addComponent(accountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(123, Short.MAX_VALUE)));
		paymentTab.add(accountWrapperPanel);
		tabbedPane.addTab("Zahlungsstatus", paymentTab);
		supplierNumberLabel.setText("Nummer:");
		supplierNameLabel.setText("Bezeichnung:");
		supplierNumberField.setText("jTextField10");
		supplierNameField.setText("jTextField11");
		supplierButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
		supplierButton.setText("11");
		supplierButton.addActionListener(new PrintActionListener(this));
		GroupLayout layout5 = new GroupLayout(supplierTab);
		supplierTab.setLayout(layout5);
		layout5.setHorizontalGroup(layout5.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout5.createSequentialGroup().addContainerGap()
				.addGroup(layout5.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(supplierNameLabel).addComponent(supplierNumberLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout5.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout5.createSequentialGroup().addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(supplierButton).addGap(0, 495, Short.MAX_VALUE))
				.addComponent(supplierNumberField)).addContainerGap()));
		layout5.setVerticalGroup(layout5.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout5.createSequentialGroup().addContainerGap()
				.addGroup(layout5.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(supplierNumberLabel)
				.addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(supplierButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout5.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(supplierNameLabel)
				.addComponent(supplierNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		tabbedPane.addTab("Lieferant", supplierTab);
		furtherTab.setLayout(new GridLayout(1, 2));
		createdLabel.setText("createdt:");
		createdDateLabel.setText("jLabel101");
		createdTimeLabel.setText("jLabel102");
		creatorLabel.setText("Ersteller:");
		updatedLabel.setText("updatedt:");
		updatedDateLabel.setText("jLabel103");
		updatedTimeLabel.setText("jLabel104");
		lastEditorLabel.setText("Letzter Bearbeiter:");
		createdDateField.setText("jTextField12");
		updatedDateField.setText("jTextField13");
		GroupLayout layout6 = new GroupLayout(historyPanel);
		historyPanel.setLayout(layout6);
		layout6.setHorizontalGroup(layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout6.createSequentialGroup().addContainerGap()
				.addGroup(layout6.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(lastEditorLabel).addComponent(updatedLabel)
				.addComponent(creatorLabel).addComponent(createdLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout6.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(updatedDateField).addComponent(createdDateField)
				.addGroup(layout6.createSequentialGroup()
				.addGroup(layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout6.createSequentialGroup().addComponent(createdDateLabel).addGap(18, 18, 18).addComponent(createdTimeLabel))
				.addGroup(layout6.createSequentialGroup().addComponent(updatedDateLabel).addGap(18, 18, 18).addComponent(updatedTimeLabel)))
				.addGap(0, 77, Short.MAX_VALUE))).addContainerGap()));
		layout6.setVerticalGroup(layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout6.createSequentialGroup().addContainerGap()
				.addGroup(layout6.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(createdLabel).addComponent(createdDateLabel)
				.addComponent(createdTimeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout6.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(creatorLabel)
				.addComponent(createdDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout6.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(updatedLabel).addComponent(updatedDateLabel)
				.addComponent(updatedTimeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout6.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lastEditorLabel)
				.addComponent(updatedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(129, Short.MAX_VALUE)));
		furtherTab.add(historyPanel);
		externalNumberLabel.setText("Externe Nummer:");
		remarkLabel.setText("Bemerkung:");
		extra1Label.setText("Zusatzfeld 1:");
		extra2Label.setText("Zusatzfeld 2:");
		extra3Label.setText("Zusatzfeld 3:");
		externalNumberField.setText("jTextField14");
		remarkField.setText("jTextField15");
		extra1Field.setText("jTextField16");
		extra2Field.setText("jTextField17");
		extra3Field.setText("jTextField18");
		GroupLayout layout7 = new GroupLayout(extraFieldsPanel);
		extraFieldsPanel.setLayout(layout7);
		layout7.setHorizontalGroup(layout7.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout7.createSequentialGroup().addContainerGap()
				.addGroup(layout7.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(extra3Label)
				.addComponent(extra2Label).addComponent(extra1Label).addComponent(remarkLabel).addComponent(externalNumberLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout7.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(externalNumberField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
				.addComponent(remarkField).addComponent(extra1Field).addComponent(extra2Field).addComponent(extra3Field)).addContainerGap()));
		layout7.setVerticalGroup(layout7.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout7.createSequentialGroup().addContainerGap()
				.addGroup(layout7.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(externalNumberLabel)
				.addComponent(externalNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout7.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(remarkLabel)
				.addComponent(remarkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout7.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(extra1Label)
				.addComponent(extra1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout7.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(extra2Label)
				.addComponent(extra2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout7.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(extra3Label)
				.addComponent(extra3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(82, Short.MAX_VALUE)));
		furtherTab.add(extraFieldsPanel);
		tabbedPane.addTab("Weitere", furtherTab);
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzuf\u00fcgen");
		addButton.setName("");
		addButton.addActionListener(new EditActionListener(this));
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		modifyButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		// Placeholder model with four empty rows. setupTable replaces it with articleListModel,
		// and auto-resize is off so the columns keep the widths the model sets.
		table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
				{null, null, null, null}, {null, null, null, null}},
				new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		tableScrollPane.setViewportView(table);
		countLabel.setText("[0]");
		menuButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
		menuButton.setToolTipText("");
		filterLabel.setText("Filter:");
		filterField.setText("jGuiTextEditFilter_1");
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
		refreshButton.addActionListener(new DeleteActionListener(this));
		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
		receiveButton.setIcon(new ImageIcon(getClass().getResource("/stock_in_24.png")));
		receiveButton.addActionListener(new SaveActionListener(this));
		scanButton.setIcon(new ImageIcon(getClass().getResource("/scancode24.png")));
		scanButton.setToolTipText("");
		scanButton.addActionListener(new CancelActionListener(this));
		GroupLayout layout8 = new GroupLayout(articlePanel);
		articlePanel.setLayout(layout8);
		layout8.setHorizontalGroup(layout8.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout8.createSequentialGroup().addContainerGap()
				.addGroup(layout8.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 785, Short.MAX_VALUE)
				.addGroup(layout8.createSequentialGroup().addComponent(addButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(scanButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(modifyButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(receiveButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(filterLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
		layout8.setVerticalGroup(layout8.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
				layout8.createSequentialGroup().addGap(14, 14, 14)
				.addGroup(layout8.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(layout8.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout8.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(layout8.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(modifyButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(receiveButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout8.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterLabel)
				.addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addComponent(scanButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addComponent(countLabel)).addGap(13, 13, 13)
				.addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE).addContainerGap()));
		GroupLayout layout9 = new GroupLayout(articlesTab);
		articlesTab.setLayout(layout9);
		layout9.setHorizontalGroup(layout9.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(articlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout9.setVerticalGroup(layout9.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(articlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		tabbedPane.addTab("Artikel", articlesTab);
		GroupLayout layout10 = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout10);
		layout10.setHorizontalGroup(layout10.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tabbedPane)
				.addGroup(GroupLayout.Alignment.TRAILING,
				layout10.createSequentialGroup().addContainerGap().addComponent(editButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(saveButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
		layout10.setVerticalGroup(layout10.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout10.createSequentialGroup().addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout10.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton)
				.addComponent(editButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Sizes the dialog to the preferred layout before the constructor centers it.
		pack();
	}

	/**
	 * Shows date and time of creation and of the last change in separate labels. The date uses the
	 * app's date pattern and the time uses its time format.
	 */
	private void updateTimestamps() {
		createdDateLabel.setText(DateUtils.formatDatePattern(app, createdTime));
		createdTimeLabel.setText(DateFormats.formatWithPattern(this.app.getTimeFormat(), createdTime));
		updatedDateLabel.setText(DateUtils.formatDatePattern(app, updatedTime));
		updatedTimeLabel.setText(DateFormats.formatWithPattern(this.app.getTimeFormat(), updatedTime));
	}

	/**
	 * The dialog hides only if RecordActions.clearTransaction returns true. Otherwise it stays
	 * open with its current state.
	 */
	void cancel(ActionEvent e) {
		if (RecordActions.clearTransaction(app, this, attachment, expense)) {
			setVisible(false);
		}
	}

	/**
	 * Saves without payment mode and hides the dialog only when the save succeeded.
	 */
	void saveAndClose(ActionEvent e) {
		if (saveEntry(false)) {
			setVisible(false);
		}
	}

	
	/**
	 * Passes the record, its attachment, the source key and the edit button to
	 * RecordActions.update.
	 */
	final void confirmChanges(ActionEvent e) {
		RecordActions.update(app, this, attachment, expense, sourceKey, editButton);
	}

	
	/**
	 * A null result from the category picker leaves both combos unchanged. Otherwise the chosen
	 * category is selected, or added if missing, and its subcategories are loaded.
	 */
	final void onAddCategory(ActionEvent e) {
		String categoryName = CategoryBoxes.pickCategory();
		if (categoryName != null) {
			CommonUtil.selectOrAddItem(categoryName, categoryCombo);
			CategoryBoxes.fillSubcategories(subcategoryCombo, categoryName);
		}

		repaint();
	}

	/**
	 * A subcategory can only be picked within a category, so an empty category shows an error and
	 * returns before the picker opens.
	 */
	final void onAddSubcategory(ActionEvent e) {
		String categoryName = CommonUtil.getComboBoxText(categoryCombo);
		if (categoryName.isEmpty()) {
			app.showError(Messages.translate("bitte_zuerst_eine_kategorie_auswaehlen."));
			return;
		}
		String subcategoryName = CategoryBoxes.pickSubcategory(categoryName);
		if (subcategoryName != null) {
			CommonUtil.selectOrAddItem(subcategoryName, subcategoryCombo);
		}

		repaint();
	}

	/**
	 * The country, payment method, account and supplier pickers share one pattern: a data panel in
	 * mode 0 is wrapped in an EntryEditDialog 650 wide, with a callback that receives this dialog.
	 * A chosen entry reaches the form only through that callback.
	 */
	final void openCountryPicker(ActionEvent e) {
		CountryPanel dataModel = new CountryPanel(app);
		dataModel.setMode(0);
		EntryEditDialog dialog = new EntryEditDialog(app, dataModel, new ItemDisplayCallback(this));
		dataModel.setDialog(dialog);
		dialog.setDialogWidth(650);
		dialog.display();
		repaint();
	}

	final void openPaymentMethodPicker(ActionEvent e) {
		PaymentMethodPanel dataModel = new PaymentMethodPanel(app);
		dataModel.setMode(0);
		EntryEditDialog dialog = new EntryEditDialog(app, dataModel, new ArticleDisplayCallback(this));
		dataModel.setDialog(dialog);
		dialog.setDialogWidth(650);
		dialog.display();
		repaint();
	}

	final void openAccountPicker(ActionEvent e) {
		RecordPanel dataModel = new RecordPanel(app);
		dataModel.setMode(0);
		EntryEditDialog dialog = new EntryEditDialog(app, dataModel, new InvoiceDetailCallback(this));
		dataModel.setDialog(dialog);
		dialog.setDialogWidth(650);
		dialog.display();
		repaint();
	}

	final void openSupplierPicker(ActionEvent e) {
		PartnerChooser dataModel = new PartnerChooser(app);
		dataModel.setMode(0);
		EntryEditDialog dialog = new EntryEditDialog(app, dataModel, new OrderDetailCallback(this));
		dataModel.setDialog(dialog);
		dialog.setDialogWidth(650);
		dialog.display();
		repaint();
	}

	/**
	 * Clears the filter text and reloads, leaving only the expense-id condition.
	 */
	final void clearFilter(ActionEvent e) {
		filterField.setText("");
		loadTableData((DataRow) null);
	}

	/**
	 * Opens the receipt dialog for this expense; its callback reloads the positions table.
	 */
	final void showHistory(ActionEvent e) {
		new ArticleReceiptDialog(new ReloadCallback(this), this.expense).setVisible(true);
	}

	final void onNoOp(ActionEvent e) {
	}

	final void onConfirm(ActionEvent e) {
		confirmPayment();
	}

	/**
	 * An empty net field switches the mode to 2, so the amounts come from the positions. The
	 * record must save in payment mode, which also reloads the attachment, before the barcode
	 * dialog opens 230 pixels down with a callback on this dialog.
	 */
	private void confirmPayment() {
		if (netField.getText().isEmpty()) {
			amountModeCombo.setSelectedIndex(2);
		}
		if (!saveEntry(true)) {
			return;
		}
		BarcodeDialog dialog = new BarcodeDialog(app, new ObjectAddCallback(this));
		dialog.setDialogY(230);
		dialog.setVisible(true);
	}

	
	/**
	 * An unsaved position (id 0) gets the generic new-article title. Otherwise the title is the
	 * position's number as formatted by the positions datasheet's formatter.
	 */
	public String getTitleFor(DataRow row) {
		if (row.getId() == 0) {
			return newArticleTitle;
		}
		return TableFactory.getFormatters(app, ausgabeKey).formatCell(row, posNumKey);
	}

	@Override
	public boolean display() {
		return initialized;
	}

	/**
	 * Shows the wait cursor for the whole save. After a successful save the snapshot is renewed so
	 * the next save compares against this state, mode-2 totals are refreshed, and the caller is
	 * notified. A payment-mode save also reloads the attachment. A failed save changes none of
	 * these.
	 */
	public boolean saveEntry(boolean paymentMode) {
		app.showWaitCursor();
		boolean result = RecordActions.save(app, this, attachment, expense, expensePrevious, sourceKey, false);
		if (result) {
			expensePrevious = (Expense) expense.cloneRow();
			reloadAmounts();
			saveListener.onResult(expense);
			if (paymentMode) {
				attachment = RecordActions.loadRecord(app, this, expense, sourceKey, editButton);
			}
		}

		app.resetCursor();
		return result;
	}

	/**
	 * Only in mode 2 (sum of articles) are the fields overwritten from the record's sums, which
	 * computeTotals fills. In modes 0 and 1 the user's own amounts stay.
	 */
	public void reloadAmounts() {
		if (amountModeCombo.getSelectedIndex() == 2) {
			netField.setText(Money.formatMoney(app, expense.getSumNet()));
			vatField.setText(Money.formatMoney(app, expense.getSumTax()));
			grossField.setText(Money.formatMoney(app, expense.getSumGross()));
		}
	}

	/**
	 * Rebuilds the filter list on each call. The first clause limits rows to this expense's id, so
	 * a new record (id 0) matches only positions stored with id 0.
	 */
	void loadTableData(DataRow row) {
		filterClauses = new ArrayList<String>();
		filterClauses.add("ausgabe_id=" + this.expense.getId());
		// The text is trimmed, so a filter of only spaces adds no clause. A value such as O'Neil
		// becomes posnum like '%O''Neil%', and a backslash is doubled before the quotes are.
		String filterText = filterField.getText().trim();
		if (!filterText.isEmpty()) {
			// quotes are doubled so the filter text stays inside the SQL literal
			String filterClause = filterColumn + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
			filterClauses.add(filterClause);
		}

		refreshTable(row, rowLimit);
	}

	/**
	 * The count shows the rows actually loaded. The info button appears only when the model
	 * reports that the row limit (rowLimit, 50 by default) was reached.
	 */
	public void refreshTable(DataRow row, int rowLimit) {
		try {
			articleListModel.setFilter(filterClauses, rowLimit);
			articleListModel.fireTableDataChanged();
		} catch (AppException e) {
			app.showException(e);
		}
		
		// The count and the info button are updated even if setFilter failed, so they reflect
		// whatever the table holds at that point.
		countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
		if (articleListModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * Creates the positions model, loads its first rows, attaches it to the table and sizes the
	 * columns. It then wires the add, delete, edit and info buttons, the settings menu, the
	 * toolbar and the double-click handler.
	 */
	private void setupTable() {
		String datasheetKey = ausgabeKey;
		int mode = defaultMode;
		JTable articlesTable = table;
		String addButtonTooltip = this.app.translate("hinzufuegen");
		String deleteButtonTooltip = this.app.translate("loeschen");
		String editButtonTooltip = this.app.translate("aendern");
		String menuButtonTooltip = this.app.translate("einstellungen");
		articleListModel = new DataTableModel(app, datasheetKey, mode, articlesTable);
		// The filter is applied before the model is attached to the table, so the first display
		// already shows only this expense's positions.
		loadTableData((DataRow) null);
		articlesTable.setModel(articleListModel);
		articleListModel.updateColumnWidths();
		countLabel.setText("[" + TextFormat.formatLong(app, articlesTable.getRowCount()) + "]");

		addButton.addActionListener(new NewActionListener(this));
		deleteButton.addActionListener(new DeleteSelectedRowsListener(this, articlesTable, datasheetKey));
		modifyButton.addActionListener(new EditSelectedRowListener(this, articlesTable, datasheetKey));
		infoButton.addActionListener(new SelectRowListener(this, articlesTable));

		// Assumes the fifth item of the menu-button popup is the reorder entry. If its text
		// differs, an error is shown, but index 4 is disabled anyway and column reordering is
		// installed separately.
		JMenuItem reorderItem = (JMenuItem) TableMenus.buildPopupMenu(app, articleListModel, menuButton).get(4);
		if (!reorderItem.getText().equals(app.translate("sortierung_aendern"))) {
			app.showError("Men\u00fc nicht gefunden!");
		}
		reorderItem.setEnabled(false);
		TableMenus.installColumnReorder(app, articleListModel);

		// A second popup is built for the table itself, without the menu button, and bound
		// together with the four toolbar buttons and their tooltips.
		TableMenus.bindToolbar(articlesTable, TableMenus.buildPopupMenu(app, articleListModel, null), addButton, addButtonTooltip, deleteButton, deleteButtonTooltip, modifyButton, editButtonTooltip, menuButton, menuButtonTooltip);

		// A double click on a row acts through the modify button.
		mouseHandler = TableMenus.addDoubleClickListener(articlesTable, modifyButton);
	}

	/**
	 * Opens the article editor for one position of this expense. It uses the positions key, an
	 * empty position from newEntry, the expense id and the current attachment, and then loads the
	 * given article into the editor.
	 */
	void openEditor(Article article) {
		ArticleDialog articleEditor = new ArticleDialog(app, ausgabeKey, newEntry(), new EditCallback(this), this.expense.getId(), attachment);
		articleEditor.loadRecord(article);
		articleEditor.setVisible(true);
		repaint();
	}

	/**
	 * Recomputes the totals from the positions, shows them if the mode is 2, and saves in payment
	 * mode. Any exception is shown as its text.
	 */
	final void saveAndReload() {
		try {
			TotalsLoader.computeTotals(this.expense);
			reloadAmounts();
			saveEntry(true);
		} catch (Exception e) {
			app.showError(e.toString());
		}
	}

	/**
	 * Every account is scanned without stopping early, so if several are flagged standard the last
	 * one wins. If none is flagged, the account fields and accountId keep their previous values. This
	 * runs before applyEntry, which replaces the choice for existing records.
	 */
	private void selectDefaultAccount() {
		CashAccount selectedAccount = null;
		try {
			for (CashAccount account : (List<CashAccount>) AccountRepository.getAll()) {
				if (!account.isStandard()) continue;
				selectedAccount = account;
			}
			if (selectedAccount != null) {
				this.accountId = selectedAccount.getId();
				accountNumberField.setText(selectedAccount.getNumber());
				accountNameField.setText(selectedAccount.getName());
			}
		} catch (AppException e) {
			app.showException(e);
		}
	}

	static {
		// The field is already initialised to true, so this block leaves its value unchanged.
		enabled = true;
	}

}
