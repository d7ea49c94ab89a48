/*
 * Fights a battle at a castle whose owner is handled by this client, while the client's server
 * link goes to a ServerSocket that the test reads from. The test then checks that the battle is
 * reported to that server, naming the castle and its owner.
 */
package dravanor.ronin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dravanor.io.Message;
import dravanor.io.MessageSocket;
import dravanor.ronin.castle.Castle;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.character.ScoutTemplate;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class NetBattleTest
{
    @Test
    @Timeout(30)
    void BattleAtTheOwnersCastleIsFoughtThereAndReportedToTheServer() throws Exception
    {
        Client client = TestClient.Get();
        Castle castle = client.FindCastle("Sasagacha");
        ServerSocket server = new ServerSocket(0);
        // The client's server link goes to this test's socket, so the test sees every message the
        // client sends.
        client.mRoninSPClient = new RoninSPClient(
            new MessageSocket("localhost", server.getLocalPort()), client);
        MessageSocket toServer = new MessageSocket(server.accept());
        try
        {
            // The castle listens as its owner's client would; the attacker's lone scout falls
            castle.SetOwnerID(99);
            // The owner is 99 but handled locally, so the battle is fought here on this client.
            castle.SetOwnedByLocalPlayer(true);
            Army army = new Army(client.mPlayer, castle.GetPosition(), null, client, true);
            RoninCharacter scout = new RoninCharacter(ScoutTemplate.Get(), client.mPlayer.miID);
            scout.SetHitPoints(1);
            army.AddCharacter(scout);
            client.StartBattle(castle, army, InetAddress.getByName("localhost"));

            // Skips to the first type-4 message; it names the castle and its owner 99, and by then
            // the scout's loss has emptied the army.
            Message m = RoninSPTest.Await(toServer, 4);
            assertEquals("Sasagacha", RoninSPTest.Get(m, "mText"));
            assertEquals(99, RoninSPTest.Get(m, "miID"));
            assertTrue(army.GetCharacters().IsEmpty());
        }
        finally
        {
            castle.Reset();
            client.mRoninSPClient.ShutDown();
            client.mRoninSPClient = null;
            server.close();
        }
    }
}
