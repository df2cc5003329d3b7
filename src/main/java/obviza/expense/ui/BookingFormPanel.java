/*
 * Edits the departure place, destination and comment of an ExpenseSettlement record inside a tab
 * page. The constructor builds the Swing components, translates the labels, limits and clears the
 * inputs, binds them to the host TabPanel and then fills them from the given record. loadRecord
 * and storeRecord copy the three values between the components and the record in opposite
 * directions. validateRecord runs a FormValidator over the application state, and setFieldsEnabled
 * switches the inputs between editable and read-only.
 */
package obviza.expense.ui;

import javax.swing.JPanel;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dictionary.ExpenseSettlement;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

public class BookingFormPanel extends JPanel {
	/**
	 * Shared by all instances; each construction overwrites it with the translated caption in
	 * initLabels.
	 */
	public static String caption;

	private AppState context;
	private TabPanel pageHost;
	private DataRow record;
    /**
     * Becomes true only at the end of the constructor, after the record has been loaded into the
     * fields.
     */
    private boolean initialized = false;

	/**
	 * Runs after initComponents and replaces the designer texts such as "jTextField1" with empty
	 * strings. Input is capped at 100 characters for each place field and 2000 for the comment.
	 */
	private void initLabels() { 
		caption = Messages.translate("weitere");
		departureLabel.setText(Messages.translate("abfahrtsort") + ":");
		destinationLabel.setText(Messages.translate("reiseziel") + ":");
		commentLabel.setText(Messages.translate("kommentar") + ":");
		TextFieldHelper.setMaxLength(departureField, 100);
		TextFieldHelper.setMaxLength(destinationField, 100);
		TextAreaHelper.setMaxLength(commentArea, 2000);
		departureField.setText("");
		destinationField.setText("");
		commentArea.setText("");
		ComponentStyler.setDefaultCursor(departureField);
		ComponentStyler.setDefaultCursor(destinationField);
		ComponentStyler.setDefaultCursor(commentArea);
	}
	
	/**
	 * Creates new form BookingFormPanel
	 */
	public BookingFormPanel(AppState context, TabPanel pageHost, DataRow record) {
		// Order matters: the components must exist before initLabels and registerFields touch
		// them, and loadRecord runs after initLabels so the loaded values are not wiped by its
		// setText("") calls.
		initComponents();
		// pageHost is stored before registerFields, which reads it through this.pageHost.
		this.context = context;
		this.pageHost = pageHost;
		this.record = record;
		initLabels();
		registerFields();
		loadRecord(this.record);
		this.initialized = true;
	}
	
	/**
	 * present record in form set 
	 * 
	 * @param row
	 */
	public void loadRecord(DataRow row) {
		// A record with index 0 is skipped, so when called from the constructor the fields keep
		// the empty text set by initLabels.
		if (row.getIndex() == 0) return;
		// Any other row must be an ExpenseSettlement, otherwise the cast throws
		// ClassCastException.
		ExpenseSettlement ersb = (ExpenseSettlement)row;
		departureField.setText(ersb.getOrt1());
		destinationField.setText(ersb.getOrt2());
		commentArea.setText(ersb.getKomment());
	}

	/**
	 * store form set data in record 
	 * @param row 
	 */
	public void storeRecord(DataRow row) {
		// The given row becomes the panel's record, and its two places and comment are overwritten
		// with the current texts, including empty ones.
		this.record = row;
		ExpenseSettlement ersb = (ExpenseSettlement)row;

		ersb.setOrt1(departureField.getText());
		ersb.setOrt2(destinationField.getText());
		ersb.setKomment(commentArea.getText());
	}
	

	/**
	 * check form constraint
	 * @return true if all constraints are fullfilled
	 */
	public boolean validateRecord() {
		// A new FormValidator is built over the application state on each call. When check()
		// returns true its errors are shown and the method returns false; otherwise it returns
		// true without showing anything.
		FormValidator fv = new FormValidator(context);
		if (fv.check()) {
			fv.showErrors(); 
			return false;
		}
		return true;
	}

	/**
	 * Binds each of the three inputs to the host tab page with the same argument 0.
	 */
	private void registerFields() {
		TabPanel p = this.pageHost;
		FilterBinder.bind(p, departureField, 0);
		FilterBinder.bind(p, destinationField, 0);
		FilterBinder.bind(p, commentArea, 0);
	}
	

	/**
	 * true makes all three inputs editable and false makes them read-only; the labels are left as
	 * they are.
	 */
	public void setFieldsEnabled(boolean enable) {
		TextFieldHelper.setEditableState(departureField, enable);
		TextFieldHelper.setEditableState(destinationField, enable);
		TextAreaHelper.setEditableState(commentArea, enable);
	}
	

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		contentPanel = new javax.swing.JPanel();
		routePanel = new javax.swing.JPanel();
		departureLabel = new javax.swing.JLabel();
		destinationLabel = new javax.swing.JLabel();
		departureField = new javax.swing.JTextField();
		destinationField = new javax.swing.JTextField();
		commentPanel = new javax.swing.JPanel();
		commentLabel = new javax.swing.JLabel();
		commentScroll = new javax.swing.JScrollPane();
		commentArea = new javax.swing.JTextArea();

		// Two equal columns: the route panel fills the left cell and the comment panel the right,
		// in the order they are added below.
		contentPanel.setLayout(new java.awt.GridLayout(1, 2));

		departureLabel.setText("Abfahrtsort:");

		destinationLabel.setText("Reiseziel:");

		// These texts, and the label texts around them, are replaced by initLabels during
		// construction, which empties the fields and sets the labels from the translator.
		departureField.setText("jTextField1");

		destinationField.setText("jTextField2");

		javax.swing.GroupLayout routePanelLayout = new javax.swing.GroupLayout(routePanel);
		routePanel.setLayout(routePanelLayout);
		// Labels share a right-aligned column and fields a left-aligned one, so the colons line
		// up. The departure field sets the field column's width, preferring 282 and growing
		// without limit.
		routePanelLayout.setHorizontalGroup(routePanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(routePanelLayout
						.createSequentialGroup().addContainerGap()
						.addGroup(routePanelLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(destinationLabel).addComponent(departureLabel))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(routePanelLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(departureField, javax.swing.GroupLayout.DEFAULT_SIZE, 282,
										Short.MAX_VALUE)
								.addComponent(destinationField))));
		// Each label sits on the baseline of its field, and the growable trailing gap of 319 keeps
		// both rows at the top.
		routePanelLayout.setVerticalGroup(routePanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(routePanelLayout
						.createSequentialGroup().addContainerGap()
						.addGroup(routePanelLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(departureLabel)
								.addComponent(departureField, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(routePanelLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(destinationLabel)
								.addComponent(destinationField, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(319, Short.MAX_VALUE)));

		contentPanel.add(routePanel);

		commentLabel.setText("Kommentar:");

		commentArea.setColumns(20);
		// Uses the text field font so the comment matches the single-line inputs beside it.
		commentArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
		commentArea.setRows(1);
		commentArea.setTabSize(1);
		commentScroll.setViewportView(commentArea);

		javax.swing.GroupLayout commentPanelLayout = new javax.swing.GroupLayout(commentPanel);
		commentPanel.setLayout(commentPanelLayout);
		commentPanelLayout.setHorizontalGroup(commentPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(commentPanelLayout
						.createSequentialGroup().addContainerGap().addComponent(commentLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(commentScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 274,
								Short.MAX_VALUE)
						.addContainerGap()));
		// The scroll pane keeps a fixed height of 166, and the growable gap of 214 below it takes
		// any extra vertical space.
		commentPanelLayout.setVerticalGroup(commentPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(commentPanelLayout
						.createSequentialGroup().addContainerGap()
						.addGroup(commentPanelLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(commentLabel)
								.addComponent(commentScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 166,
										javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(214, Short.MAX_VALUE)));

		contentPanel.add(commentPanel);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The content panel fills the whole panel in both directions, with a preferred width of
		// 797.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
						797, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>

	// Variables declaration
	private javax.swing.JTextArea commentArea;
	private javax.swing.JLabel commentLabel;
	private javax.swing.JPanel commentPanel;
	private javax.swing.JScrollPane commentScroll;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JTextField departureField;
	private javax.swing.JLabel departureLabel;
	private javax.swing.JTextField destinationField;
	private javax.swing.JLabel destinationLabel;
	private javax.swing.JPanel routePanel;
	// End of variables declaration
}
