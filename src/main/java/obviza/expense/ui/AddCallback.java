/*
 * Takes the DataRow returned by the add dialog, reloads the expense list with it, returns focus to
 * the table and has the host recalculate.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

            final AddActionListener owner;

            AddCallback(AddActionListener owner) {
                this.owner = owner;
            }

            @Override
            public void onResult(Object o) {
                    owner.panel.reload((DataRow) o);
                    owner.table.requestFocus();
                    owner.panel.host.recalculate();
            }
        }
