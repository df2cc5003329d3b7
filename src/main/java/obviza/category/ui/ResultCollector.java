/*
 * Receives the picker's result and stores the label of a selected ArticleCategory in the shared
 * StringHolder, which pickFolder reads once display() returns. A single DataRow is handled, and a
 * null result leaves the holder untouched.
 */
package obviza.category.ui;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ArticleCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class ResultCollector implements ResultListener {

    ResultCollector(StringHolder collector) {
        this.collector = collector;
    }
     
     private final StringHolder collector;
     
     private void collectRecord(DataRow record) {

        if ( record instanceof ArticleCategory ) {
            ArticleCategory entry = (ArticleCategory) record;
            collector.setValue(entry.getLabel());
        }
        else {
            // Any other row type leaves the holder unchanged and reports its runtime class name
            // instead.
            AppState.getInstance().showError("CAST: "+ record.getClass().toString());
        }
    }

    @Override
    public void onResult(Object data) {
        if (data != null ) {

            if ( data instanceof DataRow ) {
                DataRow record = (DataRow) data;
                this.collectRecord(record);
            }
            else if ( data instanceof List) {

                for ( Object o : (List) data) {

                }
            }
        }
    }
}
