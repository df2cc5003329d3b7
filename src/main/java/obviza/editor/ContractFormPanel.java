/*
 * Edits the contract fields of a Document2 record in a two-column Swing form: eight free-text
 * extra fields on the left, and contract number, membership number, tariff and order route on the
 * right. The constructor builds the widgets, localizes and clears them, binds each input to the
 * host tab, then copies the record into them. saveRecord copies the widget values back into a
 * record. The order route can also be picked in a chooser dialog opened by the folder button, and
 * its result handler writes the picked name into the combo. The updating flag is false until
 * construction ends and while a picked route is applied, and display reports it.
 */
package obviza.editor;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.core.Translator.Messages;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.dictionary.ui.OrderRoutePanel;

public class ContractFormPanel extends javax.swing.JPanel implements Lifecycle, TabHost {

	/**
	 * Set by initLabels. Because it is static, every construction writes it again, and the one
	 * value is shared by all instances.
	 */
	public static String extraFieldsTitle;

	/**
	 * Package-private so the result handlers in this package can report errors through it. It is
	 * also handed to the validator and the route chooser.
	 */
	AppState context;	 
	private TabPanel host;
	/**
	 * The record last shown at construction or last passed to saveRecord.
	 */
	private DataRow record;	 
	/**
	 * Starts false. The constructor sets it true as its last step, and OrderResultHandler clears
	 * it only while it writes a picked route.
	 */
	boolean updating = false;
	private ButtonGroup buttonGroup;
	private ButtonGroup secondButtonGroup;
	private JButton folderButton;
	/**
	 * Package-private so OrderResultHandler can put the chosen route name into it.
	 */
	JComboBox orderPathCombo;
	private JLabel extraLabel1;
	private JLabel extraLabel2;
	private JLabel extraLabel3;
	private JLabel extraLabel4;
	private JLabel extraLabel5;
	private JLabel extraLabel6;
	private JLabel extraLabel7;
	private JLabel extraLabel8;
	private JLabel memberNumberLabel;
	private JLabel tariffLabel;
	private JLabel orderPathLabel;
	private JLabel contractNumberLabel;
	private JPanel extraFieldsPanel;
	private JPanel mainPanel;
	private JPanel rightPanel;
	private JPanel leftPanel;
	private JPanel detailPanel;
	private JTextField extraField1;
	private JTextField memberField;
	private JTextField tariffField;
	private JTextField extraField2;
	private JTextField extraField3;
	private JTextField extraField4;
	private JTextField extraField5;
	private JTextField extraField6;
	private JTextField extraField7;
	private JTextField extraField8;	 
	private JTextField contractField;

	/**
	 * Creates new form ContractFormPanel
	 */
	public ContractFormPanel(
			AppState context, 
			TabPanel host, 
			DataRow record) {
		// Must run first, because initLabels, bindValidators and showRecord all dereference the
		// widgets it creates.
		initComponents();
		// get settings from context
		this.context=context;	
		// host has to be set before bindValidators, which binds every input to it.
		this.host=host;
		this.record=record;
		// init GUI elements		
		initLabels();
		bindValidators();
		// Runs after initLabels, so the fields are already cleared and the combo refilled before
		// the record's values are written over them. A null record leaves every field blank.
		showRecord(this.record);
		// Only from here on does display() report the panel as ready.
		updating=true;
	}

	private void initLabels() {
		// LABELS
		extraFieldsTitle=Messages.getString("zusatzfelder");
		extraLabel1.setText(Messages.getString("zusatzfeld_1")+":");
		extraLabel2.setText(Messages.getString("zusatzfeld_2")+":");
		extraLabel3.setText(Messages.getString("zusatzfeld_3")+":");
		extraLabel4.setText(Messages.getString("zusatzfeld_4")+":");
		extraLabel5.setText(Messages.getString("zusatzfeld_5")+":");
		extraLabel6.setText(Messages.getString("zusatzfeld_6")+":");
		extraLabel7.setText(Messages.getString("zusatzfeld_7")+":");
		extraLabel8.setText(Messages.getString("zusatzfeld_8")+":");
		contractNumberLabel.setText(Messages.getString("vertragsnummer")+":");
		memberNumberLabel.setText(Messages.getString("mitgliedsnummer")+":");
		tariffLabel.setText(Messages.getString("tarif")+":");
		orderPathLabel.setText(Messages.getString("bestellweg")+":");
		// fields		
		TextFieldHelper.setMaxLength(extraField1, 100);
		TextFieldHelper.setMaxLength(extraField2, 100);
		TextFieldHelper.setMaxLength(extraField3, 100);
		TextFieldHelper.setMaxLength(extraField4, 100);
		TextFieldHelper.setMaxLength(extraField5, 100);
		TextFieldHelper.setMaxLength(extraField6, 100);
		TextFieldHelper.setMaxLength(extraField7, 100);
		TextFieldHelper.setMaxLength(extraField8, 100);
		TextFieldHelper.setMaxLength(contractField, 100);
		TextFieldHelper.setMaxLength(memberField, 100);
		TextFieldHelper.setMaxLength(tariffField, 100);
		// Clears the placeholder texts such as "jTextField1" that initComponents put in.
		extraField1.setText("");
		extraField2.setText("");
		extraField3.setText("");
		extraField4.setText("");
		extraField5.setText("");
		extraField6.setText("");
		extraField7.setText("");
		extraField8.setText("");
		contractField.setText("");
		memberField.setText("");
		tariffField.setText("");
		// Drops the four "Item" entries of the generated model and starts over with one empty
		// entry, so a blank route is selectable.
		orderPathCombo.removeAllItems();
		orderPathCombo.addItem("");
		// style
		ComponentStyler.setDefaultCursor(extraField1);
		ComponentStyler.setDefaultCursor(extraField2);
		ComponentStyler.setDefaultCursor(extraField3);
		ComponentStyler.setDefaultCursor(extraField4);
		ComponentStyler.setDefaultCursor(extraField5);
		ComponentStyler.setDefaultCursor(extraField6);
		ComponentStyler.setDefaultCursor(extraField7);
		ComponentStyler.setDefaultCursor(extraField8);
		ComponentStyler.setDefaultCursor(contractField);
		ComponentStyler.setDefaultCursor(memberField);
		ComponentStyler.setDefaultCursor(tariffField);
		ComponentStyler.setDefaultCursor(orderPathCombo);
		ComponentStyler.applyButtonStyleVariant(folderButton,1);
		// Removes the "6" text set by initComponents, so the button shows only its icon.
		folderButton.setText("");
		// fill in values
		TableDispatcher.fillComboBox(orderPathCombo, "dict_bestellweg");
	}

	/**
	 * Show the extra fields of a document record
	 * 
	 * @param record
	 */
	public void showRecord(DataRow record) {
		// With null nothing is touched, and the fields keep what they held before.
		if(record==null) return;
		// Any DataRow other than Document2 throws ClassCastException here.
		Document2 m=(Document2)record;
		// extra fields
		extraField1.setText(m.getExtra1());
		extraField2.setText(m.getExtra2());
		extraField3.setText(m.getExtra3());
		extraField4.setText(m.getExtra4());
		extraField5.setText(m.getExtra5());
		extraField6.setText(m.getExtra6());
		extraField7.setText(m.getExtra7());
		extraField8.setText(m.getExtra8());
		contractField.setText(m.getContractNumber());
		memberField.setText(m.getMembershipNumber());
		tariffField.setText(m.getTariff());
		// The route is shown by name. saveRecord reads it back as combo text, so the route
		// round-trips as a plain name.
		CommonUtil.selectOrAddItem(m.getOrderRoute(),
				orderPathCombo);		
	}

	/**
	 * Save user data to record 
	 * 
	 * @param record
	 */
	public void saveRecord(DataRow record) {
		// The held record is replaced before the cast, so it changes even when the cast below
		// fails.
		this.record=record;
		// record must be a non-null Document2. Another DataRow type throws ClassCastException
		// here, and null fails with NullPointerException at the first setter.
		Document2 m=(Document2)record;
		// store extra fields
		m.setExtra1(extraField1.getText());
		m.setExtra2(extraField2.getText());
		m.setExtra3(extraField3.getText());
		m.setExtra4(extraField4.getText());
		m.setExtra5(extraField5.getText());
		m.setExtra6(extraField6.getText());
		m.setExtra7(extraField7.getText());
		m.setExtra8(extraField8.getText());
		m.setContractNumber(contractField.getText());		
		m.setMembershipNumber(memberField.getText());
		m.setTariff(tariffField.getText());
		// Stores the combo's text, the same name form in which showRecord and OrderResultHandler
		// place a route.
		m.setOrderRoute(CommonUtil.getComboBoxText(orderPathCombo));
	}

	/**
	 * Validate data
	 * 
	 * @return true if user can close, else false if fixes necessary
	 */
	public boolean canClose() {
		// The validator is built from the context alone. No field of this form is passed to it.
		FormValidator validator=new FormValidator(context);
		if(validator.hasErrors()) {
			// When there are errors, their messages are shown and closing is refused. With none,
			// the panel may close.
			validator.showErrors();
			return false;
		} 
		return true;
	}

	private void bindValidators() {
		TabPanel host=this.host;
		// All twelve inputs, the eleven text fields and the combo, are bound to the host tab with
		// the same argument 0.
		FilterBinder.bind(host, extraField1, 0);
		FilterBinder.bind(host, extraField2, 0);
		FilterBinder.bind(host, extraField3, 0);
		FilterBinder.bind(host, extraField4, 0);
		FilterBinder.bind(host, extraField5, 0);
		FilterBinder.bind(host, extraField6, 0);
		FilterBinder.bind(host, extraField7, 0);
		FilterBinder.bind(host, extraField8, 0);
		FilterBinder.bind(host, contractField, 0);
		FilterBinder.bind(host, memberField, 0);
		FilterBinder.bind(host, tariffField, 0);
		FilterBinder.bind(host, orderPathCombo, 0);
	}

	public void setEditable(boolean editable) {
		// Each field is switched on its own. The combo and the folder button are switched
		// together, so the route can be neither typed nor picked while read-only.
		TextFieldHelper.setEditableState(extraField1, editable);
		TextFieldHelper.setEditableState(extraField2, editable);
		TextFieldHelper.setEditableState(extraField3, editable);
		TextFieldHelper.setEditableState(extraField4, editable);
		TextFieldHelper.setEditableState(extraField5, editable);
		TextFieldHelper.setEditableState(extraField6, editable);
		TextFieldHelper.setEditableState(extraField7, editable);
		TextFieldHelper.setEditableState(extraField8, editable);
		TextFieldHelper.setEditableState(contractField, editable);
		TextFieldHelper.setEditableState(memberField, editable);
		TextFieldHelper.setEditableState(tariffField, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(orderPathCombo, folderButton, editable);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// The texts and combo items set below are placeholders. The constructor's call to
		// initLabels overwrites or clears every one of them once this method returns.
		buttonGroup = new javax.swing.ButtonGroup();
		secondButtonGroup = new javax.swing.ButtonGroup();
		mainPanel = new javax.swing.JPanel();
		leftPanel = new javax.swing.JPanel();
		extraFieldsPanel = new javax.swing.JPanel();
		extraLabel1 = new javax.swing.JLabel();
		extraLabel2 = new javax.swing.JLabel();
		extraLabel3 = new javax.swing.JLabel();
		extraLabel4 = new javax.swing.JLabel();
		extraLabel5 = new javax.swing.JLabel();
		extraLabel6 = new javax.swing.JLabel();
		extraLabel7 = new javax.swing.JLabel();
		extraLabel8 = new javax.swing.JLabel();
		extraField1 = new javax.swing.JTextField();
		extraField2 = new javax.swing.JTextField();
		extraField3 = new javax.swing.JTextField();
		extraField4 = new javax.swing.JTextField();
		extraField5 = new javax.swing.JTextField();
		extraField6 = new javax.swing.JTextField();
		extraField7 = new javax.swing.JTextField();
		extraField8 = new javax.swing.JTextField();
		rightPanel = new javax.swing.JPanel();
		detailPanel = new javax.swing.JPanel();
		contractNumberLabel = new javax.swing.JLabel();
		contractField = new javax.swing.JTextField();
		memberNumberLabel = new javax.swing.JLabel();
		tariffLabel = new javax.swing.JLabel();
		orderPathLabel = new javax.swing.JLabel();
		memberField = new javax.swing.JTextField();
		tariffField = new javax.swing.JTextField();
		folderButton = new javax.swing.JButton();
		orderPathCombo = new javax.swing.JComboBox<>();

		// One row with two equal columns: the extra fields panel on the left and the detail panel
		// on the right, in the order they are added below.
		mainPanel.setLayout(new java.awt.GridLayout(1, 2));

		extraLabel1.setText("Zusatzfeld 1:");

		extraLabel2.setText("Zusatzfeld 2:");

		extraLabel3.setText("Zusatzfeld 3:");

		extraLabel4.setText("Zusatzfeld 4:");

		extraLabel5.setText("Zusatzfeld 5:");

		extraLabel6.setText("Zusatzfeld 6:");

		extraLabel7.setText("Zusatzfeld 7:");

		extraLabel8.setText("Zusatzfeld 8:");

		extraField1.setText("jTextField1");

		extraField2.setText("jTextField2");

		extraField3.setText("jTextField3");

		extraField4.setText("jTextField4");

		extraField5.setText("jTextField5");

		extraField6.setText("jTextField6");

		extraField7.setText("jTextField7");

		extraField8.setText("jTextField8");

		// Labels sit in a right-aligned column with the fields in a left-aligned column beside
		// them. extraField1 gives the field column its preferred width of 246, and the column can
		// grow without bound.
		javax.swing.GroupLayout extraFieldsPanelLayout = new javax.swing.GroupLayout(extraFieldsPanel);
		extraFieldsPanel.setLayout(extraFieldsPanelLayout);
		extraFieldsPanelLayout.setHorizontalGroup(
				extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(extraFieldsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(extraLabel8)
								.addComponent(extraLabel7)
								.addComponent(extraLabel6)
								.addComponent(extraLabel5)
								.addComponent(extraLabel4)
								.addComponent(extraLabel3)
								.addComponent(extraLabel2)
								.addComponent(extraLabel1))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(extraField1, javax.swing.GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
								.addComponent(extraField2)
								.addComponent(extraField3)
								.addComponent(extraField4)
								.addComponent(extraField5)
								.addComponent(extraField6)
								.addComponent(extraField7)
								.addComponent(extraField8))
						.addContainerGap())
				);
		// Eight baseline-aligned rows, one per label and field pair. The closing gap prefers 119
		// pixels and absorbs any extra height.
		extraFieldsPanelLayout.setVerticalGroup(
				extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(extraFieldsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel1)
								.addComponent(extraField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel2)
								.addComponent(extraField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel3)
								.addComponent(extraField3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel4)
								.addComponent(extraField4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel5)
								.addComponent(extraField5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel6)
								.addComponent(extraField6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel7)
								.addComponent(extraField7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel8)
								.addComponent(extraField8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(119, Short.MAX_VALUE))
				);

		// The left panel only wraps extraFieldsPanel and stretches it in both directions.
		javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
		leftPanel.setLayout(leftPanelLayout);
		leftPanelLayout.setHorizontalGroup(
				leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(extraFieldsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		leftPanelLayout.setVerticalGroup(
				leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(extraFieldsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		mainPanel.add(leftPanel);

		contractNumberLabel.setText("Vertragsnummer:");

		contractField.setText("jTextField9");

		memberNumberLabel.setText("Mitgliedsnummer:");

		tariffLabel.setText("Tarif:");

		orderPathLabel.setText("Bestellweg:");

		memberField.setText("jTextField10");

		tariffField.setText("jTextField11");

		// The icon is loaded from the classpath, so the image must exist at this path for the form
		// to build.
		folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
		folderButton.setText("6");
		// The listener forwards clicks to openOrderRouteChooser.
		folderButton.addActionListener(new FolderButtonListener2(this));

		orderPathCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		javax.swing.GroupLayout detailPanelLayout = new javax.swing.GroupLayout(detailPanel);
		detailPanel.setLayout(detailPanelLayout);
		// memberField and contractField share a non-resizable group followed by a gap that takes
		// the spare width, so they keep a width near 105 while tariffField spans the whole column.
		// The combo prefers 124 pixels, may shrink to 0 and can grow, with the folder button right
		// of it.
		detailPanelLayout.setHorizontalGroup(
				detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(detailPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(orderPathLabel)
								.addComponent(tariffLabel)
								.addComponent(memberNumberLabel)
								.addComponent(contractNumberLabel))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(tariffField)
								.addGroup(detailPanelLayout.createSequentialGroup()
										.addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
												.addComponent(memberField, javax.swing.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
												.addComponent(contractField))
										.addGap(0, 0, Short.MAX_VALUE))
								.addGroup(detailPanelLayout.createSequentialGroup()
										.addComponent(orderPathCombo, 0, 124, Short.MAX_VALUE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(folderButton)))
						.addContainerGap())
				);
		// Four baseline rows, the last holding the combo, the button and their label. The closing
		// gap prefers 256 pixels and takes the extra height.
		detailPanelLayout.setVerticalGroup(
				detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(detailPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(contractNumberLabel)
								.addComponent(contractField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(memberNumberLabel)
								.addComponent(memberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(tariffLabel)
								.addComponent(tariffField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(orderPathCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(folderButton)
								.addComponent(orderPathLabel))
						.addContainerGap(256, Short.MAX_VALUE))
				);

		javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
		rightPanel.setLayout(rightPanelLayout);
		// detailPanel gets a container gap on its left only and stretches over the rest of the
		// width.
		rightPanelLayout.setHorizontalGroup(
				rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(rightPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(detailPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		rightPanelLayout.setVerticalGroup(
				rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(detailPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		mainPanel.add(rightPanel);

		// The form itself holds only mainPanel, stretched to fill it.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
	}// </editor-fold>//GEN-END:initComponents

	void openOrderRouteChooser(ActionEvent event) {
		// The chooser allows one selection at a time. Its pick reaches OrderResultHandler, which
		// writes the route name into orderPathCombo.
		OrderRoutePanel routeChooser=new OrderRoutePanel(context);
		routeChooser.setMode(ListSelectionModel.SINGLE_SELECTION);
		ResultListener resultListener=new OrderResultHandler(this);
		EntryEditDialog dialog=
				new EntryEditDialog(
						context,
						routeChooser,
						resultListener);
		// The dialog is built around the chooser first, and only then does the chooser get its
		// reference back to that dialog.
		routeChooser.setDialog(dialog);
		dialog.setWidth(650);
		dialog.display();
		repaint();
	}


	// --- focus life cycle ---

	@Override
	public boolean display() {
		// True only once construction has finished and no picked route is being written into the
		// combo.
		return updating;
	}

	/**
	 * Tab actions and the two busy-indicator calls below are accepted and ignored by this panel.
	 */
	@Override
	public void handleAction(int tabIndex) {

	}

	@Override
	public void showBusy() {
	}

	@Override
	public void hideBusy() {
	}				


}
