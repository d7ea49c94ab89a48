package dravanor.ronin;

import dravanor.util.RealtimeEvent;
import dravanor.util.RealtimeQueue;

import java.util.Enumeration;

class MoveArmiesEvent extends RealtimeEvent {
	public MoveArmiesEvent(long time, Client client) {
		super(time);
		mClient=client;
	}

// goes through all of a player's armies and moves the ones that have
//   destinations
	public void Execute(long lTime, RealtimeQueue queue) {
		Enumeration e=mClient.mPlayer.mArmies.GetEnumeration();
		Army a;

		for(;e.hasMoreElements();) {
			a=(Army) e.nextElement();
			if (a.mDestination!=null)
				a.Move();
		}

		mlTime=lTime+TIME_BETWEEN_UPDATES;
		queue.Push(this);
	}

	private Client mClient;

// time between updates to this->player->armies
	private static final int TIME_BETWEEN_UPDATES=100;
}
