/*
 * Shows one test task and rates the given answer against the right one by parsing both as Money
 * amounts rather than comparing text, exposing the outcome through AnswerInput. The constructor
 * builds the components, writes translated captions and runs fillFields, which calls rateAnswer to
 * set the result code; it then sets field editability and hands the info label to
 * EvaluationDialog. getResult, getWeight and save all read that code. save writes grade, grade
 * label, score and trimmed comment into the task and passes it to TestTaskDao.
 */
package obviza.b.u.b.evaluation;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.Money;
import obviza.dict.TestTaskDao;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestTask;
import obviza.ui2.FormValidator;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * result and items have package visibility, so code in this package can read or overwrite result
 * directly, outside rateAnswer; getResult, getWeight and save then use whatever value it holds.
 */
public class TaskPanel extends javax.swing.JPanel implements AnswerInput {

    private TaskResult assignment;

    /**
     * The task being rated: fillFields and rateAnswer read from it, and save writes the rating
     * into this same object before updating it.
     */
    private TestTask item;

    List items;

    /**
     * Read by setEditable to choose the comment field's state, and passed to
     * EvaluationDialog.setInfoLabel.
     */
    private boolean editable;

    /**
     * Stays 0 until rateAnswer runs; getWeight counts every code other than 1 as wrong, 0
     * included.
     */
    int result; // Ergebniscode: 1 = richtig, 2 = falsch

    /** Creates new form TaskPanel */
    public TaskPanel(TaskResult assignment, TestTask item, List items, boolean editable) {
        // Must come first: localizeTexts casts the borders built here to TitledBorder, and every
        // later step writes into these components.
        initComponents();

        this.assignment = assignment;
        this.item = item;
        this.items = items;
        this.editable = editable;

        // localizeTexts empties the given-answer and comment fields, and fillFields refills them,
        // so this order must be kept or both fields stay blank.
        localizeTexts();

        fillFields();
        // setEditable reads the editable field assigned above, so that assignment must precede
        // this call.
        setEditable(true);
        // Runs last, after every field holds the task's data, handing EvaluationDialog the
        // placeholder label from the task panel's top row.
        EvaluationDialog.setInfoLabel(item, editable, placeholderLabel);

    }

    /**
     * Replaces the design-time German captions with translations looked up by key; the casts rely
     * on initComponents having given each panel a titled border.
     */
    private void localizeTexts() {
        ((TitledBorder) taskPanel.getBorder()).setTitle(obviza.core.Translator.Messages.translate("aufgabe"));
        numberLabel.setText(obviza.core.Translator.Messages.translate("nummer") + ":");
        difficultyLabel.setText(obviza.core.Translator.Messages.translate("schwierigkeitsgrad") + ":");
        weightLabel.setText(obviza.core.Translator.Messages.translate("gewichtung") + ":");

        ((TitledBorder) answerPanel.getBorder()).setTitle(obviza.core.Translator.Messages.translate("antwort"));
        givenAnswerLabel.setText(obviza.core.Translator.Messages.translate("antwort_gegeben") + ":");
        correctAnswerLabel.setText(obviza.core.Translator.Messages.translate("richtige_antwort") + ":");

        ((TitledBorder) evaluationPanel.getBorder()).setTitle(obviza.core.Translator.Messages.translate("bewertung"));
        gradeLabel.setText(obviza.core.Translator.Messages.translate("note") + ":");
        commentLabel.setText(obviza.core.Translator.Messages.translate("kommentar") + ":");

        // Clears design-time sample text; in the constructor fillFields overwrites both fields
        // again right after.
        this.givenAnswerField.setText("");

        this.commentField.setText("");

    }

    /**
     * Copies the task's descriptive fields, then lets rateAnswer show both answers and set result.
     * The verdict text and icon below read result, so rateAnswer must run before them. Calling
     * fillFields again re-reads the task and re-rates it.
     */
    public void fillFields() {
        // aufgabentext
        this.contentArea.setText(item.getDescription());
        // Nummer
        this.numberField.setText(item.getTaskNumber());
        // Schwierigkeit
        this.pointsField.setText("" + item.getDifficulty());
        // Gewichtung
        this.weightField.setText(Money.formatDefault(item.getWeighting()));
        rateAnswer();

        if (result == 1) {
            // wenn richtig
            this.verdictLabel.setText(obviza.core.Translator.Messages.translate("richtig"));
        }
        else {
            // wenn falsch
            this.verdictLabel.setText(obviza.core.Translator.Messages.translate("falsch"));
        }
        // EvaluationDialog chooses the icon from this panel and the same result code, so text and
        // icon report one outcome.
        Icon i = EvaluationDialog.statusIcon(this, result);
        // Icon setzen
        this.verdictLabel.setIcon(i);
        // Kommentar
        this.commentField.setText(item.getRatingComment());

    }

    /**
     * Shows the given and the right answer and sets result: 1 when they match, 2 otherwise.
     */
    void rateAnswer() {
        // The fields get the raw strings from the task before any parsing, so both answers are
        // shown even when a parse yields null.
        Money gegeben;
        Money richtig;

        // gegebene Antwort
        this.givenAnswerField.setText(item.getAnswerRating());
        // richtige Antwort
        this.correctAnswerField.setText(item.getAnswer());

        // Ergebnis
        gegeben = Money.parseDefault(item.getAnswerRating());
        // Both strings go through the same parseDefault, so given and right answer are read in one
        // format.
        richtig = Money.parseDefault(item.getAnswer());

        // Prüfen ob gegebene mit der richtigen antwort übereinstimmt
        if (gegeben == null || richtig == null) {
            // A null from either parse counts as wrong without comparing, which also keeps
            // isEqualTo from being called with a null argument or on a null object.
            result = 2;
        } else {
            // The comparison is by Money value, not by text. Two different spellings match
            // whenever parseDefault turns them into equal Money values.
            if (gegeben.isEqualTo(richtig)) {
                result = 1;
            } else {
                result = 2;
            }
        }
    }

    /**
     * Creates a new FormValidator; if it reports errors it shows them and false is returned,
     * otherwise true. None of this panel's fields is passed to it.
     */
    @Override
    public boolean validateInput() {
        FormValidator okay;

        // FormValidator fuer die Fehler erstellen

        okay = new FormValidator();

        if ( okay.hasErrors() ) {
            okay.show();
            return false;
        }

        // alles Okay
        return true;
    }

    /**
     * The description, given answer, difficulty, weighting, number and right answer are always
     * made read-only. Only the comment field's state depends on the editable field set in the
     * constructor.
     */
    public void setEditable(boolean b) {
        // Felder welche auf keinen Fall bearbeitbar sein duerfen
        TextAreaHelper.setEditableState(contentArea, false);
        TextFieldHelper.setEditable(givenAnswerField, false);
        TextFieldHelper.setEditable(pointsField, false);
        TextFieldHelper.setEditable(weightField, false);
        TextFieldHelper.setEditable(numberField, false);
        TextFieldHelper.setEditable(correctAnswerField, false);

        // Feld, welches ev. bearbeitbar ist.
        if ( editable ) {
            // Normal
            TextFieldHelper.setEditable(commentField, false);
        }
        else {
            // Mit Eingabe
            TextFieldHelper.setEditable(commentField, true);
        }
    }

    /**
     * Creates the components and stacks three titled panels, task, answer and rating, in a
     * vertical GroupLayout; sample texts set here are replaced by localizeTexts and fillFields.
     */
    private void initComponents() {
        this.answerPanel = new JPanel();
        this.givenAnswerField = new JTextField();
        this.givenAnswerLabel = new JLabel();
        this.correctAnswerLabel = new JLabel();
        this.correctAnswerField = new JTextField();
        this.taskPanel = new JPanel();
        this.scrollPane = new JScrollPane();
        this.contentArea = new JTextArea();
        this.weightField = new JTextField();
        this.weightLabel = new JLabel();
        this.pointsField = new JTextField();
        this.difficultyLabel = new JLabel();
        this.numberField = new JTextField();
        this.numberLabel = new JLabel();
        this.placeholderLabel = new JLabel();
        this.evaluationPanel = new JPanel();
        this.gradeLabel = new JLabel();
        this.verdictLabel = new JLabel();
        this.commentLabel = new JLabel();
        this.commentField = new JTextField();
        this.answerPanel.setBorder(BorderFactory.createTitledBorder("Antwort"));
        this.givenAnswerField.setText("jTextField1");
        this.givenAnswerLabel.setText("Antwort gegeben:");
        this.correctAnswerLabel.setText("Richtige Antwort:");
        this.correctAnswerField.setText("jTextField6");
        GroupLayout answerPanelLayout = new GroupLayout(this.answerPanel);
        this.answerPanel.setLayout(answerPanelLayout);
        // The field column is built with resizable false and the given-answer field prefers 115
        // pixels, so both answer fields keep the column's preferred width and the stretchable
        // closing gap takes any extra width.
        answerPanelLayout.setHorizontalGroup(answerPanelLayout.createParallelGroup(Alignment.LEADING, true)
            .addGroup(answerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(answerPanelLayout.createParallelGroup(Alignment.TRAILING, true)
                    .addComponent(this.correctAnswerLabel)
                    .addComponent(this.givenAnswerLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(answerPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(this.givenAnswerField, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                    .addComponent(this.correctAnswerField))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Rows sit between container gaps and the closing gap stretches, so the fields keep their
        // preferred height.
        answerPanelLayout.setVerticalGroup(answerPanelLayout.createParallelGroup(Alignment.LEADING, true)
            .addGroup(answerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(answerPanelLayout.createParallelGroup(Alignment.BASELINE, true)
                    .addComponent(this.givenAnswerLabel)
                    .addComponent(this.givenAnswerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(answerPanelLayout.createParallelGroup(Alignment.BASELINE, true)
                    .addComponent(this.correctAnswerLabel)
                    .addComponent(this.correctAnswerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        this.taskPanel.setBorder(BorderFactory.createTitledBorder("Aufgabe"));
        // The description area uses the text-field font and prefers one row of 20 columns; the
        // scroll pane shows longer text.
        this.contentArea.setColumns(20);
        this.contentArea.setFont(UIManager.getFont("TextField.font"));
        this.contentArea.setRows(1);
        this.scrollPane.setViewportView(this.contentArea);

        this.weightField.setText("jTextField3");
        this.weightLabel.setText("Gewichtung:");

        this.pointsField.setText("jTextField2");
        this.difficultyLabel.setText("Schwierigkeit:");

        this.numberField.setText("jTextField4");
        this.numberLabel.setText("Nummer:");

        this.placeholderLabel.setText("Platzhalter");

        GroupLayout taskPanelLayout = new GroupLayout(this.taskPanel);
        this.taskPanel.setLayout(taskPanelLayout);
        // The scroll pane prefers 712 pixels of width; the three number fields are held at 100
        // pixels, and the stretchable gap pushes placeholderLabel to the row's right end.
        taskPanelLayout.setHorizontalGroup(taskPanelLayout.createParallelGroup(Alignment.LEADING, true)
            .addGroup(taskPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(taskPanelLayout.createParallelGroup(Alignment.LEADING, true)
                    .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 712, Short.MAX_VALUE)
                    .addGroup(taskPanelLayout.createSequentialGroup()
                        .addComponent(this.numberLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(this.difficultyLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.pointsField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.weightLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.weightField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.placeholderLabel)))
                .addContainerGap()));
        // The scroll pane prefers 57 pixels of height with no upper limit, so extra height in the
        // task panel goes to the description.
        taskPanelLayout.setVerticalGroup(taskPanelLayout.createParallelGroup(Alignment.LEADING, true)
            .addGroup(Alignment.TRAILING, taskPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(taskPanelLayout.createParallelGroup(Alignment.BASELINE, true)
                    .addComponent(this.numberLabel)
                    .addComponent(this.numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.difficultyLabel)
                    .addComponent(this.pointsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.weightLabel)
                    .addComponent(this.weightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.placeholderLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)
                .addContainerGap()));
        this.evaluationPanel.setBorder(BorderFactory.createTitledBorder("Bewertung"));
        this.gradeLabel.setText("Note:");
        // Design-time text only; fillFields replaces it with a translated verdict and an icon.
        this.verdictLabel.setText("Richtig/Falsch/Teilweise richtig");
        this.commentLabel.setText("Kommentar:");
        this.commentField.setText("jTextField5");
        GroupLayout evaluationPanelLayout = new GroupLayout(this.evaluationPanel);
        this.evaluationPanel.setLayout(evaluationPanelLayout);
        // The gap after verdictLabel (minimum 0, preferred 398, no maximum) widens the column it
        // shares with commentField, so the comment field gets that width.
        evaluationPanelLayout.setHorizontalGroup(evaluationPanelLayout.createParallelGroup(Alignment.LEADING, true)
            .addGroup(evaluationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(evaluationPanelLayout.createParallelGroup(Alignment.TRAILING, true)
                    .addComponent(this.commentLabel)
                    .addComponent(this.gradeLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(evaluationPanelLayout.createParallelGroup(Alignment.LEADING, true)
                    .addGroup(evaluationPanelLayout.createSequentialGroup()
                        .addComponent(this.verdictLabel)
                        .addGap(0, 398, Short.MAX_VALUE))
                    .addComponent(this.commentField))
                .addContainerGap()));
        evaluationPanelLayout.setVerticalGroup(evaluationPanelLayout.createParallelGroup(Alignment.LEADING, true)
            .addGroup(evaluationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(evaluationPanelLayout.createParallelGroup(Alignment.BASELINE, true)
                    .addComponent(this.gradeLabel)
                    .addComponent(this.verdictLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(evaluationPanelLayout.createParallelGroup(Alignment.BASELINE, true)
                    .addComponent(this.commentLabel)
                    .addComponent(this.commentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        GroupLayout thisLayout = new GroupLayout(this);
        this.setLayout(thisLayout);
        // All three panels span the full width between the container gaps.
        thisLayout.setHorizontalGroup(thisLayout.createParallelGroup(Alignment.LEADING, true)
            .addGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(thisLayout.createParallelGroup(Alignment.LEADING, true)
                    .addComponent(this.taskPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.answerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.evaluationPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        // Only the task panel may grow vertically; the answer and rating panels keep their
        // preferred heights.
        thisLayout.setVerticalGroup(thisLayout.createParallelGroup(Alignment.LEADING, true)
            .addGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.taskPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.answerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.evaluationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
    }

    /*
     * (non-Javadoc)
     * @see obviza.b.u.b.evaluation.AnswerInput#getResult()
     */
    @Override
    public int getResult() {
        // Returns the code set by rateAnswer, 1 or 2 after construction, unless code in the
        // package has assigned result since.
        return result;
    }

    /*
     * (non-Javadoc)
     * @see obviza.b.u.b.evaluation.AnswerInput#save()
     */
    @Override
    public void save() throws AppException {

        // Every setter runs before TestTaskDao.update, so if update throws an AppException the
        // in-memory task already carries the new values.
        item.setRatingGrade(result);
        item.setRatingGradeName(ResultLabels.resultLabel(result));
        // The stored score is the same value getWeight returns: the weighting only for a correct
        // answer.
        Money score = getWeight();
        item.setRatingScore(score);
        // The comment is the only value taken from user input; it is trimmed, so a blank field is
        // stored as an empty string.
        item.setRatingComment(this.commentField.getText().trim());

        TestTaskDao.update(item);


    }

    /*
     * (non-Javadoc)
     * @see obviza.b.u.b.evaluation.AnswerInput#getWeight()
     */
    @Override
    public Money getWeight() {
        // Example: with a weighting of 3 and matching amounts (result 1) the task's weighting is
        // returned; for result 2, or 0, a newly constructed Money is returned.
        if ( result == 1) {
            return item.getWeighting();
        } else {
            return new Money();
        }
    }

    /**
     * Package-visible, unlike the other components; setEditable makes all of these except
     * commentField read-only.
     */
    JTextField
        correctAnswerField,
        weightField,
        pointsField,
        numberField,
        commentField,
        givenAnswerField;

    private JTextArea contentArea;

    private JLabel gradeLabel,
        correctAnswerLabel,
        givenAnswerLabel,
        weightLabel,
        difficultyLabel,
        commentLabel,
        verdictLabel,
        numberLabel;

    private JScrollPane scrollPane;

    private JPanel
        evaluationPanel,
        answerPanel,
        taskPanel;

    /**
     * setInfoLabel in EvaluationDialog receives this label; the layout places it at the right end
     * of the task panel's top row.
     */
    private JLabel placeholderLabel;

}
