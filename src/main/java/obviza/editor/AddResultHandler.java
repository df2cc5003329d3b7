/*
 * Receives the row saved by the add dialog. If the panel has an entry dialog, dictionaries for the
 * document kind are reloaded and the row goes to that dialog; otherwise the list reloads and the
 * table gets focus.
 */
package obviza.editor;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultHandler implements ResultListener {
                final AddDocumentListener listener;

                AddResultHandler(AddDocumentListener addListener) {
                    listener = addListener;
                }

                @Override
                public void onResult(Object result) {
                    if (listener.owner.entryDialog != null) {
                        TableDispatcher.reloadDicts(listener.owner.documentKind);
                        listener.owner.entryDialog.applyValue(result);
                        return;
                    }
                    // The result must be a DataRow on this path.
                    listener.owner.applyFilter((DataRow) result);
                    listener.table.requestFocus();
                }
            }
