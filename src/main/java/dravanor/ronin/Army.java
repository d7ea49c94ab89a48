/*
 * Models a force marching on the campaign map for one player. It is built at a copy of a start
 * point with a destination castle, and unless built empty it raises one character from each of
 * four templates. Each raised character goes both into the army's own set and into the owner's
 * character set. Each Move call walks it at most STEP pixels. Move must only be called while
 * mDestination is set, since arrival clears it.
 */
package dravanor.ronin;

import dravanor.ronin.castle.Castle;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.CharacterSet;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.DaimyoTemplate;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.character.SamuraiTemplate;
import dravanor.ronin.character.ScoutTemplate;
import dravanor.util.LinkedListEnumeration;

import java.awt.Point;

public class Army {
	public Army(Player owner, Point position, Castle destination, Client client,
		boolean bEmpty) {
		// IDs come from one static counter, and NextID is synchronized so armies built on
		// different threads still get distinct IDs; the first army gets 1.
		miID=NextID();
		mOwner=owner;
		// The point is copied, so translating mPosition never shifts the caller's Point.
		mPosition=new Point(position.x, position.y);
		mDestination=destination;
		mClient=client;
		mCharacters=new CharacterSet();
		if (!bEmpty) {
			Raise(DaimyoTemplate.Get());
			Raise(SamuraiTemplate.Get());
			Raise(ArcherTemplate.Get());
			Raise(ScoutTemplate.Get());
		}
	}

	private static synchronized int NextID() {
		return smiNextID++;
	}

	private void Raise(CharacterTemplate template) {
		RoninCharacter rc=new RoninCharacter(template, mOwner.miID);
		AddCharacter(rc);
		mOwner.mCharacters.Add(rc);
	}

	public Point GetPosition() {
		return mPosition;
	}

	public CharacterSet GetCharacters() {
		return mCharacters;
	}

	public void AddCharacter(RoninCharacter rc) {
		mCharacters.Add(rc);
	}

// one step toward mDestination; on arrival merge with an army standing
//   there or attack a castle the owner doesn't hold
	public void Move() {
		Castle castle=mDestination;
		Point target=castle.GetPosition();
		int dx=target.x-mPosition.x;
		int dy=target.y-mPosition.y;
		// Example: dx=30, dy=40 gives distance 50, which is over 4, so the army moves by
		// round(30*4/50.0)=2 and round(40*4/50.0)=3.
		double distance=Math.sqrt(dx*dx+dy*dy);

		if (distance>STEP) {
			mPosition.translate((int) Math.round(dx*STEP/distance),
				(int) Math.round(dy*STEP/distance));
			return;
		}

		// Within one STEP the army snaps exactly onto the castle, so the equals test below can
		// match another army that arrived there.
		mPosition.move(target.x, target.y);
		mDestination=null;

		// the caller may be walking mArmies with its shared enumeration
		LinkedListEnumeration e=new LinkedListEnumeration(mOwner.mArmies);
		Army a;
		for(;e.hasMoreElements();) {
			a=(Army) e.nextElement();
			if (a!=this && a.mPosition.equals(mPosition)) {
				// Returning here means an army that merges never also starts an attack of its own.
				new MergeArmiesAction(mClient, this, a).run();
				return;
			}
		}

		// If the owner already holds the castle, arrival only parks the army there.
		if (castle.GetOwnerID()!=mOwner.miID)
			mClient.HandleAttackRequest(castle, this);
	}

	public int miID;
	public Castle mDestination;

	private Player mOwner;
	private Point mPosition;
	private CharacterSet mCharacters;
	private Client mClient;

	private static int smiNextID=1;

// pixels per Move() call
	private static final int STEP=4;
}
