/*
 * Holds one player's state: id, name, colour map, characters, armies and koku. A new player starts
 * with the stipend as koku and a single army at a fixed map point. UpdateKoku recomputes income
 * from the stipend plus every castle whose owner id matches this player, and expenses from the
 * cost of each living character. Koku is their difference, and readable breakdowns are kept in
 * mIncomeText and mExpenseText.
 */
package dravanor.ronin;

import dravanor.ronin.castle.Castle;
import dravanor.ronin.character.CharacterSet;
import dravanor.ronin.character.RoninCharacter;
import dravanor.util.IntegerMapping;
import dravanor.util.LinkedList;
import dravanor.util.ResourceManager;

import java.awt.Image;
import java.awt.Point;
import java.net.MalformedURLException;
import java.util.Enumeration;

public class Player {
	public Player(Client client) {
		mClient=client;
		miStipend=DEFAULT_STIPEND;
		mCharacters=new CharacterSet();
		mArmies=new LinkedList();
		miID=DEFAULT_PLAYER_ID;
		mName=DEFAULT_NAME;
		miKoku=miStipend;
		// Every new player starts with one army at (ARMY_X, ARMY_Y).
		Army a=new Army(this, new Point(ARMY_X, ARMY_Y), null, client, false);
		mArmies.Add(a);
	}

	public Image GetRemappedImage(String file, ResourceManager rm)
	throws MalformedURLException {
		return rm.GetRemappedImage(file, mColorMap);
	}

	private void UpdateIncome() {
		int income;
		Castle c;

		// For example, a stipend of 10 and owned castles with incomes 5 and 3 give a miIncome of
		// 18, and the text ends with "Total: 18".
		miIncome=miStipend;
		mIncomeText=new StringBuffer("Family wealth: ")
			.append(miStipend).append("\n").toString();
		for(Enumeration e=mClient.mCastles.elements();e.hasMoreElements();) {
			c=(Castle) e.nextElement();
			// Ownership is matched by id, so castles are only counted once miID holds the id this
			// player's castles carry.
			if (c.GetOwnerID()==miID) {
				income=c.GetIncome();
				miIncome+=income;
				mIncomeText=new StringBuffer(mIncomeText).append(c.mName)
					.append(": ").append(income).append("\n").toString();
			}
		}
		mIncomeText=new StringBuffer(mIncomeText).append("\nTotal: ")
			.append(miIncome).toString();
	}

	private void UpdateExpenses() {
		Enumeration e=mCharacters.GetEnumeration();
		RoninCharacter character;
		miExpenses=0;
		mExpenseText="";

		for(;e.hasMoreElements();) {
			character=(RoninCharacter) e.nextElement();
			// Characters with zero or fewer hit points cost nothing and are left out of the
			// expense text.
			if (character.GetHitPoints()>0) {
				miExpenses+=character.mTemplate.miCost;
				mExpenseText=new StringBuffer(mExpenseText)
					.append(character.mTemplate.mName).append(": ")
					.append(character.mTemplate.miCost).append("\n")
					.toString();
			}
		}

		mExpenseText=new StringBuffer(mExpenseText).append("\nTotal: ")
			.append(miExpenses).toString();
	}

	public void UpdateKoku() {
		UpdateIncome();
		UpdateExpenses();
		// Koku is negative whenever expenses exceed income, for example 12 - 15 = -3.
		miKoku=miIncome-miExpenses;
	}

	/**
	 * The new id is copied to each character in mCharacters; armies are not touched here.
	 */
	public void SetID(int id) {
		RoninCharacter c;
		miID=id;

		for(Enumeration e=mCharacters.GetEnumeration();e.hasMoreElements();) {
			c=(RoninCharacter) e.nextElement();
			c.SetOwnerID(miID);
		}
	}

	public String mName;
	public int miID;
	public int miKoku;
	public String mIncomeText;
	public String mExpenseText;
	public int miIncome;
	public int miExpenses;
	public int miStipend;
	public IntegerMapping mColorMap;
	public CharacterSet mCharacters;
	public LinkedList mArmies;

	private Client mClient;

	public static final int INVALID_ID=0;

	private static final int DEFAULT_PLAYER_ID=1;
	private static final String DEFAULT_NAME="Player";
	private static final int DEFAULT_STIPEND=10;

	private static final int ARMY_X=400;
	private static final int ARMY_Y=220;
}
