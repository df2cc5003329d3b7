package obviza.ui2;

/**
 * Implemented by dialogs whose bound fields forward events to handleAction by index.
 */
public interface TabHost
{
	boolean display();

	void handleAction(int index);
}
