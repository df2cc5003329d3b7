/*
 * Modal form that edits one step of a test strategy: a task type, up to two difficulty conditions,
 * up to two weight conditions and an optional cap on the number of tasks. The constructor builds
 * the widgets, translates and resets them, loads the step with applyEntry, then binds action codes
 * that handleAction dispatches. confirmAndClose passes this form, the step and its parent strategy
 * to RecordActions.save and reports a saved step to the result listener. writeEntry copies the
 * widgets back into the same step record, builds a readable description and gives a new step the
 * next free position. If the parent strategy is missing or belongs to another login, all inputs
 * and the save button are disabled.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.dict.TaskTypeDao;
import obviza.dictionary.DictTaskType;
import obviza.dictionary.TestStrategieStep;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.dict.dialog.PopupMenu;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.RadioButtonHelper;
import obviza.ui3.TextFieldHelper;

/**
 * Form to enter a test strategy step.
 */
public class StrategyStepDialog extends JDialog implements TabHost, FormControl {

	/**
	 * Supplies the owner frame, translations, the current login, cursors and error display.
	 */
	AppState session;
	private String sourceName;
	/**
	 * The record being edited; getIndex() of 0 marks a new step, and both applyEntry and
	 * writeEntry cast it to TestStrategieStep.
	 */
	private DataRow step;
	private ResultListener saveListener;
	/**
	 * Parent strategy: the constructor compares its login with the session's to decide
	 * editability, and confirmAndClose passes it to the save.
	 */
	private TransactionRecord strategy;
	/**
	 * Set only as the last constructor step; display() returns it.
	 */
	boolean initialized = false;
	/**
	 * Written into the step by writeEntry and used to scope the max(pos) query in nextPosition.
	 */
	private int strategyId;
	private ButtonGroup buttonGroup;
	private JButton folderButton;
	private JButton cancelButton;
	private JButton saveButton;
	JComboBox typeCombo;
	private JComboBox difficultyOpCombo;
	private JComboBox difficulty2OpCombo;
	private JComboBox weightOpCombo;
	private JComboBox weight2OpCombo;
	private JComboBox difficultyValueCombo;
	private JComboBox difficulty2ValueCombo;
	private JLabel typeLabel;
	private JLabel difficultyLabel;
	private JLabel weightLabel;
	private JLabel countLabel;
	private JLabel randomHintLabel;
	private JPanel formPanel;
	private JRadioButton allRadio;
	private JRadioButton limitedRadio;
	private JTextField weightField;
	private JTextField weight2Field;
	private JTextField countField;

	/**
	 * @param step the step to edit. Its id == 0 means: create new step;
	 *      != 0 means: edit existing step.
	 */
	public StrategyStepDialog(AppState session, String tableName, DataRow step,
		ResultListener listener, int strategyId, TransactionRecord parent) {
		// Modal dialog owned by the session frame; initComponents must run first because every
		// later step touches the widgets it creates.
		super(session.getFrame(), true);
		this.initComponents();
		this.session = session;
		this.sourceName = tableName;
		this.step = step;
		this.saveListener = listener;
		this.strategyId = strategyId;
		this.strategy = parent;
		// Escape presses the cancel button, so it hides without saving; centering follows the pack
		// in initComponents, so the dialog size is already known.
		DialogUtils.bindEscapeToButton(this, cancelButton);
		DialogUtils.centerDialog(this);
		// localize must precede applyEntry: it clears the placeholder texts and preselects the
		// default type, and applyEntry then overwrites those for an existing step.
		localize();
		applyEntry();
		// Bindings are attached only after the fields hold their loaded values.
		setupValidation();
		// A step whose strategy is missing or was created under another login is shown read-only;
		// cancel stays usable.
		if (parent == null || parent.getLoginId() != session.getProfile().getLoginId()) {
			setEditable(false);
		}
		initialized = true;
	}

	private void localize() {
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		typeLabel.setText(Translator.get("typ") + ":");
		difficultyLabel.setText(Translator.get("schwierigkeitsgrad") + ":");
		weightLabel.setText(Translator.get("gewichtung") + ":");
		countLabel.setText(Translator.get("anzahl") + ":");
		allRadio.setText(Translator.get("alle"));
		limitedRadio.setText(Translator.get("begrenzt_auf:"));
		randomHintLabel.setText("(" + Translator.get("zufaellige_aufgaben") + ")");
		cancelButton.setText(session.translate("abbrechen"));
		saveButton.setText(session.translate("speichern"));
		// Index 0 marks a new step, as in applyEntry.
		if (step.getIndex() == 0) {			
			this.setTitle(session.translate("anlegen"));
		} else {
			this.setTitle(session.translate("aendern"));
		}
		// Caps typed input: the count at 8 characters, each weight at 23.
		TextFieldHelper.setMaxLength(countField, 8);
		TextFieldHelper.setMaxLength(weightField, 23);
		TextFieldHelper.setMaxLength(weight2Field, 23);
		// A blank first entry, so that selected index 0 means "no type". writeEntry relies on
		// this.
		typeCombo.removeAllItems();
		typeCombo.addItem("");
		// Replaces the placeholder texts that initComponents put in these fields.
		weightField.setText("");
		weight2Field.setText("");
		countField.setText("");
		ComponentStyler.setDefaultCursor(countField);
		ComponentStyler.setDefaultCursor(typeCombo);
		ComponentStyler.applyButtonStyleVariant(folderButton, 1);
		folderButton.setText("");
		ComponentStyler.setDefaultCursor(difficultyOpCombo);
		ComponentStyler.setDefaultCursor(difficultyValueCombo);
		ComponentStyler.setDefaultCursor(difficulty2OpCombo);
		ComponentStyler.setDefaultCursor(difficulty2ValueCombo);
		ComponentStyler.setDefaultCursor(weightOpCombo);
		ComponentStyler.setDefaultCursor(weightField);
		ComponentStyler.setDefaultCursor(weight2OpCombo);
		ComponentStyler.setDefaultCursor(weight2Field);

		// Loads the types from the task type dictionary table, after the blank entry added above.
		TableDispatcher.fillComboBox(typeCombo, "test_dict_aufgabentyp");
		// The first type flagged as default wins; with none flagged, or when loading fails after
		// the error is shown, defValue stays empty and no type is preselected here.
		String defValue = "";
		try {
			for (DictTaskType tt : (List<DictTaskType>) TaskTypeDao.getAll()) {
				if (tt.isDefault()) {
					defValue = tt.getName();
					break;
				}
			}
		} catch (AppException ex) {
			session.showException(ex);
		}
		if (!defValue.isEmpty()) {
			CommonUtil.selectOrAddItem(defValue, typeCombo);
		}
	}

	@Override
	public void applyEntry() {
		// A new step keeps the defaults: the default type, blank operators and values (the first
		// entry of each model), empty weights and the 'all' radio that initComponents selected.
		if (step.getIndex() == 0) return;
		TestStrategieStep step2 = (TestStrategieStep) step;
		CommonUtil.selectOrAddItem(step2.getConditionType(), typeCombo);
		CommonUtil.selectOrAddItem(step2.getThresholdOperator1(), difficultyOpCombo);
		CommonUtil.selectOrAddItem(step2.getThresholdValue1(), difficultyValueCombo);
		CommonUtil.selectOrAddItem(step2.getThresholdOperator2(), difficulty2OpCombo);
		CommonUtil.selectOrAddItem(step2.getThresholdValue2(), difficulty2ValueCombo);
		CommonUtil.selectOrAddItem(step2.getWeightOperator1(), weightOpCombo);
		// Weights are shown in the session's money format, and writeEntry parses them back through
		// Money with the same session, so both directions must use the same format.
		weightField.setText(Money.formatMoney(session, step2.getWeightValue1()));
		CommonUtil.selectOrAddItem(step2.getWeightOperator2(), weight2OpCombo);
		weight2Field.setText(Money.formatMoney(session, step2.getWeightValue2()));
		// An empty stored count means no limit; any other text is shown as is in the count field,
		// with the limited radio chosen.
		if (step2.getMaxCount().isEmpty()) {
			allRadio.setSelected(true);
		} else {
			limitedRadio.setSelected(true);
			countField.setText(step2.getMaxCount());
		}
	}

	@Override
	public void writeEntry() {
		// Also runs for new steps, so the step passed in must be a TestStrategieStep even when its
		// index is 0.
		TestStrategieStep step2 = (TestStrategieStep) step;
		step2.setStrategyId(strategyId);
		step2.setConditionType(CommonUtil.getComboBoxText(typeCombo));
		step2.setThresholdOperator1(CommonUtil.getComboBoxText(difficultyOpCombo));
		step2.setThresholdValue1(CommonUtil.getComboBoxText(difficultyValueCombo));
		step2.setThresholdOperator2(CommonUtil.getComboBoxText(difficulty2OpCombo));
		step2.setThresholdValue2(CommonUtil.getComboBoxText(difficulty2ValueCombo));
		step2.setWeightOperator1(CommonUtil.getComboBoxText(weightOpCombo));
		step2.setWeightValue1(Money.parseOrNull(session, weightField.getText()));
		step2.setWeightOperator2(CommonUtil.getComboBoxText(weight2OpCombo));
		step2.setWeightValue2(Money.parseOrNull(session, weight2Field.getText()));
		// With 'all' selected, any text left in the count field is discarded and an empty count is
		// stored, which applyEntry reads back as 'all'.
		if (allRadio.isSelected()) {
			step2.setMaxCount("");
		} else {
			step2.setMaxCount(countField.getText());
		}
		// generate description from form fields
		String desc = "";
		// Example: limited to 5, with weight operator '>' and weight text '2', gives the max.
		// label, ' 5', then ', ', the weighting label and '>2'. The type part has a space before
		// its value, the condition parts do not, and weights use the raw field text rather than
		// the parsed value.
		if (allRadio.isSelected()) {
			desc = Translator.get("alle");
		} else {
			desc = Translator.get("max.") + " " + step2.getMaxCount();
		}
		if (typeCombo.getSelectedIndex() > 0) {
			desc = desc + ", " + Translator.get("typ") + " " + CommonUtil.getComboBoxText(typeCombo);
		}
		if (difficultyOpCombo.getSelectedIndex() > 0) {
			desc = desc + ", " + Translator.get("schwierigkeitsgrad") + CommonUtil.getComboBoxText(difficultyOpCombo)
				+ CommonUtil.getComboBoxText(difficultyValueCombo);
		}
		if (difficulty2OpCombo.getSelectedIndex() > 0) {
			desc = desc + ", " + Translator.get("schwierigkeitsgrad") + CommonUtil.getComboBoxText(difficulty2OpCombo)
				+ CommonUtil.getComboBoxText(difficulty2ValueCombo);
		}
		if (weightOpCombo.getSelectedIndex() > 0) {
			desc = desc + ", " + Translator.get("gewichtung") + CommonUtil.getComboBoxText(weightOpCombo)
				+ weightField.getText();
		}
		if (weight2OpCombo.getSelectedIndex() > 0) {
			desc = desc + ", " + Translator.get("gewichtung") + CommonUtil.getComboBoxText(weight2OpCombo)
				+ weight2Field.getText();
		}
		step2.setDescription(desc);
		// pos default
		if (step2.getPosition() == 0) {
			int pos = 0;
			try {
				pos = nextPosition() + 1;
			} catch (AppException ex) {
				AppState.getInstance().showException(ex);
			} catch (SQLException ex) {
				AppState.getInstance().showError(ex.toString());
			}
			step2.setPosition(pos);
		}
	}

	/**
	 * Reads the highest position among this strategy's steps; the aggregate yields one row, and
	 * the statement behind the result set is closed even when reading throws.
	 */
	private int nextPosition() throws SQLException, AppException {
		int maxPos = 0;
		String sql = "select max(pos) as pos from " + AppState.getInstance().getTablePrefix()
			+ "test_strategie_step where test_strategie_id=" + strategyId + "";
		ResultSet rs = Database.query(sql);
		try {
			while (rs.next()) {
				maxPos = rs.getInt(1);
			}
		} finally {
			rs.getStatement().close();
		}
		return maxPos;
	}

	@Override
	public boolean validateForm() {
		// Every check runs and adds to the validator, so several messages appear together in one
		// showErrors call; only a form with no errors returns true.
		FormValidator validator = new FormValidator(session);
		// der schwierigkeitsgrad #1
		if (difficultyOpCombo.getSelectedIndex() == 0 && difficultyValueCombo.getSelectedIndex() != 0) {
			// Operator and value must both be chosen or both left blank: '>' with a blank value,
			// or a value of 4 with a blank operator, each adds a difficulty error.
			validator.addError(Translator.get("schwierigkeitsgrad"));
		}
		if (difficultyOpCombo.getSelectedIndex() != 0 && difficultyValueCombo.getSelectedIndex() == 0) {
			validator.addError(Translator.get("schwierigkeitsgrad"));
		}
		// der schwierigkeitsgrad #2
		if (difficulty2OpCombo.getSelectedIndex() == 0 && difficulty2ValueCombo.getSelectedIndex() != 0) {
			validator.addError(Translator.get("schwierigkeitsgrad"));
		}
		if (difficulty2OpCombo.getSelectedIndex() != 0 && difficulty2ValueCombo.getSelectedIndex() == 0) {
			validator.addError(Translator.get("schwierigkeitsgrad"));
		}
		// die gewichtung #1
		if (weightOpCombo.getSelectedIndex() != 0) {
			// A chosen weight operator requires weight text; the reverse case, text with a blank
			// operator, is rejected just below.
			validator.requireField(weightField, Translator.get("gewichtung"));
			validator.addFieldError(weightField, Translator.get("gewichtung"));
		}
		if (weightOpCombo.getSelectedIndex() == 0 && !weightField.getText().isEmpty()) {
			validator.addError(Translator.get("gewichtung"));
		}
		// die gewichtung #2
		if (weight2OpCombo.getSelectedIndex() != 0) {
			validator.requireField(weight2Field, Translator.get("gewichtung"));
			validator.addFieldError(weight2Field, Translator.get("gewichtung"));
		}
		if (weight2OpCombo.getSelectedIndex() == 0 && !weight2Field.getText().isEmpty()) {
			validator.addError(Translator.get("gewichtung"));
		}
		// die anzahl
		if (limitedRadio.isSelected() && CommonUtil.parseIntOrDefault(countField.getText(), -1) < 0) {
			// With 'limited to' selected, the count must parse to an integer of 0 or more: '5' and
			// '0' pass, while '-2' and 'abc' (read as -1) fail; with 'all' selected the count is
			// not checked.
			validator.addError(Translator.get("anzahl"));
		}
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	/**
	 * Code 0 leads to save-and-close, 5 to choosing 'limited to', 6 to clearing the count, and 11
	 * to 14 to filling in a blank operator.
	 */
	private void setupValidation() {
		// the action codes given here arrive in handleAction
		FilterBinder.bindField(this, countField, 0);
		FilterBinder.bindField(this, weightField, 0);
		FilterBinder.bindField(this, weight2Field, 0);
		FilterBinder.bindAction(this, countField, 5);
		FilterBinder.bindAction(this, allRadio, 6);
		FilterBinder.bindAction(this, difficultyValueCombo, 11);
		FilterBinder.bindAction(this, difficulty2ValueCombo, 12);
		FilterBinder.bindAction(this, weightField, 13);
		FilterBinder.bindAction(this, weight2Field, 14);
	}

	@Override
	public void handleAction(int event) {
		// Hides only if the save succeeded, so a failed save leaves the dialog open for
		// correction.
		if (event == 0) {
			if (confirmAndClose()) {
				setVisible(false);
			}
		} else if (event == 1) {
			// no action
		} else if (event == 5) {
			// Activity in the count field switches to the limited option, because writeEntry drops
			// the count while 'all' is selected.
			limitedRadio.setSelected(true);
		} else if (event == 6) {
			// Choosing 'all' empties the count field.
			countField.setText("");
			allRadio.setSelected(true);
		} else if (event == 11) {
			if(difficultyOpCombo.getSelectedIndex() == 0) {
				// Choosing a difficulty value with a blank operator fills one in, so the pair
				// passes the both-or-neither check in validateForm.
				difficultyOpCombo.setSelectedIndex(3);
			}
		} else if (event == 12) {
			if(difficulty2OpCombo.getSelectedIndex() == 0) {
				difficulty2OpCombo.setSelectedIndex(3);
			}
		} else if (event == 13) {
			if(weightOpCombo.getSelectedIndex() == 0) {
				// The same for weights: a weight with no operator, which validateForm rejects,
				// gets one set here.
				weightOpCombo.setSelectedIndex(3);
			}
		} else if (event == 14) {
			if(weight2OpCombo.getSelectedIndex() == 0) {
				weight2OpCombo.setSelectedIndex(3);
			}
		}
	}
	
	@Override
	public void setEditable(boolean editable) {
		// Cancel is left enabled so a read-only dialog can still be closed; the type combo and its
		// folder button are switched together.
		saveButton.setEnabled(editable);
		TextFieldHelper.setEditableState(countField, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(typeCombo, folderButton, editable);
		ComboBoxHelper.setComboBoxEnabled(difficultyOpCombo, editable);
		ComboBoxHelper.setComboBoxEnabled(difficultyValueCombo, editable);
		ComboBoxHelper.setComboBoxEnabled(difficulty2OpCombo, editable);
		ComboBoxHelper.setComboBoxEnabled(difficulty2ValueCombo, editable);
		ComboBoxHelper.setComboBoxEnabled(weightOpCombo, editable);
		TextFieldHelper.setEditableState(weightField, editable);
		ComboBoxHelper.setComboBoxEnabled(weight2OpCombo, editable);
		TextFieldHelper.setEditableState(weight2Field, editable);
		RadioButtonHelper.setRadioButtonEnabled(allRadio, editable);
		RadioButtonHelper.setRadioButtonEnabled(limitedRadio, editable);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// Several placeholder texts and models set here are replaced later by localize and
		// applyEntry.
		buttonGroup = new javax.swing.ButtonGroup();
		cancelButton = new javax.swing.JButton();
		saveButton = new javax.swing.JButton();
		formPanel = new javax.swing.JPanel();
		folderButton = new javax.swing.JButton();
		typeCombo = new javax.swing.JComboBox();
		typeLabel = new javax.swing.JLabel();
		difficultyLabel = new javax.swing.JLabel();
		difficultyOpCombo = new javax.swing.JComboBox();
		difficulty2OpCombo = new javax.swing.JComboBox();
		weightLabel = new javax.swing.JLabel();
		weightOpCombo = new javax.swing.JComboBox();
		weight2OpCombo = new javax.swing.JComboBox();
		weightField = new javax.swing.JTextField();
		weight2Field = new javax.swing.JTextField();
		countLabel = new javax.swing.JLabel();
		countField = new javax.swing.JTextField();
		allRadio = new javax.swing.JRadioButton();
		limitedRadio = new javax.swing.JRadioButton();
		randomHintLabel = new javax.swing.JLabel();
		difficultyValueCombo = new javax.swing.JComboBox();
		difficulty2ValueCombo = new javax.swing.JComboBox();

		// Closing the window disposes the dialog, whereas the cancel and save paths only hide it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
		cancelButton.setText("Abbrechen");
        // Cancel hides through CancelActionListener without saving; save and the folder button go
        // to forwarder objects that are given this dialog.
        cancelButton.addActionListener(new CancelActionListener(this));

		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
        saveButton.addActionListener(new FirstActionForwarder(this));
		folderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
		folderButton.setText("1");
		folderButton.addActionListener(new SecondActionForwarder(this));

		// Sample items only; localize empties this list before loading the real types.
		typeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ "Item 1", "Item 2", "Item 3", "Item 4" }));

		typeLabel.setText("Typ:");

		difficultyLabel.setText("Schwierigkeitsgrad:");

		// The order of these operators matters: index 0 is the blank "no operator" entry checked
		// by validateInput and writeEntry, and index 3 is "=", which handleAction picks on its
		// own.
		difficultyOpCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ 
			" ", ">", ">=", "=", "<", "<=" }));

		difficulty2OpCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ 
			" ", ">", ">=", "=", "<", "<=" }));

		weightLabel.setText("Gewichtung:");

		weightOpCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ " ", ">", ">=", "=", "<", "<=" }));

		weight2OpCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ " ", ">", ">=", "=", "<", "<=" }));

		weightField.setText("jTextField3");

		weight2Field.setText("jTextField4");

		countLabel.setText("Anzahl:");

		countField.setText("jTextField5");

		// Both radios share one group, so selecting one clears the other; 'all' starts selected.
		buttonGroup.add(allRadio);
		allRadio.setSelected(true);
		allRadio.setText("Alle");

		buttonGroup.add(limitedRadio);
		limitedRadio.setText("Begrenzt auf:");

		randomHintLabel.setText("(zufällige Aufgaben)");

		// Fourteen rows fit all eleven entries (blank plus 1 to 10) without scrolling.
		difficultyValueCombo.setMaximumRowCount(14);
		difficultyValueCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ " ", "1", "2", "3", 
			"4", "5", "6", "7", "8", "9", "10" }));

		difficulty2ValueCombo.setMaximumRowCount(14);
		difficulty2ValueCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ " ", "1", "2", "3", 
			"4", "5", "6", "7", "8", "9", "10" }));

		// A right-aligned label column sits beside a column of controls: the stretching type combo
		// with the folder button at its right, four operator and value rows, the two count radios
		// and the hint.
		javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
		formPanel.setLayout(formPanelLayout);
		formPanelLayout.setHorizontalGroup(
			formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(formPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(formPanelLayout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.TRAILING)
						.addComponent(countLabel)
						.addComponent(weightLabel)
						.addComponent(difficultyLabel)
						.addComponent(typeLabel))
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(formPanelLayout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(formPanelLayout.createSequentialGroup()
							.addGap(28, 28, 28)
							.addComponent(randomHintLabel)
							.addContainerGap(
							javax.swing.GroupLayout.DEFAULT_SIZE, 
							Short.MAX_VALUE))
						.addGroup(formPanelLayout.createSequentialGroup()
							.addGroup(formPanelLayout.createParallelGroup(
							javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(formPanelLayout.createSequentialGroup()
								.addComponent(typeCombo,
								0,
								264,
								Short.MAX_VALUE)
								.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(folderButton))
							.addGroup(formPanelLayout.createSequentialGroup()
								.addGroup(formPanelLayout.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(formPanelLayout.createParallelGroup(
									javax.swing.GroupLayout.Alignment.LEADING,
									false)
								.addGroup(formPanelLayout.createSequentialGroup()
									.addComponent(weight2OpCombo,
									javax.swing.GroupLayout.PREFERRED_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE,
									javax.swing.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
									javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(weight2Field,
									javax.swing.GroupLayout.DEFAULT_SIZE,
									99,
									Short.MAX_VALUE))
								.addGroup(formPanelLayout.createSequentialGroup()
									.addComponent(difficulty2OpCombo,
									javax.swing.GroupLayout.PREFERRED_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE,
									javax.swing.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
									javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(difficulty2ValueCombo,
									javax.swing.GroupLayout.PREFERRED_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE,
									javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGroup(formPanelLayout.createSequentialGroup()
									.addComponent(difficultyOpCombo,
									javax.swing.GroupLayout.PREFERRED_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE,
									javax.swing.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
									javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(difficultyValueCombo,
									javax.swing.GroupLayout.PREFERRED_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE,
									javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGroup(formPanelLayout.createSequentialGroup()
									.addComponent(weightOpCombo,
									javax.swing.GroupLayout.PREFERRED_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE,
									javax.swing.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
									javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(weightField)))
								.addComponent(allRadio)
								.addGroup(formPanelLayout.createSequentialGroup()
									.addComponent(limitedRadio)
									.addPreferredGap(
									javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(countField,
									javax.swing.GroupLayout.PREFERRED_SIZE,
									100,
									javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addGap(0, 0, Short.MAX_VALUE)))
					.addContainerGap()))));
			// Rows are baseline-aligned from top to bottom: type, first and second difficulty,
			// first and second weight, 'all', 'limited to' with count, then the hint; the second
			// difficulty and weight rows have no label.
			formPanelLayout
				.setVerticalGroup(
				formPanelLayout.createParallelGroup(
					javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(formPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(formPanelLayout.createParallelGroup(
							javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(typeLabel)
							.addComponent(typeCombo,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE)
							.addComponent(folderButton))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(formPanelLayout.createParallelGroup(
							javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(difficultyLabel)
							.addComponent(difficultyOpCombo,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE)
							.addComponent(difficultyValueCombo,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(formPanelLayout.createParallelGroup(
							javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(difficulty2OpCombo,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE)
							.addComponent(difficulty2ValueCombo,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(formPanelLayout.createParallelGroup(
							javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(weightLabel)
							.addComponent(weightOpCombo,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE)
							.addComponent(weightField,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(formPanelLayout.createParallelGroup(
							javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(weight2OpCombo,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE)
							.addComponent(weight2Field,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(formPanelLayout.createParallelGroup(
							javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(countLabel)
							.addComponent(allRadio))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(formPanelLayout.createParallelGroup(
							javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(limitedRadio)
							.addComponent(countField,
							javax.swing.GroupLayout.PREFERRED_SIZE,
							javax.swing.GroupLayout.DEFAULT_SIZE,
							javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(randomHintLabel)
						.addContainerGap(
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The form panel sits on top, with save and then cancel aligned right beneath it.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
					Short.MAX_VALUE)
					.addComponent(saveButton)
					.addPreferredGap(
					javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(cancelButton)
					.addContainerGap()));
		layout
			.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(formPanel,
					javax.swing.GroupLayout.PREFERRED_SIZE,
					javax.swing.GroupLayout.DEFAULT_SIZE,
					javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(
					javax.swing.LayoutStyle.ComponentPlacement.RELATED,
					javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(cancelButton)
						.addComponent(saveButton))
					.addContainerGap()));

		// Sizes the dialog to its preferred sizes before the constructor centers it.
		pack();
	}

	/**
	 * Only hides: the step is left untouched and no listener is notified.
	 */
	private void hideWindow(ActionEvent evt) {
		this.setVisible(false);
	} 

	/**
	 * The same path as handleAction code 0: save first, and hide only on success.
	 */
	final void onCancelAction(java.awt.event.ActionEvent evt) {
		if (confirmAndClose()) {
			this.setVisible(false);
		}
	}

	final void openSelection(java.awt.event.ActionEvent evt) {
		// Builds a mode 0 popup menu and an EntryEditDialog around it and links them both ways;
		// ResultHandler is given this dialog.
		PopupMenu popupMenu = new PopupMenu(session);
		popupMenu.setMode(0);
		EntryEditDialog dialog = new EntryEditDialog(session, popupMenu,
			new ResultHandler(this));
		popupMenu.setDialog(dialog);
		dialog.setDialogWidth(650);
		dialog.display();
		// Repaints this dialog once display returns.
		this.repaint();
	}

	@Override
	public boolean display() {
		// True once the constructor has finished.
		return initialized;
	}

	public boolean confirmAndClose() {
		// The wait cursor is shown during the save; the result listener hears of the step only
		// when the save reports success, and that result is also returned to the caller.
		session.showWaitCursor();
		boolean result = RecordActions.save(session, this, strategy, step, sourceName, true);
		if (result) {
			saveListener.onResult(step);
		}
		session.resetCursor();
		return result;
	}

	// lets the separate cancel listener reach the private handler
	static void callHideWindow(StrategyStepDialog dialog, ActionEvent evt) {
		dialog.hideWindow(evt);
	}
}
