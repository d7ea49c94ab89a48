/*
 * Marches a fresh army from 400,220 to a castle on the shared test client and checks what its
 * arrival does. A foreign castle is attacked, the player's own castle starts nothing, and the
 * player's army already standing there takes the newcomer in.
 */
package dravanor.ronin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dravanor.ronin.castle.Castle;

import java.awt.Point;
import java.util.Enumeration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArmyTest
{
    static Client smClient;

    @BeforeAll
    static void SetUp() throws Exception
    {
        smClient = TestClient.Get();
    }

    private static Army March(Castle castle)
    {
        Army a = new Army(smClient.mPlayer, new Point(400, 220), castle, smClient, false);
        smClient.mPlayer.mArmies.Add(a);
        // Move steps the army until it has no destination left; the next line checks that it
        // stopped on the castle.
        while(a.mDestination != null)
            a.Move();
        assertEquals(castle.GetPosition(), a.GetPosition());
        return a;
    }

    private static boolean IsBattleAt(Castle castle)
    {
        for(Enumeration e = smClient.GetBattles(); e.hasMoreElements();)
            if(((Battle)e.nextElement()).mCastle == castle)
                return true;
        return false;
    }

    @Test
    void ArrivalAtForeignCastleAttacksIt()
    {
        Castle castle = smClient.FindCastle("Mibu");
        March(castle);
        assertTrue(IsBattleAt(castle));
    }

    @Test
    void ArrivalAtOwnCastleStartsNoBattle()
    {
        Castle castle = smClient.FindCastle("Ryu");
        // Makes Ryu the player's before the march.
        smClient.UpdateCastleStatus("Ryu", smClient.mPlayer.miID, false);
        March(castle);
        assertFalse(IsBattleAt(castle));
    }

    @Test
    void ArrivalWhereOwnArmyStandsMerges()
    {
        Castle castle = smClient.FindCastle("Hiro");
        // This army stands at the castle with no destination of its own.
        Army there = new Army(smClient.mPlayer, castle.GetPosition(), null, smClient, false);
        smClient.mPlayer.mArmies.Add(there);
        Army a = March(castle);
        assertFalse(smClient.mPlayer.mArmies.Contains(a));
        // The arriving army leaves the player's list and its characters join the standing army, 8
        // in all.
        assertEquals(8, there.GetCharacters().ComputeLength());
        assertFalse(IsBattleAt(castle));
    }
}
