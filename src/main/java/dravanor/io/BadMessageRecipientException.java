package dravanor.io;

import java.io.IOException;

/**
 * A message was executed on an object it has no action for.
 */
public class BadMessageRecipientException extends IOException {
	public BadMessageRecipientException(Class message, Class recipient) {
		super(message.getName()+" can't be executed on a "+recipient.getName());
	}
}
