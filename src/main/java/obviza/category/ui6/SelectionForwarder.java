/*
 * A ResultListener that copies the subcategory of a chosen ServiceSubcategory into a StringHolder.
 * A DataRow of any other type only produces an error naming its class, and a null result is
 * ignored.
 */
package obviza.category.ui6;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ServiceSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class SelectionForwarder implements ResultListener
{
	/**
	 * Receives the subcategory value on each matching result.
	 */
	final StringHolder target;

	SelectionForwarder (StringHolder target)
	{
		this.target = target;
	}

	private void handleRecord (DataRow record)
	{
		if (record instanceof ServiceSubcategory)
		{
			ServiceSubcategory dr = (ServiceSubcategory) record;
			target.setValue(dr.getSubcategory());
		}
		else
			AppState.getInstance().showError("CAST: " + record.getClass().toString());
	}

	@Override
	public void onResult (Object t)
	{
		if (t != null)
			if (t instanceof DataRow)
			{
				this.handleRecord((DataRow) t);
			}
			else if (t instanceof List)
			{
				for (Object o : (List) t)
				{

				}
			}
	}
}
