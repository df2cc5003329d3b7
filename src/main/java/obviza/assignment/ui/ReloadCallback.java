/*
 * Acts as the result listener that reapplies the panel's current filters, reloading the table once
 * an evaluation dialog reports back.
 */
package obviza.assignment.ui;

import obviza.ui2.ResultListener;

class ReloadCallback implements ResultListener {
    final TestPanel tsp;

    ReloadCallback(TestPanel tsp) {
        this.tsp = tsp;
    }

    @Override
    public void onResult(Object result) {
        tsp.applyFilters(null);
    }
}
