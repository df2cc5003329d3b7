/*
 * Runs a modal dialog that combines several stock items into the first of them. It shows the first
 * item's article data, adds up the price factors and the net or gross prices of all items into a
 * quantity and a unit price, and shows net, tax and gross for the first item's tax rate. Quantity,
 * unit price, type and rate are bound with the dialog as host, and handleAction recomputes the
 * sums from them. On merge the input is validated, the first item takes the form values and is
 * updated, every other item is deleted, each change is logged, and the callback receives the first
 * item.
 */
package obviza.article.detail;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import obviza.core.Translator.Messages;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.StockRepository;
import obviza.dict.TableDispatcher;
import obviza.dictionary.StockItem;
import obviza.core.Money;
import obviza.format.CurrencySymbol;
import obviza.history.ComboLoader;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class ArticleMergeDialog
extends JDialog
implements TabHost {

	/**
	 * Host application state: the source of the owner window, translations, number parsing and
	 * formatting, and error display.
	 */
	private AppState frame;
	/**
	 * Untyped list of StockItem. Index 0 is the merge target and must exist; every later entry is
	 * deleted on merge.
	 */
	private List articles;
	/**
	 * Receives the merged first item after a successful merge. It is never called on cancel, on
	 * failed validation or when merge throws.
	 */
	private ResultListener callback;
	/**
	 * Set to true only as the constructor's last step, so display() reports false while the dialog
	 * is still being built.
	 */
	private boolean ready = false;
	private JButton cancelButton;
	private JButton mergeButton;
	/**
	 * Index 0 is the net entry and index 1 the gross entry. fillFields, applyFormValues and
	 * recalculateSums all rely on that order to mean the price type.
	 */
	private JComboBox typeCombo;
	/**
	 * Editable, so a rate that is not in the loaded list can be typed. Its text is parsed as the
	 * tax rate.
	 */
	private JComboBox taxRateCombo;
	private JLabel articleNoLabel;
	private JLabel typeLabel;
	private JLabel netLabel;
	private JLabel netUnitLabel;
	private JLabel taxRateLabel;
	private JLabel percentLabel;
	private JLabel taxLabel;
	private JLabel taxUnitLabel;
	private JLabel grossLabel;
	private JLabel grossUnitLabel;
	private JLabel nameLabel;
	private JLabel storageLabel;
	private JLabel quantityLabel;
	private JLabel purchasePriceLabel;
	private JLabel priceUnitLabel;
	private JPanel articlePanel;
	private JPanel pricePanel;
	private JPanel sumPanel;
	private JPanel centerPanel;
	private JPanel sumWrapper;
	private JPanel priceWrapper;
	private JTextField articleNoField;
	private JTextField storageField;
	private JTextField nameField;
	private JTextField quantityField;
	private JTextField purchasePriceField;
	private JTextField unitPriceField;
	private JTextField netField;
	private JTextField taxField;
	private JTextField grossField;

	/**
	 * Order matters here. The widgets must exist before anything touches them. frame and articles
	 * must be stored before updateTexts and fillFields read them. updateTexts must fill both
	 * combos before fillFields selects the type index and the rate. The numeric bindings come
	 * after the fields hold their values, and ready is set last.
	 */
	public ArticleMergeDialog(AppState frame, List articles, ResultListener callback) {
		super(frame.getFrame(), true);
		this.initComponents();
		DialogUtils.addEscapeClose(this);
		DialogUtils.centerDialog(this);
		this.frame = frame;
		this.articles = articles;
		this.callback = callback;

		this.updateTexts();
		this.fillFields();
		this.setNumericFilters();
		this.ready = true;
	}

	/**
	 * Replaces the placeholder texts from initComponents with translated ones. It refills the type
	 * combo with exactly a net and a gross entry and resets the rate combo to one blank entry
	 * before the rates are loaded. Quantity and unit price are the only text fields not passed to
	 * setEditableState with false.
	 */
	private void updateTexts() {
		this.setTitle(frame.translate("zusammenfuegen"));
		((TitledBorder) this.articlePanel.getBorder()).setTitle(Messages.get("artikel"));
		this.articleNoLabel.setText(Messages.get("artikelnummer") + ":");
		this.nameLabel.setText(Messages.get("artikelname") + ":");
		this.storageLabel.setText(Messages.get("lagerplatz") + ":");
		((TitledBorder) this.pricePanel.getBorder()).setTitle(Messages.get("preis"));
		this.quantityLabel.setText(Messages.get("anzahl") + ":");
		this.purchasePriceLabel.setText(Messages.get("ek-preis") + ":");
		this.typeLabel.setText(Messages.get("typ") + ":");
		this.priceUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
		// Cleared first so the two entries replace the Netto/Brutto model from initComponents
		// instead of being appended to it.
		this.typeCombo.removeAllItems();
		this.typeCombo.addItem(Messages.get("netto"));
		this.typeCombo.addItem(Messages.get("brutto"));
		((TitledBorder) this.sumPanel.getBorder()).setTitle(Messages.get("summe"));
		this.netLabel.setText(Messages.get("netto") + ":");
		this.taxRateLabel.setText(Messages.get("umsatzsteuersatz") + ":");
		this.taxLabel.setText(Messages.get("umsatzsteuer") + ":");
		this.grossLabel.setText(Messages.get("brutto") + ":");
		this.netUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
		this.taxUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
		this.grossUnitLabel.setText(CurrencySymbol.getCurrencySymbol());
		this.mergeButton.setText(Messages.get("artikel_zusammenfuegen"));
		this.cancelButton.setText(Messages.get("abbrechen"));
		ComponentStyler.applyButtonStyle(this.cancelButton);
		ComponentStyler.applyButtonStyle(this.mergeButton);
		// Both editable text fields accept at most 23 characters.
		TextFieldHelper.setMaxLength(this.quantityField, 23);
		TextFieldHelper.setMaxLength(this.unitPriceField, 23);
		// The placeholder items are dropped and a blank entry goes first, so a missing rate shows
		// as empty text, which validateInput reports.
		this.taxRateCombo.removeAllItems();
		this.taxRateCombo.addItem("");
		ComponentStyler.setDefaultCursor(this.articleNoField);
		ComponentStyler.setDefaultCursor(this.nameField);
		ComponentStyler.setDefaultCursor(this.storageField);
		ComponentStyler.setDefaultCursor(this.quantityField);
		ComponentStyler.setDefaultCursor(this.purchasePriceField);
		ComponentStyler.setDefaultCursor(this.unitPriceField);
		ComponentStyler.setDefaultCursor(this.netField);
		ComponentStyler.setDefaultCursor(this.taxField);
		ComponentStyler.setDefaultCursor(this.grossField);
		ComponentStyler.setDefaultCursor(this.taxRateCombo);
		TableDispatcher.fillComboBox(this.taxRateCombo, "dict_ustsatz");
		ComboLoader.fillComboBox(this.taxRateCombo);
		TextFieldHelper.setEditableState(this.articleNoField, false);
		TextFieldHelper.setEditableState(this.nameField, false);
		TextFieldHelper.setEditableState(this.storageField, false);
		TextFieldHelper.setEditableState(this.purchasePriceField, false);
		TextFieldHelper.setEditableState(this.netField, false);
		TextFieldHelper.setEditableState(this.taxField, false);
		TextFieldHelper.setEditableState(this.grossField, false);
	}

	/**
	 * Precondition: articles holds at least one item, since get(0) on an empty list throws
	 * IndexOutOfBoundsException. Article number, name and storage come from the first item only,
	 * while the price figures combine all items.
	 */
	private void fillFields() {
		StockItem first = (StockItem) this.articles.get(0);
		this.articleNoField.setText(first.getArticleNumber());
		this.nameField.setText(first.getArticleName());
		this.storageField.setText(first.getWarehouseName());
		this.purchasePriceField.setText(first.getUnit());
		Money quantity = new Money();
		Money unitPrice = new Money();
		Money totalBase = new Money();
		// The first item's tax rate is used for the whole merge, whatever rates the other items
		// carry.
		Money rate = first.getPriceRate();
		// Quantity is the sum of the price factors. The base adds each item's net price if the first
		// item's type is 0, otherwise its gross price. Example: factors 2 and 3 with net prices 20 and 45
		// give quantity 5, base 65 and unit price 13.
		for (StockItem item : (List<StockItem>) this.articles) {
			quantity = quantity.add(item.getPriceFactor());
			if (first.getPriceType() == 0) {
				totalBase = totalBase.add(item.getNetPrice());
				continue;
			}
			totalBase = totalBase.add(item.getGrossPrice());
		}
		// Guards the division: when all factors add up to zero, the unit price stays at its
		// starting value instead of being divided by zero.
		if (!quantity.isEqualTo(new Money())) {
			unitPrice = totalBase.divide(quantity);
		}
		this.quantityField.setText(Money.formatDefault(quantity));
		this.unitPriceField.setText(Money.formatDefault(unitPrice));
		// Selects the entry at the first item's price type, which only fits 0 (net) or 1 (gross)
		// as added in updateTexts. JComboBox throws IllegalArgumentException for an index below -1
		// or past the last entry.
		this.typeCombo.setSelectedIndex(first.getPriceType());
		// With a net base, the gross is derived by adding the rate and the tax is the difference.
		// For example, if addPercent turns net 65 into 77.35, the tax field shows 12.35.
		if (first.getPriceType() == 0) {
			Money total = totalBase;
			Money grossPrice = Money.addPercent(rate, total);
			Money vat = grossPrice.subtract(total);
			this.netField.setText(Money.formatDefault(total));
			CommonUtil.selectOrAddItem(Money.formatDefault(rate), this.taxRateCombo);
			this.taxField.setText(Money.formatDefault(vat));
			this.grossField.setText(Money.formatDefault(grossPrice));
		} else {
			Money total = totalBase;
			Money netPrice = Money.extractNet(rate, total);
			Money vat = total.subtract(netPrice);
			this.netField.setText(Money.formatDefault(netPrice));
			CommonUtil.selectOrAddItem(Money.formatDefault(rate), this.taxRateCombo);
			this.taxField.setText(Money.formatDefault(vat));
			this.grossField.setText(Money.formatDefault(total));
		}
	}

	/**
	 * Writes the form into the target item in two passes. The first pass stores each field's
	 * parsed text as it is. The second pass, inside the try, recomputes net, tax and gross from
	 * quantity times unit price with the selected type and rate, and overwrites the first. If the
	 * second pass throws, the error text is shown and the item keeps the first-pass values, which
	 * merge then still stores.
	 */
	private void applyFormValues(StockItem item) {
		item.setUnitPrice(Money.parseOrNull(this.frame, this.unitPriceField.getText()));
		item.setPriceFactor(Money.parseOrNull(this.frame, this.quantityField.getText()));
		item.setPriceTypeName(CommonUtil.getComboBoxText(this.typeCombo));
		item.setPriceRate(Money.parseOrNull(this.frame, CommonUtil.getComboBoxText(this.taxRateCombo)));
		item.setNetPrice(Money.parseOrNull(this.frame, this.netField.getText()));
		item.setVat(Money.parseOrNull(this.frame, this.taxField.getText()));
		item.setGrossPrice(Money.parseOrNull(this.frame, this.grossField.getText()));
		try {
			Money quantity = Money.parseOrNull(this.frame, this.quantityField.getText());
			Money unitPrice = Money.parseOrNull(this.frame, this.unitPriceField.getText());
			int priceType = this.typeCombo.getSelectedIndex();
			Money rate = Money.parseOrNull(this.frame, CommonUtil.getComboBoxText(this.taxRateCombo));
			// The merged base: quantity 5 and unit price 13 give 65. That is the net when the type
			// is 0 and the gross otherwise.
			Money totalBase = quantity.multiply(unitPrice);
			if (priceType == 0) {
				Money total = totalBase;
				Money grossPrice = Money.addPercent(rate, total);
				Money vat = grossPrice.subtract(total);
				item.setNetPrice(total);
				item.setVat(vat);
				item.setGrossPrice(grossPrice);
			} else {
				Money total = totalBase;
				Money netPrice = Money.extractNet(rate, total);
				Money vat = total.subtract(netPrice);
				item.setNetPrice(netPrice);
				item.setVat(vat);
				item.setGrossPrice(total);
			}
			item.setUnitPrice(unitPrice);
			item.setPriceFactor(quantity);
			// Price holds the base before tax handling, net or gross depending on the type stored
			// next.
			item.setPrice(totalBase);
			item.setPriceType(priceType);
		} catch (Exception exception) {
			this.frame.showError(exception.toString());
		}
	}

	/**
	 * Runs every check before reporting. If any check failed, it shows the collected errors and
	 * returns false, which stops merge before any change.
	 */
	private boolean validateInput() {
		FormValidator validator = new FormValidator(this.frame);
		validator.checkRequired(this.quantityField, "Anzahl");
		validator.checkNumber(this.quantityField, "Anzahl");
		validator.checkRequired(this.unitPriceField, "Einzelnpreis");
		validator.checkNumber(this.unitPriceField, "Einzelnpreis");
		// The blank first entry added in updateTexts counts as a missing rate here, in addition to
		// the combo checks that follow.
		if (CommonUtil.getComboBoxText(this.taxRateCombo).isEmpty()) {
			validator.addError("USt.-Satz");
		}
		validator.checkComboRequired(this.taxRateCombo, "USt.-Satz");
		validator.checkRate(this.taxRateCombo, "USt.-Satz");
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	/**
	 * Each binding passes this dialog as host and the value 2, the only action type handleAction
	 * reacts to. The four bound inputs are the ones the sums depend on.
	 */
	private void setNumericFilters() {
		FilterBinder.bindNumeric(this, this.quantityField, 2);
		FilterBinder.bindNumeric(this, this.unitPriceField, 2);
		FilterBinder.bindNumeric(this, this.typeCombo, 2);
		FilterBinder.bindNumeric(this, this.taxRateCombo, 2);
	}

	@Override
	public void handleAction(int type) {
		// only change type 2 recalculates the sums
		if (type != 0 && type != 1 && type == 2) {
			this.recalculateSums();
		}
	}

	/**
	 * Repeats the second pass of applyFormValues but writes to the read-only sum fields, using the
	 * frame's money format rather than formatDefault. The two calculations must be changed
	 * together, or the shown sums and the stored ones drift apart.
	 */
	private void recalculateSums() {
		try {
			Money quantity = Money.parseOrNull(this.frame, this.quantityField.getText());
			Money unitPrice = Money.parseOrNull(this.frame, this.unitPriceField.getText());
			int priceType = this.typeCombo.getSelectedIndex();
			Money rate = Money.parseOrNull(this.frame, CommonUtil.getComboBoxText(this.taxRateCombo));
			// Unlike fillFields, the base here is quantity times unit price. After an edit, the
			// sums follow the typed values rather than the original item prices.
			Money totalBase = quantity.multiply(unitPrice);
			if (priceType == 0) {
				Money total = totalBase;
				Money grossPrice = Money.addPercent(rate, total);
				Money vat = grossPrice.subtract(total);
				this.netField.setText(Money.formatMoney(this.frame, total));
				this.taxField.setText(Money.formatMoney(this.frame, vat));
				this.grossField.setText(Money.formatMoney(this.frame, grossPrice));
			} else {
				Money total = totalBase;
				Money netPrice = Money.extractNet(rate, total);
				Money vat = total.subtract(netPrice);
				this.netField.setText(Money.formatMoney(this.frame, netPrice));
				this.taxField.setText(Money.formatMoney(this.frame, vat));
				this.grossField.setText(Money.formatMoney(this.frame, total));
			}
		} catch (Exception exception) {
			// input that cannot be parsed leaves the sums unchanged
		}
	}

	/**
	 * Builds widgets and layout. The placeholder texts and fixed labels set here are replaced by
	 * updateTexts and fillFields.
	 */
	private void initComponents() {
		this.articlePanel = new JPanel();
		this.articleNoLabel = new JLabel();
		this.nameLabel = new JLabel();
		this.articleNoField = new JTextField();
		this.nameField = new JTextField();
		this.storageLabel = new JLabel();
		this.storageField = new JTextField();
		this.cancelButton = new JButton();
		this.mergeButton = new JButton();
		this.centerPanel = new JPanel();
		this.priceWrapper = new JPanel();
		this.pricePanel = new JPanel();
		this.quantityLabel = new JLabel();
		this.quantityField = new JTextField();
		this.purchasePriceField = new JTextField();
		this.purchasePriceLabel = new JLabel();
		this.unitPriceField = new JTextField();
		this.priceUnitLabel = new JLabel();
		this.typeLabel = new JLabel();
		this.typeCombo = new JComboBox();
		this.sumWrapper = new JPanel();
		this.sumPanel = new JPanel();
		this.netLabel = new JLabel();
		this.netField = new JTextField();
		this.netUnitLabel = new JLabel();
		this.taxRateLabel = new JLabel();
		this.taxRateCombo = new JComboBox();
		this.percentLabel = new JLabel();
		this.taxLabel = new JLabel();
		this.taxField = new JTextField();
		this.taxUnitLabel = new JLabel();
		this.grossLabel = new JLabel();
		this.grossField = new JTextField();
		this.grossUnitLabel = new JLabel();
		// Closing through the window control disposes the dialog, while cancel and merge only hide
		// it.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.articlePanel.setBorder(BorderFactory.createTitledBorder("Artikel"));
		this.articleNoLabel.setText("Artikelnummer:");
		this.nameLabel.setText("Artikelname:");
		this.articleNoField.setEditable(false);
		this.articleNoField.setText("jTextField1");
		this.nameField.setEditable(false);
		this.nameField.setText("jTextField2");
		this.storageLabel.setText("Lagerplatz:");
		this.storageField.setEditable(false);
		this.storageField.setText("jTextField10");
		GroupLayout articlePanelLayout = new GroupLayout(this.articlePanel);
		this.articlePanel.setLayout(articlePanelLayout);
		articlePanelLayout.setHorizontalGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(articlePanelLayout.createSequentialGroup().addGap(30, 30, 30).addGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.storageLabel).addComponent(this.nameLabel).addComponent(this.articleNoLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.nameField).addComponent(this.storageField).addGroup(articlePanelLayout.createSequentialGroup().addComponent(this.articleNoField, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE).addGap(0, 434, Short.MAX_VALUE))).addContainerGap()));
		articlePanelLayout.setVerticalGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(articlePanelLayout.createSequentialGroup().addContainerGap().addGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.articleNoLabel).addComponent(this.articleNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.storageLabel).addComponent(this.storageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Icons are loaded from the classpath root.
		this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
		this.cancelButton.setText("Abbrechen");
		this.cancelButton.addActionListener(new CancelListener(this));
		this.mergeButton.setIcon(new ImageIcon(this.getClass().getResource("/combine_24.png")));
		this.mergeButton.setText("Zusammenfügen");
		this.mergeButton.addActionListener(new MergeListener(this));
		// The price and sum panels sit side by side in two equal-width cells.
		this.centerPanel.setLayout(new GridLayout(1, 2));
		this.pricePanel.setBorder(BorderFactory.createTitledBorder("Preis"));
		this.quantityLabel.setText("Anzahl:");
		this.quantityField.setText("jTextField3");
		this.purchasePriceField.setText("jTextField4");
		this.purchasePriceLabel.setText("EK-Preis:");
		this.unitPriceField.setText("jTextField5");
		this.priceUnitLabel.setText("EUR");
		this.typeLabel.setText("Typ:");
		this.typeCombo.setModel(new DefaultComboBoxModel<String>(new String[]{"Netto", "Brutto"}));
		GroupLayout pricePanelLayout = new GroupLayout(this.pricePanel);
		this.pricePanel.setLayout(pricePanelLayout);
		pricePanelLayout.setHorizontalGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pricePanelLayout.createSequentialGroup().addContainerGap().addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.typeLabel).addComponent(this.purchasePriceLabel).addComponent(this.quantityLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.quantityField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE).addComponent(this.unitPriceField).addComponent(this.typeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.purchasePriceField, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE).addGroup(pricePanelLayout.createSequentialGroup().addComponent(this.priceUnitLabel).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
		pricePanelLayout.setVerticalGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pricePanelLayout.createSequentialGroup().addContainerGap().addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.quantityLabel).addComponent(this.quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.purchasePriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.purchasePriceLabel).addComponent(this.unitPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.priceUnitLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(pricePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.typeLabel).addComponent(this.typeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(55, Short.MAX_VALUE)));
		GroupLayout priceWrapperLayout = new GroupLayout(this.priceWrapper);
		this.priceWrapper.setLayout(priceWrapperLayout);
		priceWrapperLayout.setHorizontalGroup(priceWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, priceWrapperLayout.createSequentialGroup().addComponent(this.pricePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		priceWrapperLayout.setVerticalGroup(priceWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(priceWrapperLayout.createSequentialGroup().addComponent(this.pricePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		this.centerPanel.add(this.priceWrapper);
		this.sumPanel.setBorder(BorderFactory.createTitledBorder("Summe"));
		this.netLabel.setText("Netto:");
		this.netField.setText("jTextField6");
		this.netUnitLabel.setText("EUR");
		this.taxRateLabel.setText("Umsatzsteuersatz:");
		// Editable so that a rate can be typed. These placeholder items are removed by
		// updateTexts.
		this.taxRateCombo.setEditable(true);
		this.taxRateCombo.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		this.percentLabel.setText("%");
		this.taxLabel.setText("Umsatzsteuer:");
		this.taxField.setText("jTextField7");
		this.taxUnitLabel.setText("EUR");
		this.grossLabel.setText("Brutto:");
		this.grossField.setText("jTextField8");
		this.grossUnitLabel.setText("EUR");
		GroupLayout sumPanelLayout = new GroupLayout(this.sumPanel);
		this.sumPanel.setLayout(sumPanelLayout);
		sumPanelLayout.setHorizontalGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(sumPanelLayout.createSequentialGroup().addContainerGap().addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.grossLabel).addComponent(this.taxLabel).addComponent(this.taxRateLabel).addComponent(this.netLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.taxField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE).addComponent(this.taxRateCombo, GroupLayout.Alignment.LEADING, 0, 1, Short.MAX_VALUE).addComponent(this.netField, GroupLayout.Alignment.LEADING).addComponent(this.grossField)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.percentLabel).addComponent(this.netUnitLabel).addComponent(this.taxUnitLabel).addComponent(this.grossUnitLabel)).addContainerGap(70, Short.MAX_VALUE)));
		sumPanelLayout.setVerticalGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(sumPanelLayout.createSequentialGroup().addContainerGap().addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.netLabel).addComponent(this.netField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.netUnitLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.taxRateLabel).addComponent(this.taxRateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.percentLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.taxLabel).addComponent(this.taxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.taxUnitLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(sumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.grossLabel).addComponent(this.grossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.grossUnitLabel)).addContainerGap(20, Short.MAX_VALUE)));
		GroupLayout sumWrapperLayout = new GroupLayout(this.sumWrapper);
		this.sumWrapper.setLayout(sumWrapperLayout);
		sumWrapperLayout.setHorizontalGroup(sumWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.sumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		sumWrapperLayout.setVerticalGroup(sumWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(sumWrapperLayout.createSequentialGroup().addComponent(this.sumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		this.centerPanel.add(this.sumWrapper);
		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.articlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(this.mergeButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton)).addComponent(this.centerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.articlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.centerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.mergeButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Sizes the dialog to its layout's preferred size. The constructor centers it right after
		// this, once the size is set.
		this.pack();
	}

	/**
	 * Hides the dialog without touching any item or calling the callback.
	 */
	void onCancelClicked(ActionEvent event) {
		this.setVisible(false);
	}

	/**
	 * Only AppException from merge is caught and shown through the frame. Failed validation
	 * returns inside merge and leaves the dialog open.
	 */
	final void onMergeClicked(ActionEvent event) {
		try {
			this.merge();
		} catch (AppException exception) {
			this.frame.showException(exception);
		}
	}

	/**
	 * Reports whether construction has finished; see ready.
	 */
	@Override
	public boolean display() {
		return this.ready;
	}

	/**
	 * If validation fails, it returns before any change and the dialog stays open. The target's
	 * price factor is read before applyFormValues overwrites it, so the log gets the old quantity
	 * next to the updated item. If update or a delete throws, the remaining steps are skipped and
	 * the dialog stays open, but changes already made are not undone here.
	 */
	private void merge() throws AppException {
		if (!this.validateInput()) {
			return;
		}
		StockItem target = (StockItem) this.articles.get(0);
		Money quantity = target.getPriceFactor();
		this.applyFormValues(target);
		StockRepository.update(target);
		ArticleLog.logMerge(target, quantity);
		// Starts at 1 because index 0 is the target kept above.
		for (int i = 1; i < this.articles.size(); ++i) {
			StockItem item = (StockItem) this.articles.get(i);
			quantity = item.getPriceFactor();
			StockRepository.delete(item);
			// Zeroed after the delete, so logMerge receives the item with a zero factor together
			// with the factor it had before.
			item.setPriceFactor(new Money());
			ArticleLog.logMerge(item, quantity);
		}
		// Hidden before the callback runs, so the dialog is already closed when the callback sees
		// the merged item.
		this.setVisible(false);
		this.callback.onResult(target);
	}


}
