/*
 * Keeps one map castle's position, income, garrison, owner and icon; each subclass only passes its
 * own values to the constructor. In a net game, SetOwnedByLocalPlayer(true) opens a ServerSocket
 * and starts a thread in run(), which turns each accepted connection into a server-side Battle.
 * Losing ownership goes through StopListening, which closes that socket and ends the loop. The
 * icon is built once by CreateCollage, so changes made through SetUnderAttack or
 * SetOwnedByLocalPlayer show only after CreateCollage runs again, as Reset does. CreateBattleState
 * builds a new copy of the same field for each battle and fills it with fresh characters from the
 * garrison templates.
 */
package dravanor.ronin.castle;

import dravanor.gawk.Collage;
import dravanor.gawk.ImageGadget;
import dravanor.gawk.LabelGadget;
import dravanor.io.MessageSocket;
import dravanor.ronin.Battle;
import dravanor.ronin.BattleState;
import dravanor.ronin.Client;
import dravanor.ronin.EnemyPlayer;
import dravanor.ronin.Player;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.gui.RoninFont;
import dravanor.ronin.terrain.Aquaduct;
import dravanor.ronin.terrain.DockTerrainElement;
import dravanor.ronin.terrain.TerrainElement;
import dravanor.ronin.terrain.TerrainTileSet;
import dravanor.ronin.terrain.WoodDeckTerrainElement;
import dravanor.ronin.terrain.WoodWall;
import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A castle on the map: its icon, its owner and its garrison. While the local player holds it in
 * a net game it listens on 7100 + its index and defends each connection with a server-side Battle.
 */
public abstract class Castle implements Runnable
{
    /**
     * Public; CreateCollage uses it as the label under the icon.
     */
    public String mName;

    /**
     * Supplies the net-game flag, the castle list that GetIndex searches and the local Player
     * whose flag the icon shows.
     */
    private Client mClient;
    private Point mPosition;
    private int miIncome;
    /**
     * Templates only: each CreateBattleState makes new RoninCharacters from them, so nothing here
     * changes the array.
     */
    private CharacterTemplate[] mGarrison;
    /**
     * Set to 0 by Reset; CreateBattleState gives it as owner to every garrison character, so it
     * must be set before a battle state is made.
     */
    private int miOwnerID;
    private boolean mbUnderAttack;
    /**
     * Chooses whose colours the flag takes: the local player's when true, EnemyPlayer's otherwise.
     */
    private boolean mbOwnedByLocalPlayer;
    private Collage mCollage;
    /**
     * Non-null only while listening; set and cleared under this object's lock. run keeps its own
     * copy and compares it with this field to tell a deliberate close from a failure.
     */
    private ServerSocket mServerSocket;

    /**
     * The castle's index is added, so the castle at index 3 listens on 7103.
     */
    private static final int BASE_PORT = 7100;

    // The battlefield, in cells
    private static final int FIELD_WIDTH = 20;
    private static final int FIELD_HEIGHT = 12;

    /**
     * CreateCollage runs while the ownership flag is still false, so the first icon always carries
     * the enemy flag.
     */
    protected Castle(Client client, String name, int x, int y, int iIncome,
                     CharacterTemplate[] garrison)
    {
        mClient = client;
        mName = name;
        mPosition = new Point(x, y);
        miIncome = iIncome;
        mGarrison = garrison;
        CreateCollage();
    }

    public Point GetPosition()
    {
        return mPosition;
    }

    public int GetOwnerID()
    {
        return miOwnerID;
    }

    /**
     * Neither redraws the icon nor changes characters already placed; only later battle states use
     * the new ID.
     */
    public void SetOwnerID(int iOwnerID)
    {
        miOwnerID = iOwnerID;
    }

    /**
     * The attack mark is drawn only by the next CreateCollage.
     */
    public void SetUnderAttack(boolean bUnderAttack)
    {
        mbUnderAttack = bUnderAttack;
    }

    /**
     * Listens only when owned and in a net game; any other call, including one outside a net game,
     * goes to StopListening, which does nothing if no socket is open.
     */
    public synchronized void SetOwnedByLocalPlayer(boolean bOwned)
    {
        mbOwnedByLocalPlayer = bOwned;
        if(bOwned && mClient.IsNetGame())
        {
            // A second true call while a socket is open keeps it and starts no second thread.
            if(mServerSocket == null)
            {
                try
                {
                    // The field is assigned before the thread starts, so run finds the socket. If
                    // binding fails, the error goes to ExceptionManager and the field stays null,
                    // so a later call tries again.
                    mServerSocket = new ServerSocket(BASE_PORT + GetIndex());
                    (new Thread(this)).start();
                }
                catch(IOException e)
                {
                    ExceptionManager.HandleException(e);
                }
            }
        }
        else
            StopListening();
    }

    /**
     * Clears the field before closing, so run's catch sees a different value and treats the failed
     * accept as a normal stop. Errors from close are ignored.
     */
    private synchronized void StopListening()
    {
        if(mServerSocket != null)
        {
            ServerSocket ss = mServerSocket;
            mServerSocket = null;
            try
            {
                ss.close();
            }
            catch(IOException e)
            {
            }
        }
    }

    /**
     * Accepts attackers until StopListening closes the socket.
     */
    public void run()
    {
        // A local copy: once StopListening nulls the field, the loop still holds the socket and
        // ends only when accept throws on the closed socket.
        ServerSocket ss = mServerSocket;
        try
        {
            // null when StopListening came first
            while(ss != null)
            {
                // Blocks until someone connects. Each connection is wrapped in a MessageSocket and
                // given to a new Battle, and the loop goes straight back to accepting without
                // waiting for that battle.
                Socket socket = ss.accept();
                new Battle(mClient, this, new MessageSocket(socket));
            }
        }
        catch(IOException e)
        {
            // Reported only while this socket is still the current one; after StopListening the
            // field no longer matches, so the expected close error is dropped.
            if(mServerSocket == ss)
                ExceptionManager.HandleException(e);
        }
    }

    public int GetIncome()
    {
        return miIncome;
    }

    /**
     * The castle's place in the client's mCastles list; SetOwnedByLocalPlayer adds it to BASE_PORT
     * to get the port.
     */
    public int GetIndex()
    {
        return mClient.mCastles.indexOf(this);
    }

    public Collage GetCollage()
    {
        return mCollage;
    }

    /**
     * The icon centred on the position: the castle, a flag in the owner's colours, an attack mark
     * while under attack, and the name below.
     */
    public void CreateCollage()
    {
        try
        {
            ResourceManager rm = ResourceManager.GetRM();
            Image castle = rm.GetImage("Map/castle.gif");
            // The flag follows only mbOwnedByLocalPlayer, not miOwnerID.
            Player owner = mbOwnedByLocalPlayer ? mClient.mPlayer : EnemyPlayer.GetEnemy();

            LabelGadget label = new LabelGadget(mName, RoninFont.GetNormal(), 0, 0, 0);
            // The collage is as wide as the wider of the castle image and the name, and x centres
            // the castle in it. For example, a 32-pixel castle with a 60-pixel name gives iWidth
            // 60 and x 14.
            int iWidth = Math.max(castle.getWidth(null), label.GetRect().width);
            int x = (iWidth - castle.getWidth(null))/2;

            // Placed so the collage is centred horizontally on mPosition and the castle image is
            // centred vertically on it.
            Collage collage = new Collage(mPosition.x - iWidth/2,
                                          mPosition.y - castle.getHeight(null)/2, 0);
            collage.AddGadget(new ImageGadget(castle, x, 0, 0));
            // The flag image is drawn at the castle's own offset, on top of the castle.
            collage.AddGadget(new ImageGadget(owner.GetRemappedImage("Map/flag.gif", rm),
                                              x, 0, 0));
            // The mark sits 16 pixels in from the castle's right and bottom edges; with a 32 by 32
            // castle at x 14 it goes at (30, 16).
            if(mbUnderAttack)
                collage.AddGadget(new ImageGadget(rm.GetImage("Map/attack.gif"),
                                                  x + castle.getWidth(null) - 16,
                                                  castle.getHeight(null) - 16, 0));
            // Centred under the castle, using the label's width measured before it is placed.
            label.SetPosition((iWidth - label.GetRect().width)/2, castle.getHeight(null));
            collage.AddGadget(label);
            // Assigned only after the whole collage is built, so a failed image lookup leaves the
            // previous icon, or null on the first call.
            mCollage = collage;
        }
        catch(MalformedURLException e)
        {
            ExceptionManager.HandleException(e);
        }
    }

    /**
     * The flags are cleared and listening stopped before CreateCollage, so the new icon shows an
     * enemy flag and no attack mark.
     */
    public void Reset()
    {
        miOwnerID = 0;
        mbUnderAttack = false;
        SetOwnedByLocalPlayer(false);
        CreateCollage();
    }

    /**
     * The battlefield shared by all castles, with the garrison on the defenders' cells.
     */
    public BattleState CreateBattleState()
    {
        // The layout: rows 0–1 are water, a 3x3 dock at x 3–5 and y 0–2, a wooden deck at x 8–12
        // and y 3–4, a wall on row 8 except x 9 and 10, and an aquaduct down column 16. Defenders
        // start on row 5 and attackers on row 11.
        BattleState bs = new BattleState(FIELD_WIDTH, FIELD_HEIGHT);
        // A new tile set each call, so no terrain object is shared between two battle states.
        TerrainTileSet tiles = new TerrainTileSet();
        DockTerrainElement.AddTiles(tiles);
        tiles.AddTile(new TerrainElement("grass", 1));
        tiles.AddTile(new TerrainElement("water", "Tiles/waters.gif", 2));
        tiles.AddTile(new WoodDeckTerrainElement());
        tiles.AddTile(new WoodWall());
        tiles.AddTile(new TerrainElement("aquaduct", "Tiles/aquaduct.gif"));
        tiles.AddTile(new TerrainElement("aquaductspout", 1));

        int x, y;
        // Every cell gets a terrain first; the features below overwrite some of them.
        for(y = 0; y < FIELD_HEIGHT; y++)
            for(x = 0; x < FIELD_WIDTH; x++)
                bs.SetTerrain(x, y, tiles.Find(y < 2 ? "water" : "grass"));

        // A dock reaching from the shore into the water
        String[][] dock = {{"docknw", "dockn", "dockne"},
                           {"dockw", "dock", "docke"},
                           {"docksw", "dock", "dockse"}};
        // The dock's third row, y 2, lies on grass, so it joins the shore to the water.
        for(y = 0; y < 3; y++)
            for(x = 0; x < 3; x++)
                bs.SetTerrain(3 + x, y, tiles.Find(dock[y][x]));

        for(y = 3; y < 5; y++)
            for(x = 8; x < 13; x++)
                bs.SetTerrain(x, y, tiles.Find("wooddeck"));

        // A wall across the field with a gap in the middle
        for(x = 0; x < FIELD_WIDTH; x++)
            if(x < 9 || x > 10)
                bs.SetTerrain(x, 8, tiles.Find("woodwall"));

        // Five intact cells from the water down to the spout, the spring
        Aquaduct aquaduct = new Aquaduct();
        // Cells y 1 to 5 are aquaduct and y 6 is the spout. Each cell is linked to the aquaduct
        // with SetActiveTerrain even if CanAddPoint refused it.
        for(y = 1; y < 7; y++)
        {
            TerrainElement te = tiles.Find(y < 6 ? "aquaduct" : "aquaductspout");
            if(aquaduct.CanAddPoint(16, y, te))
                aquaduct.AddPoint(16, y, te);
            bs.SetActiveTerrain(16, y, aquaduct);
        }
        // Added once, after all its points, as a single active element.
        bs.AddActiveTerrain(aquaduct);

        // Ten defender cells, x 5 to 14, on row 5.
        for(x = 5; x < 15; x++)
            bs.AddDefenderStart(x, 5);
        // The whole bottom row, all 20 cells, is open to attackers.
        for(x = 0; x < FIELD_WIDTH; x++)
            bs.AddAttackerStart(x, FIELD_HEIGHT - 1);

        // One new character per template, each owned by the castle's current owner ID.
        for(int i = 0; i < mGarrison.length; i++)
            bs.PlaceDefender(new RoninCharacter(mGarrison[i], GetOwnerID()));

        return bs;
    }
}
