/*
 * Receives each exception that ExceptionManager routes to it once it is set as the handler.
 */
package dravanor.util;

public interface ExceptionHandler {
	public void HandleException(Exception e);
}
