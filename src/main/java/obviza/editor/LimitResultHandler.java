package obviza.editor;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

/**
 * Any dialog result reloads with -1 as the limit instead of rowLimit, then refocuses the table.
 */
class LimitResultHandler implements ResultListener {
                final LimitListener listener;

                LimitResultHandler(LimitListener limitListener) {
                    listener = limitListener;
                }

                @Override
                public void onResult(Object result) {
                    listener.owner.loadPage((DataRow) null, -1);
                    listener.table.requestFocus();
                }
            }
