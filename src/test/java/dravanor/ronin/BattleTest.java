/*
 * Runs whole battles on the test client with chosen hit points and checks the outcome: who owns
 * the castle, and which characters remain in the army and in the player's list. The tests wait for
 * the end of each battle by polling the client's battle list, and every read of that list holds
 * the client's lock.
 */
package dravanor.ronin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dravanor.ronin.castle.Castle;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.DaimyoTemplate;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.character.SamuraiTemplate;
import dravanor.ronin.character.ScoutTemplate;
import dravanor.util.LinkedListEnumeration;

import java.util.Enumeration;

import org.junit.jupiter.api.Test;

class BattleTest
{
    // Battle.End reports and ends the battle while holding the client, as IsBattleAt does
    private static void WaitFor(Client client, Castle castle) throws InterruptedException
    {
        // Polls up to 600 times at 50 ms, about 30 seconds, then fails if the battle is still
        // listed.
        for(int i = 0; i < 600 && IsBattleAt(client, castle); i++)
            Thread.sleep(50);
        assertFalse(IsBattleAt(client, castle));
    }

    private static boolean IsBattleAt(Client client, Castle castle)
    {
        synchronized(client)
        {
            for(Enumeration e = client.GetBattles(); e.hasMoreElements();)
                if(((Battle)e.nextElement()).mCastle == castle)
                    return true;
            return false;
        }
    }

    private static void SetHitPoints(Battle battle, boolean bAttackers, int iHitPoints)
    {
        BattleState state = battle.GetBattleClient().GetBattleState();
        for(Enumeration e = new LinkedListEnumeration(state.GetCharacters()); e.hasMoreElements();)
        {
            RoninCharacter c = (RoninCharacter)e.nextElement();
            // Picks a side by comparing each character's owner with the battle's attacker ID: the
            // attackers when bAttackers is true, else the defenders.
            if((c.GetOwnerID() == state.GetAttackerID()) == bAttackers)
                c.SetHitPoints(iHitPoints);
        }
    }

    private static Battle Start(Client client, Castle castle, Army army)
    {
        // Holding the lock across StartBattle and the search keeps Battle.End from removing the
        // new battle before it is found.
        synchronized(client)
        {
            client.StartBattle(castle, army, null);
            for(Enumeration e = client.GetBattles(); ; )
            {
                Battle b = (Battle)e.nextElement();
                if(b.mCastle == castle)
                    return b;
            }
        }
    }

    private static RoninCharacter Raise(Client client, Army army, CharacterTemplate t, int iHitPoints)
    {
        // The character is owned by the local player and is listed both in the army and among the
        // player's characters, as the later assertions check.
        RoninCharacter c = new RoninCharacter(t, client.mPlayer.miID);
        c.SetHitPoints(iHitPoints);
        army.AddCharacter(c);
        client.mPlayer.mCharacters.Add(c);
        return c;
    }

    @Test
    void WonBattleTakesTheCastleAndTheDeadLeave() throws Exception
    {
        Client client = TestClient.Get();
        Castle castle = client.FindCastle("Toyotaya");
        Army army = new Army(client.mPlayer, castle.GetPosition(), null, client, true);
        RoninCharacter daimyo = Raise(client, army, DaimyoTemplate.Get(), 60);
        // This samurai starts dead, so a win should still drop it from both lists.
        RoninCharacter fallen = Raise(client, army, SamuraiTemplate.Get(), 0);

        // The garrison dies at the first hit, as it comes for the attackers
        SetHitPoints(Start(client, castle, army), false, 1);
        WaitFor(client, castle);

        // Winning moves the castle to the player; the living daimyo stays and the fallen samurai
        // is gone.
        assertEquals(client.mPlayer.miID, castle.GetOwnerID());
        assertTrue(army.GetCharacters().Contains(daimyo));
        assertFalse(army.GetCharacters().Contains(fallen));
        assertFalse(client.mPlayer.mCharacters.Contains(fallen));
    }

    @Test
    void GarrisonComesForTheAttackersAndKeepsTheCastle() throws Exception
    {
        Client client = TestClient.Get();
        Castle castle = client.FindCastle("Watanabe");
        Army army = new Army(client.mPlayer, castle.GetPosition(), null, client, true);
        RoninCharacter scout = Raise(client, army, ScoutTemplate.Get(), 1);

        // Hit points are left alone here, so the scout's 1 falls to the garrison.
        Start(client, castle, army);
        WaitFor(client, castle);

        // The castle keeps owner 0, the value every castle has after Reset.
        assertEquals(0, castle.GetOwnerID());
        assertTrue(army.GetCharacters().IsEmpty());
        assertFalse(client.mPlayer.mCharacters.Contains(scout));
    }
}
