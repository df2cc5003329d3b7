package obviza.core;

import java.awt.Component;

import obviza.ui2.ListenerCallbacks;

/**
 * View that supplies a component and a title, and builds a query from a DataRow.
 */
public interface CellEditorView 
{
	public void bind(ListenerCallbacks l);

	public Component getComponent();
	
	public void setFilter(DataRow dataRow);

	String buildQuery(DataRow dataRow);

	String getTitle();
}
