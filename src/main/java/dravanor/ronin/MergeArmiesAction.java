/*
 * Moves every character of one army into another, then drops the emptied army from the player's
 * army list and from the map, naming the army it merged into.
 */
package dravanor.ronin;

import dravanor.ronin.character.RoninCharacter;

import java.util.Enumeration;

public class MergeArmiesAction implements Runnable {
	public MergeArmiesAction(Client client, Army src, Army dest) {
		mClient=client;
		mSrc=src;
		mDest=dest;
	}

	public void run() {
		Enumeration e=mSrc.GetCharacters().GetEnumeration();
		RoninCharacter rc;

		for(;e.hasMoreElements();) {
			rc=(RoninCharacter) e.nextElement();
			mDest.AddCharacter(rc);
		}

		// The source army is removed only after all of its characters have been copied into the
		// destination.
		mClient.mPlayer.mArmies.Remove(mSrc);
		mClient.GetClientGadget().GetMapGadget().RemoveArmy(mSrc, mDest);
	}

	private Client mClient;
	private Army mSrc;
	private Army mDest;
}
