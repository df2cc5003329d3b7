/*
 * Modal Swing dialog that shows a test result's header fields, one tab per question and a final
 * summary tab, and in editable mode stores the overall rating on the TaskResult. The constructor
 * builds the components, fills the header from the result, loads the question tabs, adds the
 * summary tab and selects a starting tab; the initialized flag is set only at the end, so
 * TabChangeListener ignores tab events fired during setup. Question tabs whose component is an
 * AnswerInput report a result code: 0 means not yet evaluated, 1 counts as correct, and 2 and 3
 * only pick a tab icon. countCorrect, combineScores and updateTabIcons walk those tabs, and
 * saveResults validates and saves every tab before writing the counts, points and percentage to
 * the result. The small listener classes forward button presses and tab changes to this dialog's
 * package-private methods.
 */
package obviza.b.u.b.evaluation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import obviza.assignment.ui.TestStatus;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.core.Translator.Messages;
import obviza.dict.AnswerDao;
import obviza.dict.TestTaskDao;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestAnswer;
import obviza.dictionary.TestTask;
import obviza.settings2.NumberGenerator;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Dialog for evaluating or displaying a test result.
 */
public class EvaluationDialog extends javax.swing.JDialog implements TabHost, FormControl
{
    // Variables
    private AppState parent;
    /**
     * Passed to NumberGenerator to create an object number, which happens only when the result is
     * new (id 0).
     */
    private String examineeName;
    /**
     * Cast from the DataRow argument, so the caller must pass a TaskResult or the constructor
     * fails with ClassCastException.
     */
    private TaskResult test;
    /**
     * Called with the updated result only after a successful save, just before the dialog hides.
     */
    private ResultListener callback;
    /**
     * Set to now in setupFields and replaced by the stored creation time in applyEntry for
     * existing results; writeEntry copies it into the created timestamp.
     */
    private Timestamp startTime;
    /**
     * Holds the stored update timestamp for existing results and equals startTime for new ones.
     */
    private Timestamp endTime;
    /**
     * Always the last tab, added after any question tabs, so its index is the tab count minus one.
     */
    private ResultPanel summaryTab;
    private boolean readOnly;
    /**
     * TestTask rows in 'pos' order, filled by loadQuestionTabs; it stays null when no question
     * tabs are loaded.
     */
    private List questions;
    /**
     * Package-visible so TabChangeListener can skip updateNavigation while tabs are still being
     * added in the constructor.
     */
    boolean initialized = false;

    // Components
    private JButton nextButton;
    private JButton previousButton;
    private JButton closeButton;
    private JButton rateButton;
    private JLabel descriptionLabel;
    private JLabel examineeLabel;
    private JLabel numberLabel;
    private JPanel fieldsPanel;
    private JPanel buttonPanel;
    private JTabbedPane questionTabs;
    private JTextField numberField;
    private JTextField descriptionField;
    private JTextField examineeField;

    /**
     * Initializes dialog
     *
     * @param parent the parent window
     * @param name the name used to generate the number of a new data set
     * @param data the data set to modify or read
     * @param callback the callback to notify after saving
     * @param readOnly true if read-only
     */
    public EvaluationDialog(AppState parent, String name, DataRow data, ResultListener callback, boolean readOnly)
    {
        // The second argument makes the dialog modal, owned by the application frame.
        super(parent.getFrame(), true);
        // Set before initComponents because pack() at its end sizes the dialog from the preferred
        // size.
        DialogUtils.setPreferredWidth(this, 850);

        // Creates every component; it must run before any step below touches a component field.
        initComponents();

        DialogUtils.restoreSize(this);
        // Escape triggers the Close button, so it goes through onCloseClicked and its
        // confirmation.
        DialogUtils.bindEscapeToButton(this, closeButton);
        DialogUtils.centerDialog(this);

        // Members
        this.parent = parent;
        this.examineeName = name;
        this.test = (TaskResult) data;
        this.callback = callback;
        this.readOnly = readOnly;

        // Setup dialog
        setupFields();
        // Must follow setupFields, which clears the header fields and sets startTime to now; in
        // the reverse order the loaded values would be wiped.
        applyEntry();
        initListeners();
        setEditable(true);
        // Read-only mode shows only Close and editable mode shows only Rate, so the two buttons
        // are never visible together.
        if (readOnly)
        {
            rateButton.setVisible(false);
            closeButton.setVisible(true);
        }
        else
        {
            rateButton.setVisible(true);
            closeButton.setVisible(false);
        }

        try
        {
            // Insert question tabs
            if (!readOnly || test.isShowTasks())
            {
                // Question tabs are built when editing, and in read-only mode only if the result
                // allows showing its tasks; otherwise the summary is the only tab.
                loadQuestionTabs();
                updateTabIcons();
            }

            // Insert summary page
            summaryTab = new ResultPanel(readOnly, test);
            // Added after the questions, so Next on the last question moves to the summary.
            questionTabs.addTab(Translator.Messages.text("bewertung"), summaryTab);
            if (TestStatus.isEvaluated(test))
                questionTabs.setSelectedComponent(summaryTab);
            else
            {
                // For results not yet evaluated, selects the first question with result 0 (or the
                // summary if none) and then computes the statistics shown in the summary.
                selectFirstUnanswered();
                updateSummary();
            }
        }
        catch (AppException e)
        {
            // A load failure is reported, but construction goes on, and the dialog opens with
            // whatever tabs were added.
            parent.showException(e);
        }

        // Called explicitly because TabChangeListener ignored every selection change made above,
        // since initialized is still false here.
        updateNavigation();
        initialized = true;
    }

    /**
     * Loads questions and answers and creates question tabs
     *
     * @throws AppException
     */
    private void loadQuestionTabs() throws AppException
    {
        List conditions = new ArrayList();

        // Only questions of this result's test, ordered by the 'pos' column.
        conditions.add("test_test_id=" + this.test.getId());
        this.questions = TestTaskDao.findByConditions(conditions, "pos", -1);

        conditions = new ArrayList();
        // Fetches the answers of all questions of this test in one query, ordered by 'antwort',
        // then groups them per question in memory below.
        conditions.add("test_aufgabe_id in (select test_aufgabe_id from test_aufgabe where test_test_id=" + this.test.getId() + ")");
        List answers = AnswerDao.findAnswersOrdered(conditions, "antwort", -1);
        // Tab titles are 1-based and count every question, including ones whose answer type gets
        // no panel; types 0, 9, 1 give tabs " 1 " and " 3 ".
        int questionNumber = 1;

        for(Object questionObject: questions)
        {
            TestTask question = (TestTask) questionObject;
            List questionAnswers = new ArrayList();

            // Each question scans the whole answer list and keeps those whose test task id equals
            // its own id, in query order.
            for(Object answerObject: answers)
            {
                TestAnswer answer = (TestAnswer) answerObject;
                if (answer.getTestTaskId() == question.getId())
                    questionAnswers.add(answer);
            }

            // Create the panel matching the answer type
            if (question.getAnswerType() == 0)
            {
                // Answer types 0 to 4 each pick a panel class; any other value adds no tab but
                // still consumes a number.
                SingleChoicePanel panel = new SingleChoicePanel(test, question, questionAnswers, readOnly);
                questionTabs.addTab(" " + questionNumber + " ", panel);
            }
            else if (question.getAnswerType() == 1)
            {
                MultipleChoicePanel panel = new MultipleChoicePanel(test, question, questionAnswers, readOnly);
                questionTabs.addTab(" " + questionNumber + " ", panel);
            }
            else if (question.getAnswerType() == 2)
            {
                TaskPanel panel = new TaskPanel(test, question, questionAnswers, readOnly);
                questionTabs.addTab(" " + questionNumber + " ", panel);
            }
            else if (question.getAnswerType() == 3)
            {
                CompactTaskPanel panel = new CompactTaskPanel(test, question, questionAnswers, readOnly);
                questionTabs.addTab(" " + questionNumber + " ", panel);
            }
            else if (question.getAnswerType() == 4)
            {
                // AnswerPanel is the only panel that receives the dialog itself as an extra
                // argument.
                AnswerPanel panel = new AnswerPanel(test, question, questionAnswers, readOnly, this);
                questionTabs.addTab(" " + questionNumber + " ", panel);
            }

            questionNumber++;
        }
    }

    /**
     * Initializes texts and settings of the controls
     */
    private void setupFields()
    {
        // Init look of buttons
        ComponentStyler.applyButtonStyle(previousButton);
        ComponentStyler.applyButtonStyle(nextButton);
        ComponentStyler.applyButtonStyle(rateButton);
        ComponentStyler.applyButtonStyle(closeButton);

        // Texts
        setTitle(Messages.text("bewertung"));
        numberLabel.setText(parent.translate("nummer") + ":");
        descriptionLabel.setText(parent.translate("bezeichnung") + ":");
        examineeLabel.setText(Messages.text("pruefling") + ":");
        previousButton.setText(Messages.text("vorherige_frage"));
        nextButton.setText(Messages.text("naechste_frage"));
        rateButton.setText(Messages.text("test_bewerten"));
        closeButton.setText(Messages.text("schliessen"));

        // Setup fields
        startTime = new Timestamp(System.currentTimeMillis());
        endTime = startTime;

        // Setup number fields
        TextFieldHelper.setMaxLength(numberField, 100);
        // Replaces the placeholder texts set in initComponents; applyEntry fills them afterwards.
        numberField.setText("");
        descriptionField.setText("");
        examineeField.setText("");

        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(descriptionField);
        ComponentStyler.setDefaultCursor(examineeField);
    }

    /**
     * Applies a data set to the dialog. If based on an existing dataset,
     * it is added to the controls. Otherwise a new number is generated.
     */
    @Override
    public void applyEntry()
    {
        // Id 0 marks a new result: only a number is generated, the timestamps stay at now and the
        // description and examinee fields stay empty.
        if (test.getId() == 0)
        {
            try
            {
                numberField.setText(NumberGenerator.nextObjectNumber(examineeName));
            }
            catch (AppException e)
            {
                parent.showException(e);
            }
            // Returns even when number generation failed, leaving the number field empty.
            return;
        }

        startTime = test.getCreatedTimestamp();
        endTime = test.getUpdatedTimestamp();

        numberField.setText(test.getObjectNumber());
        descriptionField.setText(test.getDescription());
        examineeField.setText(test.getDisplayName());
    }

    // Sets editable state
    @Override
    public void setEditable(boolean editable)
    {
        // All three header fields are made non-editable; the argument is not consulted.
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(descriptionField, false);
        TextFieldHelper.setEditableState(examineeField, false);
    }

    /**
     * Registers listeners
     */
    private void initListeners()
    {
        FilterBinder.bind(this, numberField, 0);

        // Add tab change listener
        questionTabs.addChangeListener(new TabChangeListener(this));
    }

    /**
     * Validates all data and returns true if data is valid. Also informs user
     * about errors in the fields.
     *
     * @return true if valid, false otherwise
     */
    @Override
    public boolean validateForm()
    {
        FormValidator checker = new FormValidator(parent);
        if(checker.hasErrors())
        {
            checker.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Initializes the object with the current set of values
     */
    @Override
    public void writeEntry()
    {

        // A new result gets equal created and updated timestamps; an existing one keeps its
        // creation time and gets the current time as updated.
        test.setCreated(startTime);
        if (test.getId() == 0)
        {
            test.setUpdated(startTime);
        }
        else
            test.setUpdated(new Timestamp(System.currentTimeMillis()));
        test.setObjectNumber(numberField.getText());
    }

    /**
     * Handles a button action; button 0 saves the results
     */
    @Override
    public void handleAction(int buttonId)
    {
        // Only id 0 is handled; other ids do nothing.
        if (buttonId == 0)
            saveResults();
    }

    /**
     * Updates next and previous buttons
     */
    final void updateNavigation()
    {
        // If there is no question, simply hide the buttons
        if (questionTabs.getTabCount() < 2)
        {
            // With fewer than two tabs there is at most the summary, so both navigation buttons
            // are hidden.
            nextButton.setVisible(false);
            previousButton.setVisible(false);
            return;
        }

        // Update the buttons
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);

        // Enable / Disable buttons
        int currentIndex = questionTabs.getSelectedIndex();
        int count = questionTabs.getTabCount();
        if (count == 0)
            return;

        if (currentIndex < count - 1)
            nextButton.setEnabled(true);
        if (currentIndex > 0)
            previousButton.setEnabled(true);
    }

    /**
     * Initializes the components of this form.
     */
    private void initComponents()
    {
        fieldsPanel = new JPanel();
        numberLabel = new JLabel();
        numberField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionField = new JTextField();
        examineeLabel = new JLabel();
        examineeField = new JTextField();
        questionTabs = new JTabbedPane();
        buttonPanel = new JPanel();
        closeButton = new JButton();
        rateButton = new JButton();
        nextButton = new JButton();
        previousButton = new JButton();

        // Closing from the window frame disposes the dialog directly, without the confirmation in
        // onCloseClicked.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder texts that setupFields replaces with translated ones.
        numberLabel.setText("Nummer:");

        numberField.setText("jTextField1");

        descriptionLabel.setText("Bezeichnung:");

        descriptionField.setText("jTextField2");

        examineeLabel.setText("Prüfling:");

        examineeField.setText("jTextField3");

        GroupLayout fieldsPanelLayout = new GroupLayout(fieldsPanel);
        fieldsPanel.setLayout(fieldsPanelLayout);
        fieldsPanelLayout.setHorizontalGroup(
            fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(fieldsPanelLayout.createSequentialGroup()
                .addGap(41, 41, 41)
                .addComponent(numberLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(examineeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(examineeField, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        fieldsPanelLayout.setVerticalGroup(
            fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(fieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(examineeLabel)
                        .addComponent(examineeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(fieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(numberLabel)
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(descriptionLabel)
                        .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        closeButton.setIcon(new ImageIcon(getClass().getResource("/close24.png")));
        closeButton.setText("Schließen");
        // Each button forwards its press to a package-private method of this dialog through a
        // small listener class.
        closeButton.addActionListener(new CloseButtonListener(this));

        rateButton.setIcon(new ImageIcon(getClass().getResource("/thumbs_up24(2).png")));
        rateButton.setText("Test bewerten");
        rateButton.addActionListener(new RateButtonListener(this));

        nextButton.setIcon(new ImageIcon(getClass().getResource("/1rightarrow 24-24.png")));
        nextButton.setText("Nächste Frage");
        nextButton.setHorizontalTextPosition(SwingConstants.LEADING);
        nextButton.addActionListener(new NextQuestionListener(this));

        previousButton.setIcon(new ImageIcon(getClass().getResource("/1leftarrow 24-24.png")));
        previousButton.setText("Vorherige Frage");
        previousButton.addActionListener(new PreviousQuestionListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGap(0, 193, Short.MAX_VALUE)
                .addComponent(previousButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rateButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton))
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rateButton)
                    .addComponent(nextButton)
                    .addComponent(previousButton)
                    .addComponent(closeButton))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(fieldsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(questionTabs))
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(fieldsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionTabs, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog from its preferred sizes; the constructor then restores a saved size
        // and centres it.
        pack();
    }

    /**
     * Invoked when Save button is clicked
     *
     * @param e the action event
     */
    void onSaveClicked(ActionEvent e)
    {
        // The Rate button and handleAction(0) both go through saveResults.
        saveResults();
    }

    /**
     * Switches to the next question if there is any
     *
     * @param e the action event
     */
    final void showNextQuestion(ActionEvent e)
    {
        // There is no bounds check; it relies on updateNavigation disabling Next on the last tab.
        questionTabs.setSelectedIndex(questionTabs.getSelectedIndex() + 1);
        updateNavigation();
    }

    /**
     * Switches to the previous question if there is any
     *
     * @param e the action event
     */
    final void showPreviousQuestion(ActionEvent e)
    {
        // There is no bounds check; it relies on updateNavigation disabling Previous on the first
        // tab.
        questionTabs.setSelectedIndex(questionTabs.getSelectedIndex() - 1);
        updateNavigation();
    }

    /**
     * Closes dialog or asks user to cancel test if not yet finished
     *
     * @param e the action event
     */
    final void onCloseClicked(ActionEvent e)
    {
        // When test completed, close immediately
        if (TestStatus.isCompleted(this.test))
            setVisible(false);

        // When not completed, ask whether to cancel test
        else
        {
            // The result is not completed, so the user must confirm before the dialog closes.
            String message = Translator.Messages.text("wollen_sie_wirklich_den_test_abbrechen");
            // A null owner is passed to the confirmation; any answer other than Yes keeps the
            // dialog open.
            int option = AppState.getInstance().askConfirmation(null, message, AppState.getInstance().translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            // Repaints the dialog once the confirmation window has gone.
            this.repaint();
            if (option != JOptionPane.YES_OPTION)
                return;
            // Hiding a modal dialog returns control to the code that showed it; no result is saved
            // and the callback is not called.
            setVisible(false);
        }
    }

    /**
     * Returns whether the dialog has been fully initialized.
     *
     * @return true once initialized
     */
    @Override
    public boolean display()
    {
        // True only after the constructor has run to its end.
        return initialized;
    }

    /**
     * Updates the status icons of the question tabs
     */
    private void updateTabIcons()
    {
        // Each AnswerInput tab gets the icon for its current result; other tabs keep their icon.
        for(int index = 0; index < questionTabs.getTabCount(); index++)
        {
            Component component = questionTabs.getComponentAt(index);
            if (component instanceof AnswerInput)
            {
                Icon icon = statusIcon(this, ((AnswerInput) component).getResult());
                questionTabs.setIconAt(index, icon);
            }
        }
    }

    /**
     * Returns a status icon corresponding to the given result value
     *
     * @param result a result value
     * @return the corresponding icon, or null if value is invalid
     */
    public static Icon statusIcon(Object owner, int result)
    {
        // Result codes map to icons: 0 grey, 1 green, 2 red, 3 yellow; any other value returns
        // null, which clears the tab icon when passed to setIconAt.
        if (result == 0)
            return new ImageIcon(owner.getClass().getResource("/16_16/circle_grey20-14.png"));
        if (result == 1)
            return new ImageIcon(owner.getClass().getResource("/16_16/circle_green20-14.png"));
        if (result == 2)
            return new ImageIcon(owner.getClass().getResource("/16_16/circle_red20-14.png"));
        if (result == 3)
            return new ImageIcon(owner.getClass().getResource("/16_16/circle_yellow20-14.png"));

        return null;
    }

    /**
     * Displays information
     *
     * @param question a test question
     * @param answersOnly true if answers only view
     * @param infoLabel the label to display the infomation in
     */
    public static void setInfoLabel(TestTask question, boolean answersOnly, JLabel infoLabel)
    {
        // The text is always cleared; in answers-only mode the icon and tooltip keep their earlier
        // values.
        infoLabel.setText("");
        if (answersOnly)
            return;

        // Get text
        ImageIcon icon;
        String text;
        // The comment must be non-null; an empty one gets the grey icon and a fixed message.
        if (question.getComment().isEmpty())
        {
            icon = new ImageIcon(EvaluationDialog.class.getResource("/info24_grey.png"));
            text = Messages.text("fuer_die_aufgabe_gibt_es_keinen_kommentar.");
        }
        else
        {
            icon = new ImageIcon(EvaluationDialog.class.getResource("/info24.png"));
            // Wrapping in html lets the tooltip show line breaks; "a\nb" becomes
            // "<html>a<br>b</html>".
            text = "<html>" + question.getComment() + "</html>";
            text = text.replace("\n", "<br>");
        }

        infoLabel.setIcon(icon);
        infoLabel.setToolTipText(text);
    }

    /**
     * Selects first unanswered question tab
     */
    private void selectFirstUnanswered()
    {
        // Do not change selection, if current question is unanswered
        Component component = questionTabs.getSelectedComponent();
        // Keeps the current tab if it is itself unanswered, so a user's place is not moved.
        if (component instanceof AnswerInput)
        {
            if (((AnswerInput) component).getResult() == 0)
                return;
        }

        // Search for first unanswered tab
        for(int index = 0; index < questionTabs.getTabCount(); index++)
        {
            // Scans from the first tab and stops at the first AnswerInput with result 0.
            component = questionTabs.getComponentAt(index);
            if (component instanceof AnswerInput)
                if (((AnswerInput) component).getResult() == 0)
                {
                    questionTabs.setSelectedIndex(index);
                    return;
                }
        }

        // Otherwise select summary tab
        questionTabs.setSelectedComponent(summaryTab);
    }

    /**
     * Updates the summary tab with statistics
     */
    public void updateSummary()
    {
        // The correct count and the points are null while any question has result 0, and the
        // summary panel receives them as they are; the tab icons are then refreshed.
        Integer correctTasks = countCorrect();
        Integer taskCount = questions.size();
        Money points = combineScores();
        Money totalPoints = sumQuestionPoints();
        summaryTab.updateResult(correctTasks, taskCount, points, totalPoints);
        updateTabIcons();
    }

    /**
     * Returns correct questions count or null if not yet evaluated
     *
     * @return the count of questions answered correctly, or null
     */
    private Integer countCorrect()
    {
        // Returns null as soon as any AnswerInput tab has result 0; otherwise it counts tabs with
        // result 1, so results 1, 2, 1, 3 give 2.
        Integer result = 0;

        for(int i = 0; i < questionTabs.getTabCount(); i++)
        {
            Component component = questionTabs.getComponentAt(i);
            if (component instanceof AnswerInput)
            {
                int answerResult = ((AnswerInput) component).getResult();
                if (answerResult == 0)
                    return null;
                if (answerResult == 1)
                    result++;
            }
        }

        return result;
    }

    /**
     * Returns the sum of question scores or null if not yet evaluated
     *
     * @return the sum of question scores, or null
     */
    private Money combineScores()
    {
        // Adds the getWeight value of every AnswerInput tab and keeps the value returned by add;
        // it returns null on any tab with result 0.
        Money result = new Money();

        for(int i = 0; i < questionTabs.getTabCount(); i++)
        {
            Component component = questionTabs.getComponentAt(i);
            if (component instanceof AnswerInput)
            {
                AnswerInput input = (AnswerInput) component;

                if (input.getResult() == 0)
                    return null;

                Money points = input.getWeight();
                try
                {
                    result = result.add(points);
                }
                catch (Exception e)
                {
                    // An exception from add is reported and turns the whole sum into null.
                    AppState.getInstance().showUnknownError();
                    return null;
                }
            }
        }

        return result;
    }

    /**
     * Returns the sum of all question scores
     *
     * @return the sum of question scores
     */
    private Money sumQuestionPoints()
    {
        // Sums the weighting of every loaded question, whatever the tab results are.
        Money result = new Money();

        try
        {
            for(Object question: this.questions)
            {
                result = result.add(((TestTask) question).getWeighting());
            }
            return result;
        }
        catch (Exception e)
        {
            // After an error, the sum collected before the failing question is returned.
            AppState.getInstance().showUnknownError();
        }

        return result;
    }

    /**
     * Saves all results of each question and creates a summary
     */
    private void saveResults()
    {
        // Validate all tabs
        for(int i = 0; i < questionTabs.getTabCount(); i++)
        {
            Component component = questionTabs.getComponentAt(i);
            if (component instanceof AnswerInput)
            {
                AnswerInput input = (AnswerInput) component;
                if (!input.validateInput())
                {
                    questionTabs.setSelectedIndex(i);
                    return;
                }
            }
        }

        // The wait cursor is reset on both the failure and the success path below.
        parent.showWaitCursor(this);

        try
        {
            // Save all tabs
            for(int i = 0; i < questionTabs.getTabCount(); i++)
            {
                Component component = questionTabs.getComponentAt(i);
                if (component instanceof AnswerInput)
                {
                    AnswerInput input = (AnswerInput) component;
                    // Tabs are saved one by one, so an AppException part way leaves earlier tabs
                    // saved.
                    input.save();
                }
            }

            // Create summary
            Integer correctTasks = countCorrect();
            Integer taskCount = questions.size();
            Money points = combineScores();
            Money totalPoints = sumQuestionPoints();

            // Save summary
            this.test.setRatingCount1(correctTasks);
            this.test.setRatingCount2(taskCount);
            this.test.setRatingWeight1(points);
            this.test.setRatingWeight2(totalPoints);

            try
            {
                // Percent is points times 100 divided by total, so 15 of 20 gives 75; if points is
                // null or the division throws, the percent is stored as null.
                Money percent = points.multiplyBy(100L).divide(totalPoints);
                this.test.setRatingPercent(percent);
            }
            catch(Exception e)
            {
                this.test.setRatingPercent(null);
            }

            // The comment and the show-tasks flag come from the summary tab, and the read-only
            // constructor uses the flag to decide whether to build question tabs.
            String comment = summaryTab.getComment();
            this.test.setRatingComment(comment);

            boolean showTasks = summaryTab.isTasksVisible();
            this.test.setShowTasks(showTasks);

            // Update test status
            TestStatus.evaluate(this.test);
        }
        catch (AppException e)
        {
            // On failure the cursor is reset and the error shown, and the dialog stays open
            // without calling the callback.
            parent.resetCursor(this);
            parent.showException(e);
            return;
        }

        // The callback receives the result before the dialog hides, so it must be non-null
        // whenever a save succeeds.
        callback.onResult(this.test);
        parent.resetCursor(this);
        setVisible(false);
    }
}
