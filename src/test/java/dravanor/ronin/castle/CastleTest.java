/*
 * Checks two effects of a castle's Reset on the shared test client: its painted icon and owner go
 * back to the enemy, and it stops taking connections it took while owned in a net game. Both tests
 * change named castles of the one client every test shares, so the state they leave is seen by the
 * tests that run later.
 */
package dravanor.ronin.castle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import dravanor.io.MessageSocket;
import dravanor.ronin.Client;
import dravanor.ronin.RoninSPClient;
import dravanor.ronin.TestClient;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class CastleTest
{
    /** Pixels of this colour in the castle's painted icon. */
    private static int Count(Castle castle, int iRGB)
    {
        // The image is the size of the collage's rectangle; TYPE_INT_RGB reads back with a full
        // alpha byte, so the mask below drops it before comparing with a plain RRGGBB colour.
        Rectangle r = castle.GetCollage().GetRect();
        BufferedImage bi = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);
        castle.GetCollage().Paint(bi.getGraphics());
        int n = 0;
        for(int x = 0; x < r.width; x++)
            for(int y = 0; y < r.height; y++)
                if((bi.getRGB(x, y) & 0xFFFFFF) == iRGB)
                    n++;
        return n;
    }

    @Test
    void ResetGivesTheCastleBackToTheEnemy() throws Exception
    {
        Client client = TestClient.Get();
        Castle castle = client.FindCastle("Sosumi");
        castle.SetOwnerID(client.mPlayer.miID);
        castle.SetUnderAttack(true);
        castle.SetOwnedByLocalPlayer(true);
        // The icon is rebuilt after the three setters, so the first counts see the owned, attacked
        // state.
        castle.CreateCollage();
        assertTrue(Count(castle, 0xFFFF00) > 0);    // the player's flag, as loaded
        assertTrue(Count(castle, 0xFF8000) > 0);    // the attack mark

        castle.Reset();
        assertEquals(0, castle.GetOwnerID());
        assertEquals(0, Count(castle, 0xFFFF00));
        assertEquals(0, Count(castle, 0xFF8000));
        assertTrue(Count(castle, 0xFF0000) > 0);    // the enemy's red flag
    }

    @Test
    void ListensWhileOwnedInANetGameUntilReset() throws Exception
    {
        Client client = TestClient.Get();
        Castle castle = client.FindCastle("Kokushi");
        // Port 0 takes any free port; the hub never accepts, so the RoninSPClient's connection
        // just waits in the listen backlog, which lets its constructor connect without a peer that
        // answers.
        ServerSocket hub = new ServerSocket(0);
        client.mRoninSPClient = new RoninSPClient(
            new MessageSocket("localhost", hub.getLocalPort()), client);
        try
        {
            castle.SetOwnedByLocalPlayer(true);
            // This connect must succeed while the castle is owned, or a ConnectException escapes
            // the test as an error before Reset is reached.
            new Socket("localhost", 7100 + castle.GetIndex()).close();
            castle.Reset();
            // the closed socket's accept ends on the castle's thread a moment later
            long end = System.currentTimeMillis() + 2000;
            try
            {
                // Up to 2000 ms at 20 ms apart, about 100 tries; only a refused connection ends
                // the loop with a pass.
                while (System.currentTimeMillis() < end)
                {
                    new Socket("localhost", 7100 + castle.GetIndex()).close();
                    Thread.sleep(20);
                }
                fail("still listening after Reset");
            }
            catch(ConnectException e)
            {
            }
        }
        finally
        {
            // Nulling the field after ShutDown leaves the shared client out of net-game mode for
            // the tests that follow.
            client.mRoninSPClient.ShutDown();
            client.mRoninSPClient = null;
            hub.close();
        }
    }
}
