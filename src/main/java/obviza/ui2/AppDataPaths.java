/*
 * Resolves the per-user application data directory, using overrideDir whenever it is set, and
 * creates timestamped temp folders beneath it; the default path depends on the operating system
 * reported by AppState.
 */
package obviza.ui2;

import java.io.File;

import obviza.core.AppState;
import obviza.core.DateTimeUtil;

public class AppDataPaths {

	public static String overrideDir = null;
	
	public static String getAppDir() {
		if (overrideDir!=null) {
			return overrideDir;
		}
		
		return defaultDir("Acme_Client");
	}
	
	private static String defaultDir(String appName) {
		
		String dir = "";
		if (AppState.isWindows()) {
			// Windows: the APPDATA folder plus the application folder name.
			dir = System.getenv("APPDATA") + File.separator+appName;
		} else if (AppState.isMac()) {
			String prefsDirDefault = System.getProperty("LibraryDirectory");
			String prefsDirMac = System.getProperty("user.home") + "/Library";
			String prefsDirMac2 = "/Users/" + System.getProperty("user.name") + "/Library/Containers/"
					+ System.getProperty("app.preferences.id").replace("/", ".") + "/Data/Library";
			dir = prefsDirDefault;
			if (dir==null) dir = prefsDirMac;

			// On macOS the LibraryDirectory property, or user.home/Library, is kept only if it
			// already contains Containers/de.; otherwise the container path built from user.name
			// and app.preferences.id, with slashes turned into dots, is used.
			if (dir.contains("Containers/de.")==false) {
				dir = prefsDirMac2;
			}
		} else if (AppState.isLinux()) {
		} else if (AppState.isSolaris()) {

		}
		return dir;
	}
	
	
	
	public static String getTempDir(String ident) {
		String dir = "";

	try {
		new File(getAppDir()+File.separator +"temp").mkdirs();
	} catch (Exception ex) {
		
	}
	try {
		// Each call yields a new folder named from the file timestamp and ident; exceptions are
		// swallowed, so the path is returned even if it was not created.
		String session = DateTimeUtil.nowFileStamp()+"_"+ident;
		dir = getAppDir()+File.separator +"temp"+File.separator+session;
		new File(dir).mkdirs();
	} catch (Exception ex) {
		
	}
	
	return dir;
	
	}
}
