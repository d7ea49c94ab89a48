/*
 * Checks Client.Reset and Player.UpdateKoku on the shared test client, putting back any castle it
 * changes so that later tests find it unowned.
 */
package dravanor.ronin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import dravanor.ronin.castle.Castle;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.character.SamuraiTemplate;

import java.awt.Point;
import java.util.Enumeration;

import org.junit.jupiter.api.Test;

class ClientTest
{
    @Test
    void QuitGivesAFreshPlayerEndsTheBattlesAndFreesTheCastles() throws Exception
    {
        Client client = TestClient.Get();
        Player old = client.mPlayer;
        // Gives the old player a castle and a battle, so Reset has both to undo.
        client.UpdateCastleStatus("Nakagawa", old.miID, false);
        client.StartBattle(client.FindCastle("Daituko"), (Army)old.mArmies.Peek(), null);

        client.Reset();

        Army army = (Army)client.mPlayer.mArmies.Peek();
        assertNotSame(old, client.mPlayer);
        assertEquals(1, client.mPlayer.mArmies.ComputeLength());
        // The fresh army starts at 400,220 with 4 characters, and these are all of the player's
        // characters.
        assertEquals(new Point(400, 220), army.GetPosition());
        assertEquals(4, army.GetCharacters().ComputeLength());
        assertEquals(4, client.mPlayer.mCharacters.ComputeLength());
        assertFalse(client.GetBattles().hasMoreElements());
        assertEquals(0, client.miBattles);
        for(Enumeration e = client.mCastles.elements(); e.hasMoreElements();)
            assertEquals(0, ((Castle)e.nextElement()).GetOwnerID());
    }

    @Test
    void KokuIsStipendAndOwnedCastlesLessTheLivingCrew() throws Exception
    {
        Client client = TestClient.Get();
        Player p = new Player(client);
        Castle mibu = client.FindCastle("Mibu");
        Castle ryu = client.FindCastle("Ryu");
        Castle hiro = client.FindCastle("Hiro");
        // ID 77 owns Mibu and Ryu; Hiro goes to player 5 to show that another player's castle is
        // not counted.
        p.SetID(77);
        mibu.SetOwnerID(77);
        ryu.SetOwnerID(77);
        hiro.SetOwnerID(5);
        for(Enumeration e = p.mCharacters.GetEnumeration(); e.hasMoreElements();)
        {
            RoninCharacter c = (RoninCharacter)e.nextElement();
            if(c.mTemplate == SamuraiTemplate.Get())
                c.SetHitPoints(0);
        }
        try
        {
            // Expected sums: income is 10 family wealth + Mibu 2 + Ryu 5 = 17; expenses skip the
            // dead samurai, 1+2+3 = 6; koku is 17-6 = 11.
            p.UpdateKoku();
        }
        finally
        {
            // Restores the shared castles even when UpdateKoku throws.
            mibu.Reset();
            ryu.Reset();
            hiro.Reset();
        }
        assertEquals("Family wealth: 10\nMibu: 2\nRyu: 5\n\nTotal: 17", p.mIncomeText);
        assertEquals("Scout: 1\nArcher: 2\nDaimyo: 3\n\nTotal: 6", p.mExpenseText);
        assertEquals(11, p.miKoku);
    }
}
