/*
 * Handles the result of the task picker that AddListener2 opens: a chosen DictTask is added to the
 * parent test one position after the current highest, and the panel reloads. onResult sets the
 * panel's busy flag to false for the insert and back to true afterwards.
 */
package obviza.assignment.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TestTaskDao;
import obviza.dictionary.DictTask;
import obviza.dictionary.TestTask;
import obviza.ui2.ResultListener;

class InsertCallback implements ResultListener {
    final AddListener2 parent;

    InsertCallback(AddListener2 list) {
        parent = list;
    }

    private void insertItem(DataRow item){
        if (item instanceof DictTask) {

            DictTask chosen_item = (DictTask) item;

            try {

                // The new position is one past the largest existing one among the test's tasks:
                // with positions 1, 2 and 5 the task gets 6, and a test without tasks gets 1.
                int max_val = 0;
                List temp_list = new ArrayList();
                temp_list.add("test_test_id="+parent.panel.parentItem.getIndex());

                List test_tasks = TestTaskDao.findByConditions(temp_list,null,-1);
                for (Iterator it = test_tasks.iterator(); it.hasNext(); ){
                    TestTask test_task = (TestTask) it.next();
                    if(test_task.getPosition() > max_val){
                        max_val = test_task.getPosition();
                    }
                }
                //Setting the Task Position
                int next_pos = max_val+1;
                TestsFactory.createTestItem(parent.panel.parentItem.getIndex(), chosen_item, next_pos);

            } catch (AppException ex) {
                // A failed lookup or creation is shown, and the reload below still runs.
                parent.panel.session.showException(ex);
            }

            parent.panel.reload(null);

        } else {
            // Any other row type is not inserted; only an error naming its class is shown.
            parent.panel.session.showError("CAST: " + item.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        // Null results leave the panel and its busy flag untouched.
        if (result != null) {
            if (result instanceof DataRow ) {
                DataRow item = (DataRow) result;
                parent.panel.busy = false;
                insertItem(item);
                parent.panel.busy = true;
            } else if (result instanceof List) {
                // list results are iterated but not inserted
                for (Iterator it = ((List) result).iterator(); it.hasNext(); )
                    it.next();
            }
        }
    }
}
