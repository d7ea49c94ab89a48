package dravanor.util;

/**
 * Routes exceptions to the handler that was set, else prints them to the ResourceManager's stream.
 */
public class ExceptionManager {
	private static ExceptionHandler smHandler;

	public static synchronized void SetExceptionHandler(ExceptionHandler handler) {
		smHandler=handler;
	}
	public static void HandleException(Exception e) {
		ExceptionHandler handler=smHandler;

		if (handler!=null) {
			handler.HandleException(e);
		} else {
			e.printStackTrace(ResourceManager.GetPrintStream());
		}
	}
}
