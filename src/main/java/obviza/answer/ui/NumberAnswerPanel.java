/*
 * Shows a task description above a single-line text field for a numeric answer and stores the
 * trimmed entry as the task's answer rating through TestTaskDao. The constructor builds the
 * components, sets translated titles and clears the field, fills the form and locks the task text,
 * in that order. For a completed exercise the field is made read-only and shows the stored rating;
 * otherwise it starts empty and editable. validateInput registers the field as required, and
 * isDirty reports whether anything other than whitespace has been typed.
 */
package obviza.answer.ui;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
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
import obviza.ui3.TextFieldHelper;
import obviza.ui2.FormValidator;

public class NumberAnswerPanel extends JPanel implements EditablePanel 
{
	/**
	 * Read only in fillForm, where it decides whether the answer field is locked.
	 */
	private TaskResult exercise;
	private TestTask task;
	private List options;
	
	public NumberAnswerPanel(TaskResult exercise, TestTask task, List options)
	{
		// Must run first, because every later step uses the components it creates.
		this.initComponents();
		this.exercise = exercise;
		this.task = task;
		this.options = options;
		
		this.setupTitles();
		this.fillForm();
		
		// The argument is not read; the task text area becomes non-editable regardless.
		this.setTaskLocked(true);
	}
	
	private void setupTitles()
	{
		((TitledBorder)this.taskPanel.getBorder()).setTitle(Translator.get("aufgabe"));
		((TitledBorder)this.answerPanel.getBorder()).setTitle(Translator.get("antwort"));
		// Clears the placeholder text set in initComponents, so an unanswered field starts empty
		// and isDirty starts false.
		this.answerField.setText("");
	}
	
	public void fillForm()
	{
		this.taskText.setText(this.task.getDescription());
		
		// For a completed exercise the stored rating replaces the empty text and the field cannot
		// be edited; for example, a saved 42 shows as 42.
		if (TestStatus.isCompleted(exercise)) {
			TextFieldHelper.setEditableState(this.answerField, false);
			this.answerField.setText(this.task.getAnswerRating());
		}
	}
	
	@Override
	public boolean validateInput() 
	{
		FormValidator validator = new FormValidator();
		
		// The translated text for the key zahl labels this field in any error the validator
		// reports; if there are errors, they are shown and false is returned.
		validator.requireField(this.answerField,
			Translator.get("zahl"));	
		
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
        this.inputPanel = new JPanel();
        this.answerField = new JTextField();
        this.taskPanel = new JPanel();
        this.taskScroll = new JScrollPane();
        this.taskText = new JTextArea();

        this.answerPanel.setBorder(BorderFactory.createTitledBorder("Antwort"));

        this.inputPanel.setLayout(new BoxLayout(this.inputPanel, BoxLayout.PAGE_AXIS));

        this.answerField.setText("jTextField1");
        this.inputPanel.add(this.answerField);

        GroupLayout answerPanelLayout = new GroupLayout(this.answerPanel);
        this.answerPanel.setLayout(answerPanelLayout);
        // The input panel has a fixed preferred width of 115 pixels, and the trailing gap absorbs
        // any extra width instead of the field stretching.
        answerPanelLayout.setHorizontalGroup(
            answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(answerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.inputPanel, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        answerPanelLayout.setVerticalGroup(
            answerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(answerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.inputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.taskPanel.setBorder(BorderFactory.createTitledBorder("Aufgabe"));

        this.taskText.setColumns(20);
        this.taskText.setFont(UIManager.getFont("TextField.font"));
        this.taskText.setRows(1);
        this.taskScroll.setViewportView(this.taskText);

        GroupLayout taskPanelLayout = new GroupLayout(this.taskPanel);
        this.taskPanel.setLayout(taskPanelLayout);
        // 359 by 103 is the preferred pixel size of the task scroll pane; it can grow up to
        // Short.MAX_VALUE.
        taskPanelLayout.setHorizontalGroup(
            taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(taskPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.taskScroll, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addContainerGap())
        );
        taskPanelLayout.setVerticalGroup(
            taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(taskPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.taskScroll, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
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
        // Extra height goes to the task panel, while the answer panel stays at its preferred
        // height.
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
    private JTextField answerField;
    private JPanel inputPanel;
    private JPanel taskPanel;
    private JScrollPane taskScroll;
    private JTextArea taskText;
	
	@Override
	public boolean isDirty()
	{
		// Whitespace alone does not count, so three spaces give false and a 7 with spaces around
		// it gives true.
		return !this.answerField.getText().trim().isEmpty();
	}
	
	@Override
	public void save()
	throws AppException
	{
		// The text is trimmed before it is stored, so a 7 with spaces around it is saved as 7;
		// this method does no numeric check.
		this.task.setAnswerRating(this.answerField.getText().trim());
		// The whole task is written back in one update; if it throws AppException, the new rating
		// is already set on the task object when the exception reaches the caller.
		TestTaskDao.update(this.task);
	}
}
