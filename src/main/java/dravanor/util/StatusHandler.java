package dravanor.util;

/**
 * Told the progress of a load: a fraction 0..1 and a line of text.
 */
public interface StatusHandler {
	public void SetPercentage(float percentage);
	public void SetStatusMessage(String message);
}
