/*
 * Shows a task description above a three-row, multi-line text area and stores the trimmed text as
 * the task's answer rating through TestTaskDao. The constructor builds the components, sets
 * translated titles and clears the answer, fills the form and locks the task text, in that order.
 * For a completed exercise the answer area is made non-editable and shows the stored rating.
 * isDirty and save both work on the trimmed text, so leading and trailing blank lines never count
 * and are never stored.
 */
package obviza.answer.ui;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.dict.TestTaskDao;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestTask;
import obviza.core.Translator;
import obviza.assignment.ui.TestStatus;
import obviza.ui3.TextAreaHelper;
import obviza.ui2.FormValidator;

public class TextAreaAnswerPanel extends JPanel implements EditablePanel
{
	/**
	 * Read only in fillForm, where its completion status decides whether the answer area is
	 * locked.
	 */
	private TaskResult exercise;
	private TestTask task;
	private List options;
	
	/**
	 * Creates a new panel for answering text answer exercises.
	 * 
	 * This panel is unlocked for text entry if the exercise has not been completed.
	 * If so, the locked panel is filled with the saved answer.
	 * 
	 * @param exercise		The result whose status decides whether the answer is locked.
	 * @param task			The task whose description is shown and whose answer is saved.
	 * @param options		Not used.
	 */
	public TextAreaAnswerPanel(TaskResult exercise, TestTask task, List options)
	{
		// Runs first, because every later step in the constructor uses components created there.
		this.initComponents();
		this.exercise = exercise;
		this.task = task;
		this.options = options;
		
		this.setupTitles();
		this.fillForm();
		
		// The argument is not read; only the task text area is made non-editable, never the answer
		// area.
		this.setTaskLocked(true);
	}
	
	private void setupTitles()
	{
		((TitledBorder)this.taskPanel.getBorder()).setTitle(Translator.get("aufgabe"));
		((TitledBorder)this.answerPanel.getBorder()).setTitle(Translator.get("antwort"));
		// Makes sure the answer area starts empty, so isDirty starts false for an unanswered
		// exercise.
		this.answerText.setText("");
	}
	
	/**
	 * Shows the task description and, if this exercise has already been completed,
	 * locks the text area and fills it with the saved answer.
	 */
	public void fillForm()
	{
		this.taskText.setText(this.task.getDescription());
		
		if (TestStatus.isCompleted(exercise)) {
			// The area is locked before the stored rating is put in, so a saved answer is shown
			// but cannot be edited.
			TextAreaHelper.setEditableState(this.answerText, false);
			this.answerText.setText(this.task.getAnswerRating());
		}
	}
	
	@Override
	public boolean validateInput() 
	{
		// No field is registered on the validator before it is asked for errors.
		FormValidator validator = new FormValidator();
		
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		
		return true;
	}
	
	public void setTaskLocked(boolean locked)
	{
		TextAreaHelper.setEditableState(this.taskText, false);
	}
		
	private void initComponents() {
        this.answerPanel = new JPanel();
        this.answerBox = new JPanel();
        this.answerText = new JTextArea();
        this.answerScroll = new JScrollPane();
        this.taskPanel = new JPanel();
        this.taskScroll = new JScrollPane();
        this.taskText = new JTextArea();

        this.answerPanel.setBorder(BorderFactory.createTitledBorder("Antwort"));

        // The box holds only the answer scroll pane.
        this.answerBox.setLayout(new BoxLayout(this.answerBox, BoxLayout.PAGE_AXIS));

        this.answerText.setColumns(20);
        this.answerText.setFont(UIManager.getFont("TextField.font"));
        // Three rows set the preferred height of the answer area; longer text scrolls inside
        // answerScroll.
        this.answerText.setRows(3);
        this.answerScroll.setViewportView(this.answerText);

        this.answerBox.add(this.answerScroll);

        GroupLayout answerPanelLayout = new GroupLayout(this.answerPanel);
        this.answerPanel.setLayout(answerPanelLayout);
        answerPanelLayout.setHorizontalGroup(
            answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(answerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.answerBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The answer box keeps its preferred height, taken from the three-row text area, and the
        // trailing gap absorbs any extra height.
        answerPanelLayout.setVerticalGroup(
            answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(answerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.answerBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.taskPanel.setBorder(BorderFactory.createTitledBorder("Aufgabe"));

        this.taskText.setColumns(20);
        this.taskText.setFont(UIManager.getFont("TextField.font"));
        this.taskText.setRows(1);
        this.taskScroll.setViewportView(this.taskText);

        GroupLayout taskPanelLayout = new GroupLayout(this.taskPanel);
        this.taskPanel.setLayout(taskPanelLayout);
        taskPanelLayout.setHorizontalGroup(
            taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(taskPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.taskScroll, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // 359 by 69 is the preferred pixel size of the task scroll pane; it can grow up to
        // Short.MAX_VALUE.
        taskPanelLayout.setVerticalGroup(
            taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(taskPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.taskScroll, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.answerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.taskPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Only the task panel grows vertically; the answer panel stays at its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.taskPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.answerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
    }

    private JPanel answerPanel;
    private JPanel answerBox;
    private JPanel taskPanel;
    private JScrollPane answerScroll;
    private JScrollPane taskScroll;
    private JTextArea answerText;
    private JTextArea taskText;
	
	@Override
	public boolean isDirty()
	{
		// Text made only of spaces, tabs or line breaks counts as empty, so two blank lines give
		// false.
		return !this.answerText.getText().trim().isEmpty();
	}
	
	@Override
	public void save()
	throws AppException
	{
		// trim removes leading and trailing whitespace, line breaks included, so a blank line, Yes
		// and another blank line are stored as Yes, while line breaks inside the text are kept.
		this.task.setAnswerRating(this.answerText.getText().trim());
		// One update writes the whole task; if it throws AppException, the trimmed text is already
		// set on the task object.
		TestTaskDao.update(this.task);
	}
}
