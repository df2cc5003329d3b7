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

/**
 * Panel editing the remark of a TimeAccount, bound to a TabPanel.
 */
public class DescriptionPanel extends JPanel {
   /**
    * Static, so all instances share it; every new panel overwrites it with the translated label.
    */
   public static String descriptionLabel;
   private AppState context;
   private TabPanel binder;
   private DataRow record;
   private boolean initialized = false;
   private JScrollPane scrollPane;
   private JTextArea textArea;

   public DescriptionPanel(AppState var1, TabPanel var2, DataRow var3) {
      this.buildUi();
      this.context = var1;
      this.binder = var2;
      this.record = var3;
      this.initTexts();
      this.bindFields();
      // Runs after initTexts so that a loaded remark is not blanked again.
      this.loadFromRecord(this.record);
      this.initialized = true;
   }

   private void initTexts() {
      descriptionLabel = Messages.getText("beschreibung");
      TextAreaHelper.setMaxLength(this.textArea, 2500);
      this.textArea.setText("");
      ComponentStyler.setDefaultCursor(this.textArea);
   }

   public void loadFromRecord(DataRow var1) {
      // Index 0 marks a new record, so the area stays empty.
      if (var1.getIndex() == 0) {
         return;
      }

      // Any other record must be a TimeAccount, or the cast throws ClassCastException.
      TimeAccount var2 = (TimeAccount)var1;
      this.textArea.setText(var2.getRemark());
   }

   public void saveToRecord(DataRow var1) {
      // The given row replaces the held record and must be a TimeAccount.
      this.record = var1;
      ((TimeAccount)var1).setRemark(this.textArea.getText());
   }

   public boolean validateInput() {
      FormValidator var1 = new FormValidator(this.context);
      if (var1.hasErrors()) {
         var1.showErrors();
         return false;
      } else {
         return true;
      }
   }

   private void bindFields() {
      // Action code 0 from the text area is passed to the TabPanel.
      FilterBinder.bindPanelField(this.binder, this.textArea, 0);
   }

   public void setEditable(boolean var1) {
      TextAreaHelper.setEditableState(this.textArea, var1);
   }

   private void buildUi() {
      this.scrollPane = new JScrollPane();
      this.textArea = new JTextArea();
      this.textArea.setColumns(20);
      // Takes the text-field font instead of the text-area default.
      this.textArea.setFont(UIManager.getFont("TextField.font"));
      this.textArea.setRows(1);
      this.textArea.setTabSize(1);
      this.scrollPane.setViewportView(this.textArea);
      GroupLayout var1 = new GroupLayout(this);
      this.setLayout(var1);
      // The scroll pane prefers 247 by 74 pixels and grows in both directions up to
      // Short.MAX_VALUE.
      var1.setHorizontalGroup(var1.createParallelGroup(Alignment.LEADING).addGroup(var1.createSequentialGroup().addContainerGap().addComponent(this.scrollPane, -1, 247, 32767).addContainerGap()));
      var1.setVerticalGroup(var1.createParallelGroup(Alignment.LEADING).addGroup(var1.createSequentialGroup().addContainerGap().addComponent(this.scrollPane, -1, 74, 32767).addContainerGap()));
   }
}
