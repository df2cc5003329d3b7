/*
 * When the edit dialog returns, reloads the document list through applyFilter with the current
 * filter text and gives the table keyboard focus.
 */
package obviza.editor;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultHandler implements ResultListener {
                final EditDocumentListener listener;

                EditResultHandler(EditDocumentListener editListener) {
                    listener = editListener;
                }

                @Override
                public void onResult(Object result) {
                    listener.owner.applyFilter((DataRow) result);
                    listener.table.requestFocus();
                }
            }
