/*
 * Modal dialog in which a test is answered one question at a time. The constructor builds the
 * Swing layout, fills the header fields from the TaskResult, starts the test if its progress
 * status is 1, and creates one tab per task, with the answer panel chosen by the task's answer
 * type. The next and previous buttons and a tab change listener keep navigation in step with the
 * selected tab. Finishing checks which tabs report dirty and asks before going on with unanswered
 * ones. It then validates every EditablePanel, saves each one, marks the test finished through
 * TestStatus and hides the dialog.
 */
package obviza.answer.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import obviza.table.popup.DialogUtils;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.AnswerDao;
import obviza.dict.TestTaskDao;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestAnswer;
import obviza.dictionary.TestTask;
import obviza.core.Translator;
import obviza.assignment.ui.TestStatus;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.settings2.NumberGenerator;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Dialog zum Bearbeiten von Tests
 */
public class TestDialog extends JDialog implements TabHost, FormControl {

    /**
     * Application state used for translations, messages and the wait cursor; it is assigned only
     * after initComponents, so layout code must not use it.
     */
    private AppState parentFrame;
    /**
     * Table name given by the caller, passed to NumberGenerator when an unsaved test needs a
     * number.
     */
    private String name;
    /**
     * The test being answered; every answer panel is built on this same object, and status changes
     * and writeEntry modify it.
     */
    private TaskResult test;
    private ResultListener callback;
    /**
     * Creation time: the moment initTexts runs, replaced by the stored creation timestamp in
     * applyEntry for a saved test; writeEntry writes it back.
     */
    private Timestamp startTime;
    private Timestamp endTime;
    /**
     * Set to true only as the constructor's last step; display() returns it.
     */
    private boolean initialized = false;
    private JButton nextButton;
    private JButton previousButton;
    private JButton closeButton;
    private JButton finishButton;
    private JLabel titleLabel;
    private JLabel testItemLabel;
    private JLabel numberLabel;
    private JPanel infoPanel;
    private JPanel buttonPanel;
    /**
     * Holds one tab per task with a known answer type, in the order loadQuestions adds them.
     */
    private JTabbedPane tabPane;
    private JTextField numberField;
    private JTextField titleField;
    private JTextField testItemField;

    public TestDialog(AppState session, String name, DataRow dbo, ResultListener listener) {
        // Modal on the application frame, so setVisible(true) blocks the caller until the dialog
        // is hidden or disposed.
        super(session.getFrame(), true);
        DialogUtils.setPreferredWidth(this, 850);
        // Components must exist before the saved size is restored and escape is bound to
        // closeButton.
        initComponents();
        DialogUtils.restoreSize(this);
        DialogUtils.bindEscapeToButton(this, closeButton);
        DialogUtils.addEscapeClose(this);
        // These fields must be set before initTexts and applyEntry run, since both read
        // parentFrame and test.
        this.parentFrame = session;
        this.name = name;
        this.test = (TaskResult) dbo;
        this.callback = listener;
        // Oberflächentext
        initTexts();
        // Objekttitel, Bezeichnung, erzeugt, geändert etc
        applyEntry();
        // Listener, Aktionen, Tastenkombinationen
        setupListeners();
        setEditable(true);

        // TestStatus.start runs before the completion check below, so the choice between the
        // finish and close buttons sees its effect.
        if (test.getProgressStatus() == 1) {
            // nur wenn der Test gerade begonnen wird
            TestStatus.start(test);
        }
        if (TestStatus.isCompleted(test)) {
            // wenn abgeschlossenen, dann Finish-Button weg, Close-Button da
            finishButton.setVisible(false);
            closeButton.setVisible(true);
        } else {
            // sonst Finish-Button da, Close-Button weg
            finishButton.setVisible(true);
            closeButton.setVisible(false);
        }

        // Tabs mit den Aufgabenformularen erzeugen und anzeigen
        try {
            // Tabs are built only after the status handling; if loading fails, the exception is
            // shown and construction still completes, and with no tabs updateNavButtons leaves
            // both navigation buttons disabled.
            loadQuestions();
        } catch (AppException ex) {
            parentFrame.showException(ex);
        }

        // Buttons
        updateNavButtons();
        initialized = true;
    }

    /**
     * Builds the question tabs from two queries: the test's tasks ordered by pos, and the answers
     * of all those tasks ordered by antwort. Answers are then grouped per task by comparing task
     * ids. Example: tasks 7 and 9 with answers for tasks 7, 9, 7 give tab 1 with the two task-7
     * answers in query order and tab 2 with one answer.
     */
    private void loadQuestions() throws AppException {
        // Aufgaben des Tests
        List<String> conditions = new ArrayList<>();
        conditions.add("test_test_id=" + test.getId());
        List<TestTask> tasks = TestTaskDao.findByConditions(conditions, "pos", -1);

        // Antworten zu allen Aufgaben des Tests
        List<String> solutions = new ArrayList<>();
        // The subselect limits answers to the tasks of this test, so one query serves every tab
        // instead of one query per task.
        solutions.add("test_aufgabe_id in (select test_aufgabe_id from test_aufgabe where test_test_id=" + test.getId() + ")");
        List<TestAnswer> andswers = AnswerDao.findAnswersOrdered(solutions, "antwort", -1);

        // antwortauswahl
        int children = 1;
        // The tab counter rises for every task, including one whose answer type matches no branch,
        // so numbers can skip. Example: types 0, 5, 1 give tabs " 1 " and " 3 " and no tab for the
        // second task.
        for (TestTask dbo : tasks) {
            List<TestAnswer> answers = new ArrayList<TestAnswer>();
            // Scans all answers for each task, so the work grows with tasks times answers.
            for (TestAnswer s : andswers) {
                if (s.getTestTaskId() == dbo.getId()) {
                    answers.add(s);
                }
            }

            // Answer types 0 to 4 each select their own panel class; any other value produces no
            // tab and no error.
            if (dbo.getAnswerType() == 0) {
                // Einfachauswahl

                SingleChoicePanel result = new SingleChoicePanel((test), dbo, answers);
                tabPane.addTab(" " + children + " ", result);
            } else if (dbo.getAnswerType() == 1) {
                // Mehrfachauswahl

                MultipleChoicePanel result = new MultipleChoicePanel((test), dbo, answers);
                tabPane.addTab(" " + children + " ", result);
            } else if (dbo.getAnswerType() == 2) {
                // Nummer eingabe

                NumberAnswerPanel result = new NumberAnswerPanel((test), dbo, answers);
                tabPane.addTab(" " + children + " ", result);
            } else if (dbo.getAnswerType() == 3) {
                // Text eingabe

                TextAnswerPanel result = new TextAnswerPanel((test), dbo, answers);
                tabPane.addTab(" " + children + " ", result);
            } else if (dbo.getAnswerType() == 4) {
                // Freitext eingabe

                TextAreaAnswerPanel result = new TextAreaAnswerPanel((test), dbo, answers);
                tabPane.addTab(" " + children + " ", result);
            }
            children++;
        }
    }

    /**
     * Styles the buttons and replaces the placeholder texts from initComponents with translated
     * labels and captions; it must run after parentFrame and test are set.
     */
    private void initTexts() {
        ComponentStyler.applyButtonStyle(previousButton);
        ComponentStyler.applyButtonStyle(nextButton);
        ComponentStyler.applyButtonStyle(finishButton);
        ComponentStyler.applyButtonStyle(closeButton);
        // Labels
        numberLabel.setText(parentFrame.translate("nummer") + ":");
        titleLabel.setText(Translator.translate("bezeichnung") + ":");
        testItemLabel.setText(Translator.translate("pruefling") + ":");
        // Buttons
        previousButton.setText(Translator.translate("vorherige_frage"));
        nextButton.setText(Translator.translate("naechste_frage"));
        finishButton.setText(Translator.translate("test_abschliessen"));
        closeButton.setText(Translator.translate("schliessen"));
        // Fensterüberschrift
        if (test.getId() == 0) {
            // An id of 0 marks a test that is not saved yet; applyEntry and writeEntry branch on
            // the same check.
            setTitle(parentFrame.translate("anlegen"));
        } else {
            setTitle(parentFrame.translate("aendern"));
        }

        // Zeiten
        startTime = new Timestamp(System.currentTimeMillis());
        // Both times start at the moment the dialog is built; applyEntry replaces them for a saved
        // test.
        endTime = startTime;

        // Maximale Eingabelänge begrenzen
        TextFieldHelper.setMaxLength(numberField, 100);

        // Clears the placeholder texts, so an unsaved test whose number generation fails shows
        // empty fields.
        numberField.setText("");
        titleField.setText("");
        testItemField.setText("");

        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(titleField);
        ComponentStyler.setDefaultCursor(testItemField);
    }

    /**
     * Fills the header from the test. An unsaved test only gets a freshly generated object number
     * for the table name; if that fails, the exception is shown and the field stays empty. A saved
     * test supplies its creation and update timestamps along with its number, description and
     * display name.
     */
    @Override
    public void applyEntry() {
        if (this.test.getId() == 0) {
            // Neu
            try {
                // Nummer bestimmen
                numberField.setText(NumberGenerator.nextObjectNumber(name));
            } catch (AppException ex) {
                parentFrame.showException(ex);
            }
            return;
        }
        // Anlegen und letztes Ändern eintragen
        startTime = this.test.getCreatedTimestamp();
        endTime = this.test.getUpdatedTimestamp();
        // Texte
        numberField.setText(test.getObjectNumber());
        titleField.setText(test.getDescription());
        testItemField.setText(test.getDisplayName());
    }

    /**
     * Copies dialog state back to the test: the creation time from startTime; the update time,
     * which equals startTime for an unsaved test and the current time for a saved one; and the
     * object number from the number field.
     */
    @Override
    public void writeEntry() {
        test.setCreated(startTime);

        if (test.getId() == 0) {
            // Wenn neu, dann erstmalig setzen
            test.setUpdated(startTime);
        } else {
            // Ansonsten auf jetzigen Zeitstempel setzen
            test.setUpdated(new Timestamp(System.currentTimeMillis()));
        }

        test.setObjectNumber(numberField.getText());
    }

    /**
     * Shows the collected errors and returns false when the FormValidator built on the application
     * state reports any; otherwise returns true.
     */
    @Override
    public boolean validateForm() {
        FormValidator check = new FormValidator(parentFrame);
        if (check.hasErrors()) {
            check.showErrors();
            return false;
        }
        return true;
    }

    private void setupListeners() {

        FilterBinder.bind(this, numberField, 0);

        // Button Labels aktualisieren
        tabPane.addChangeListener(new TabChangeListener(this));

    }

    /**
     * Notification 0 takes the same path as the finish button; every other value is ignored.
     */
    @Override
    public void handleAction(int notification) {
        if (notification == 0) {
            finishTest();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(titleField, false);
        TextFieldHelper.setEditableState(testItemField, false);
    }

    /**
     * Disables both navigation buttons, then enables each one only when a neighbouring tab exists.
     * Example: with 3 tabs, index 0 enables only next, index 1 enables both, and index 2 enables
     * only previous. Without tabs, the early return keeps both disabled. Called by the tab change
     * listener and after each next or previous click.
     */
    final void updateNavButtons() {
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);

        int pos = tabPane.getSelectedIndex();
        int count = tabPane.getTabCount();

        if (count == 0) {
            return;
        }

        // vorwärts
        if (pos < count - 1) {
            nextButton.setEnabled(true);
        }

        // rückwärts
        if (pos > 0) {
            previousButton.setEnabled(true);
        }
    }

    /**
     * Builds the GroupLayout form: a header with three labelled fields, the tab pane and a button
     * row. The texts set here are placeholders that initTexts overwrites.
     */
    private void initComponents() {

        infoPanel = new JPanel();
        numberLabel = new JLabel();
        numberField = new JTextField();
        titleLabel = new JLabel();
        titleField = new JTextField();
        testItemLabel = new JLabel();
        testItemField = new JTextField();
        tabPane = new JTabbedPane();
        buttonPanel = new JPanel();
        closeButton = new JButton();
        finishButton = new JButton();
        nextButton = new JButton();
        previousButton = new JButton();

        // Closing through the window frame disposes the dialog, while the close and finish paths
        // only hide it with setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        numberLabel.setText("Nummer:");

        numberField.setText("jTextField1");

        titleLabel.setText("Bezeichnung:");

        titleField.setText("jTextField2");

        testItemLabel.setText("Prüfling:");

        testItemField.setText("jTextField3");

        javax.swing.GroupLayout infoPanelLayout = new javax.swing.GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        // The number field keeps a fixed width of 100 beside a stretchable gap with a preferred
        // width of 616, while the title and test item fields span the whole column.
        infoPanelLayout.setHorizontalGroup(
                infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(testItemLabel)
                                .addComponent(titleLabel)
                                .addComponent(numberLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(titleField)
                                .addGroup(infoPanelLayout.createSequentialGroup()
                                        .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 616, Short.MAX_VALUE))
                                .addComponent(testItemField))
                        .addContainerGap())
        );
        // Each label sits on the baseline of its field, and the rows are stacked with related
        // spacing.
        infoPanelLayout.setVerticalGroup(
                infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(numberLabel)
                                .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(titleLabel)
                                .addComponent(titleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(testItemLabel)
                                .addComponent(testItemField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Icons are loaded from the class path root. Each button gets a small listener class that
        // calls the matching on...Clicked method of this dialog.
        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/close24.png"))); // NOI18N
        closeButton.setText("Schließen");
        closeButton.addActionListener(new CloseButtonListener(this));

        finishButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
        finishButton.setText("Test Abschließen");
        finishButton.addActionListener(new FinishButtonListener(this));

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1rightarrow 24-24.png"))); // NOI18N
        nextButton.setText("Nächste Frage");
        // Places the text before the icon, so the right arrow follows the caption; previousButton
        // keeps its icon in front.
        nextButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        nextButton.addActionListener(new NextButtonListener(this));

        previousButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1leftarrow 24-24.png"))); // NOI18N
        previousButton.setText("Vorherige Frage");
        previousButton.addActionListener(new PreviousButtonListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // A leading gap of zero to unlimited width pushes the buttons to the right edge, in the
        // order previous, next, finish, close.
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(previousButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(finishButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton))
        );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(finishButton)
                                .addComponent(nextButton)
                                .addComponent(previousButton)
                                .addComponent(closeButton))
                        .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(infoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(tabPane))
                                .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // The tab pane takes all extra height, with 450 as its preferred size; the header and the
        // button row stay at their preferred heights.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(infoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tabPane, javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to this layout; the constructor restores a saved size afterwards.
        pack();
    }

    /**
     * Same path as handleAction(0).
     */
    void onFinishClicked(ActionEvent evt) {
        finishTest();
    }

    /**
     * No bounds check here: it relies on updateNavButtons keeping next disabled on the last tab,
     * because JTabbedPane.setSelectedIndex throws for an index at or beyond the tab count.
     */
    final void onNextClicked(ActionEvent evt) {
        tabPane.setSelectedIndex(tabPane.getSelectedIndex() + 1);
        updateNavButtons();
    }

    /**
     * Relies on previousButton being disabled on the first tab, so the new index stays at 0 or
     * above.
     */
    final void onPreviousClicked(ActionEvent evt) {
        tabPane.setSelectedIndex(tabPane.getSelectedIndex() - 1);
        updateNavButtons();
    }

    /**
     * A completed test closes at once; otherwise a confirmation is needed, and any answer but yes
     * keeps the dialog open. Either way the dialog is only hidden and nothing is saved here.
     */
    final void onCloseClicked(ActionEvent evt) {
        if (TestStatus.isCompleted(test)) {
            setVisible(false);
        } else {
            // Abbrechen?
            String question = (Translator.translate("wollen_sie_wirklich_den_test_abbrechen"));
            int answer = AppState.getInstance().askConfirmation(null, question, AppState.getInstance().translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            repaint();
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
            setVisible(false);
        }
    }

    /**
     * Reports whether construction, including tab loading, ran to the end.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Ob alle Fragen beantwortet wurden
     *
     * @return Indikator
     */
    private boolean validateAnswers() {
        // A tab counts as answered when its panel reports isDirty. The loop visits every tab
        // instead of stopping at the first gap, so each unanswered tab gets the warning icon and a
        // yellow background, and each answered tab has both reset. Tabs that are not an
        // EditablePanel are skipped. The result is false if any tab was unanswered.
        boolean rc = true;
        // Teste, ob alle Fragen beantwortet wurden
        for (int index = 0; index < tabPane.getTabCount(); index++) {
            Component comp = tabPane.getComponentAt(index);
            if (comp instanceof EditablePanel) {
                EditablePanel tabItem = (EditablePanel) comp;

                if (!tabItem.isDirty()) {
                    // Warning!
                    tabPane.setIconAt(index, new ImageIcon(getClass().getResource("/warning24.png")));
                    tabPane.getComponentAt(index).setBackground(Color.YELLOW);
                    rc = false;
                } else {
                    // if there is a icon on this index, the icon will be removed                
                    tabPane.setIconAt(index, null);
                    // Reset background
                    tabPane.getComponentAt(index).setBackground(new JPanel().getBackground());
                }
            }
        }
        return rc;
    }

    /**
     * Bleibt auf der aktuellen unbeantworteten Frage, sonst Wechsel zur ersten unbeantworteten Frage
     */
    private void gotoFirstUnanswered() {
        // Keeps the selection when the current tab is itself unanswered; otherwise selects the
        // leftmost unanswered tab. When every tab is answered, or none is an EditablePanel, the
        // selection does not change.
        Component comp = tabPane.getSelectedComponent();
        if (comp instanceof EditablePanel) {
            EditablePanel tabItem = (EditablePanel) comp;
            if (!tabItem.isDirty()) {
                // Do Nothing
                return;
            }
        }
        for (int index = 0; index < tabPane.getTabCount(); index++) {
            comp = tabPane.getComponentAt(index);
            if (comp instanceof EditablePanel) {
                EditablePanel tabItem = (EditablePanel) comp;
                if (!tabItem.isDirty()) {
                    tabPane.setSelectedIndex(index);
                    break;
                }
            }
        }
    }

    /**
     * Beendet und sichert den Test
     */
    private void finishTest() {
        // Finishing runs three stages in order: the completeness check, which the user may
        // override; input validation of each panel, which cannot be overridden; then saving.
        // Example: with three tabs, all dirty, and tab 2 failing validateInput, tab 2 is selected
        // and nothing is saved. Declining the first question jumps to an unanswered tab instead.
        if (!validateAnswers()) {
            String question = Translator.translate("sie_haben_nicht_alle_fragen_beantwortet._wollen_sie_den_test_trotzdem_abschliessen");
            int answer = AppState.getInstance().askConfirmation(null, question, AppState.getInstance().translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            repaint();
            if (answer != JOptionPane.YES_OPTION) {
                gotoFirstUnanswered();
                return;
            }
        }

        // syntaxcheck
        for (int index = 0; index < tabPane.getTabCount(); index++) {
            // Every panel is validated before any panel is saved, so an invalid later tab stops
            // the finish before earlier tabs are written.
            Component comp = tabPane.getComponentAt(index);
            if (comp instanceof EditablePanel) {
                EditablePanel tabItem = (EditablePanel) comp;

                if (!tabItem.validateInput()) {
                    // Warning!
                    tabPane.setSelectedIndex(index);
                    return;
                }
            }
        }

        // The wait cursor is hidden on both the failure path and the success path.
        parentFrame.showWaitCursor(this);
        try {
            // Panels save one at a time in tab order. If one throws, saves already made stay in
            // place, TestStatus.finish is skipped, and the dialog stays open with the error shown.
            for (int index = 0; index < tabPane.getTabCount(); index++) {
                Component comp = tabPane.getComponentAt(index);
                if (comp instanceof EditablePanel) {
                    EditablePanel tabItem = (EditablePanel) comp;
                    tabItem.save();
                }
            }
            // als beendet markieren
            TestStatus.finish(test);
        } catch (AppException ex) {
            parentFrame.hideWaitCursor(this);
            parentFrame.showException(ex);
            return;
        }
        parentFrame.hideWaitCursor(this);
        // Dialog zumachen
        setVisible(false);
    }
}
