package obviza.ui2;

/**
 * Paired start and stop hooks; nothing here orders repeated calls.
 */
public interface Lifecycle {
	public void start();
	public void stop();
}
