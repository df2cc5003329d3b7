/*
 * Shows a modal information dialog over the application frame, with a wrapped, read-only message
 * and a single button that hides it. The constructor builds the components first, then sizes the
 * dialog by the message's line count and centers it. It then installs the escape handling from
 * DialogUtils and sets the translated button label, the title and the text. OkListener routes the
 * button click to onOk. AppState.showMessageDialog creates and shows it, and setVisible(true)
 * returns only after the dialog is hidden.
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

public class MessageDialog extends JDialog 
{
	private JScrollPane scrollPane;
	private JTextArea messageArea;
	private JButton okButton;

	public MessageDialog(AppState appState, String title, String message) 
	{
		// Modal, so showing the dialog blocks the caller until it is hidden.
		super(appState.getFrame(), true);
		int lineCount = message.split("\\n").length;
		// Same sizing as ConfirmDialog: a two-line message gives 200 + 22 = 222 pixels of height,
		// and the width is fixed at 700.
		int height = 200 + (lineCount - 1) * 22;
		this.setPreferredSize(new Dimension(700, height));
		// Creates the button and the text area that every following step configures.
		initComponents();
		DialogUtils.centerDialog(this);
		DialogUtils.addEscapeClose(this);
		applyLabels();
		setTitle(title);
		// Replaces the placeholder text from initComponents.
		messageArea.setText(message);
		messageArea.setCaretPosition(0);
		messageArea.setBackground(new JPanel().getBackground());
		messageArea.setBorder(BorderFactory.createEmptyBorder());
	}

	private void applyLabels() {
		okButton.setText(Messages.translate("weiter"));
		ComponentStyler.applyButtonStyle(okButton);
	}

	private void initComponents() {

		okButton = new javax.swing.JButton();
		scrollPane = new javax.swing.JScrollPane();
		messageArea = new javax.swing.JTextArea();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		okButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png")));
		okButton.setText("Weiter"); // NOI18N
		okButton.addActionListener(new OkListener(this));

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
		// The trailing group with a stretchable gap keeps the button at the right edge, under the
		// full-width scroll pane.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 740, Short.MAX_VALUE)
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(okButton)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(okButton)
				.addContainerGap())
		);

		pack();
	}

	final void onOk(ActionEvent e) {
		close();
	}

	/**
	 * Only hides the dialog, while closing it through the window frame disposes it.
	 */
	private void close() {
		setVisible(false);
	}

}
