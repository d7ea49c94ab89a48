package dravanor.util;

/**
 * What the running VM can do and who made it.
 */
public class BrowserSnoop {
	// true when a class that JDK 1.1 introduced loads
	public static boolean IsJDK11Compatible() {
		try {
			Class.forName("java.awt.event.ActionEvent");
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
	// the "browser" property a browser's VM sets, else the VM's vendor
	public static String GetBrowserName() {
		return System.getProperty("browser", System.getProperty("java.vendor"));
	}
}
