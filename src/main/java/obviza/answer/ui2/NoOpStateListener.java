/*
 * FormControl that accepts every call and does nothing: applying and writing entries are empty,
 * editing requests are ignored and validation always succeeds.
 */
package obviza.answer.ui2;

import obviza.h.records.FormControl;

class NoOpStateListener implements FormControl {

    final TaskSetPanel2 owner;

    NoOpStateListener(TaskSetPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void applyEntry() {


    }

    @Override
    public void setEditable(boolean s) {
        //no component to allow editing
    }

    @Override
    public void writeEntry() {
    }

    @Override
    public boolean validateForm() {
        return true;
    }
}
