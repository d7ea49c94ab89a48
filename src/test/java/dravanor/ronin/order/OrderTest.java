/*
 * Runs orders step by step through a BattleServer on the battle field of castle Daituko, cleared
 * of its characters: a walk round a wall, bashing an aquaduct and its healing spring, and sending
 * a character and an order over a MessageSocket. CarryOut is the shared driver: it calls
 * Order.CarryOut until the order reports done and checks each step stands on walkable ground.
 */
package dravanor.ronin.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dravanor.io.MessageSocket;
import dravanor.ronin.BattleServer;
import dravanor.ronin.BattleState;
import dravanor.ronin.TestClient;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.character.SamuraiTemplate;
import dravanor.ronin.terrain.ActiveTerrainElement;

import java.awt.Point;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class OrderTest
{
    private static BattleState Field() throws Exception
    {
        BattleState state = TestClient.Get().FindCastle("Daituko").CreateBattleState();
        state.RemoveAllCharacters();
        return state;
    }

    /** Carries the order out to its end; true when the walk went through the wall's gap. */
    private static boolean CarryOut(Order order, BattleServer server, RoninCharacter c)
    {
        boolean bGap = false;
        // At most 100 steps; an order not done by then simply ends the loop, and the test's own
        // position checks catch it.
        for(int i = 0; i < 100 && !order.CarryOut(server, c); i++)
        {
            Point p = c.GetPosition();
            // Bit 1 of the traversal mask must be set wherever the character stands after a step,
            // so a step onto a cell without it fails here.
            assertTrue((server.GetBattleState().GetTraversalMask(p.x, p.y) & 1) != 0);
            // Row 8 holds the wall's gap on this map, so reaching y == 8 shows the walk went
            // through it.
            bGap |= p.y == 8;
        }
        return bGap;
    }

    @Test
    void OrderWalksAroundTheWall() throws Exception
    {
        BattleState state = Field();
        RoninCharacter c = new RoninCharacter(SamuraiTemplate.Get(), 1);
        state.AddCharacter(c, 2, 11);

        // From (2, 11) the walk must touch row 8 on its way and end exactly on (2, 6).
        assertTrue(CarryOut(new Order(c.GetID(), 2, 6, Integer.MIN_VALUE), new BattleServer(null, state, null), c));
        assertEquals(new Point(2, 6), c.GetPosition());
    }

    @Test
    void BashedAquaductBreaksAndItsSpringHeals() throws Exception
    {
        BattleState state = Field();
        BattleServer server = new BattleServer(null, state, null);
        RoninCharacter c = new RoninCharacter(SamuraiTemplate.Get(), 1);
        RoninCharacter hurt = new RoninCharacter(SamuraiTemplate.Get(), 1);
        state.AddCharacter(c, 13, 10);
        state.AddCharacter(hurt, 18, 9);
        ActiveTerrainElement aquaduct = state.GetActiveTerrain(16, 3);
        // Start sets the aquaduct going on the server; the finally below stops it whether or not
        // the assertions pass.
        aquaduct.Start(server);
        try
        {
            // While whole, the aquaduct offers a BASH_AQUADUCT passive order on its cell; once
            // bashed the order is gone and the cell's traversal mask is just 1.
            assertNotNull(state.GetPassiveOrders(16, 3).Find(RespondToTerrain.BASH_AQUADUCT));
            CarryOut(new RespondToTerrain(c.GetID(), 16, 3, aquaduct.GetID()), server, c);
            // Bashing leaves the character within one cell of the aquaduct on each axis.
            assertTrue(Math.abs(c.GetPosition().x - 16) <= 1 && Math.abs(c.GetPosition().y - 3) <= 1);
            assertNull(state.GetPassiveOrders(16, 3).Find(RespondToTerrain.BASH_AQUADUCT));
            assertEquals(1, state.GetTraversalMask(16, 3));

            hurt.SetHitPoints(10);
            state.MoveCharacter(hurt, 16, 3);
            // The spring heals on its own time, so the test polls up to 40 times, 50 ms apart,
            // about 2 s, for hit points to rise above 10.
            for(int i = 0; i < 40 && hurt.GetHitPoints() == 10; i++)
                Thread.sleep(50);
            assertTrue(hurt.GetHitPoints() > 10);
        }
        finally
        {
            aquaduct.Stop();
        }
    }

    @Test
    void CharacterAndOrderCrossASocket() throws Exception
    {
        ServerSocket ss = new ServerSocket(0);
        MessageSocket out = new MessageSocket("localhost", ss.getLocalPort());
        // The connect above is queued in the server socket's backlog, so accept returns at once on
        // the same thread.
        MessageSocket in = new MessageSocket(ss.accept());
        RoninCharacter c = new RoninCharacter(SamuraiTemplate.Get(), 4);
        BattleState state = new BattleState(20, 12);
        state.AddCharacter(c, 7, 11);
        c.SetHitPoints(33);

        out.Put(c);
        out.Put(new RespondToTerrain(c.GetID(), 16, 3, 2));
        out.Flush();
        RoninCharacter r = (RoninCharacter)in.Get();
        RespondToTerrain o = (RespondToTerrain)in.Get();
        ss.close();

        // The template comes back as the same instance, not a copy, and the order, built without a
        // name, reads back as BASH_AQUADUCT.
        assertSame(SamuraiTemplate.Get(), r.mTemplate);
        assertEquals(c.GetID(), r.GetID());
        assertEquals(4, r.GetOwnerID());
        assertEquals(33, r.GetHitPoints());
        assertEquals(new Point(7, 11), r.GetPosition());
        assertEquals(c.GetID(), o.GetCharacterID());
        assertEquals(new Point(16, 3), new Point(o.GetX(), o.GetY()));
        assertEquals(2, o.GetActiveTerrainID());
        assertEquals(RespondToTerrain.BASH_AQUADUCT, o.GetName());
    }
}
