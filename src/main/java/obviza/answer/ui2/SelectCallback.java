/*
 * Hands the result of createNewSet's ItemEditDialog to the panel's handler, which setHandler must
 * have assigned beforehand.
 */
package obviza.answer.ui2;

import obviza.ui2.ResultListener;

class SelectCallback implements ResultListener {
    final DictSetPanel panel;

    SelectCallback(DictSetPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Object result) {
        panel.handler.applyValue(result);
    }
}
