/*
 * Edits the hourly rates and travel-cost settings of a time account record in a two-column Swing
 * form. The constructor builds the widgets, translates and styles them, registers them with the
 * tab panel and then fills them from the record. updateRecord writes the widget values back into a
 * TimeAccount, and validateFields checks the five money fields before a save. The owning form
 * calls setFieldsEnabled to switch the whole panel between read-only and editable. Money text is
 * formatted and parsed through Money with the shared AppState, so both directions use the same
 * context.
 */
package obviza.booking.ui2;

import javax.swing.border.TitledBorder;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dictionary.TimeAccount;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.RadioButtonHelper;
import obviza.ui3.TextFieldHelper;

@SuppressWarnings("serial")
public class RateSettingsPanel extends javax.swing.JPanel
{

    /**
     * Shared application state; Money formatting, parsing and validation all need it, so it must
     * be set before loadFromRecord runs.
     */
    private AppState context;
    /**
     * Tab panel that bindComponents registers every input control with.
     */
    private TabPanel formBinder;
    /**
     * The record last loaded by the constructor or replaced by updateRecord.
     */
    private DataRow record;
    /**
     * Static, so every panel shares one value; it is overwritten with the translated invoice title
     * each time a panel is constructed.
     */
    public static String invoiceTitle;

    // true once fully initialized
    private boolean initialized = false;

    public RateSettingsPanel( AppState context, TabPanel formBinder, DataRow record )
    {
	// The widgets must exist before anything below touches them, so initComponents runs first.
	initComponents();

	this.context = context;
	this.formBinder = formBinder;
	this.record = record;

	// Order matters: localizeLabels empties designer placeholders such as jTextField1 before
	// loadFromRecord fills the fields, so a new record (index 0), which loadFromRecord skips,
	// shows empty fields rather than placeholder text.
	localizeLabels();
	bindComponents();
	loadFromRecord( this.record );
	// Marks the end of construction; it stays false while loadFromRecord fills the fields.
	initialized = true;
    }

    // translate border titles and labels
    private void localizeLabels()
    {
	invoiceTitle = Messages.get( "fakture" );
	// The cast depends on initComponents having given this panel a titled border; replacing that
	// border with another kind would throw a ClassCastException here.
	TitledBorder orig = (TitledBorder) rateSettingsPanel.getBorder();
	orig.setTitle( Messages.get( "stundensaetze" ) );
	standardRateLabel.setText( Messages.get( "standard-satz" ) + ":" );
	frontOfficeLabel.setText( Messages.get( "frontoffice" ) + ":" );
	backOfficeLabel.setText( Messages.get( "backoffice" ) + ":" );

	flatFeeBox.setText( Messages.get( "festpreis" ) );
	
	orig = (TitledBorder) travelCostPanel.getBorder();
	orig.setTitle( Messages.get( "reisekosten" ) );
	hourlyRateButton.setText( Messages.get( "stundensatz" ) + ":" );
	travelFlatButton.setText( Messages.get( "reisekostenpauschale" ) + ":" );
	// Caps each of the five money fields at 23 characters of input.
	TextFieldHelper.setMaxLength( standardRateField, 23 );
	TextFieldHelper.setMaxLength( frontOfficeField, 23 );
	TextFieldHelper.setMaxLength( backOfficeField, 23 );
	TextFieldHelper.setMaxLength( hourlyRateField, 23 );
	TextFieldHelper.setMaxLength( travelFlatField, 23 );
	// clear the designer placeholder texts
	standardRateField.setText( "" );
	frontOfficeField.setText( "" );
	backOfficeField.setText( "" );
	hourlyRateField.setText( "" );
	travelFlatField.setText( "" );
	// Styling covers every input control, including the check box and both radio buttons, but none
	// of the labels.
	ComponentStyler.applyStyle(standardRateField );
	ComponentStyler.applyStyle(frontOfficeField );
	ComponentStyler.applyStyle(backOfficeField );
	ComponentStyler.applyStyle(flatFeeBox );
	ComponentStyler.applyStyle(hourlyRateField );
	ComponentStyler.applyStyle(travelFlatField );
	ComponentStyler.applyStyle(hourlyRateButton );
	ComponentStyler.applyStyle(travelFlatButton );
    }

    /**
     * Populate all rate fields from a {@link DataRow} instance. 
     * If row is new skip loading data.
     * 
     * @param record 
     * containing {@link TimeAccount} values
     */
    public void loadFromRecord( DataRow record )
    {
	// nothing to load for a new record
	if ( record.getIndex() == 0 ) return;
	
	// The cast assumes the row is a TimeAccount; any other DataRow subtype throws a
	// ClassCastException.
	TimeAccount acc = (TimeAccount) record;
	standardRateField.setText( Money.formatMoney( context, acc.getRate1() ) );
	frontOfficeField.setText( Money.formatMoney( context, acc.getRate2() ) );
	backOfficeField.setText( Money.formatMoney( context, acc.getRate3() ) );

	flatFeeBox.setSelected( acc.isFixedPrice() );

	// Only expense type 1 selects the hourly rate; every other value, including 2, selects the
	// travel flat rate, and because both buttons share feeTypeGroup, selecting one clears the
	// other. For a new record this block is skipped and the designer default, hourly, stays
	// selected.
	if ( acc.getExpenseType() == 1 )
	    hourlyRateButton.setSelected( true );
	else
	    travelFlatButton.setSelected( true );
	
	// Both travel amounts are shown whichever button is selected, so switching the radio buttons
	// never hides the other amount.
	hourlyRateField.setText( Money.formatMoney( context, acc.getTravelRate1() ) );
	travelFlatField.setText( Money.formatMoney( context, acc.getTravelRate2() ) );
    }

    /**
     * Update the provided {@link TimeAccount} with the current UI values.
     */
    public void updateRecord( DataRow record )
    {
	// Keeps the panel's record pointing at the row being saved.
	this.record = record;
	TimeAccount acc = (TimeAccount) record;
	// Parsing uses the same context as the formatting in loadFromRecord, so a loaded value written
	// back unchanged is read under the same rules it was shown with.
	acc.setRate1( Money.parseOrNull( context, standardRateField.getText() ) );
	acc.setRate2( Money.parseOrNull( context, frontOfficeField.getText() ) );
	acc.setRate3( Money.parseOrNull( context, backOfficeField.getText() ) );

	acc.setFixedPrice( flatFeeBox.isSelected() );

	// Mirrors loadFromRecord: hourly maps to type 1 and anything else to type 2, so a record
	// loaded with type 3 shows travel flat and is written back as 2. The stored type name uses the
	// same message keys as the button labels.
	if ( hourlyRateButton.isSelected() )
	{
	    acc.setExpenseType( 1 );
	    acc.setExpenseTypeName( Messages.get( "stundensatz" ) );
	}
	else
	{
	    acc.setExpenseType( 2 );
	    acc.setExpenseTypeName( Messages.get( "reisekostenpauschale" ) );
	}
	// Both travel amounts are written regardless of which expense type is selected.
	acc.setTravelRate1( Money.parseOrNull( context, hourlyRateField.getText() ) );
	acc.setTravelRate2( Money.parseOrNull( context, travelFlatField.getText() ) );
    }

    /**
     * Validate the rate fields.
     * 
     * @return true if validation passed
     */
    public boolean validateFields()
    {
	// All five money fields are checked before the single hasErrors test, so errors from every
	// field are collected rather than stopping at the first one; the check box and radio buttons
	// are not checked because they hold no text.
	FormValidator v = new FormValidator( context );
	v.checkMoney( standardRateField, Messages.get( "standard-satz" ) );
	v.checkMoney( frontOfficeField, Messages.get( "frontoffice" ) );
	v.checkMoney( backOfficeField, Messages.get( "backoffice" ) );
	v.checkMoney( hourlyRateField, Messages.get( "stundensatz" ) );
	v.checkMoney( travelFlatField, Messages.get( "reisekostenpauschale" ) );

	// On failure the errors are shown here, so callers only need the boolean to abort the save.
	if ( v.hasErrors() )
	{
	    v.showErrors();
	    return false;
	}
	return true;
    }

    /**
     * Registers all eight input controls, but no label, with the tab panel through FilterBinder,
     * each with the same argument 0.
     */
    private void bindComponents()
    {
	TabPanel panel = formBinder;
	FilterBinder.bind( panel, standardRateField, 0 );
	FilterBinder.bind( panel, frontOfficeField, 0 );
	FilterBinder.bind( panel, backOfficeField, 0 );
	FilterBinder.bind( panel, flatFeeBox, 0 );
	FilterBinder.bind( panel, hourlyRateField, 0 );
	FilterBinder.bind( panel, travelFlatField, 0 );
	FilterBinder.bind( panel, hourlyRateButton, 0 );
	FilterBinder.bind( panel, travelFlatButton, 0 );
    }

    /**
     * Toggles all eight input controls together: the five text fields through their editable
     * state, and the check box and both radio buttons through their helpers' enabled setting.
     * Labels stay as they are.
     */
    public void setFieldsEnabled( boolean enabled )
    {
	TextFieldHelper.setEditableState( standardRateField, enabled );
	TextFieldHelper.setEditableState( frontOfficeField, enabled );
	TextFieldHelper.setEditableState( backOfficeField, enabled );

	CheckBoxHelper.setCheckBoxEnabled( flatFeeBox, enabled );
	TextFieldHelper.setEditableState( hourlyRateField, enabled );
	TextFieldHelper.setEditableState( travelFlatField, enabled );
	
	RadioButtonHelper.setRadioButtonEnabled( hourlyRateButton, enabled );
	RadioButtonHelper.setRadioButtonEnabled( travelFlatButton, enabled );
    }

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
	    // feeTypeGroup holds the two travel-cost radio buttons, so selecting one clears the other.
	    feeTypeGroup = new javax.swing.ButtonGroup();
	    container = new javax.swing.JPanel();
	    rateWrapper = new javax.swing.JPanel();
	    rateSettingsPanel = new javax.swing.JPanel();
	    standardRateLabel = new javax.swing.JLabel();
	    frontOfficeLabel = new javax.swing.JLabel();
	    backOfficeLabel = new javax.swing.JLabel();
	    standardRateField = new javax.swing.JTextField();
	    frontOfficeField = new javax.swing.JTextField();
	    backOfficeField = new javax.swing.JTextField();
	    flatFeeBox = new javax.swing.JCheckBox();
	    travelWrapper = new javax.swing.JPanel();
	    travelCostPanel = new javax.swing.JPanel();
	    hourlyRateButton = new javax.swing.JRadioButton();
	    hourlyRateField = new javax.swing.JTextField();
	    travelFlatButton = new javax.swing.JRadioButton();
	    travelFlatField = new javax.swing.JTextField();

	    // A one-row, two-column grid puts the rate block and the travel-cost block side by side at
	    // equal width, each inside its own wrapper panel.
	    container.setLayout(new java.awt.GridLayout(1, 2));

	    // The German titles and texts set here are designer defaults; localizeLabels replaces them
	    // with translated text right after construction.
	    rateSettingsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stundensätze"));

	    standardRateLabel.setText("Standard-Satz:");

	    frontOfficeLabel.setText("Frontoffice:");

	    backOfficeLabel.setText("Backoffice:");

	    // Placeholder texts such as this one are emptied again in localizeLabels.
	    standardRateField.setText("jTextField1");

	    frontOfficeField.setText("jTextField2");

	    backOfficeField.setText("jTextField3");

	    flatFeeBox.setText("Festpreis");

	    // Labels are right-aligned in one column; the three rate fields share the next column, the
	    // standard field with a preferred width of 100, and the flat-fee box sits below them.
	    javax.swing.GroupLayout rateSettingsPanelLayout = new javax.swing.GroupLayout(rateSettingsPanel);
	    rateSettingsPanel.setLayout(rateSettingsPanelLayout);
	    rateSettingsPanelLayout.setHorizontalGroup(
		rateSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(rateSettingsPanelLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(rateSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
			.addComponent(backOfficeLabel)
			.addComponent(frontOfficeLabel)
			.addComponent(standardRateLabel))
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
		    .addGroup(rateSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(flatFeeBox)
			.addGroup(rateSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
			    .addComponent(standardRateField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
			    .addComponent(frontOfficeField)
			    .addComponent(backOfficeField)))
		    .addContainerGap(122, Short.MAX_VALUE))
	    );
	    rateSettingsPanelLayout.setVerticalGroup(
		rateSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(rateSettingsPanelLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(rateSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(standardRateLabel)
			.addComponent(standardRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		    .addGroup(rateSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(frontOfficeLabel)
			.addComponent(frontOfficeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		    .addGroup(rateSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(backOfficeLabel)
			.addComponent(backOfficeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		    .addComponent(flatFeeBox)
		    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	    );

	    javax.swing.GroupLayout rateWrapperLayout = new javax.swing.GroupLayout(rateWrapper);
	    rateWrapper.setLayout(rateWrapperLayout);
	    rateWrapperLayout.setHorizontalGroup(
		rateWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(rateWrapperLayout.createSequentialGroup()
		    .addContainerGap()
		    .addComponent(rateSettingsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addContainerGap())
	    );
	    rateWrapperLayout.setVerticalGroup(
		rateWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(rateWrapperLayout.createSequentialGroup()
		    .addContainerGap()
		    .addComponent(rateSettingsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
		    .addContainerGap(42, Short.MAX_VALUE))
	    );

	    container.add(rateWrapper);

	    travelCostPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Reisekosten"));

	    feeTypeGroup.add(hourlyRateButton);
	    // Hourly is the preselected travel-cost type, and it is what a new record shows, because
	    // loadFromRecord skips new records.
	    hourlyRateButton.setSelected(true);
	    hourlyRateButton.setText("Stundensatz:");

	    hourlyRateField.setText("jTextField4");

	    feeTypeGroup.add(travelFlatButton);
	    travelFlatButton.setText("Reisekostenpauschale:");

	    travelFlatField.setText("jTextField5");

	    javax.swing.GroupLayout travelCostPanelLayout = new javax.swing.GroupLayout(travelCostPanel);
	    travelCostPanel.setLayout(travelCostPanelLayout);
	    // Both travel fields get a fixed width of 100 next to their radio buttons.
	    travelCostPanelLayout.setHorizontalGroup(
		travelCostPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(travelCostPanelLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(travelCostPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(travelCostPanelLayout.createSequentialGroup()
			    .addComponent(hourlyRateButton)
			    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			    .addComponent(hourlyRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addGroup(travelCostPanelLayout.createSequentialGroup()
			    .addComponent(travelFlatButton)
			    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			    .addComponent(travelFlatField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)))
		    .addContainerGap(58, Short.MAX_VALUE))
	    );
	    travelCostPanelLayout.setVerticalGroup(
		travelCostPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(travelCostPanelLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(travelCostPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(hourlyRateButton)
			.addComponent(hourlyRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		    .addGroup(travelCostPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(travelFlatButton)
			.addComponent(travelFlatField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
		    .addContainerGap(79, Short.MAX_VALUE))
	    );

	    javax.swing.GroupLayout travelWrapperLayout = new javax.swing.GroupLayout(travelWrapper);
	    travelWrapper.setLayout(travelWrapperLayout);
	    travelWrapperLayout.setHorizontalGroup(
		travelWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(travelWrapperLayout.createSequentialGroup()
		    .addComponent(travelCostPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addContainerGap())
	    );
	    travelWrapperLayout.setVerticalGroup(
		travelWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(travelWrapperLayout.createSequentialGroup()
		    .addContainerGap()
		    .addComponent(travelCostPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
		    .addContainerGap(42, Short.MAX_VALUE))
	    );

	    container.add(travelWrapper);

	    // The container fills the whole panel in both directions.
	    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	    this.setLayout(layout);
	    layout.setHorizontalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent(container, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    );
	    layout.setVerticalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent(container, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    );
	}// </editor-fold>//GEN-END:initComponents


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel backOfficeLabel;
	private javax.swing.JTextField backOfficeField;
	private javax.swing.JPanel container;
	private javax.swing.ButtonGroup feeTypeGroup;
	private javax.swing.JCheckBox flatFeeBox;
	private javax.swing.JLabel frontOfficeLabel;
	private javax.swing.JTextField frontOfficeField;
	private javax.swing.JTextField hourlyRateField;
	private javax.swing.JRadioButton hourlyRateButton;
	private javax.swing.JPanel rateSettingsPanel;
	private javax.swing.JPanel rateWrapper;
	private javax.swing.JLabel standardRateLabel;
	private javax.swing.JTextField standardRateField;
	private javax.swing.JRadioButton travelFlatButton;
	private javax.swing.JTextField travelFlatField;
	private javax.swing.JPanel travelCostPanel;
	private javax.swing.JPanel travelWrapper;
	// End of variables declaration//GEN-END:variables
}
