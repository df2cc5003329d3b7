/*
 * A modal dialog lets the user choose how many footer columns to use, from 1 to 4, and edit the
 * text of each column. The constructor builds the components and localizes them, then binds the
 * column count box through FilterBinder under id 0, which is the id handleAction reacts to.
 * handleAction marks the first N text areas editable and the rest not. After the dialog is hidden,
 * the caller checks isConfirmed and reads getColumnCount and the column getters; any column beyond
 * the chosen count returns an empty string. The title comes from the static field that
 * AddressDialog sets.
 */
package obviza.settings;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;

public class FooterDialog extends JDialog implements TabHost {

	/**
	 * Becomes true only in onFinishClicked, and isConfirmed reports it.
	 */
	private boolean confirmed = false;
	private AppState parent;
	/**
	 * False while the constructor runs and set true as its last step, after the binding exists;
	 * display returns it.
	 */
	private boolean ready = false;
	private JButton finishButton;
	private JComboBox columnCountBox;
	private JLabel titleLabel;
	private JLabel instructionLabel;
	private JLabel columnCountLabel;
	private JLabel column1Label;
	private JLabel column2Label;
	private JLabel column3Label;
	private JLabel column4Label;
	private JPanel column2Panel;
	private JPanel columnsPanel;
	private JPanel column1Panel;
	private JPanel column3Panel;
	private JPanel column4Panel;
	private JScrollPane column2Scroll;
	private JScrollPane column1Scroll;
	private JScrollPane column3Scroll;
	private JScrollPane column4Scroll;
	private JTextArea column1Area;
	private JTextArea column2Area;
	private JTextArea column3Area;
	private JTextArea column4Area;

	/**
	 * initComponents must come first because the later calls use its components. ready is set only
	 * after initBindings, so display reports false for the whole setup.
	 */
	public FooterDialog(AppState parent) {
		super(parent.getFrame(), true);
		initComponents();
		DialogUtils.centerDialog(this);
		DialogUtils.addEscapeClose(this);
		this.parent = parent;
		localizeTexts();
		initBindings();
		ready = true;
	}

	/**
	 * Uses AddressDialog's shared title, which is localized only if an AddressDialog was
	 * constructed earlier; the text areas get localized starting contents in place of the German
	 * ones from initComponents.
	 */
	private void localizeTexts() {
		setTitle(AddressDialog.dialogTitle);
		titleLabel.setText(Messages.getText("schritt_2_von_2"));
		instructionLabel.setText(Messages.getText("bitte_legen_sie_ihre_fusszeile_fest."));
		columnCountLabel.setText(Messages.getText("anzahl_der_spalten") + ":");
		column1Label.setText(Messages.getText("spalte_1"));
		column2Label.setText(Messages.getText("spalte_2"));
		column3Label.setText(Messages.getText("spalte_3"));
		column4Label.setText(Messages.getText("spalte_4"));
		column1Area.setText(Messages.getText("spalte_1_dummy"));
		column2Area.setText(Messages.getText("spalte_2_dummy"));
		column3Area.setText(Messages.getText("spalte_3_dummy"));
		column4Area.setText(Messages.getText("spalte_4_dummy"));
		finishButton.setText(Messages.getText("fertig"));
		ComponentStyler.setDefaultCursor(column1Area);
		ComponentStyler.setDefaultCursor(column2Area);
		ComponentStyler.setDefaultCursor(column3Area);
		ComponentStyler.setDefaultCursor(column4Area);
		ComponentStyler.setDefaultCursor(columnCountBox);
		ComponentStyler.applyButtonStyle(finishButton);

	}

	/**
	 * Registers the column count box with this host under id 0, the id that handleAction tests.
	 */
	private void initBindings() {
		FilterBinder.bind(this, columnCountBox, 0);
	}

	// Enables as many footer columns as selected in the column count box.
	@Override
	public void handleAction(int comboIndex) {

		// Only id 0 is handled; any other id is ignored.
		if (comboIndex == 0) {
			// The count is the selected text parsed as an int, with 4 passed as the default.
			// Because the box holds only 4, 3, 2 and 1, choosing 2 makes areas 1 and 2 editable
			// and areas 3 and 4 not. Column 1 is editable in every branch, and a count outside 1
			// to 4 changes nothing.
			int filterIndex = CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(columnCountBox), 4);
			if (filterIndex == 1) {
				TextAreaHelper.setEditableState(column1Area, true);
				TextAreaHelper.setEditableState(column2Area, false);
				TextAreaHelper.setEditableState(column3Area, false);
				TextAreaHelper.setEditableState(column4Area, false);
			} else if (filterIndex == 2) {
				TextAreaHelper.setEditableState(column1Area, true);
				TextAreaHelper.setEditableState(column2Area, true);
				TextAreaHelper.setEditableState(column3Area, false);
				TextAreaHelper.setEditableState(column4Area, false);
			} else if (filterIndex == 3) {
				TextAreaHelper.setEditableState(column1Area, true);
				TextAreaHelper.setEditableState(column2Area, true);
				TextAreaHelper.setEditableState(column3Area, true);
				TextAreaHelper.setEditableState(column4Area, false);
			} else if (filterIndex == 4) {
				TextAreaHelper.setEditableState(column1Area, true);
				TextAreaHelper.setEditableState(column2Area, true);
				TextAreaHelper.setEditableState(column3Area, true);
				TextAreaHelper.setEditableState(column4Area, true);
			}
		}
	}

	/**
	 * Builds the header, the count box and four column panels; each column panel stacks a label
	 * above a scrolling text area, and the four panels are added left to right to columnsPanel.
	 */
	private void initComponents() {
		titleLabel = new JLabel();
		instructionLabel = new JLabel();
		columnCountLabel = new JLabel();
		finishButton = new JButton();
		columnCountBox = new JComboBox<>();
		columnsPanel = new JPanel();
		column1Panel = new JPanel();
		column1Label = new JLabel();
		column1Scroll = new JScrollPane();
		column1Area = new JTextArea();
		column2Panel = new JPanel();
		column2Label = new JLabel();
		column2Scroll = new JScrollPane();
		column2Area = new JTextArea();
		column3Panel = new JPanel();
		column3Label = new JLabel();
		column3Scroll = new JScrollPane();
		column3Area = new JTextArea();
		column4Panel = new JPanel();
		column4Label = new JLabel();
		column4Scroll = new JScrollPane();
		column4Area = new JTextArea();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		titleLabel.setFont(new Font("Arial Unicode MS", Font.BOLD, 24));
		titleLabel.setText("Schritt 2 von 2");

		instructionLabel.setText("Bitte legen Sie Ihre Fußzeile fest.");

		columnCountLabel.setText("Anzahl der Spalten:");

		finishButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png")));
		finishButton.setText("Fertig");
		finishButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		finishButton.addActionListener(new FooterDialogListener(this));

		// The model's first entry, 4, is selected initially, so all four columns start in use;
		// because of the descending order, position 0 holds the largest count.
		columnCountBox.setModel(new DefaultComboBoxModel<>(new String[] { "4", "3", "2", "1" }));

		// One row of four equal cells; the order of the add calls below fixes the left-to-right
		// column order.
		columnsPanel.setLayout(new GridLayout(1, 4));

		column1Label.setText("Spalte 1");

		// A single column keeps the area's preferred width minimal, so the grid cell decides its
		// width. Four rows set the preferred height, and longer text scrolls. The text-field font
		// makes the area match the other inputs.
		column1Area.setColumns(1);
		column1Area.setFont(UIManager.getFont("TextField.font"));
		column1Area.setRows(4);
		column1Area.setTabSize(1);
		column1Area.setText("Firma:\nFirmenname\nGeschäftsführer\nHRB-");
		column1Scroll.setViewportView(column1Area);

		// Every column panel follows this pattern: label over scroll pane, with the scroll pane
		// stretching to the panel's width and height.
		GroupLayout layout = new GroupLayout(column1Panel);
		column1Panel.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(column1Scroll)
								.addGroup(layout.createSequentialGroup()
										.addComponent(column1Label)
										.addContainerGap(124, Short.MAX_VALUE)))
				));
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(column1Label)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(column1Scroll)
						.addContainerGap())
				);
		columnsPanel.add(column1Panel);

		column2Label.setText("Spalte 2");

		column2Area.setColumns(1);
		column2Area.setFont(UIManager.getFont("TextField.font"));
		column2Area.setRows(4);
		column2Area.setTabSize(1);
		column2Area.setText("Anschrift:\nBriefkastenname\nStraße Hausnummer\nPLZ Ort\nDeutschland");
		column2Scroll.setViewportView(column2Area);

		GroupLayout layout1 = new GroupLayout(column2Panel);
		column2Panel.setLayout(layout1);
		layout1.setHorizontalGroup(
				layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout1.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(column2Scroll)
								.addGroup(layout1.createSequentialGroup()
										.addComponent(column2Label)
										.addContainerGap(124, Short.MAX_VALUE)))
				));
		layout1.setVerticalGroup(
				layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout1.createSequentialGroup()
						.addComponent(column2Label)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(column2Scroll)
						.addContainerGap())
				);
		columnsPanel.add(column2Panel);

		column3Label.setText("Spalte 3");

		column3Area.setColumns(1);
		column3Area.setFont(UIManager.getFont("TextField.font"));
		column3Area.setRows(4);
		column3Area.setTabSize(1);
		column3Area.setText("Kontakt:\nTelefon 0 (89) 111 11 11\nFax 0 (89) 111 11 12\nE-Mail\nWeb: www.");
		column3Scroll.setViewportView(column3Area);

		GroupLayout layout2 = new GroupLayout(column3Panel);
		column3Panel.setLayout(layout2);
		layout2.setHorizontalGroup(
				layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(column3Scroll)
								.addGroup(layout2.createSequentialGroup()
										.addComponent(column3Label)
										.addContainerGap(124, Short.MAX_VALUE)))
				));
		layout2.setVerticalGroup(
				layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup()
						.addComponent(column3Label)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(column3Scroll)
						.addContainerGap())
				);
		columnsPanel.add(column3Panel);

		column4Label.setText("Spalte 4");

		column4Area.setColumns(1);
		column4Area.setFont(UIManager.getFont("TextField.font"));
		column4Area.setRows(4);
		column4Area.setTabSize(1);
		column4Area.setText("Bankverbindung:\nAlexander Mustermann\nIBAN:\nBIC:\nBankname:");
		column4Scroll.setViewportView(column4Area);

		GroupLayout layout3 = new GroupLayout(column4Panel);
		column4Panel.setLayout(layout3);
		// Same as the other column panels, except that the label's trailing space is a flexible
		// gap followed by a container gap instead of a single container gap of 124.
		layout3.setHorizontalGroup(
				layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout3.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(column4Scroll)
								.addGroup(layout3.createSequentialGroup()
										.addComponent(column4Label)
										.addGap(0, 109, Short.MAX_VALUE)))
										.addContainerGap())
				);
		layout3.setVerticalGroup(
				layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout3.createSequentialGroup()
						.addComponent(column4Label)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(column4Scroll)
						.addContainerGap())
				);
		columnsPanel.add(column4Panel);

		GroupLayout layout4 = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout4);
		// The header block and count row are left-aligned, the row of column panels spans the full
		// width starting at 786, and the finish button is pushed to the right edge.
		layout4.setHorizontalGroup(
				layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout4.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(titleLabel)
								.addComponent(instructionLabel)
								.addGroup(layout4.createSequentialGroup()
										.addComponent(columnCountLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(columnCountBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addComponent(columnsPanel, GroupLayout.DEFAULT_SIZE, 786, Short.MAX_VALUE)
										.addGroup(GroupLayout.Alignment.TRAILING, layout4.createSequentialGroup()
												.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(finishButton)
												.addContainerGap())
				);
		layout4.setVerticalGroup(
				layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout4.createSequentialGroup()
						.addContainerGap()
						.addComponent(titleLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(instructionLabel)
						.addGap(18, 18, 18)
						.addGroup(layout4.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(columnCountLabel)
								.addComponent(columnCountBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(columnsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(finishButton)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		pack();
	}

	/**
	 * Hides without disposing, so the caller's modal setVisible call returns and the getters can
	 * still read the areas.
	 */
	void onFinishClicked(ActionEvent evt) {
		confirmed = true;
		setVisible(false);
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Parses the selected text the same way handleAction does, with 4 passed as the default.
	 */
	public int getColumnCount() {
		return CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(columnCountBox), 4);
	}

	public String getColumn1Text() {
		return column1Area.getText();
	}

	/**
	 * Returns an empty string when fewer than two columns are chosen, even if the area still holds
	 * text. For a count of 3, columns 1 to 3 return their text and column 4 returns empty. Column
	 * 1 has no such check.
	 */
	public String getColumn2Text() {
		if (CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(columnCountBox), 4) < 2) {
			return "";
		}
		return column2Area.getText();
	}

	/**
	 * Empty when the count is 1 or 2.
	 */
	public String getColumn3Text() {
		if (CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(columnCountBox), 4) < 3) {
			return "";
		}
		return column3Area.getText();
	}

	/**
	 * Empty unless the count is 4.
	 */
	public String getColumn4Text() {
		if (CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(columnCountBox), 4) < 4) {
			return "";
		}
		return column4Area.getText();
	}

	/**
	 * Reports ready, so it is false until the constructor has finished.
	 */
	@Override
	public boolean display() {
		return ready;
	}

}
