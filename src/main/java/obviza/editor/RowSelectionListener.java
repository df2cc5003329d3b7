/*
 * DocumentListPanel registers this listener on its table's selection model to receive
 * row-selection changes.
 */
package obviza.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener {
        final DocumentListPanel owner;

        RowSelectionListener(DocumentListPanel panel) { owner = panel; }

        @Override
        public void valueChanged(ListSelectionEvent listSelectionEvent) {

        }
    }
