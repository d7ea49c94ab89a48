package dravanor.util;

/**
 * A player or game the lobby lists, with the description shown when it is selected.
 */
public class LobbyRecord {
	public String mName;
	public String mDescription;

	public LobbyRecord(String name, String description) {
		mName=name;
		mDescription=description;
	}
}
