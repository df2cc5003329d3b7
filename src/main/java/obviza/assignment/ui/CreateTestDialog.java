/*
 * Modal dialog that collects the settings for creating tests: the release status, a from/to
 * validity window made of date and time fields, a pass threshold in percent, and whether to open
 * the tests afterwards. The constructor builds the form, localizes it, loads the last saved
 * threshold and binds the two date fields so that handleAction can prefill times. The create and
 * back buttons go through listener classes to onCreateClicked and onCancelClicked, which move the
 * TestsFactory presenter forward or back and hide the dialog. validateInput and the getters read
 * the fields on demand, and getPassThreshold also saves the threshold to the profile.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateTimeUtil;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;

public class CreateTestDialog
extends JDialog
implements TabHost {

	/**
	 * Drives the create-tests flow: it supplies the starting size and the cancel binding during
	 * construction and receives nextStep or previousStep from the buttons.
	 */
	private TestsFactory presenter;
	/**
	 * Set only as the last step of the constructor, so display() stays false while the form is
	 * still being built.
	 */
	private boolean initialized;

	public CreateTestDialog(TestsFactory presenter) {
		// Modal, and owned by the application frame held in AppState.
		super(AppState.getInstance().getFrame(), true);
		this.presenter = presenter;
		// Starts from the selection dialog's current size; restoreSizeFromKey is then called with
		// the presenter's class name as the key, and the dialog is centered afterwards.
		this.setPreferredSize(presenter.getSelectionDialog().getSize());
		this.initComponents();
		DialogUtils.restoreSizeFromKey(this, presenter.getClass().getName());
		DialogUtils.centerDialog(this);
		presenter.bindCancel(this);
		
		// Order matters here: applyTexts needs the components created by initComponents and writes
		// the default threshold of 50, loadPassThreshold then replaces that default with a saved
		// value if one exists, and the watchers are bound only after the date and time fields have
		// been cleared.
		this.applyTexts();
		this.loadPassThreshold();
		this.installFieldWatchers();
		this.initialized = true;
	}

	/**
	 * Replaces the literals and placeholder texts set in initComponents with translated messages,
	 * clears all four date and time fields, sets the threshold default to 50 and applies style
	 * variant 1 to both buttons.
	 */
	private void applyTexts() {
		this.setTitle(Messages.get("tests_erstellen"));
		((TitledBorder)this.statusPanel.getBorder()).setTitle(Messages.get("status"));
		this.releaseNowButton.setText(Messages.get("tests_sofort_freigeben"));
		this.releaseLaterButton.setText(Messages.get("tests_nicht_freigeben"));
		((TitledBorder)this.validityPanel.getBorder()).setTitle(Messages.get("gueltigkeit"));
		this.fromLabel.setText(Messages.get("ab") + ":");
		this.toLabel.setText(Messages.get("bis") + ":");
		((TitledBorder)this.ratingPanel.getBorder()).setTitle(Messages.get("bewertung"));
		this.passLabel.setText(Messages.get("bestanden_ab") + ":");
		this.openAfterCreateBox.setText(Messages.get("alle_tests_nach_der_erstellung_oeffnen"));
		this.backButton.setText(Messages.get("zurueck"));
		this.createButton.setText(Messages.get("tests_erstellen"));
		this.fromDateField.setText("");
		this.toDateField.setText("");
		this.passThresholdField.setText("50");
		this.fromTimeField.setText("");
		this.toTimeField.setText("");
		ComponentStyler.applyButtonStyleVariant(this.createButton, 1);
		ComponentStyler.applyButtonStyleVariant(this.backButton, 1);
	}

	/**
	 * Reads the profile key that getPassThreshold writes; a null value keeps the default of 50,
	 * and an AppException is shown to the user without aborting construction.
	 */
	private void loadPassThreshold() {
        try {
            String val = AppState.getInstance().getProfileSetting("111.bewertung.grenze");
            if (val != null) {
                this.passThresholdField.setText(val);
            }
		} catch (AppException ex) {
            AppState.getInstance().showException(ex);
		}
	}

	/**
	 * Registers the from and to date fields with FilterBinder under action codes 11 and 12, and
	 * those codes come back to handleAction.
	 */
	private void installFieldWatchers() {
        FilterBinder.bind(this, this.fromDateField, 11);
        FilterBinder.bind(this, this.toDateField, 12);
	}

	@Override
	public void handleAction(int i) {
		if (i == 11) {
			if (this.fromDateField.getText().length() == 1 && this.fromTimeField.getText().isEmpty()) {
				String n = DateTimeUtil.timeOfDay(9, 0);
				this.fromTimeField.setText(n);
			}
		} else if (i == 12) {
			if (this.toDateField.getText().length() == 1 && this.toTimeField.getText().isEmpty()) {
				String n = DateTimeUtil.timeOfDay(21, 0);
				this.toTimeField.setText(n);
			}
		}
	}

	/**
	 * Collects every problem in a single FormValidator and shows them together, returning false if
	 * any was found and true otherwise.
	 */
	public boolean validateInput() {
		FormValidator validator = new FormValidator();
		validator.checkDateTime(this.fromDateField, this.fromTimeField, "Ab");
		validator.checkDateTime(this.toDateField, this.toTimeField, "Bis");

		// The dates are parsed again here, separately from the checks above, so that their order
		// can be tested.
		Date from = DateTimeUtil.parseWithSettings(this.fromDateField.getText(), this.fromTimeField.getText());
		Date to = DateTimeUtil.parseWithSettings(this.toDateField.getText(), this.toTimeField.getText());

		// The window must be strictly ascending, so a from time equal to the to time fails just as
		// one after it does; for example, both set to the same date and time add the validity
		// error. If either side did not parse, the comparison is skipped.
		if (from != null && to != null && !from.before(to)) {
			validator.addError(Messages.get("gueltigkeit"));
		}

		// The pass threshold is checked as a number and reported under its translated label.
		validator.checkNumber(this.passThresholdField, Messages.get("bestanden_ab"));
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}


	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// Builds the form as three titled panels stacked above a row holding the checkbox and the
		// two buttons; applyTexts later replaces every text set here.
		this.statusGroup = new javax.swing.ButtonGroup();
		this.createButton = new javax.swing.JButton();
		this.backButton = new javax.swing.JButton();
		this.statusPanel = new javax.swing.JPanel();
		this.releaseNowButton = new javax.swing.JRadioButton();
		this.releaseLaterButton = new javax.swing.JRadioButton();
		this.validityPanel = new javax.swing.JPanel();
		this.fromLabel = new javax.swing.JLabel();
		this.toLabel = new javax.swing.JLabel();
		this.fromDateField = new javax.swing.JTextField();
		this.toDateField = new javax.swing.JTextField();
		this.fromTimeField = new javax.swing.JTextField();
		this.toTimeField = new javax.swing.JTextField();
		this.ratingPanel = new javax.swing.JPanel();
		this.passLabel = new javax.swing.JLabel();
		this.passThresholdField = new javax.swing.JTextField();
		this.percentLabel = new javax.swing.JLabel();
		this.openAfterCreateBox = new javax.swing.JCheckBox();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// Icons are loaded from the classpath root through getResource, and LEADING places the
		// button text before its icon.
		createButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png")));
		createButton.setText("Tests erstellen");
		createButton.setHorizontalTextPosition(SwingConstants.LEADING);
		createButton.addActionListener(new CreateButtonListener(this));

		backButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1leftarrow 24-24.png")));
		backButton.setText("Zurück");
		backButton.addActionListener(new CancelButtonListener(this));

		statusPanel.setBorder(BorderFactory.createTitledBorder("Status"));

		// The button group makes the two release options exclusive; release now is selected by
		// default and is what isReleaseNow reports.
		statusGroup.add(releaseNowButton);
		releaseNowButton.setSelected(true);
		releaseNowButton.setText("Tests sofort freigeben");

		statusGroup.add(releaseLaterButton);
		releaseLaterButton.setText("Tests nicht freigeben");

		GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
		statusPanel.setLayout(statusPanelLayout);
		statusPanelLayout.setHorizontalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(statusPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(releaseNowButton)
						.addComponent(releaseLaterButton))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(statusPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(releaseNowButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(releaseLaterButton)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		validityPanel.setBorder(BorderFactory.createTitledBorder("Gültigkeit"));

		fromLabel.setText("Ab:");

		toLabel.setText("Bis:");

		// Placeholder texts, which applyTexts clears before the user sees them.
		fromDateField.setText("jTextField1");

		toDateField.setText("jTextField2");

		fromTimeField.setText("jTextField4");

		toTimeField.setText("jTextField5");

		GroupLayout validityPanelLayout = new GroupLayout(validityPanel);
		validityPanel.setLayout(validityPanelLayout);
		// Labels share a trailing-aligned column, while the date fields and the time fields each
		// get a column with a preferred width of 100 that can grow.
		validityPanelLayout.setHorizontalGroup(validityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(validityPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(validityPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(toLabel)
						.addComponent(fromLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(validityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(fromDateField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
						.addComponent(toDateField))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(validityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(fromTimeField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
						.addComponent(toTimeField))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		validityPanelLayout.setVerticalGroup(validityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(validityPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(validityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(fromLabel)
						.addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(fromTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(validityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(toLabel)
						.addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(toTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		ratingPanel.setBorder(BorderFactory.createTitledBorder("Bewertung"));

		passLabel.setText("Bestanden ab:");

		passThresholdField.setText("jTextField3");

		percentLabel.setText("%");

		GroupLayout ratingPanelLayout = new GroupLayout(ratingPanel);
		ratingPanel.setLayout(ratingPanelLayout);
		// The threshold field has a fixed width of 100, followed by the percent label.
		ratingPanelLayout.setHorizontalGroup(ratingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(ratingPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(passLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(passThresholdField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(percentLabel)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		ratingPanelLayout.setVerticalGroup(ratingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(ratingPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(ratingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(passLabel)
						.addComponent(passThresholdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(percentLabel))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		openAfterCreateBox.setText("Alle Tests nach der Erstellung öffnen");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The stretchable gap with a preferred size of 366 pushes the back and create buttons to
		// the right edge and keeps the checkbox on the left.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(openAfterCreateBox)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 366, Short.MAX_VALUE)
							.addComponent(backButton)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(createButton))
						.addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(validityPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(ratingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		// The panels keep their preferred heights, and any extra height goes into a growable gap
		// with a preferred size of 96 above the button row.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(validityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(ratingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 96, Short.MAX_VALUE)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(createButton)
						.addComponent(backButton)
						.addComponent(openAfterCreateBox))
					.addContainerGap())
		);

		// pack sizes the dialog from the layout before the constructor restores the stored size
		// and centers it.
		pack();
	}

	/**
	 * Advances the presenter, then hides the dialog rather than disposing it, so the components
	 * keep the values the getters read.
	 */
	void onCreateClicked(ActionEvent evt) {
		this.presenter.nextStep();
		this.setVisible(false);
	}
	/**
	 * Steps the presenter back, then hides the dialog the same way.
	 */
	final void onCancelClicked(ActionEvent evt) {
		this.presenter.previousStep();
		this.setVisible(false);
	}


    public boolean isReleaseNow() {
        return this.releaseNowButton.isSelected();
    }
    /**
     * Parses the current from date and time on each call using the date settings; validateInput
     * guards this same result against null.
     */
    public Date getFromDate() {
	    return DateTimeUtil.parseWithSettings(
			    this.fromDateField.getText(),
			    this.fromTimeField.getText());
    }
	/**
	 * Works like getFromDate, but reads the to fields.
	 */
	public Date getToDate() {
		return DateTimeUtil.parseWithSettings(
				this.toDateField.getText(),
				this.toTimeField.getText());
	}

	/**
	 * Saves any non-empty threshold text under the profile key that loadPassThreshold reads; empty
	 * text is not saved. A failed save is shown to the user but still lets the method return. The
	 * text is then parsed with Money.parseOrNull.
	 */
	public Money getPassThreshold() {
		// Persist
		String value = this.passThresholdField.getText();
		if (!value.isEmpty()) {
			try {
				AppState.getInstance()
						.setProfileSetting("111.bewertung.grenze", value);
			} catch (AppException ex) {
				AppState.getInstance().showException(ex);
			}
		}

		return Money.parseOrNull(
				AppState.getInstance(),
				this.passThresholdField.getText());
	}

	public boolean isOpenAfterCreate() {
		return this.openAfterCreateBox.isSelected();
	}

	/**
	 * TabHost callback that returns false until the constructor has finished.
	 */
	@Override
	public boolean display() {
		return this.initialized;
	}





	/**
	 * Form components, all created in initComponents and then read and written by the methods
	 * above.
	 */
	private javax.swing.JButton backButton;
	private javax.swing.JButton createButton;
	private javax.swing.JTextField fromDateField;
	private javax.swing.JLabel fromLabel;
	private javax.swing.JTextField fromTimeField;
	private javax.swing.JCheckBox openAfterCreateBox;
	private javax.swing.JLabel passLabel;
	private javax.swing.JTextField passThresholdField;
	private javax.swing.JLabel percentLabel;
	private javax.swing.JRadioButton releaseLaterButton;
	private javax.swing.JRadioButton releaseNowButton;
	private javax.swing.JPanel ratingPanel;
	private javax.swing.ButtonGroup statusGroup;
	private javax.swing.JPanel statusPanel;
	private javax.swing.JTextField toDateField;
	private javax.swing.JLabel toLabel;
	private javax.swing.JTextField toTimeField;
	private javax.swing.JPanel validityPanel;



}
