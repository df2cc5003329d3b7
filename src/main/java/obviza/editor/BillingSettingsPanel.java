/*
 * Edits the billing part of a Document2 record in a two-column Swing panel. The left column holds
 * a cash account, service period, purpose and payment method; the right column holds HTML
 * template, logo, own address, footer, bank data and mail template. loadRecord copies a record
 * into the controls and into private fields that carry the data behind the logo, address, footer
 * and bank selections, and saveRecord writes all of them back to a row. handleAction, given one of
 * the codes 20 to 24 that initLayout binds to five combos, looks the chosen name up and refreshes
 * those fields through the matching set method. The pick buttons open chooser dialogs whose result
 * handlers are built with this panel, and each combo set method lowers updatingUi while it changes
 * its combo, which display() reports.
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
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Translator.Messages;
import obviza.dict.BankDataDao;
import obviza.dict.AddressDao;
import obviza.dict.DictFooterDao;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.dict.LogoRepository;
import obviza.dict.TableDispatcher;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.Document2;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.Logo;
import obviza.dictionary.MailTemplate;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.TableTemplate;
import obviza.dictionary.gui.DocumentChooser;
import obviza.dictionary.ui.PaymentMethodPanel;
import obviza.article.ui.MailTemplatePanel;
import obviza.dictionary.ui.HtmlTemplatePanel;
import obviza.table.popup.EntryEditDialog;
import obviza.article.ui.AddressChooser;
import obviza.article.ui.BankAccountEditor;
import obviza.article.ui.FooterPanel;
import obviza.article.ui.LogoPanel;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * The combo fields and every DefaultComboBoxModel are used without type arguments, so the
 * annotation silences the raw-type warnings for the whole class.
 */
@SuppressWarnings("rawtypes")
public class BillingSettingsPanel extends JPanel implements Lifecycle, TabHost {
	/**
	 * Translated text for "weitere", reassigned by initTexts on every construction; being static,
	 * the most recently built panel decides the value any reader sees.
	 */
	public static String moreText;

	/**
	 * The order matters: buildComponents must run first because initTexts and initLayout work on
	 * the components it creates, and initLayout needs host already assigned. A null dataRow keeps
	 * the blank controls that initTexts set up.
	 */
	public BillingSettingsPanel(AppState context, TabPanel host, DataRow dataRow) {
		this.buildComponents();
		this.context = context;
		this.host = host;
		this.dataRow = dataRow;

		this.initTexts();
		this.initLayout();
		loadRecord(this.dataRow);
		// Raised last, so display() reports false until the panel is built and the first record is
		// loaded, then true.
		this.updatingUi = true;
	}

	private void initTexts() {
		// Set here rather than at declaration, so each new panel refreshes the shared value with
		// the current translation.
		moreText = Messages.translate("weitere");

		((TitledBorder) this.accountPanel.getBorder()).setTitle(Messages.translate("geldkonto"));
		this.accountNumberLabel.setText(Messages.translate("nummer") + ":");
		this.descriptionLabel.setText(Messages.translate("bezeichnung") + ":");

		this.serviceFromLabel.setText(Messages.translate("leistung_ab") + ":");
		this.serviceToLabel.setText(Messages.translate("leistung_bis") + ":");
		this.purposeLabel.setText(Messages.translate("verwendungszweck") + ":");
		this.paymentMethodLabel.setText(Messages.translate("zahlungsmethode") + ":");

		((TitledBorder) this.layoutSectionPanel.getBorder()).setTitle(Messages.translate("layout"));
		this.htmlLabel.setText(Messages.translate("html-vorlage") + ":");
		this.logoLabel.setText(Messages.translate("logo") + ":");
		this.ownAddressLabel.setText(Messages.translate("eigene_adresse") + ":");
		this.footerLabel.setText(Messages.translate("fusszeile") + ":");
		this.bankLabel.setText(Messages.translate("bankdaten") + ":");
		this.mailLabel.setText(Messages.translate("e-mail_vorlage") + ":");

		// Caps passed to TextFieldHelper: 20 characters for the account number and 100 for each of
		// the other four text fields.
		TextFieldHelper.setMaxLength(this.accountNumberField, 20); // Konto
		TextFieldHelper.setMaxLength(this.descriptionField, 100); // Bezeichnung
		TextFieldHelper.setMaxLength(this.serviceFromField, 100); // leistung ab
		TextFieldHelper.setMaxLength(this.serviceToField, 100); // leistung bis
		TextFieldHelper.setMaxLength(this.purposeField, 100); // Verwendungszweck

		// Clears the placeholder texts such as jTextField1 from buildComponents, so a missing
		// record shows blank fields.
		this.accountNumberField.setText(""); // Konto
		this.descriptionField.setText(""); // Bezeichnung
		this.serviceFromField.setText(""); // leistung ab
		this.serviceToField.setText(""); // leistung bis
		this.purposeField.setText(""); // Verwendungszweck

		// Each combo drops its four "Item" placeholders and gets an empty entry ahead of the
		// dictionary fill below; an empty name is what sends handleAction down the clearing path
		// with null.
		this.paymentCombo.removeAllItems();
		this.paymentCombo.addItem("");
		this.htmlCombo.removeAllItems();
		this.htmlCombo.addItem("");
		this.logoCombo.removeAllItems();
		this.logoCombo.addItem("");
		this.addressCombo.removeAllItems();
		this.addressCombo.addItem("");
		this.footerCombo.removeAllItems();
		this.footerCombo.addItem("");
		this.bankCombo.removeAllItems();
		this.bankCombo.addItem("");
		this.mailCombo.removeAllItems();
		this.mailCombo.addItem("");

		ComponentStyler.setDefaultCursor(this.accountNumberField);
		// Each pick button gets style variant 1 and loses its digit text, leaving only the folder
		// icon set in buildComponents.
		ComponentStyler.applyButtonStyleVariant(this.pickAccountButton, 1);
		this.pickAccountButton.setText("");
		ComponentStyler.setDefaultCursor(this.descriptionField);
		ComponentStyler.setDefaultCursor(this.serviceFromField);
		ComponentStyler.setDefaultCursor(this.serviceToField);
		ComponentStyler.setDefaultCursor(this.purposeField);
		ComponentStyler.setDefaultCursor(this.paymentCombo);
		ComponentStyler.applyButtonStyleVariant(this.pickPaymentButton, 1);
		this.pickPaymentButton.setText("");
		ComponentStyler.setDefaultCursor(this.htmlCombo);
		ComponentStyler.applyButtonStyleVariant(this.pickHtmlButton, 1);
		this.pickHtmlButton.setText("");

		ComponentStyler.setDefaultCursor(this.logoCombo);
		ComponentStyler.applyButtonStyleVariant(this.pickLogoButton, 1);
		this.pickLogoButton.setText("");
		ComponentStyler.setDefaultCursor(this.addressCombo);
		ComponentStyler.applyButtonStyleVariant(this.pickAddressButton, 1);
		this.pickAddressButton.setText("");
		ComponentStyler.setDefaultCursor(this.footerCombo);
		ComponentStyler.applyButtonStyleVariant(this.pickFooterButton, 1);
		this.pickFooterButton.setText("");
		ComponentStyler.setDefaultCursor(this.bankCombo);
		ComponentStyler.applyButtonStyleVariant(this.pickBankButton, 1);
		this.pickBankButton.setText("");
		ComponentStyler.setDefaultCursor(this.mailCombo);
		ComponentStyler.applyButtonStyleVariant(this.pickMailButton, 1);
		this.pickMailButton.setText("");

		// Account number and description are read-only and change only through setAccount;
		// setEditable never turns them back on.
		TextFieldHelper.setEditableState(this.accountNumberField, false); // Konto
		TextFieldHelper.setEditableState(this.descriptionField, false); // Bezeichnung

		// Runs after the empty entries were added; each table name is passed to TableDispatcher as
		// it stands.
		TableDispatcher.fillComboBox(this.paymentCombo, "dict_zahlungsmethode");
		TableDispatcher.fillComboBox(this.htmlCombo, "dict_htmlvorlage");
		TableDispatcher.fillComboBox(this.logoCombo, "dict_logo");
		TableDispatcher.fillComboBox(this.addressCombo, "dict_meineadr");
		TableDispatcher.fillComboBox(this.footerCombo, "dict_footer");
		TableDispatcher.fillComboBox(this.bankCombo, "dict_bankdaten");
		TableDispatcher.fillComboBox(this.mailCombo, "dict_mailvorlage");
	}

	/**
	 * Copies a record into the controls and the private fields; null leaves everything as it is.
	 * The row must be a Document2, otherwise the cast throws ClassCastException. Unlike the set
	 * methods, it does not lower updatingUi around its combo changes.
	 */
	public void loadRecord(DataRow record) {
		if (record == null) {
			return;
		}

		Document2 doc = (Document2) record;

		// The account id has no visible control; saveRecord writes it back unchanged unless
		// setAccount replaced it in between.
		this.currentId = doc.getAccountId();
		this.accountNumberField.setText(doc.getAccountNumber());
		this.descriptionField.setText(doc.getAccountName());
		// Dates are turned into text with the panel's context, and saveRecord parses the text back
		// through parseDateWith with the same context.
		this.serviceFromField.setText(DateUtils.formatDate(this.context, doc.getServiceStart()));
		this.serviceToField.setText(DateUtils.formatDate(this.context, doc.getServiceEnd()));
		this.purposeField.setText(doc.getPurpose());

		// Each stored name is handed to selectOrAddItem together with its combo; the data behind
		// the names comes from the record fields below, not from a dictionary lookup.
		CommonUtil.selectOrAddItem(doc.getPaymentMethod(), this.paymentCombo);
		CommonUtil.selectOrAddItem(doc.getHtmlTemplate(), this.htmlCombo);
		CommonUtil.selectOrAddItem(doc.getLogoName(), this.logoCombo);
		// logoCode has no control of its own; it travels with the logo name and is replaced only
		// by setLogo or the next loadRecord.
		this.logoCode = doc.getLogoPath();

		CommonUtil.selectOrAddItem(doc.getOwnAddressName(), this.addressCombo);

		this.addressPart1 = doc.getOwnLetterWindow();
		this.addressPart2 = doc.getOwnLine1();
		this.addressPart3 = doc.getOwnLine2();
		this.addressPart4 = doc.getOwnLine3();
		this.addressPart5 = doc.getOwnLine4();
		this.addressPart6 = doc.getOwnLine5();
		this.addressPart7 = doc.getOwnLine6();
		this.addressPart8 = doc.getOwnLine7();
		this.addressPart9 = doc.getOwnLine8();
		this.addressPart10 = doc.getOwnLine9();
		this.addressPart11 = doc.getOwnLine10();
		CommonUtil.selectOrAddItem(doc.getFooterName(), this.footerCombo);
		// footerSize holds the record's column count beside the four footer texts.
		this.footerSize = doc.getColumnCount();
		this.footerText1 = doc.getFooterLine1();
		this.footerText2 = doc.getFooterLine2();
		this.footerText3 = doc.getFooterLine3();
		this.footerText4 = doc.getFooterLine4();
		CommonUtil.selectOrAddItem(doc.getBankLabel(), this.bankCombo);
		this.bankPart1 = doc.getBankLine1();
		this.bankPart2 = doc.getBankLine2();
		this.bankPart3 = doc.getBankLine3();
		this.bankPart4 = doc.getBankLine4();
		CommonUtil.selectOrAddItem(doc.getMailLabel(), this.mailCombo);
	}

	/**
	 * Writes the panel state into row and keeps row as the current dataRow. Nothing is validated
	 * here: the two date texts go straight to parseDateWith, and validateServicePeriod is the
	 * separate check for them. The private fields are written as last set by loadRecord, a set
	 * method or their defaults.
	 */
	public void saveRecord(DataRow row) {
		this.dataRow = row;
		Document2 doc = (Document2) row;

		// currentId is 0 after setAccount(null) or when no record was ever loaded.
		doc.setAccountId(this.currentId);
		doc.setAccountNumber(this.accountNumberField.getText());
		doc.setAccountName(this.descriptionField.getText());
		doc.setServiceStart(DateUtils.parseDateWith(this.context, this.serviceFromField.getText()));
		doc.setServiceEnd(DateUtils.parseDateWith(this.context, this.serviceToField.getText()));
		doc.setPurpose(this.purposeField.getText());

		doc.setPaymentMethod(CommonUtil.getComboBoxText(this.paymentCombo));
		doc.setHtmlTemplate(CommonUtil.getComboBoxText(this.htmlCombo));
		doc.setLogoName(CommonUtil.getComboBoxText(this.logoCombo));
		doc.setLogoPath(this.logoCode);
		doc.setOwnAddressName(CommonUtil.getComboBoxText(this.addressCombo));

		doc.setOwnLetterWindow(this.addressPart1);
		doc.setOwnLine1(this.addressPart2);
		doc.setOwnLine2(this.addressPart3);
		doc.setOwnLine3(this.addressPart4);
		doc.setOwnLine4(this.addressPart5);
		doc.setOwnLine5(this.addressPart6);
		doc.setOwnLine6(this.addressPart7);
		doc.setOwnLine7(this.addressPart8);
		doc.setOwnLine8(this.addressPart9);
		doc.setOwnLine9(this.addressPart10);
		doc.setOwnLine10(this.addressPart11);

		doc.setFooterName(CommonUtil.getComboBoxText(this.footerCombo));
		doc.setColumnCount(this.footerSize);
		doc.setFooterLine1(this.footerText1);
		doc.setFooterLine2(this.footerText2);
		doc.setFooterLine3(this.footerText3);
		doc.setFooterLine4(this.footerText4);

		doc.setBankLabel(CommonUtil.getComboBoxText(this.bankCombo));
		doc.setBankLine1(this.bankPart1);
		doc.setBankLine2(this.bankPart2);
		doc.setBankLine3(this.bankPart3);
		doc.setBankLine4(this.bankPart4);
		doc.setMailLabel(CommonUtil.getComboBoxText(this.mailCombo));
	}

	/**
	 * Checks only that both service dates, when filled in, are dates. On failure the errors are shown and false
	 * is returned. It does not check the purpose, the payment method or the date order.
	 */
	public boolean validateServicePeriod() {
		// A new validator per call, so errors from an earlier check never carry over.
		FormValidator validator = new FormValidator(context);

		validator.checkDate(serviceFromField, Messages.translate("leistung_ab"));
		validator.checkDate(serviceToField, Messages.translate("leistung_bis"));

		// Both dates are checked before any error is shown.
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}

		return true;
	}

	private void initLayout() {
		// Every control is bound to the host tab with code 0; handleAction does nothing for code
		// 0.
		FilterBinder.bind(host, this.accountNumberField, 0);
		FilterBinder.bind(host, this.descriptionField, 0);
		FilterBinder.bind(host, this.serviceFromField, 0);
		FilterBinder.bind(host, this.serviceToField, 0);
		FilterBinder.bind(host, this.purposeField, 0);
		FilterBinder.bind(host, this.paymentCombo, 0);
		FilterBinder.bind(host, this.htmlCombo, 0);
		FilterBinder.bind(host, this.logoCombo, 0);
		FilterBinder.bind(host, this.addressCombo, 0);
		FilterBinder.bind(host, this.footerCombo, 0);
		FilterBinder.bind(host, this.bankCombo, 0);
		FilterBinder.bind(host, this.mailCombo, 0);

		// the codes below are passed back to onFieldChanged when the combo changes
		FilterBinder.bind(this, this.htmlCombo, 20);
		// Codes 20 to 24 map to html, logo, address, footer and bank in that order, matching the
		// branches of handleAction. The payment and mail combos get no code here, so changing them
		// alters only their text.
		FilterBinder.bind(this, this.logoCombo, 21);
		FilterBinder.bind(this, this.addressCombo, 22);
		FilterBinder.bind(this, this.footerCombo, 23);
		FilterBinder.bind(this, this.bankCombo, 24);
	}

	/**
	 * Handles the codes bound in initLayout; 0 and any code outside 20 to 24 do nothing. For each
	 * known code, the combo's text is looked up by name, and an empty name or a lookup that
	 * returns null reaches the set method as null and clears its fields. An AppException is shown
	 * through the context and leaves the panel as it was. Example: choosing footer name F fires
	 * code 23, DictFooterDao.findByName(F) runs, and setFooter copies its column count and four
	 * column texts.
	 */
	@Override
	public void handleAction(int target) {
		if (target != 0)
		{
			if (target == 20) // html
			{
				// The set method called below selects this same name in the combo again, with
				// updatingUi lowered during that step.
				String key = CommonUtil.getComboBoxText(this.htmlCombo);

				if (key.isEmpty()) {
					this.setHtmlTemplate((HtmlTemplate) null);
				} else {
					try {
						this.setHtmlTemplate(HtmlTemplateDao.findByName(key));
					} catch (AppException ex) {
						this.context.showException(ex);
					}
				}
			} else if (target == 21) // logo
			{
				// Besides the combo, setLogo also replaces logoCode, so a changed logo name
				// changes the path that saveRecord writes.
				String key = CommonUtil.getComboBoxText(this.logoCombo);

				if (key.isEmpty()) {
					this.setLogo((Logo) null);
				} else {
					try {
						this.setLogo(LogoRepository.findByName(key));
					} catch (AppException ex) {
						this.context.showException(ex);
					}
				}
			} else if (target == 22) // address
			{
				// setOwnAddress replaces all eleven address parts at once, or blanks them when the
				// name is empty.
				String key = CommonUtil.getComboBoxText(this.addressCombo);

				if (key.isEmpty()) {
					this.setOwnAddress((AddressRecord) null);
				} else {
					try {
						this.setOwnAddress(AddressDao.findByName(key));
					} catch (AppException ex) {
						this.context.showException(ex);
					}
				}
			} else if (target == 23) // footer
			{
				String key = CommonUtil.getComboBoxText(this.footerCombo);

				if (key.isEmpty()) {
					this.setFooter((TableTemplate) null);
				} else {
					try {
						this.setFooter(DictFooterDao.findByName(key));
					} catch (AppException ex) {
						this.context.showException(ex);
					}
				}
			} else if (target == 24) // bank
			{
				String key = CommonUtil.getComboBoxText(this.bankCombo);

				if (key.isEmpty()) {
					this.setBank((BankData) null);
				} else {
					try {
						this.setBank(BankDataDao.findByName(key));
					} catch (AppException ex) {
						this.context.showException(ex);
					}
				}
			}
		}
	}

	/**
	 * Enables or disables the account pick button, the service date and purpose fields, and all
	 * seven combo and pick-button pairs. Account number and description are left read-only as
	 * initTexts made them.
	 */
	public void setEditable(boolean editable) {
		this.pickAccountButton.setEnabled(editable);
		TextFieldHelper.setEditableState(this.serviceFromField, editable);
		TextFieldHelper.setEditableState(this.serviceToField, editable);
		TextFieldHelper.setEditableState(this.purposeField, editable);

		ComboBoxHelper.setComboBoxAndButtonEnabled(this.paymentCombo, this.pickPaymentButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(this.htmlCombo, this.pickHtmlButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(this.logoCombo, this.pickLogoButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(this.addressCombo, this.pickAddressButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(this.footerCombo, this.pickFooterButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(this.bankCombo, this.pickBankButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(this.mailCombo, this.pickMailButton, editable);
	}

	/**
	 * Builds the two-column layout; the texts, items and digit button labels set here are
	 * placeholders that initTexts replaces. containerPanel's GridLayout(1, 2) splits the panel
	 * into two equal columns, formWrapPanel on the left and layoutWrapPanel on the right.
	 */
	private void buildComponents() {
		this.buttonGroupPrimary = new ButtonGroup();
		this.buttonGroupSecondary = new ButtonGroup();
		this.containerPanel = new JPanel();
		this.formWrapPanel = new JPanel();
		this.fieldsPanel = new JPanel();
		this.serviceFromLabel = new JLabel();
		this.serviceToLabel = new JLabel();
		this.purposeLabel = new JLabel();
		this.paymentMethodLabel = new JLabel();
		this.serviceFromField = new JTextField();
		this.serviceToField = new JTextField();
		this.purposeField = new JTextField();
		this.paymentCombo = new JComboBox();
		this.pickPaymentButton = new JButton();
		this.accountPanel = new JPanel();
		this.accountNumberLabel = new JLabel();
		this.accountNumberField = new JTextField();
		this.pickAccountButton = new JButton();
		this.descriptionLabel = new JLabel();
		this.descriptionField = new JTextField();
		this.layoutWrapPanel = new JPanel();
		this.layoutSectionPanel = new JPanel();
		this.logoLabel = new JLabel();
		this.ownAddressLabel = new JLabel();
		this.footerLabel = new JLabel();
		this.bankLabel = new JLabel();
		this.mailLabel = new JLabel();
		this.pickLogoButton = new JButton();
		this.logoCombo = new JComboBox();
		this.pickAddressButton = new JButton();
		this.addressCombo = new JComboBox();
		this.pickFooterButton = new JButton();
		this.footerCombo = new JComboBox();
		this.pickBankButton = new JButton();
		this.bankCombo = new JComboBox();
		this.pickMailButton = new JButton();
		this.mailCombo = new JComboBox();
		this.htmlLabel = new JLabel();
		this.htmlCombo = new JComboBox();
		this.pickHtmlButton = new JButton();

		// ======== containerPanel ========
		{
			this.containerPanel.setLayout(new GridLayout(1, 2));

			// ======== formWrapPanel ========
			{

				// ======== fieldsPanel ========
				{

					// ---- serviceFromLabel ----
					this.serviceFromLabel.setText("Leistung ab:");

					// ---- serviceToLabel ----
					this.serviceToLabel.setText("Leistung bis:");

					// ---- purposeLabel ----
					this.purposeLabel.setText("Verwendungszweck:");

					// ---- paymentMethodLabel ----
					this.paymentMethodLabel.setText("Zahlungsmethode:");

					// ---- serviceFromField ----
					this.serviceFromField.setText("jTextField1");

					// ---- serviceToField ----
					this.serviceToField.setText("jTextField2");

					// ---- purposeField ----
					this.purposeField.setText("jTextField3");

					// ---- paymentCombo ----
					this.paymentCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4", }));

					// ---- pickPaymentButton ----
					this.pickPaymentButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
					// Each pick button gets its own listener object constructed with this panel.
					this.pickPaymentButton.setText("1");
					this.pickPaymentButton.addActionListener(new TabsButtonListener(this));

					// ======== accountPanel ========
					{
						// initTexts later casts this border to TitledBorder to change its title,
						// so it must stay a titled border.
						this.accountPanel.setBorder(BorderFactory.createTitledBorder("Geldkonto"));

						// ---- accountNumberLabel ----
						this.accountNumberLabel.setText("Nummer:");

						// ---- accountNumberField ----
						this.accountNumberField.setText("jTextField4");

						// ---- pickAccountButton ----
						this.pickAccountButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
						this.pickAccountButton.setText("2");
						this.pickAccountButton.addActionListener(new TabsSecondButtonListener(this));

						// ---- descriptionLabel ----
						this.descriptionLabel.setText("Bezeichnung:");

						// ---- descriptionField ----
						this.descriptionField.setText("jTextField5");

						// The labels form a right-aligned column; the number field keeps a
						// preferred width of 100 with its pick button beside it. The trailing
						// zero-to-max gap stops that row from stretching, while the description
						// field spans the full width.
						GroupLayout accountPanelLayout = new GroupLayout(this.accountPanel);
						accountPanel.setLayout(accountPanelLayout);
						accountPanelLayout.setHorizontalGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(accountPanelLayout.createSequentialGroup().addContainerGap()
										.addGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(this.descriptionLabel).addComponent(this.accountNumberLabel))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(accountPanelLayout.createSequentialGroup().addComponent(this.accountNumberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pickAccountButton).addGap(0, 0, Short.MAX_VALUE))
												.addComponent(this.descriptionField))
										.addContainerGap()));
						accountPanelLayout.setVerticalGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(accountPanelLayout.createSequentialGroup().addContainerGap()
										.addGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.accountNumberLabel)
												.addComponent(this.accountNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.pickAccountButton))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.descriptionLabel)
												.addComponent(this.descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
					}

					// Left column: the account box spans the full width on top, followed by the
					// service from, service to, purpose and payment rows with right-aligned
					// labels.
					GroupLayout fieldsPanelLayout = new GroupLayout(this.fieldsPanel);
					fieldsPanel.setLayout(fieldsPanelLayout);
					// The two date fields sit in a non-resizable parallel group, so they share one
					// width and the gap after them takes the rest. The payment combo prefers 181
					// pixels and grows, with its pick button on the right.
					fieldsPanelLayout.setHorizontalGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(fieldsPanelLayout.createSequentialGroup().addContainerGap()
									.addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
											.addGroup(fieldsPanelLayout.createSequentialGroup()
													.addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.paymentMethodLabel)
															.addComponent(this.purposeLabel).addComponent(this.serviceToLabel).addComponent(this.serviceFromLabel))
													.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
													.addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.purposeField)
															.addGroup(fieldsPanelLayout.createSequentialGroup()
																	.addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																			.addComponent(this.serviceFromField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
																			.addComponent(this.serviceToField))
																	.addGap(0, 0, Short.MAX_VALUE))
															.addGroup(fieldsPanelLayout.createSequentialGroup().addComponent(this.paymentCombo, 0, 181, Short.MAX_VALUE)
																	.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pickPaymentButton)))
													.addContainerGap())
											.addComponent(this.accountPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
					// The bottom container gap prefers 201 pixels and may grow, which keeps the
					// rows at the top of the column.
					fieldsPanelLayout.setVerticalGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(fieldsPanelLayout.createSequentialGroup().addContainerGap()
									.addComponent(this.accountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.serviceFromLabel)
											.addComponent(this.serviceFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.serviceToLabel)
											.addComponent(this.serviceToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.purposeLabel)
											.addComponent(this.purposeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.paymentMethodLabel)
											.addComponent(this.paymentCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(this.pickPaymentButton))
									.addContainerGap(201, Short.MAX_VALUE)));
				}

				// formWrapPanel only lets fieldsPanel fill it in both directions.
				GroupLayout formWrapPanelLayout = new GroupLayout(this.formWrapPanel);
				formWrapPanel.setLayout(formWrapPanelLayout);
				formWrapPanelLayout.setHorizontalGroup(
						formWrapPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.fieldsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
				formWrapPanelLayout.setVerticalGroup(
						formWrapPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.fieldsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			}
			// Added first, so it takes the left grid cell.
			this.containerPanel.add(this.formWrapPanel);

			// ======== layoutWrapPanel ========
			{

				// ======== layoutSectionPanel ========
				{
					// initTexts casts this border to TitledBorder too, to set the translated
					// title.
					this.layoutSectionPanel.setBorder(BorderFactory.createTitledBorder("Layout"));

					// ---- logoLabel ----
					this.logoLabel.setText("Logo:");

					// ---- ownAddressLabel ----
					this.ownAddressLabel.setText("Eigene Adresse:");

					// ---- footerLabel ----
					this.footerLabel.setText("Fu\u00dfzeile:");

					// ---- bankLabel ----
					this.bankLabel.setText("Bankdaten:");

					// ---- mailLabel ----
					this.mailLabel.setText("E-Mail Vorlage:");

					// ---- pickLogoButton ----
					this.pickLogoButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
					this.pickLogoButton.setText("3");
					this.pickLogoButton.addActionListener(new TabsActionListener(this));

					// ---- logoCombo ----
					this.logoCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4", }));

					// ---- pickAddressButton ----
					this.pickAddressButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
					this.pickAddressButton.setText("4");
					this.pickAddressButton.addActionListener(new OwnAddressButtonListener(this));

					// ---- addressCombo ----
					this.addressCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4", }));

					// ---- pickFooterButton ----
					this.pickFooterButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
					this.pickFooterButton.setText("5");
					this.pickFooterButton.addActionListener(new FooterButtonListener(this));

					// ---- footerCombo ----
					this.footerCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4", }));

					// ---- pickBankButton ----
					this.pickBankButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
					this.pickBankButton.setText("6");
					this.pickBankButton.addActionListener(new BankButtonListener(this));

					// ---- bankCombo ----
					this.bankCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4", }));

					// ---- pickMailButton ----
					this.pickMailButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
					this.pickMailButton.setText("7");
					this.pickMailButton.addActionListener(new MailTemplateButtonListener(this));

					// ---- mailCombo ----
					this.mailCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4", }));

					// ---- htmlLabel ----
					this.htmlLabel.setText("HTML-Vorlage:");

					// ---- htmlCombo ----
					this.htmlCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4", }));

					// ---- pickHtmlButton ----
					this.pickHtmlButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
					this.pickHtmlButton.setText("8");
					this.pickHtmlButton.addActionListener(new HtmlTemplateButtonListener(this));

					// Right column: labels right-aligned in one column, and each combo grows with
					// its pick button beside it; the address combo prefers 169 pixels.
					GroupLayout layoutSectionPanelLayout = new GroupLayout(this.layoutSectionPanel);
					layoutSectionPanel.setLayout(layoutSectionPanelLayout);
					layoutSectionPanelLayout.setHorizontalGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(layoutSectionPanelLayout.createSequentialGroup().addContainerGap()
									.addGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.htmlLabel).addComponent(this.mailLabel)
											.addComponent(this.bankLabel).addComponent(this.footerLabel).addComponent(this.ownAddressLabel).addComponent(this.logoLabel))
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
											.addGroup(layoutSectionPanelLayout.createSequentialGroup().addComponent(this.footerCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pickFooterButton))
											.addGroup(layoutSectionPanelLayout.createSequentialGroup().addComponent(this.bankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pickBankButton))
											.addGroup(layoutSectionPanelLayout.createSequentialGroup().addComponent(this.mailCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pickMailButton))
											.addGroup(GroupLayout.Alignment.TRAILING, layoutSectionPanelLayout.createSequentialGroup().addComponent(this.addressCombo, 0, 169,
													Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pickAddressButton))
											.addGroup(GroupLayout.Alignment.TRAILING, layoutSectionPanelLayout.createSequentialGroup().addComponent(this.logoCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pickLogoButton))
											.addGroup(layoutSectionPanelLayout.createSequentialGroup().addComponent(this.htmlCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pickHtmlButton)))
									.addContainerGap()));
					// Rows run html, logo, own address, footer, bank and mail from top to bottom,
					// and the growing bottom gap of 189 keeps them at the top.
					layoutSectionPanelLayout.setVerticalGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(layoutSectionPanelLayout.createSequentialGroup().addContainerGap()
									.addGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.htmlLabel)
											.addComponent(this.htmlCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(this.pickHtmlButton))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.logoLabel)
											.addComponent(this.logoCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(this.pickLogoButton))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.ownAddressLabel)
											.addComponent(this.addressCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(this.pickAddressButton))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.footerLabel)
											.addComponent(this.footerCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(this.pickFooterButton))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.bankLabel)
											.addComponent(this.bankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(this.pickBankButton))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(layoutSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.mailLabel)
											.addComponent(this.mailCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(this.pickMailButton))
									.addContainerGap(189, Short.MAX_VALUE)));
				}

				// The layout box is inset by container gaps on all four sides inside its wrapper.
				GroupLayout layoutWrapPanelLayout = new GroupLayout(this.layoutWrapPanel);
				layoutWrapPanel.setLayout(layoutWrapPanelLayout);
				layoutWrapPanelLayout.setHorizontalGroup(
						layoutWrapPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layoutWrapPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.layoutSectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addContainerGap()));
				layoutWrapPanelLayout.setVerticalGroup(
						layoutWrapPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layoutWrapPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.layoutSectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addContainerGap()));
			}
			// Added second, so it takes the right grid cell.
			this.containerPanel.add(this.layoutWrapPanel);
		}

		// The panel prefers a width of 881 pixels and lets containerPanel fill it in both
		// directions.
		GroupLayout layout5 = new GroupLayout(this);
		this.setLayout(layout5);
		layout5.setHorizontalGroup(layout5.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.containerPanel, GroupLayout.DEFAULT_SIZE, 881, Short.MAX_VALUE));
		layout5.setVerticalGroup(layout5.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.containerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Opens a single-selection DocumentChooser inside an EntryEditDialog 650 pixels wide. The
	 * dialog is built with the chooser and a CashAccountResultHandler for this panel, and then the
	 * chooser is handed the dialog, so the two refer to each other. Each open method below uses
	 * this same wiring, and the panel repaints after showDialog returns.
	 */
	void openCashAccountChooser(ActionEvent e) {
		DocumentChooser chooser = new DocumentChooser(this.context);
		// Single selection is used by every chooser in this panel.
		chooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dialog = new EntryEditDialog(this.context, chooser, new CashAccountResultHandler(this));
		chooser.setHandler(dialog);

		dialog.setDialogWidth(650);
		dialog.showDialog();
		this.repaint();
	}

	/**
	 * Sets the account id and its two read-only fields. Null resets the id to 0, its starting
	 * value, and blanks both fields. Unlike the combo set methods, it leaves updatingUi alone.
	 */
	public void setAccount(CashAccount account) {
		if (account == null) {
			this.currentId = 0;
			this.accountNumberField.setText("");
			this.descriptionField.setText("");
		} else {
			this.currentId = account.getId();
			this.accountNumberField.setText(account.getNumber());
			this.descriptionField.setText(account.getName());
		}
	}

	/**
	 * Same wiring as openCashAccountChooser, with a PaymentMethodPanel and a
	 * TerminationResultHandler built with this panel.
	 */
	void openPaymentMethodChooser(ActionEvent e) {
		PaymentMethodPanel chooser = new PaymentMethodPanel(this.context);
		chooser.setMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dialog = new EntryEditDialog(this.context, chooser, new TerminationResultHandler(this));
		chooser.setDialog(dialog);

		dialog.setDialogWidth(650);
		dialog.showDialog();
		this.repaint();
	}

	/**
	 * Only the payment combo changes, showing the method's description; null selects the empty
	 * entry. updatingUi is false only while the combo changes, so display() reports false during
	 * that step.
	 */
	public void setPaymentMethod(PaymentMethod p) {
		if (p == null) {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem("", this.paymentCombo);
			this.updatingUi = true;
		} else {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem(p.getDescription(), this.paymentCombo);
			this.updatingUi = true;
		}
	}

	/**
	 * Opens the HTML template chooser; the HtmlTemplatePanel gets the dialog through
	 * setRowHandler, and a ReturnResultHandler receives the result.
	 */
	final void openStyleChooser(ActionEvent e) {
		HtmlTemplatePanel htmlChooser = new HtmlTemplatePanel(this.context);
		htmlChooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog dialog = new EntryEditDialog(this.context, htmlChooser, new ReturnResultHandler(this));
		htmlChooser.setRowHandler(dialog);
		dialog.setDialogWidth(650);
		dialog.showDialog();
		this.repaint();
	}

	/**
	 * Selects the logo's getBez name and keeps getPfad in logoCode for saveRecord; null selects
	 * the empty entry and empties logoCode.
	 */
	public void setLogo(Logo l) {
		if (l == null) {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem("", this.logoCombo);
			this.updatingUi = true;
			this.logoCode = "";
		} else {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem(l.getBez(), this.logoCombo);
			this.updatingUi = true;
			this.logoCode = l.getPfad();
		}
	}

	/**
	 * Opens the own-address chooser with a PaymentResultHandler built with this panel, wired like
	 * the other choosers.
	 */
	final void openAddressChooser(ActionEvent e) {
		AddressChooser addressChooser = new AddressChooser(this.context);
		addressChooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dialog = new EntryEditDialog(this.context, addressChooser, new PaymentResultHandler(this));
		addressChooser.setHandler(dialog);

		dialog.setDialogWidth(650);
		dialog.showDialog();
		this.repaint();
	}

	public void setOwnAddress(AddressRecord a) {
		if (a == null) {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem("", this.addressCombo);
			this.updatingUi = true;
			this.addressPart1 = "";
			this.addressPart2 = "";
			this.addressPart3 = "";
			this.addressPart4 = "";
			this.addressPart5 = "";
			this.addressPart6 = "";
			this.addressPart7 = "";
			this.addressPart8 = "";
			this.addressPart9 = "";
			this.addressPart10 = "";
			this.addressPart11 = "";
		} else {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem(a.getDesignation(), this.addressCombo);
			this.updatingUi = true;
			this.addressPart1 = a.getLetterAddress();
			this.addressPart2 = a.getLine1();
			this.addressPart3 = a.getLine2();
			this.addressPart4 = a.getLine3();
			this.addressPart5 = a.getLine4();
			this.addressPart6 = a.getLine5();
			this.addressPart7 = a.getLine6();
			this.addressPart8 = a.getLine7();
			this.addressPart9 = a.getLine8();
			this.addressPart10 = a.getLine9();
			this.addressPart11 = a.getLine10();
		}
	}

	/**
	 * Opens the footer chooser: a FooterPanel with a ReminderResultHandler, linked back to the
	 * dialog through setMainListener.
	 */
	final void openTemplateChooser(ActionEvent e) {
		FooterPanel footerPanel = new FooterPanel(this.context);
		footerPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dialog = new EntryEditDialog(this.context, footerPanel, new ReminderResultHandler(this));
		footerPanel.setMainListener(dialog);

		dialog.setDialogWidth(650);
		dialog.showDialog();
		this.repaint();
	}

	/**
	 * Selects the footer label and copies the column count and columns 1 to 4. Null selects the
	 * empty entry, blanks the four texts and resets footerSize to 4, its starting value.
	 */
	public void setFooter(TableTemplate f) {
		if (f == null) {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem("", this.footerCombo);
			this.updatingUi = true;
			this.footerSize = 4;
			this.footerText1 = "";
			this.footerText2 = "";
			this.footerText3 = "";
			this.footerText4 = "";
		} else {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem(f.getLabel(), this.footerCombo);
			this.updatingUi = true;
			this.footerSize = f.getColumnCount();
			this.footerText1 = f.getCol1();
			this.footerText2 = f.getCol2();
			this.footerText3 = f.getCol3();
			this.footerText4 = f.getCol4();
		}
	}

	/**
	 * Opens the logo chooser: a LogoPanel with a TransferResultHandler built with this panel.
	 */
	final void openLogoChooser(ActionEvent e) {
		LogoPanel logoPanel = new LogoPanel(this.context);
		logoPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dialog = new EntryEditDialog(this.context, logoPanel, new TransferResultHandler(this));
		logoPanel.setHandler(dialog);

		dialog.setDialogWidth(650);
		dialog.showDialog();
		this.repaint();
	}

	/**
	 * Copies holder, IBAN, BIC and bank name into bankPart1 to bankPart4 and selects the bank's
	 * name; null blanks all four.
	 */
	public void setBank(BankData l) {
		if (l == null) {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem("", this.bankCombo);
			this.updatingUi = true;
			this.bankPart1 = "";
			this.bankPart2 = "";
			this.bankPart3 = "";
			this.bankPart4 = "";
		} else {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem(l.getName(), this.bankCombo);
			this.updatingUi = true;
			this.bankPart1 = l.getAccountHolder();
			this.bankPart2 = l.getIban();
			this.bankPart3 = l.getBic();
			this.bankPart4 = l.getBankName();
		}
	}

	/**
	 * Opens the bank data chooser: a BankAccountEditor with an EnrollmentResultHandler built with
	 * this panel.
	 */
	final void openBankChooser(ActionEvent e) {
		BankAccountEditor bankEditor = new BankAccountEditor(this.context);
		bankEditor.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dialog = new EntryEditDialog(this.context, bankEditor, new EnrollmentResultHandler(this));
		bankEditor.setHandler(dialog);

		dialog.setDialogWidth(650);
		dialog.showDialog();
		this.repaint();
	}

	/**
	 * Only the mail combo changes, because mail data has no private fields in this panel.
	 */
	public void setMailTemplate(MailTemplate m) {
		if (m == null) {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem("", this.mailCombo);
			this.updatingUi = true;
		} else {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem(m.getName(), this.mailCombo);
			this.updatingUi = true;
		}
	}

	/**
	 * Opens the mail template chooser: a MailTemplatePanel with a ChangeResultHandler built with
	 * this panel.
	 */
	final void openMailChooser(ActionEvent e) {
		MailTemplatePanel mailPanel = new MailTemplatePanel(this.context);
		mailPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dialog = new EntryEditDialog(this.context, mailPanel, new ChangeResultHandler(this));
		mailPanel.setHandler(dialog);

		dialog.setDialogWidth(650);
		dialog.showDialog();
		this.repaint();
	}

	/**
	 * Only the HTML combo changes. handleAction code 20 also calls this, with the looked-up
	 * template or with null.
	 */
	public void setHtmlTemplate(HtmlTemplate h) {
		if (h == null) {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem("", this.htmlCombo);
			this.updatingUi = true;
		} else {
			this.updatingUi = false;
			CommonUtil.selectOrAddItem(h.getLabel(), this.htmlCombo);
			this.updatingUi = true;
		}
	}

	/**
	 * Application state passed to date formatting and parsing, the validator, exception display
	 * and every chooser and dialog; package-private.
	 */
	AppState context;

	/**
	 * Tab host that initLayout binds every control to with code 0.
	 */
	private TabPanel host;

	/**
	 * The record given to the constructor, replaced by each saveRecord call; loadRecord does not
	 * change it.
	 */
	private DataRow dataRow;

	/**
	 * False until the constructor finishes and during each set method's combo change, true
	 * otherwise; display() returns it.
	 */
	boolean updatingUi = false;

	/**
	 * The following fields hold data with no visible control. loadRecord and the set methods copy
	 * values in and saveRecord copies them out; the defaults (id 0, empty strings, footer size 4)
	 * apply until a record or selection supplies values.
	 */
	private int currentId = 0;
	private String logoCode = "";
	private String addressPart1 = "";
	private String addressPart2 = "";
	private String addressPart3 = "";
	private String addressPart4 = "";
	private String addressPart5 = "";
	private String addressPart6 = "";
	private String addressPart7 = "";
	private String addressPart8 = "";
	private String addressPart9 = "";
	private String addressPart10 = "";
	private String addressPart11 = "";
	private int footerSize = 4;
	private String footerText1 = "";
	private String footerText2 = "";
	private String footerText3 = "";
	private String footerText4 = "";
	private String bankPart1 = "";
	private String bankPart2 = "";
	private String bankPart3 = "";
	private String bankPart4 = "";

	/**
	 * Reports updatingUi to the TabHost caller: false during construction and while a set method
	 * changes a combo.
	 */
	@Override
	public boolean display() {
		return this.updatingUi;
	}

	private ButtonGroup buttonGroupPrimary;
	private ButtonGroup buttonGroupSecondary;
	private JButton pickPaymentButton;
	private JButton pickAccountButton;
	private JButton pickLogoButton;
	private JButton pickAddressButton;
	private JButton pickFooterButton;
	private JButton pickBankButton;
	private JButton pickMailButton;
	private JButton pickHtmlButton;
	private JComboBox paymentCombo;
	private JComboBox logoCombo;
	private JComboBox addressCombo;
	private JComboBox footerCombo;
	private JComboBox bankCombo;
	private JComboBox mailCombo;
	private JComboBox htmlCombo;
	private JLabel descriptionLabel;
	private JLabel bankLabel;
	private JLabel mailLabel;
	private JLabel htmlLabel;
	private JLabel serviceFromLabel;
	private JLabel serviceToLabel;
	private JLabel purposeLabel;
	private JLabel paymentMethodLabel;
	private JLabel accountNumberLabel;
	private JLabel logoLabel;
	private JLabel ownAddressLabel;
	private JLabel footerLabel;
	private JPanel fieldsPanel;
	private JPanel containerPanel;
	private JPanel layoutWrapPanel;
	private JPanel formWrapPanel;
	private JPanel layoutSectionPanel;
	private JPanel accountPanel;
	private JTextField serviceFromField;
	private JTextField serviceToField;
	private JTextField purposeField;
	private JTextField accountNumberField;
	private JTextField descriptionField;

	/**
	 * Both busy hooks required by Lifecycle do nothing in this panel.
	 */
	@Override
	public void hideBusy() {
	}

	@Override
	public void showBusy() {
	}

	/**
	 * Replaces only the purpose field's text; no other control or field changes.
	 */
	public void setPurpose(String purpose) {
		this.purposeField.setText(purpose);
	}
}
