package obviza.table.db;

import obviza.cache.Log;

/** Hook für das Programmende */
final class ShutdownHook extends Thread
{

	/**
	 * Schließt beim Beenden des Programms die Verbindung zur Datenbank.
	 *
	 */
	@Override
	public void run()
	{
		// Runs when the JVM shuts down; the connection is closed before the message is logged.
		H2Connection.disconnect();

		Log.log("H2UserDb closed.");
	}

}
