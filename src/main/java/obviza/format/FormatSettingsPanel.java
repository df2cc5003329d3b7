/*
 * Swing settings panel for date and time patterns, amount separators and the currency symbol. The
 * constructor builds the components, sets translated texts and binds the four combo boxes through
 * FilterBinder with numeric ids. prepare then refills each box from the current values in
 * AppState, Money and CurrencySymbol and marks the panel as loaded. handleAction applies combo
 * changes by id at once: date and time patterns go to the settings keys DefaultFormats reads and
 * into AppState, and separators go through syncSeparators into Money. The currency symbol only
 * takes effect when the save button is pressed.
 */
package obviza.format;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;

/**
 * Format-Einstellungen.
 */
public class FormatSettingsPanel extends JPanel implements TreeItemContent,
		TabHost {

	/** flag to indicate, whether load was called or not */
	private boolean loaded = false;
	/** path to the icon */
	private static String iconPath = "16_16/status2_16.png";
	/** title of this panel */
	public static String title;
	/** a button of this panel */
	private JButton saveButton;
	/**
	 * The two separator boxes are read by item index in handleAction and syncSeparators, so the
	 * item order set in prepare is part of their meaning.
	 */
	private JComboBox dateFormatBox;
	private JComboBox timeFormatBox;
	private JComboBox decimalBox;
	private JComboBox groupBox;
	private JLabel dateLabel;
	private JLabel timeLabel;
	private JLabel decimalLabel;
	private JLabel groupLabel;
	private JLabel currencyLabel;
	private JPanel dateGroupPanel;
	private JPanel amountPanel;
	private JPanel currencyPanel;
	private JTextField currencyField;

	/**
	 * Replaces every visible text with its translation from Messages. The casts rely on
	 * initComponents having given each group panel a TitledBorder, so this must run after
	 * initComponents. title is static, so a refresh here changes the title every instance reports.
	 */
	private void refreshLabels() {
		// refresh the title of the panel
		title = Messages.get("formate");

		// refresh dateGroupPanel border: title
		((TitledBorder) dateGroupPanel.getBorder())
				.setTitle(Messages.get("datumsformate"));

		// refresh date label: title
		dateLabel.setText(Messages.get("datumsformat") + ":");

		// refresh time label: title
		timeLabel.setText(Messages.get("zeitformat_(lang)") + ":");

		// refresh amountPanel border: title
		((TitledBorder) amountPanel.getBorder()).setTitle(Messages
				.get("betragsformat"));

		// refresh decimal box label: title
		decimalLabel.setText(Messages.get("dezimaltrennzeichen") + ":");

		// refresh group label: title
		groupLabel.setText(Messages.get("symbol_fuer_zifferngruppierung") + ":");

		// refresh currency panel border: title
		((TitledBorder) currencyPanel.getBorder())
				.setTitle(Messages.get("waehrung"));

		// refresh currency label: title
		currencyLabel.setText(Messages.get("waehrungszeichen") + ":");

		// refresh the save button: title
		saveButton.setText(Messages.get("speichern"));
	}

	/**
	 * Creates new panel FormatSettingsPanel.
	 */
	public FormatSettingsPanel() {
		// Components must exist before refreshLabels touches their texts and borders and before
		// bindListeners registers them; running those calls first would hit null fields.
		initComponents();

		refreshLabels();
		
		bindListeners();
	}

	/**
	 * Methode Prepare the Panel. The fields of this panel need to be filled.
	 */
	@Override
	public void prepare() {

		// Cleared first, so display() reports false while the boxes are being refilled.
		loaded = false;

		// Each box is emptied before its fixed items are added, so repeated prepare calls do not
		// pile up duplicates.
		dateFormatBox.removeAllItems();
		dateFormatBox.addItem("dd.MM.yyyy");
		dateFormatBox.addItem("dd-MM-yyyy");
		dateFormatBox.addItem("dd/MM/yyyy");
		dateFormatBox.addItem("MM/dd/yyyy");
		dateFormatBox.addItem("yyyy-MM-dd");
		CommonUtil.selectOrAddItem(AppState.getInstance().getDateFormat(), dateFormatBox);

		timeFormatBox.removeAllItems();
		timeFormatBox.addItem("HH:mm:ss");
		timeFormatBox.addItem("HH.mm");
		timeFormatBox.addItem("hh:mm aa");
		CommonUtil.selectOrAddItem(AppState.getInstance().getTimeFormat(), timeFormatBox);

		// Index 0 is "," and index 1 is "."; syncSeparators turns index 0 into "," and any other
		// index into ".".
		decimalBox.removeAllItems();
		decimalBox.addItem(",");
		decimalBox.addItem(".");
		CommonUtil.selectOrAddItem(Money.getDecimalSeparator(), decimalBox);

		groupBox.removeAllItems();
		// Index 0 is the empty entry, 1 is "." and 2 is ","; syncSeparators maps any index of 2 or
		// more to ",".
		groupBox.addItem("");
		groupBox.addItem(".");
		groupBox.addItem(",");
		CommonUtil.selectOrAddItem(Money.getGroupSeparator(), groupBox);

		// The field is filled from CurrencySymbol's static value, not read from the settings
		// store, and edits only take effect through onSave.
		currencyField.setText(CurrencySymbol.getCurrencySymbol());

		// Set only after every box is refilled, so an exception above leaves display() returning
		// false.
		loaded = true;
	}

	/**
	 * Pairs each combo box with the id that handleAction switches on. The currency field is not
	 * bound here; only the save button acts on it.
	 */
	private void bindListeners() {
		// ids: 1 date format, 2 time format, 4 decimal separator, 5 group separator
		FilterBinder.bind(this, dateFormatBox, 1);
		FilterBinder.bind(this, timeFormatBox, 2);
		FilterBinder.bind(this, decimalBox, 4);
		FilterBinder.bind(this, groupBox, 5);
		
	}
	
	/**
	 * Diese Methode wird vom Konstruktor von FormatSettingsPanel aufgerufen.
	 * Sie initialisiert die Oberflaeche des Panels.
	 */
	private void initComponents() {

		// Creates all widgets and lays them out. The German texts and "Item" models set here are
		// replaced by refreshLabels and prepare.
		dateGroupPanel = new JPanel();
		dateLabel = new JLabel();
		dateFormatBox = new JComboBox();
		timeLabel = new JLabel();
		timeFormatBox = new JComboBox();
		amountPanel = new JPanel();
		decimalLabel = new JLabel();
		decimalBox = new JComboBox();
		groupLabel = new JLabel();
		groupBox = new JComboBox();
		currencyPanel = new JPanel();
		currencyLabel = new JLabel();
		currencyField = new JTextField();
		saveButton = new JButton();

		dateGroupPanel.setBorder(BorderFactory
				.createTitledBorder("Datumsformate"));

		dateLabel.setText("Datumsformat:");

		dateFormatBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
				"Item 2", "Item 3", "Item 4" }));

		timeLabel.setText("Zeitformat:");

		timeFormatBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
				"Item 2", "Item 3", "Item 4" }));

		// Date group: labels in a right-aligned column and boxes in a left-aligned column. The
		// non-resizable parallel group (false) gives both boxes the same width, with the date box
		// preferring 215.
		GroupLayout jPanel3Layout = new GroupLayout(
				dateGroupPanel);
		dateGroupPanel.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel3Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel3Layout
										.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
										.addComponent(timeLabel)
										.addComponent(dateLabel))
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel3Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING,
												false)
										.addComponent(dateFormatBox, 0, 215,
												Short.MAX_VALUE)
										.addComponent(timeFormatBox, 0,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel3Layout.setVerticalGroup(jPanel3Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel3Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										jPanel3Layout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(dateLabel)
												.addComponent(
														dateFormatBox,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										jPanel3Layout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(timeLabel)
												.addComponent(
														timeFormatBox,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		amountPanel.setBorder(BorderFactory.createTitledBorder("Betragsformat"));

		decimalLabel.setText("Dezimaltrennzeichen:");

		decimalBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
				"Item 2", "Item 3", "Item 4" }));

		groupLabel.setText("Symbol für Zifferngruppierung:");

		groupBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
				"Item 2", "Item 3", "Item 4" }));

		// The amount group uses the same two-column arrangement, with both separator boxes held at
		// their preferred size.
		GroupLayout jPanel2Layout = new GroupLayout(
				amountPanel);
		amountPanel.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel2Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel2Layout
										.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
										.addComponent(groupLabel)
										.addComponent(decimalLabel))
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel2Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addComponent(decimalBox,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(groupBox,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		jPanel2Layout.setVerticalGroup(jPanel2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(decimalLabel)
												.addComponent(
														decimalBox,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(groupLabel)
												.addComponent(
														groupBox,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		currencyPanel.setBorder(BorderFactory.createTitledBorder("Währung"));

		currencyLabel.setText("Währungszeichen:");

		currencyField.setColumns(5);
		// prepare overwrites this text with the current symbol.
		currencyField.setText("jTextField1");

		saveButton.setText("Speichern");
		// The save button is the only control given a listener here; the combo boxes are wired by
		// bindListeners.
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onSave(evt);
			}
		});

		// Currency row: label, field and save button side by side on one baseline.
		GroupLayout jPanel1Layout = new GroupLayout(
				currencyPanel);
		currencyPanel.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(currencyLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(currencyField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(saveButton).addContainerGap(41,
								Short.MAX_VALUE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(currencyLabel)
												.addComponent(
														currencyField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(saveButton))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// The outer layout stacks the three group panels vertically at their preferred heights.
		// Their parallel group is non-resizable, so all three share one width, and a trailing
		// flexible gap absorbs the rest of the horizontal space.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING, false)
										.addComponent(dateGroupPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(amountPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(currencyPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)).addGap(0, 603, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(dateGroupPanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(amountPanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(currencyPanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addContainerGap(99,
								Short.MAX_VALUE)));
	}

	/**
	 * "Speichern"
	 * 
	 * @param evt
	 *            Ereignis des Eingang
	 */
	private void onSave(ActionEvent evt) {

		// Get currency symbol from field:
		String inputCurrencySymbol = this.currencyField.getText().trim();

		// Input cannot be empty or longer than 15 characters:
		if (inputCurrencySymbol.isEmpty() || inputCurrencySymbol.length() > 15) {
			// Reached when the trimmed input is empty or longer than 15 characters; the stored
			// symbol is left unchanged. For example, "  CHF " passes the check and is saved as
			// "CHF".
			AppState.getInstance().showError(
					Messages.get("bitte_ueberpruefen_sie_ihre_angaben."));
		} else {
			// Store new currency symbol:
			try {
				// Saves to "format.waehrungszeichen" first and updates the static symbol after, so
				// a failing write leaves both unchanged.
				CurrencySymbol.setCurrencySymbol(inputCurrencySymbol);
			} catch (AppException ex) {
				// Show error message:
				AppState.getInstance().showException(ex);
				// Returning here skips the confirmation, so it is shown only after a successful
				// save.
				return;
			}

			// Display confirmation:
			AppState.getInstance().showMessageDialog(
					Messages.get("ihre_angabe_ist_gespeichert."),
					Messages.get("bestaetigung"));
		}
	}

	/**
	 * Methode To know whether this panel is displayable or not
	 */
	@Override
	public boolean display() {
		// True only from the end of a completed prepare until the next prepare starts; false for a
		// panel that was never prepared.
		return this.loaded;
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * Returns the static title last set by refreshLabels in any instance, or null if it never ran.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Nothing to do on activation; the fields are refreshed only by prepare.
	 */
	@Override
	public void activate() {
	}

	@Override
	public String toString() {
		return getTitle();
	}

	/**
	 * Event listener method for swing components.
	 */
	@Override
	public void handleAction(int id) {
		
		// Date and time patterns are read as text through CommonUtil.getComboBoxText and written
		// both to the settings store, under the keys DefaultFormats reads, and to AppState. If the
		// first call throws, the second is skipped.
		if (id == 1) {
			String dateFormat = CommonUtil.getComboBoxText(this.dateFormatBox);
			try {				
				AppState.getInstance().setSetting("format.tmdatum", dateFormat);
				AppState.getInstance().setDateFormat(dateFormat);
			} catch (AppException e) {
				// Show error message:
				AppState.getInstance().showException(e);
			}
		} else if (id == 2) {
			String timeFormat = CommonUtil.getComboBoxText(this.timeFormatBox);
			try {
				AppState.getInstance().setSetting("format.tmzeitlang", timeFormat);
				AppState.getInstance().setTimeFormat(timeFormat);
			} catch (AppException e) {
				// Show error message:
				AppState.getInstance().showException(e);
			}
		} else if (id == 4) {
			// id 4 means the decimal box changed, so the group box is the one adjusted to keep the
			// two separators different.
			int iDecimalSeparator = this.decimalBox.getSelectedIndex();
			int iGroupSeparator = this.groupBox.getSelectedIndex();

			// Decimal "," with group "," moves the group to "." (index 1).
			if (iDecimalSeparator == 0 && iGroupSeparator == 2) {
				this.groupBox.setSelectedIndex(1);
			}

			// Decimal "." with group "." moves the group to "," (index 2). When the group is the
			// empty entry (index 0), neither rule fires.
			if (iDecimalSeparator == 1 && iGroupSeparator == 1) {
				this.groupBox.setSelectedIndex(2);
			}
			
			// Runs even when nothing was adjusted, so every change pushes the current pair into
			// Money.
			syncSeparators();
		} else if (id == 5) {
			// id 5 means the group box changed, so here the decimal box is adjusted instead and
			// the new group choice is kept.
			int iDecimalSeparator = this.decimalBox.getSelectedIndex();
			int iGroupSeparator = this.groupBox.getSelectedIndex();

			// Group "," under decimal "," switches the decimal to "." (index 1).
			if (iDecimalSeparator == 0 && iGroupSeparator == 2) {
			    this.decimalBox.setSelectedIndex(1);
			}

			// Group "." under decimal "." switches the decimal to "," (index 0).
			if (iDecimalSeparator == 1 && iGroupSeparator == 1) {
			    this.decimalBox.setSelectedIndex(0);
			}
			
			syncSeparators();
		}
	}

	/**
	 * Turns the two selected indices into separator strings and hands them, with AppState, to
	 * Money.setSeparators. Errors are shown in a dialog rather than thrown, since this runs from
	 * handleAction.
	 */
	private void syncSeparators()
	{
		String decimalSep;
		String groupSep;
		
		int iDecimalSeparator = this.decimalBox.getSelectedIndex();
		// Only index 0 means ","; index 1 or any other value, including -1 when nothing is
		// selected, becomes ".".
		if (iDecimalSeparator == 0) {
			decimalSep = ",";
		} else {
			decimalSep = ".";
		}

		int iGroupSeparator = this.groupBox.getSelectedIndex();
		// Index 0 is the empty entry and 1 is "."; 2 and any other value, including -1, become
		// ",".
		if (iGroupSeparator == 0) {
			groupSep = "";
		} else if (iGroupSeparator == 1) {
			groupSep = ".";
		} else {
			groupSep = ",";
		}

		try {
			Money.setSeparators(AppState.getInstance(), decimalSep, groupSep);
		} catch (AppException e) {
			// Show error message:
			AppState.getInstance().showException(e);
		}
	}
}
