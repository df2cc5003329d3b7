/*
 * Shows one test task read-only in a modal dialog and hands it back to the caller's listener when
 * the close button is pressed. The constructor builds the widgets first, then writes translated
 * labels, then copies the task's values into the fields and locks them. The closing window frame
 * disposes the dialog without calling the listener.
 */
package obviza.assignment.ui;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.TestTask;
import obviza.table.popup.DialogUtils;
import obviza.ui2.ResultListener;
import obviza.ui3.ComponentStyler;

/**
 * Modal, read-only view of one task of a test (test_aufgabe): number, type, difficulty, weight,
 * text, the right answer, the given answer and the rating. Closing hands the task back to the
 * callback.
 */
public class TaskDialog extends JDialog {

	private AppState session;
	private DataRow item;
	private ResultListener callback;

	public TaskDialog(AppState session, String tableName, DataRow item, ResultListener callback) {
		// The dialog is modal over the session frame, so setVisible(true) blocks the caller until
		// onClose hides it.
		super(session.getFrame(), true);
		// initComponents must run before setupTexts and fillFields, which write into the
		// components it creates.
		initComponents();
		this.session = session;
		this.item = item;
		this.callback = callback;

		setupTexts();
		fillFields();

		DialogUtils.bindEscapeToButton(this, closeButton);
		DialogUtils.centerDialog(this);
	}

	private void setupTexts() {
		setTitle(session.translate("aufgabe"));
		ComponentStyler.applyButtonStyle(closeButton);
		closeButton.setText(session.translate("schliessen"));
		numberLabel.setText(session.translate("nummer") + ":");
		typeLabel.setText(session.translate("typ") + ":");
		difficultyLabel.setText(session.translate("schwierigkeitsgrad") + ":");
		weightLabel.setText(session.translate("gewichtung") + ":");
		descriptionLabel.setText(session.translate("aufgabe") + ":");
		answerLabel.setText(session.translate("richtige_antwort") + ":");
		givenLabel.setText(session.translate("antwort_gegeben") + ":");
		ratingLabel.setText(session.translate("bewertung") + ":");
		commentLabel.setText(session.translate("kommentar") + ":");
	}

	private void fillFields() {
		// The cast requires item to be a TestTask; any other DataRow makes construction fail.
		TestTask task = (TestTask) item;
		numberField.setText(task.getTaskNumber());
		typeField.setText(task.getType());
		// Concatenating with an empty string turns the difficulty into text, whatever its type.
		difficultyField.setText("" + task.getDifficulty());
		weightField.setText(Money.formatDefault(task.getWeighting()));
		descriptionArea.setText(task.getDescription());
		answerField.setText(task.getAnswer());
		givenField.setText(task.getAnswerRating());
		ratingField.setText(task.getRatingGradeName());
		commentField.setText(task.getRatingComment());

		// Every single-line field and the description area are made read-only, so the dialog can
		// only show the task, never change it.
		JTextField[] fields = { numberField, typeField, difficultyField, weightField, answerField, givenField,
				ratingField, commentField };
		for (JTextField f : fields) {
			f.setEditable(false);
		}
		descriptionArea.setEditable(false);
	}

	/**
	 * The dialog is hidden, not disposed, and the callback receives the same item object the
	 * dialog was built with.
	 */
	final void onClose(java.awt.event.ActionEvent evt) {
		setVisible(false);
		callback.onResult(item);
	}

	private void initComponents() {
		// Closing from the window frame disposes the dialog without going through onClose, so the
		// callback is not called then.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		numberLabel = new JLabel();
		typeLabel = new JLabel();
		difficultyLabel = new JLabel();
		weightLabel = new JLabel();
		descriptionLabel = new JLabel();
		answerLabel = new JLabel();
		givenLabel = new JLabel();
		ratingLabel = new JLabel();
		commentLabel = new JLabel();
		numberField = new JTextField();
		typeField = new JTextField();
		difficultyField = new JTextField();
		weightField = new JTextField();
		descriptionArea = new JTextArea(5, 30);
		answerField = new JTextField();
		givenField = new JTextField();
		ratingField = new JTextField();
		commentField = new JTextField();
		closeButton = new JButton();

		// The icon comes from the classpath root. A missing resource makes construction of the
		// dialog fail.
		closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
		// Placeholder text, replaced by the translated one in setupTexts.
		closeButton.setText("Schließen");
		closeButton.addActionListener(evt -> onClose(evt));

		// Wrapping at word boundaries keeps long task text within the area's width, so the scroll
		// pane only needs to scroll vertically.
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		JScrollPane descriptionScroll = new JScrollPane(descriptionArea);

		// Labels and fields are paired by index, so both arrays must keep the same length and
		// order. The description enters the layout through its scroll pane, not the bare area.
		JLabel[] labels = { numberLabel, typeLabel, difficultyLabel, weightLabel, descriptionLabel, answerLabel,
				givenLabel, ratingLabel, commentLabel };
		Component[] fields = { numberField, typeField, difficultyField, weightField, descriptionScroll, answerField,
				givenField, ratingField, commentField };

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		GroupLayout.ParallelGroup labelColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.ParallelGroup fieldColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addContainerGap();
		// Each pass puts label i into the left column, field i into the right column and both into
		// one vertical row. This gives nine rows.
		for (int i = 0; i < labels.length; i++) {
			labelColumn.addComponent(labels[i]);
			// A field is at least its preferred width, prefers 400 pixels and grows without limit
			// when the dialog widens.
			fieldColumn.addComponent(fields[i], GroupLayout.PREFERRED_SIZE, 400, Short.MAX_VALUE);
			rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(labels[i])
					.addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
		}
		// The close button sits in the field column, so it lines up with the fields' left edge,
		// below the last row after a wider gap.
		fieldColumn.addComponent(closeButton);
		rows.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(closeButton).addContainerGap();
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().addGroup(labelColumn)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(fieldColumn).addContainerGap());
		layout.setVerticalGroup(rows);

		// pack sizes the dialog from the preferred sizes before the constructor centres it.
		pack();
	}

	private JLabel numberLabel;
	private JLabel typeLabel;
	private JLabel difficultyLabel;
	private JLabel weightLabel;
	private JLabel descriptionLabel;
	private JLabel answerLabel;
	private JLabel givenLabel;
	private JLabel ratingLabel;
	private JLabel commentLabel;
	private JTextField numberField;
	private JTextField typeField;
	private JTextField difficultyField;
	private JTextField weightField;
	private JTextArea descriptionArea;
	private JTextField answerField;
	private JTextField givenField;
	private JTextField ratingField;
	private JTextField commentField;
	private JButton closeButton;
}
