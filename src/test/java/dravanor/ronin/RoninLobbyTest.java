/*
 * Drives a RoninLobby against a local RoninSP server. Login lists the player, a created game is
 * listed, and a second join opens a refusal dialog instead of another ClientApp window. Lists
 * polls the AWT component tree, and the finally block disposes of the lobby and every ClientApp
 * frame.
 */
package dravanor.ronin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dravanor.io.MessageSocket;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Window;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class RoninLobbyTest
{
    /** Waits for item in the shown panel's list at index i: the main panel's players (1) or games (3). */
    private static boolean Lists(RoninLobby lobby, int i, String item) throws InterruptedException
    {
        // Up to 200 tries 50 ms apart, about 10 seconds in all.
        for(int t = 0; t < 200; t++)
        {
            try
            {
                List list = (List)((Container)lobby.getComponent(0)).getComponent(i);
                if(Arrays.asList(list.getItems()).contains(item))
                    return true;
            }
            catch(RuntimeException e)
            {
                // the login panel still, or the panels being swapped
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static int Apps()
    {
        int n = 0;
        Frame[] frames = Frame.getFrames();
        for(int i = 0; i < frames.length; i++)
            if(frames[i] instanceof ClientApp)
                n++;
        return n;
    }

    @Test
    @Timeout(60)
    void LoginListsThePlayerACreatedGameShowsAndASecondJoinIsRefused() throws Exception
    {
        TestClient.Get();
        // Binding port 0 and closing it again finds a port that is free for the server to take.
        ServerSocket free = new ServerSocket(0);
        int iPort = free.getLocalPort();
        free.close();
        new RoninSP("Ronin", null, iPort, true);
        RoninLobby lobby = new RoninLobby(new MessageSocket("localhost", iPort), iPort);
        // Counted before joining, so the later assertion sees only the one window the first join
        // adds.
        int iApps = Apps();
        try
        {
            lobby.Login("dora", "pw", "D");
            assertTrue(Lists(lobby, 1, "dora"));
            lobby.CreateGame("dojo");
            assertTrue(Lists(lobby, 3, "dojo"));

            lobby.JoinGame("dojo");
            lobby.JoinGame("dojo");
            assertEquals(iApps + 1, Apps());
            Window[] owned = lobby.getOwnedWindows();
            // The refusal is the lobby's only owned window, with its message in the first
            // component.
            assertEquals(1, owned.length);
            assertEquals("You have already joined a game!", ((Label)owned[0].getComponent(0)).getText());
        }
        finally
        {
            lobby.dispose();
            // the game window that the first join opened, once it shows
            Frame[] frames = Frame.getFrames();
            for(int i = 0; i < frames.length; i++)
                if(frames[i] instanceof ClientApp)
                {
                    // Each ClientApp frame is disposed only once it is showing.
                    while(!frames[i].isShowing())
                        Thread.sleep(20);
                    frames[i].dispose();
                }
        }
    }
}
