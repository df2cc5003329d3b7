/*
 * A modal dialog collects three address lines in text fields and records whether the user pressed
 * the next button. The constructor builds the components, localizes them and clears the fields.
 * The caller shows the dialog, and once setVisible returns, it checks isConfirmed before reading
 * the three lines. The localized title is stored in a static field that FooterDialog reuses as its
 * own title.
 */
package obviza.settings;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui3.ComponentStyler;

public class AddressDialog extends JDialog {

	/**
	 * Static and shared: each constructor overwrites it with the localized title, and FooterDialog
	 * reads it, so FooterDialog shows the localized title only after an AddressDialog has been
	 * constructed; before that the field holds this literal.
	 */
	public static String dialogTitle = "Programm-Assistent";

	/**
	 * Becomes true only in onNextClicked, and nothing here resets it.
	 */
	private boolean confirmed = false;
	private AppState parent;
	private JButton nextButton;
	private JLabel stepLabel;
	private JLabel introLabel;
	private JLabel addressLine1Label;
	private JLabel addressLine2Label;
	private JLabel addressLine3Label;
	private JTextField addressLine1Field;
	private JTextField addressLine2Field;
	private JTextField addressLine3Field;

	/**
	 * Modal and owned by the parent's frame, so showing it blocks the caller until it is hidden or
	 * disposed. initComponents must run first because every later call works on the components it
	 * creates.
	 */
	public AddressDialog(AppState parent) {
		super(parent.getFrame(), true);
		initComponents();
		DialogUtils.centerDialog(this);
		DialogUtils.addEscapeClose(this);
		this.parent = parent;
		localizeTexts();
	}

	/**
	 * Replaces the German texts set in initComponents with localized ones and styles the fields
	 * and the button; the shared static title is reassigned before setTitle so setTitle uses the
	 * new value.
	 */
	private void localizeTexts() {
		dialogTitle = Messages.getText("programm-assistent");
		setTitle(dialogTitle);
		stepLabel.setText(Messages.getText("schritt_1_von_2"));
		introLabel.setText(Messages.getText("bitte_legen_sie_einmalig_ihre_adresse_fest,_die_auf_ihren_rechnungen_angedruckt_werden_soll."));
		addressLine1Label.setText(Messages.getText("adresszeile_1"));
		addressLine2Label.setText(Messages.getText("adresszeile_2"));
		addressLine3Label.setText(Messages.getText("adresszeile_3"));
		nextButton.setText(Messages.getText("weiter"));
		// Clears the initial texts jTextField1 to jTextField3, so a field the user leaves
		// untouched yields an empty string.
		addressLine1Field.setText("");
		addressLine2Field.setText("");
		addressLine3Field.setText("");
		ComponentStyler.setDefaultCursor(addressLine1Field);
		ComponentStyler.setDefaultCursor(addressLine2Field);
		ComponentStyler.setDefaultCursor(addressLine3Field);
		ComponentStyler.applyButtonStyle(nextButton);
	}

	/**
	 * Builds the components with their German default texts and lays them out; pack at the end
	 * sizes the dialog to the layout's preferred sizes.
	 */
	private void initComponents() {
		stepLabel = new JLabel();
		introLabel = new JLabel();
		addressLine1Label = new JLabel();
		addressLine2Label = new JLabel();
		addressLine3Label = new JLabel();
		addressLine1Field = new JTextField();
		addressLine2Field = new JTextField();
		addressLine3Field = new JTextField();
		nextButton = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		stepLabel.setFont(new Font("Arial Unicode MS", Font.BOLD, 24));
		stepLabel.setText("Schritt 1 von 2");

		introLabel.setText("Bitte legen Sie einmalig Ihre Adresse fest, die auf Ihren Rechnungen angedruckt werden soll.");

		addressLine1Label.setText("Adresszeile 1:");

		addressLine2Label.setText("Adresszeile 2:");

		addressLine3Label.setText("Adresszeile 3:");

		addressLine1Field.setText("jTextField1");

		addressLine2Field.setText("jTextField2");

		addressLine3Field.setText("jTextField3");

		// The icon is loaded from the classpath root; the resource must exist, because ImageIcon
		// cannot be built from the null URL that getResource returns for a missing file.
		nextButton.setIcon(new ImageIcon(getClass().getResource("/1rightarrow 24-24.png")));
		nextButton.setText("Weiter");
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		// The listener only forwards the event to onNextClicked.
		nextButton.addActionListener(new AddressDialogListener(this));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Labels sit in a trailing-aligned column so their right edges line up. The fields share
		// one column that starts at width 562 and grows with the dialog. A flexible gap pushes the
		// button to the right edge.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(stepLabel)
								.addComponent(introLabel)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(addressLine2Label)
												.addComponent(addressLine1Label)
												.addComponent(addressLine3Label))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(addressLine1Field, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
												.addComponent(addressLine2Field)
												.addComponent(addressLine3Field)))
										.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
												.addGap(0, 0, Short.MAX_VALUE)
												.addComponent(nextButton)))
												.addContainerGap())
				);
		// Top to bottom: step label, intro, each label with its field on a shared baseline, then
		// the button; the final gap absorbs any extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(stepLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(introLabel)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(addressLine1Label)
								.addComponent(addressLine1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(addressLine2Label)
										.addComponent(addressLine2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(addressLine3Label)
												.addComponent(addressLine3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(nextButton)
												.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		pack();
	}

	/**
	 * Hides rather than disposes, so the caller's modal setVisible call returns while the fields
	 * keep their text for the getters.
	 */
	final void onNextClicked(ActionEvent evt) {
		confirmed = true;
		setVisible(false);
	}


	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Returns whatever the field holds, possibly empty; nothing here checks isConfirmed.
	 */
	public String getAddressLine1() {
		return addressLine1Field.getText();
	}

	public String getAddressLine2() {
		return addressLine2Field.getText();
	}

	public String getAddressLine3() {
		return addressLine3Field.getText();
	}

}
