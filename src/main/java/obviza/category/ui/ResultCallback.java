/*
 * Writes the subcategory of an ArticleSubcategory result into the StringHolder given at
 * construction. A null result does nothing, and other DataRow types produce an error message
 * instead.
 */
package obviza.category.ui;

import java.util.Iterator;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ArticleSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class ResultCallback implements ResultListener
{
    final StringHolder sink;
    
    ResultCallback(final StringHolder sink) {
        this.sink = sink;
    }
    
    private void handleRecord(final DataRow dataRow)
    {
        if (dataRow instanceof ArticleSubcategory)
        {
            this.sink.setValue(((ArticleSubcategory)dataRow).getSubcategory());
        }
        else
        {
            // Reaches the session through the AppState singleton because this class holds no
            // session; the holder is left unchanged.
            AppState.getInstance().showError("CAST: " + dataRow.getClass().toString());
        }
    }
    
    @Override
    public void onResult(final Object o)
    {
        if (o == null)
        {
            return;
        }
        if (o instanceof DataRow)
        {
            this.handleRecord((DataRow)o);
        }
        else if (o instanceof List)
        {
            // elements of a list result are not handled
            final Iterator<?> iterator = ((List<?>)o).iterator();
            while (iterator.hasNext())
            {
                iterator.next();
            }
        }
    }
}
