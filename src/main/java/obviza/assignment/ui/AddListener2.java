package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.table.popup.EntryEditDialog;
import obviza.answer.ui2.TaskSetPanel2;
import obviza.ui2.ResultListener;
import javax.swing.ListSelectionModel;

/**
 * Adds tasks to the current test.
 */
class AddListener2 implements ActionListener {
  final TaskPanel panel;

      AddListener2(TaskPanel assignment_panel) {
          panel = assignment_panel;
      }

  @Override
  public void actionPerformed(ActionEvent event) {

      // Without an editor, a picker dialog lets the user choose a task to add. owner must be a
      // TaskSetEditorPanel or the cast throws.
      if (panel.editor == null){

          //Inserting Item to Table
          int taskSetId = ((TaskSetEditorPanel) panel.owner).getTaskSetId();
          TaskSetPanel2 taskSetPanel = new TaskSetPanel2(panel.session, taskSetId);

          taskSetPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          ResultListener listener =
                  new InsertCallback(this);
          EntryEditDialog dialog = new EntryEditDialog(panel.session, taskSetPanel, listener);

          taskSetPanel.setMouseHandler(dialog);
          dialog.setDialogWidth(650);
          dialog.display();

          panel.repaint();

      }else{

          // With an editor, a new empty TaskResult is handed to it.
          panel.showBusy();
          panel.editor.openTab(panel.createItem());
          panel.hideBusy();

      }
  }


}
