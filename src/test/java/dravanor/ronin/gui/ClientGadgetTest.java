/*
 * Works the shared client's game screen through its key and mouse entry points: typing a chat line
 * on the canvas, and clicking an army and then a castle on the map. Both tests use the one client
 * from TestClient, so the second removes the armies it adds at its end.
 */
package dravanor.ronin.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dravanor.gawk.GuiCanvas;
import dravanor.gawk.LabelGadget;
import dravanor.ronin.Army;
import dravanor.ronin.Client;
import dravanor.ronin.TestClient;
import dravanor.ronin.castle.Castle;

import java.awt.Point;
import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientGadgetTest
{
    static Client smClient;

    @BeforeAll
    static void SetUp() throws Exception
    {
        smClient = TestClient.Get();
    }

    private static String Message(ClientGadget cg) throws Exception
    {
        // mMessage is private, so reflection reads the label's text straight from the two fields;
        // renaming either field makes getDeclaredField throw NoSuchFieldException.
        Field label = ClientGadget.class.getDeclaredField("mMessage");
        Field text = LabelGadget.class.getDeclaredField("mText");
        label.setAccessible(true);
        text.setAccessible(true);
        return (String)text.get(label.get(cg));
    }

    @Test
    void EnterLineEnterChatsAndOtherKeysPassWhileNoLineIsOpen() throws Exception
    {
        ClientGadget cg = smClient.GetClientGadget();
        GuiCanvas canvas = new GuiCanvas(cg);

        // keyDown returns true when the screen uses the key: a plain 'q' is refused while no chat
        // line is open, and the first Enter opens one.
        assertFalse(canvas.keyDown(null, 'q'));
        assertTrue(canvas.keyDown(null, '\n'));
        String line = "hi q";
        for(int i = 0; i < line.length(); i++)
            assertTrue(canvas.keyDown(null, line.charAt(i)));
        // The second Enter sends the four typed characters, and the label then shows "self: "
        // before the typed text.
        assertTrue(canvas.keyDown(null, '\n'));
        assertEquals("self: hi q", Message(cg));

        // An empty line sends nothing
        canvas.keyDown(null, '\n');
        canvas.keyDown(null, '\n');
        assertEquals("self: hi q", Message(cg));
        // Once the empty line is closed, keys pass through again, as at the start.
        assertFalse(canvas.keyDown(null, 'q'));
    }

    @Test
    void ClickOnArmyThenCastleSendsItAndAMergePassesTheSelection()
    {
        MapGadget map = smClient.GetClientGadget().GetMapGadget();
        Army a = new Army(smClient.mPlayer, new Point(100, 380), null, smClient, true);
        Army b = new Army(smClient.mPlayer, new Point(150, 380), null, smClient, true);
        Castle sosumi = smClient.FindCastle("Sosumi");
        Castle mibu = smClient.FindCastle("Mibu");
        smClient.mPlayer.mArmies.Add(a);
        smClient.mPlayer.mArmies.Add(b);

        // (104, 377) is 4 right of and 3 above army a at (100, 380), so the click picks a rather
        // than b at (150, 380); the castle click then becomes a's destination.
        assertTrue(map.MouseDown(104, 377));
        assertTrue(map.MouseDown(sosumi.GetPosition().x, sosumi.GetPosition().y));
        assertSame(sosumi, a.mDestination);

        smClient.mPlayer.mArmies.Remove(a);
        // RemoveArmy(a, b) hands the selection from a to b, so the next castle click sets b's
        // destination while a keeps Sosumi.
        map.RemoveArmy(a, b);
        map.MouseDown(mibu.GetPosition().x, mibu.GetPosition().y);
        assertSame(mibu, b.mDestination);
        assertSame(sosumi, a.mDestination);
        smClient.mPlayer.mArmies.Remove(b);
    }
}
