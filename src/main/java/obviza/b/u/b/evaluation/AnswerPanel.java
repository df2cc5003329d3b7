/*
 * Shows one test task with its answer and lets the user grade it as correct, wrong or partially
 * correct with a partial weight, then writes that grade back to the task. The constructor builds
 * the Swing components, stores its arguments, translates labels, copies the task's stored values
 * into the form, binds the grading inputs and sets editability, in that order. Changes to the
 * radios or the partial weight field come back through handleAction, which toggles the weight
 * field and asks the owning EvaluationDialog to refresh its summary. getResult and getWeight
 * derive grade and score from the current selection, validateInput checks it with user-facing
 * messages, and save persists it through TestTaskDao.
 */
package obviza.b.u.b.evaluation;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.TestTaskDao;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestTask;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabHost;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * Also acts as a TabHost, implementing handleAction to receive the bound input events and display
 * to report whether construction has finished.
 */
public class AnswerPanel extends JPanel implements AnswerInput, TabHost {

    private TaskResult exercise;
    /**
     * Task being graded; fillFields reads its stored rating, and save writes the new rating into
     * it before updating it through TestTaskDao.
     */
    private TestTask item;
    private List options;
    /**
     * Dialog told to recompute its summary whenever the grade or the partial weight changes.
     */
    private EvaluationDialog listener;
    /**
     * When true the grade cannot be changed: the radios and weight field are hidden, the stored
     * grade is shown as text, and the comment is not editable.
     */
    private boolean readOnly;

    /**
     * Set only as the constructor's last step, so display reports false while the components are
     * still being filled.
     */
    private boolean initialized = false;
    /**
     * Holds the three grade radios so that selecting one deselects the others.
     */
    private javax.swing.ButtonGroup resultGroup;
    private JLabel numberLabel;
    private JLabel difficultyLabel;
    private JLabel weightLabel;
    private JLabel gradeLabel;
    private JLabel resultLabel;
    private JLabel commentLabel;
    private JLabel hintLabel;
    private JLabel placeholderLabel;
    private JPanel answerPanel;
    private JPanel taskPanel;
    private JPanel gradingPanel;
    private JRadioButton correctRadio;
    private JRadioButton wrongRadio;
    private JRadioButton partialRadio;
    private JScrollPane taskScroll;
    private JScrollPane answerScroll;
    private JTextArea taskArea;
    private JTextArea answerArea;
    private JTextField numberField;
    private JTextField difficultyField;
    private JTextField weightField;
    private JTextField partialWeightField;
    private JTextField commentField;
    private JTextField hintField;

	/**
	 * The order matters: components must exist before anything writes to them, the fields must be
	 * assigned before fillFields reads item and readOnly, and setEditable runs after fillFields
	 * because the partial weight field's editability follows whether the partial radio was
	 * selected from stored data.
	 */
	public AnswerPanel(TaskResult exercise, TestTask item, List options,
			boolean readOnly, EvaluationDialog listener) {
		createComponents();
		this.exercise = exercise;
		this.item = item;
		this.options = options;
		this.readOnly = readOnly;
		this.listener = listener;
		localizeTexts();
		fillFields();
		configureInputs();
		setEditable(true);
		// Lets the dialog fill the label at the right end of the task row, based on the task and
		// the read-only flag.
		EvaluationDialog.setInfoLabel(item, readOnly, placeholderLabel);
		initialized = true;
	}

	/**
	 * Replaces the design-time German texts from createComponents with translated ones; the casts
	 * rely on the three panels having been given titled borders there.
	 */
	private void localizeTexts() {
        ((TitledBorder) taskPanel.getBorder()).setTitle(Messages.translate("aufgabe"));
        numberLabel.setText(Messages.translate("nummer") + ":");
        difficultyLabel.setText(Messages.translate("schwierigkeitsgrad") + ":");
        weightLabel.setText(Messages.translate("gewichtung") + ":");
        ((TitledBorder) answerPanel.getBorder()).setTitle(Messages.translate("antwort"));
        hintLabel.setText(Messages.translate("hinweis") + ":");
        ((TitledBorder) gradingPanel.getBorder()).setTitle(Messages.translate("bewertung"));
        gradeLabel.setText(Messages.translate("note") + ":");
        commentLabel.setText(Messages.translate("kommentar") + ":");
        correctRadio.setText(Messages.translate("richtig"));
        wrongRadio.setText(Messages.translate("falsch"));
        partialRadio.setText(Messages.translate("teilweise_richtig,_gewichtung:"));
        // Clears the inputs that hold design-time sample text so fillFields starts from empty
        // values; the partial weight field stays empty unless the stored grade is 3.
        answerArea.setText("");
        partialWeightField.setText("");
        commentField.setText("");
    }

    /**
     * Copies the task description, number, difficulty, weighting, rated answer and hint into
     * display fields, then selects the radio matching the stored grade.
     */
    public void fillFields() {
        taskArea.setText(item.getDescription());
        numberField.setText(item.getTaskNumber());
        difficultyField.setText("" + item.getDifficulty());
        weightField.setText(Money.formatDefault(item.getWeighting()));
        answerArea.setText(item.getAnswerRating());
        hintField.setText(item.getAnswer());
        // grades: 1 = correct, 2 = wrong, 3 = partially correct
        if (item.getRatingGrade() == 1) {
            correctRadio.setSelected(true);
        } else if (item.getRatingGrade() == 2) {
            wrongRadio.setSelected(true);
        } else if (item.getRatingGrade() == 3) {
            partialRadio.setSelected(true);
            // Only a partial grade carries its own score into the weight field; for correct and
            // wrong the field keeps the empty text set by localizeTexts.
            partialWeightField.setText(Money.formatDefault(item.getRatingScore()));
        }
        int r;
        // In read-only mode the grade is shown as text plus a status icon in resultLabel instead
        // of through the radios.
        if (readOnly) {
            correctRadio.setVisible(false);
            wrongRadio.setVisible(false);
            partialRadio.setVisible(false);
            partialWeightField.setVisible(false);
            r = item.getRatingGrade();
            if (r == 1) {
                resultLabel.setText(Messages.translate("richtig"));
            } else if (r == 2) {
                resultLabel.setText(Messages.translate("falsch"));
            } else if (r == 3) {
                // For example, a stored grade of 3 with a score whose formatted form is 1,50
                // produces the translated partial label followed by the translated weighting label
                // and 1,50 in parentheses.
                String s = Messages.translate("teilweise_richtig") + " (" +
                        Messages.translate("gewichtung") + ": " +
                        Money.formatDefault(item.getRatingScore()) + ")";
                resultLabel.setText(s);
            } else {
                // Any other grade shows no text, though statusIcon is still asked for an icon for
                // it.
                resultLabel.setText("");
            }
            Icon icon = EvaluationDialog.statusIcon(this, r);
            resultLabel.setIcon(icon);
        } else {
            // In editable mode the radios carry the grade, so the label's design-time text is
            // blanked.
            resultLabel.setText("");
        }
        // The comment is loaded in both modes; setEditable decides whether it can be changed.
        commentField.setText(item.getRatingComment());
    }

    @Override
    public boolean validateInput() {
        FormValidator comp = new FormValidator();
        // Correct and wrong need no further checks; only the partial grade has a value to verify.
        if (!correctRadio.isSelected() && !wrongRadio.isSelected()) {
            if (partialRadio.isSelected()) {
                Money weight =
                        Money.parseDefault(partialWeightField.getText().trim());
                // Text that parses to null reports the weighting field as invalid.
                if (weight == null) {
                    comp.addInvalidField(Messages.translate("gewichtung"));
                } else if (item.getWeighting().isLessThan(weight)) {
                    comp.addMessage(Messages.translate("die_gewichtung_ist_zu_gross."));
                }
            } else {
                // Reached when no radio is selected at all.
                comp.addMessage(Messages.translate("bitte_bewerten_sie_die_antwort."));
            }
        }
        if (comp.hasErrors()) {
            comp.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Routes events from the three radios to command 1 and from the partial weight field to
     * command 2 of handleAction; binding happens after fillFields has already selected the stored
     * grade.
     */
    private void configureInputs() {
        FilterBinder.bind(this, correctRadio, 1);
        FilterBinder.bind(this, wrongRadio, 1);
        FilterBinder.bind(this, partialRadio, 1);
        FilterBinder.bind(this, partialWeightField, 2);
    }

    @Override
    public void handleAction(int command) {
        switch (command) {
            case 1:
                if (partialRadio.isSelected()) {
                    TextFieldHelper.setEditableState(partialWeightField, true);
                    // Focus moves to the weight field so the user can type the partial score right
                    // after picking the partial grade.
                    partialWeightField.requestFocus();
                } else {
                    TextFieldHelper.setEditableState(partialWeightField, false);
                }
                // The summary is refreshed after the field state changes, since getResult depends
                // on both the selection and the weight.
                listener.updateSummary();
                break;
            case 2:
                listener.updateSummary();
                break;
        }
    }

    /**
     * The descriptive task and answer fields are always read-only; the partial weight field is
     * editable only while the partial radio is selected, and the comment only outside read-only
     * mode.
     */
    public void setEditable(boolean editable) {
        TextAreaHelper.setEditableState(taskArea, false);
        TextAreaHelper.setEditableState(answerArea, false);
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(difficultyField, false);
        TextFieldHelper.setEditableState(weightField, false);
        TextFieldHelper.setEditableState(partialWeightField,
                partialRadio.isSelected());
        TextFieldHelper.setEditableState(hintField, false);
        if (readOnly) {
            TextFieldHelper.setEditableState(commentField, false);
        } else {
            TextFieldHelper.setEditableState(commentField, true);
        }
    }

    /**
     * Builds all Swing components and their GroupLayouts with placeholder texts that localizeTexts
     * and fillFields replace afterwards. The panel stacks the task, answer and grading panels
     * vertically; only the task panel grows with extra height, while the other two stay at
     * preferred size.
     */
    private void createComponents() {
        resultGroup = new ButtonGroup();
        answerPanel = new JPanel();
        answerScroll = new JScrollPane();
        answerArea = new JTextArea();
        hintLabel = new JLabel();
        hintField = new JTextField();
        taskPanel = new JPanel();
        taskScroll = new JScrollPane();
        taskArea = new JTextArea();
        weightField = new JTextField();
        weightLabel = new JLabel();
        difficultyField = new JTextField();
        difficultyLabel = new JLabel();
        numberField = new JTextField();
        numberLabel = new JLabel();
        placeholderLabel = new JLabel();
        gradingPanel = new JPanel();
        gradeLabel = new JLabel();
        resultLabel = new JLabel();
        correctRadio = new JRadioButton();
        wrongRadio = new JRadioButton();
        partialRadio = new JRadioButton();
        partialWeightField = new JTextField();
        commentLabel = new JLabel();
        commentField = new JTextField();
        // Titled borders are required here because localizeTexts casts each panel border to
        // TitledBorder.
        answerPanel.setBorder(BorderFactory.createTitledBorder("Antwort"));
        answerArea.setColumns(20);
        // Text areas use the text field font so they match the single-line fields around them.
        answerArea.setFont(UIManager.getFont("TextField.font"));
        answerArea.setRows(3);
        answerScroll.setViewportView(answerArea);
        hintLabel.setText("Hinweis:");
        hintField.setText("jTextField6");
        // Answer panel: the answer area on top, with the hint label and field in a row beneath it.
        GroupLayout answerPanelLayout = new GroupLayout(answerPanel);
        answerPanel.setLayout(answerPanelLayout);
        answerPanelLayout.setHorizontalGroup(
                answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(answerPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(answerPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING)
                                        .addComponent(answerScroll)
                                        .addGroup(answerPanelLayout.createSequentialGroup().addComponent(hintLabel).addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED).addComponent(hintField))).addContainerGap())
        );
        answerPanelLayout.setVerticalGroup(
                answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(answerPanelLayout.createSequentialGroup()
                                .addContainerGap().addComponent(answerScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(answerPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(hintLabel)
                                        .addComponent(hintField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        taskPanel.setBorder(BorderFactory.createTitledBorder("Aufgabe"));
        taskArea.setColumns(20);
        taskArea.setFont(UIManager.getFont("TextField.font"));
        taskArea.setRows(1);
        taskScroll.setViewportView(taskArea);
        weightField.setText("jTextField3");
        weightLabel.setText("Gewichtung:");
        difficultyField.setText("jTextField2");
        difficultyLabel.setText("Schwierigkeit:");
        numberField.setText("jTextField1");
        numberLabel.setText("Nummer:");
        placeholderLabel.setText("Platzhalter");
        // Task panel: a row of number, difficulty and weighting fields at 100 pixels each,
        // followed by a flexible gap that pushes placeholderLabel to the right edge, with the task
        // text area below.
        GroupLayout taskPanelLayout = new GroupLayout(taskPanel);
        taskPanel.setLayout(taskPanelLayout);
        taskPanelLayout.setHorizontalGroup(
                taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(taskPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(taskPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING)
                                        .addComponent(taskScroll)
                                        .addGroup(taskPanelLayout.createSequentialGroup()
                                                .addComponent(numberLabel)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(difficultyLabel)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(difficultyField, GroupLayout.PREFERRED_SIZE, 100,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(weightLabel)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(weightField, GroupLayout.PREFERRED_SIZE, 100,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(placeholderLabel))).addContainerGap())
        );
        // The task text area prefers a height of 73 pixels and may grow without limit, so it
        // absorbs the extra vertical space given to the task panel.
        taskPanelLayout.setVerticalGroup(
                taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                taskPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(taskPanelLayout.createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                                .addComponent(numberLabel)
                                                .addComponent(numberField, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(difficultyLabel)
                                                .addComponent(difficultyField, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(weightLabel)
                                                .addComponent(weightField, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(placeholderLabel)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(taskScroll, GroupLayout.DEFAULT_SIZE, 73,
                                                Short.MAX_VALUE).addContainerGap())
        );
        gradingPanel.setBorder(BorderFactory.createTitledBorder("Bewertung"));
        gradeLabel.setText("Note:");
        resultLabel.setText("Richtig/Falsch/Teilweise richtig");
        // All three radios join resultGroup, so at most one grade can be selected.
        resultGroup.add(correctRadio);
        correctRadio.setText("Richtig");
        resultGroup.add(wrongRadio);
        wrongRadio.setText("Falsch");
        resultGroup.add(partialRadio);
        partialRadio.setText("Teilweise richtig, Gewichtung:");
        partialWeightField.setText("1,00");
        commentLabel.setText("Kommentar:");
        commentField.setText("jTextField5");
        // Grading panel: labels right-aligned in a column, then one row with the result label, the
        // three radios and a 54-pixel weight field, and a full-width comment field beneath.
        GroupLayout gradingPanelLayout = new GroupLayout(gradingPanel);
        gradingPanel.setLayout(gradingPanelLayout);
        gradingPanelLayout.setHorizontalGroup(
                gradingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gradingPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gradingPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.TRAILING)
                                        .addComponent(commentLabel).addComponent(gradeLabel)).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(gradingPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING)
                                        .addGroup(gradingPanelLayout.createSequentialGroup()
                                                .addComponent(resultLabel)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(correctRadio)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(wrongRadio)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(partialRadio)
                                                .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(partialWeightField,
                                                        GroupLayout.PREFERRED_SIZE, 54,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 20, Short.MAX_VALUE)).addComponent(commentField)).addContainerGap())
        );
        gradingPanelLayout.setVerticalGroup(
                gradingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gradingPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gradingPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(gradeLabel)
                                        .addComponent(resultLabel)
                                        .addComponent(correctRadio)
                                        .addComponent(wrongRadio)
                                        .addComponent(partialRadio)
                                        .addComponent(partialWeightField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(gradingPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(commentLabel)
                                        .addComponent(commentField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Outer layout: the three panels share the full width, and only the task panel stretches
        // vertically.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(taskPanel, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(answerPanel, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(gradingPanel, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(taskPanel, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(answerPanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(gradingPanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
    }

    @Override
    public int getResult() {
        if (readOnly) {
            return item.getRatingGrade();
        }
        if (correctRadio.isSelected()) {
            return 1;
        }
        if (wrongRadio.isSelected()) {
            return 2;
        }
        // A partial grade counts only with a parseable weight no larger than the task's weighting;
        // otherwise the result is 0, the same as no selection. For example, a weighting of 2,00
        // and an entry of 3,00 gives 0.
        if (partialRadio.isSelected()) {
            Money weight = Money.parseDefault(partialWeightField.getText().trim());
            if (weight == null) {
                return 0;
            }
            if (item.getWeighting().isLessThan(weight)) {
                return 0;
            }
            return 3;
        }
        return 0;
    }

    @Override
    public void save() throws AppException {
        int grade = getResult();
        item.setRatingGrade(grade);
        item.setRatingGradeName(ResultLabels.resultLabel(grade));
        Money weight = getWeight();
        item.setRatingScore(weight);
        item.setRatingComment(commentField.getText().trim());
        TestTaskDao.update(item);
    }

    @Override
    public boolean display() {
        return initialized;
    }

    @Override
    public Money getWeight() {
        int grade = getResult();
        if (grade == 1) {
            return item.getWeighting();
        }
        if (grade == 3) {
            // In read-only mode getResult returns the stored grade without checking the field, so
            // the field text, filled from the stored score for grade 3, is parsed here, with a new
            // Money as the fallback when parsing gives null.
            Money weight = Money.parseDefault(partialWeightField.getText().trim());
            if (weight != null) {
                return weight;
            }
            return new Money();
        } else {
            return new Money();
        }
    }
}
