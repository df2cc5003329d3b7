/*
 * Shows a modal dialog with no owner window, holding a read-only, word-wrapped message and two
 * buttons: one puts text on the system clipboard, one disposes the dialog. The constructor seeds
 * the copy text with the message. setCopyText can replace it at any time before the click, because
 * the copy button reads the field only when pressed.
 */
package obviza.ui3;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import obviza.core.Translator.Messages;

/**
 * Modal message whose text can be selected, with a button that copies the copy text (the whole
 * message unless setCopyText was called) to the clipboard.
 */
public class TextCopyDialog extends JDialog {

	private String copyText;

	public TextCopyDialog(String message, String title) {
		// A null Frame owner plus modal true; the later setLocationRelativeTo(null) then centers
		// the dialog on the screen.
		super((java.awt.Frame) null, title, true);
		this.copyText = message;

		JTextArea textArea = new JTextArea(message);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setColumns(40);
		textArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Giving the area the dialog's own background makes the read-only text look like a plain
		// label, while it can still be selected.
		textArea.setBackground(getBackground());

		JButton copyButton = new JButton(Messages.get("kopieren"));
		copyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// copyText is read here at click time, so a setCopyText call made after
				// construction decides what lands on the clipboard.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(copyText), null);
			}
		});
		JButton closeButton = new JButton(Messages.get("schliessen"));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		ComponentStyler.applyButtonStyle(copyButton);
		ComponentStyler.applyButtonStyle(closeButton);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(copyButton);
		buttons.add(closeButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(textArea, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Closing by the window frame disposes the dialog just as the close button does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
	}

	public void setCopyText(String copyText) {
		this.copyText = copyText;
	}
}
