/*
 * Shows a modal yes-or-no dialog over the application frame, with a wrapped, read-only message and
 * a confirm and a cancel button. The constructor builds the components, sizes the dialog by the
 * message's line count and sets the translated labels. The two listener classes route button
 * clicks back to onConfirm and onCancel. Only onConfirm sets the confirmed flag before hiding, so
 * a caller such as AppState.askConfirmation reads isConfirmed after setVisible(true) returns to
 * learn the answer.
 */
package obviza.core;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import obviza.table.popup.DialogUtils;
import obviza.core.Translator.Messages;
import obviza.ui3.ComponentStyler;

public class ConfirmDialog extends JDialog {


	private JScrollPane scrollPane;
	private JTextArea messageArea;
	private JButton cancelButton;
	private JButton confirmButton;
	/**
	 * Starts false and is set only by confirm; cancelling, closing the window or any other way out
	 * leaves it false.
	 */
	private boolean confirmed = false;

	public ConfirmDialog(AppState appState, String title, String message) {
		// Modal, so setVisible(true) blocks the caller until a button hides the dialog or the
		// window is closed.
		super(appState.getFrame(), true);
		int lineCount = message.split("\\n").length;
		// Height grows by 22 pixels per line past the first: "a\nb\nc" splits into 3 lines, giving
		// 200 + 2 * 22 = 244. split drops trailing empty pieces, so "a\n" counts as 1 line, and an
		// empty message gives 200.
		int height = 200 + (lineCount - 1) * 22;
		this.setPreferredSize(new Dimension(700, height));
		// Must run before every step below, since it creates the buttons and the text area they
		// configure.
		initComponents();
		DialogUtils.centerDialog(this);
		DialogUtils.bindEscapeToButton(this, cancelButton);
		// Replaces the fixed button texts set in initComponents with translated ones.
		applyLabels();
		setTitle(title);
		// Overwrites the placeholder text from initComponents; the caret is then moved to the
		// start so a long message shows from its top.
		messageArea.setText(message);
		messageArea.setCaretPosition(0);
		messageArea.setBackground(new JPanel().getBackground());
		messageArea.setBorder(BorderFactory.createEmptyBorder());
		confirmButton.requestFocus();
	}

	private void applyLabels() {
		confirmButton.setText(Messages.translate("bestaetigen"));
		cancelButton.setText(Messages.translate("abbrechen"));
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(confirmButton);
	}

	private void initComponents() {

		cancelButton = new javax.swing.JButton();
		confirmButton = new javax.swing.JButton();
		scrollPane = new javax.swing.JScrollPane();
		messageArea = new javax.swing.JTextArea();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen"); // NOI18N
		cancelButton.addActionListener(new CancelListener(this));

		confirmButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png")));
		confirmButton.setText("Best\u00e4tigen"); // NOI18N
		confirmButton.addActionListener(new ConfirmListener(this));

		scrollPane.setBorder(null);

		messageArea.setEditable(false);
		messageArea.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
		messageArea.setColumns(20);
		messageArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
		messageArea.setLineWrap(true);
		messageArea.setRows(1);
		messageArea.setTabSize(20);
		messageArea.setText("Hier k\u00f6nnte Ihre Werbung stehen..");
		messageArea.setWrapStyleWord(true);
		messageArea.setBorder(null);
		scrollPane.setViewportView(messageArea);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The stretchable gap before the buttons pushes them to the right edge, while the scroll
		// pane spans the full width.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGap(0, 461, Short.MAX_VALUE)
						.addComponent(confirmButton)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cancelButton))
					.addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
				.addContainerGap())
		);
		// The scroll pane absorbs any extra height, which keeps the button row at the bottom.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(cancelButton)
					.addComponent(confirmButton))
				.addContainerGap())
		);

		// pack works from the preferred size that the constructor set before calling this method.
		pack();
	}

	/**
	 * Hides the dialog without touching confirmed; the dialog is not disposed here.
	 */
	final void onCancel(ActionEvent e) {
		setVisible(false);
	}

	final void onConfirm(ActionEvent e) {
		confirm();
	}
	
	/**
	 * The flag is set before hiding, so it is already true when the blocked setVisible(true) call
	 * returns.
	 */
	private void confirm() {
		confirmed = true;
		setVisible(false);
	}

	public boolean isConfirmed() {
		return confirmed;
	}


}
