/*
 * Shows one scrollable text area that displays and edits the remark of a TimeAccount record. The
 * constructor builds the layout, sets a 2500-character limit and clears the text. It then binds
 * the area to action code 0 on the given TabPanel and loads the remark if the record's index is
 * nonzero. saveToRecord writes the text back and also makes the passed record the one the panel
 * holds.
 */
package obviza.booking.ui2;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dictionary.TimeAccount;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;

public class DescriptionPanel extends JPanel {
   /**
    * Static, so it is shared by every instance and overwritten by each instance's constructor.
    */
   public static String descriptionLabel;
   private AppState context;
   private TabPanel binder;
   private DataRow record;
   private boolean initialized = false;
   private JScrollPane scrollPane;
   private JTextArea textArea;

   public DescriptionPanel(AppState context, TabPanel binder, DataRow record) {
      // buildUi runs before the fields are set, so it must not use context, binder or record.
      this.buildUi();
      this.context = context;
      this.binder = binder;
      this.record = record;
      this.initTexts();
      this.bindFields();
      this.loadFromRecord(this.record);
      this.initialized = true;
   }

   private void initTexts() {
      descriptionLabel = Messages.getText("beschreibung");
      TextAreaHelper.setMaxLength(this.textArea, 2500);
      // Cleared first, so a new record with index 0 keeps an empty area after loadFromRecord.
      this.textArea.setText("");
      ComponentStyler.setDefaultCursor(this.textArea);
   }

   public void loadFromRecord(DataRow record) {
      // Index 0 means nothing to load; any other index casts the record, and a type other than
      // TimeAccount throws ClassCastException.
      if (record.getIndex() == 0) {
         return;
      }

      TimeAccount account = (TimeAccount)record;
      this.textArea.setText(account.getRemark());
   }

   public void saveToRecord(DataRow record) {
      // The passed record replaces the held one without an index check; unlike loadFromRecord,
      // this casts even a new record.
      this.record = record;
      ((TimeAccount)record).setRemark(this.textArea.getText());
   }

   public boolean validateInput() {
      FormValidator validator = new FormValidator(this.context);
      if (validator.hasErrors()) {
         validator.showErrors();
         return false;
      } else {
         return true;
      }
   }

   private void bindFields() {
      FilterBinder.bindPanelField(this.binder, this.textArea, 0);
   }

   public void setEditable(boolean editable) {
      TextAreaHelper.setEditableState(this.textArea, editable);
   }

   private void buildUi() {
      this.scrollPane = new JScrollPane();
      this.textArea = new JTextArea();
      this.textArea.setColumns(20);
      this.textArea.setFont(UIManager.getFont("TextField.font"));
      this.textArea.setRows(1);
      // Each tab character expands to the width of one column.
      this.textArea.setTabSize(1);
      this.scrollPane.setViewportView(this.textArea);
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // The scroll pane starts 247 wide and 74 high and stretches both ways; the text area inside
      // it starts at 20 columns by 1 row.
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE).addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE).addContainerGap()));
   }
}
