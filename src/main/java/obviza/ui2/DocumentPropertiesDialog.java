/*
 * Modal dialog that collects a title, subtitle, comment and landscape choice for a table, then
 * either prints the resulting document or saves it and opens its folder. showPrint or showPdf sets
 * the mode and shows the dialog. The continue button (via DocumentOkListener) or a title-field
 * event routed to handleAction(0) runs generateDocument. generateDocument builds the markup
 * through PathResolver from the app state and table, adjusts the page size, and branches on the
 * mode. The Lifecycle shows a busy state while printing.
 */
package obviza.ui2;

import com.lowagie.text.DocumentException;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;

public class DocumentPropertiesDialog extends JDialog implements TabHost
{
	private AppState appState;

	/**
	 * Holds "drucken" for printing or "pdf" for saving; it is null until showPrint or showPdf
	 * runs, and generateDocument compares it, so one of them must come first.
	 */
	private String mode;

	private Lifecycle lifecycle;

	private JTable table;

	private boolean initialized = false;

	private JButton continueButton;

	private JCheckBox landscapeCheckBox;

	private JLabel titleLabel;

	private JLabel subtitleLabel;

	private JLabel commentLabel;

	private JScrollPane commentScrollPane;

	private JTextArea commentArea;

	private JTextField titleField;

	private JTextField subtitleField;

	public DocumentPropertiesDialog(AppState windowRef, JTable table,
			String title, Lifecycle acp)
	{
		super(windowRef.getFrame(), true);
		// The components must exist before applyTexts, fillFields and the binding touch them, so
		// initComponents runs first.
		this.initComponents();
		DialogUtils.centerDialog(this);
		DialogUtils.addEscapeClose(this);
		this.appState = windowRef;
		this.table = table;
		this.lifecycle = acp;
		this.applyTexts();
		this.fillFields(title);
		this.centerDialog();
		// Selecting the proposed title lets the first keystroke replace it.
		this.titleField.selectAll();
		this.initialized = true;
	}

	private void applyTexts()
	{
		// Replaces the placeholder texts set in initComponents with translated ones from Messages.
		this.setTitle(Messages.get("dokumentenmerkmale"));
		this.titleLabel.setText(Messages.get("titel") + ":");
		this.subtitleLabel.setText(Messages.get("untertitel") + ":");
		this.commentLabel.setText(Messages.get("kommentar") + ":");
		this.landscapeCheckBox.setText(Messages.get("querformat"));
		this.continueButton.setText(Messages.get("weiter"));
	}

	private void fillFields(String title)
	{
		this.titleField.setText(title);
		// The subtitle defaults to today's date as DateUtils formats it for the app state.
		String autoSubtitle = DateUtils.todayFormatted(this.appState);
		this.subtitleField.setText(autoSubtitle);
	}

	private void centerDialog()
	{
		// Binds the title field to this dialog under index 0, the only index handleAction acts on.
		FilterBinder.bindField(this, this.titleField, 0);
	}

	@Override
	public void handleAction(int index)
	{
		// Any other index is ignored; generateDocument gets no event here and does not read it.
		if (index == 0)
		{
			this.generateDocument(null);
		}
	}

	public void showPrint()
	{
		// Because the dialog is modal, setVisible blocks here until generateDocument or a close
		// hides it.
		this.mode = "drucken";
		this.setVisible(true);
	}

	public void showPdf()
	{
		this.mode = "pdf";
		this.setVisible(true);
	}

	private void initComponents()
	{
		this.titleLabel = new JLabel();
		this.titleField = new JTextField();
		this.subtitleField = new JTextField();
		this.subtitleLabel = new JLabel();
		this.commentScrollPane = new JScrollPane();
		this.commentArea = new JTextArea();
		this.continueButton = new JButton();
		this.commentLabel = new JLabel();
		this.landscapeCheckBox = new JCheckBox();
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// These literal texts and field values are placeholders; applyTexts and fillFields
		// overwrite them in the constructor.
		this.titleLabel.setText("Titel:");
		this.titleField.setText("jTextField1");
		this.subtitleField.setText("jTextField2");
		this.subtitleLabel.setText("Untertitel:");
		this.commentArea.setColumns(20);
		this.commentArea.setFont(UIManager.getFont("TextField.font"));
		this.commentArea.setRows(5);
		this.commentScrollPane.setViewportView(this.commentArea);
		this.continueButton.setText("Weiter");
		this.continueButton.addActionListener(new DocumentOkListener(this));
		this.commentLabel.setText("Kommentar:");
		this.landscapeCheckBox.setText("Querformat");
		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);
		// Labels form a right-aligned column beside the fields, whose title field starts 420
		// pixels wide and grows; the zero-minimum gap pushes the continue button to the trailing
		// edge.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addGroup(
								GroupLayout.Alignment.TRAILING,
								layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
										.addComponent(this.continueButton)).addGroup(
								layout.createSequentialGroup().addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.TRAILING).addComponent(
												this.titleLabel).addComponent(
												this.subtitleLabel).addComponent(
												this.commentLabel)).addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED).addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING).addComponent(
												this.titleField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE).addComponent(
												this.subtitleField).addComponent(
												this.commentScrollPane).addGroup(
												layout.createSequentialGroup().addComponent(
														this.landscapeCheckBox).addGap(0,
														305, Short.MAX_VALUE)))))
						.addContainerGap()));
		// PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE keep each field at its preferred height.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(
								this.titleLabel).addComponent(this.titleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED).addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE).addComponent(
										this.subtitleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
										this.subtitleLabel)).addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED).addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING).addComponent(
										this.commentScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
										this.commentLabel)).addPreferredGap(
								LayoutStyle.ComponentPlacement.UNRELATED).addComponent(
								this.landscapeCheckBox).addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addComponent(this.continueButton).addContainerGap()));
		// Packing here sizes the dialog before the constructor centres it.
		this.pack();
	}

	private void generateDocument(ActionEvent evt)
	{
		// Hiding first releases the modal block in showPrint or showPdf once this handler returns,
		// and keeps the dialog off screen during the work.
		this.setVisible(false);
		String title = this.titleField.getText();
		String subtitle = this.subtitleField.getText();
		String comment = this.commentArea.getText();
		String html = PathResolver.resolve(this.appState, this.table,
				title, subtitle,
				comment);
		if (this.landscapeCheckBox.isSelected())
		{
			// Landscape swaps the portrait rule of 8.27in by 11.69in for A4 landscape; replaceAll
			// reads the first text as a regular expression, so its dots match any character.
			html = html.replaceAll("size: 8.27in 11.69in;", "size: A4 landscape;");
		}
		if (this.mode.equals("drucken"))
		{
			// The wait cursor and busy indicator stay on while PathResolver.print runs on this
			// thread.
			this.showBusy();
			try
			{
				PathResolver.print(html, title);
			}
			catch (Exception printError)
			{
				// Restores the normal state before the modal error box, so the box is not shown
				// under the wait cursor.
				this.showReady();
				JOptionPane.showMessageDialog(this,
						Messages.get("das_dokument_konnte_nicht_ausgedruckt_werden."),
								Messages.get("fehler"), JOptionPane.ERROR_MESSAGE);
			}
			this.showReady();
		}
		else
		{
			try
			{
				// The file name is the title, a space and today's formatted date; for example, the
				// title Sales gives "Sales " followed by the date.
				String savedPath = PathResolver.save(html, title
						+ " " + DateUtils.todayFormatted(this.appState));
				if (Desktop.isDesktopSupported())
				{
					try
					{
						File savedFile = new File(savedPath);
						// Opens the folder that holds the saved file, not the file itself.
						Desktop.getDesktop().open(savedFile.getParentFile());
					}
					catch (IOException openError)
					{
						// the folder could not be opened; the file is saved anyway
					}
				}
				else
				{
					// Without desktop support the file stays saved, and the error is only reported
					// through the app state.
					this.appState
							.showError("Desktop-Funktionalität wird im Betriebssystem nicht unterstützt.");
				}
			}
			catch (IOException saveError)
			{
				// Both save failures show the same not-saved message; no busy state is set on this
				// path.
				JOptionPane.showMessageDialog(this,
						Messages
								.get("das_dokument_konnte_nicht_gespeichert_werden."),
								Messages.get("fehler"), JOptionPane.ERROR_MESSAGE);
			}
			catch (DocumentException documentError)
			{
				JOptionPane.showMessageDialog(this,
						Messages
								.get("das_dokument_konnte_nicht_gespeichert_werden."),
								Messages.get("fehler"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Pairs the dialog's wait cursor with the Lifecycle busy display; showReady undoes both, and
	 * the null cursor makes the dialog use its parent's cursor.
	 */
	private void showBusy()
	{
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.lifecycle.showBusy();
	}

	private void showReady()
	{
		this.setCursor((Cursor) null);
		this.lifecycle.hideBusy();
	}

	public static void hideButtons(AppState appState,
			JButton firstButton, JButton secondButton,
			JButton thirdButton, JTable table,
			String title, Lifecycle lifecycle)
	{
		// Hides the three given buttons.
		firstButton.setVisible(false);
		secondButton.setVisible(false);
		thirdButton.setVisible(false);
	}

	@Override
	public boolean display()
	{
		// True only once the constructor has finished, because initialized is set last.
		return this.initialized;
	}

	// Gives the continue button's listener access to the private handler.
	static void fireGenerateDocument(DocumentPropertiesDialog dialog, ActionEvent event)
	{
		dialog.generateDocument(event);
	}
}
