/*
 * Draws the campaign map and lets the player direct armies on it. Paint layers the background, the
 * roads taken from the client's castle graph, each castle's collage, and then the player's armies,
 * with a white frame around the selected one. MouseDown first hit-tests the armies to change the
 * selection. Otherwise, with an army selected, a click inside a castle's rectangle sets that
 * army's destination. The gadget reads the client's castle list, castle graph and army list
 * directly on each paint and click. RemoveArmy keeps the selection pointing at a live army when
 * two merge.
 */
package dravanor.ronin.gui;

import dravanor.gawk.GenericGadget;
import dravanor.gawk.GuiCanvas;
import dravanor.ronin.Army;
import dravanor.ronin.Client;
import dravanor.ronin.castle.Castle;
import dravanor.util.ExceptionManager;
import dravanor.util.Graph;
import dravanor.util.LinkedListEnumeration;
import dravanor.util.ResourceManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The map: roads between neighbouring castles, the castles' icons and the player's armies. Click
 * an army to select it, then a castle to send it there.
 */
public class MapGadget extends GenericGadget
{
    private Client mClient;
    private Image mMap;
    private Image mArmy;
    /**
     * Null until an army is clicked; MouseDown only ever replaces it with another army.
     */
    private Army mSelected;

    public static final int WIDTH = 640;
    public static final int HEIGHT = 400;
    private static final int ARMY_SIZE = 16;
    private static final Color ROAD_COLOR = new Color(96, 64, 32);

    public MapGadget(int x, int y, int id, Client client)
        {
            super(x, y, WIDTH, HEIGHT, id);
            mClient = client;
            try
                {
                    mMap = ResourceManager.GetRM().GetImage("Map/map.gif", true);
                    mArmy = ResourceManager.GetRM().GetImage("Map/army.gif", true);
                } catch (MalformedURLException e)
                {
                    ExceptionManager.HandleException(e);
                }
        }

    public void Paint(Graphics g)
        {
            Vector castles = mClient.mCastles;
            Graph graph = mClient.mCastleGraph;
            // Read once, so every army in one frame is compared against the same selection.
            Army selected = mSelected;
            int i;

            g.drawImage(mMap, 0, 0, null);

            // Each road once, from the castle earlier in the list
            g.setColor(ROAD_COLOR);
            for(i = 0; i < castles.size(); i++)
                {
                    Point p = ((Castle)castles.elementAt(i)).GetPosition();
                    for(Enumeration e = graph.GetNeighbors(castles.elementAt(i));
                        e.hasMoreElements();)
                        {
                            Castle other = (Castle)e.nextElement();
                            // With castle A at index 0 and neighbour B at index 2, the road is
                            // drawn while walking A (2 > 0) and skipped from B (0 > 2). A
                            // neighbour missing from the list gives -1 and is never drawn.
                            if(castles.indexOf(other) > i)
                                {
                                    Point q = other.GetPosition();
                                    g.drawLine(p.x, p.y, q.x, q.y);
                                    // The second line, one pixel to the right, makes the road two
                                    // pixels wide.
                                    g.drawLine(p.x + 1, p.y, q.x + 1, q.y);
                                }
                        }
                }

            for(i = 0; i < castles.size(); i++)
                {
                    GuiCanvas.PaintGadget(g, ((Castle)castles.elementAt(i)).GetCollage());
                }

            for(Enumeration e = new LinkedListEnumeration(mClient.mPlayer.mArmies);
                e.hasMoreElements();)
                {
                    Army a = (Army)e.nextElement();
                    Point p = a.GetPosition();
                    // Centres the 16-pixel icon on the army's position by offsetting it 8 pixels
                    // each way.
                    g.drawImage(mArmy, p.x - ARMY_SIZE / 2, p.y - ARMY_SIZE / 2, null);
                    if(a == selected)
                        {
                            g.setColor(Color.white);
                            // The frame runs from p - 10 to p + 9 on each axis, which leaves two
                            // pixels clear around the icon's span of p - 8 to p + 7.
                            g.drawRect(p.x - ARMY_SIZE / 2 - 2, p.y - ARMY_SIZE / 2 - 2,
                                       ARMY_SIZE + 3, ARMY_SIZE + 3);
                        }
                }
        }

    public boolean MouseDown(int x, int y)
        {
            for(Enumeration e = new LinkedListEnumeration(mClient.mPlayer.mArmies);
                e.hasMoreElements();)
                {
                    Army a = (Army)e.nextElement();
                    Point p = a.GetPosition();
                    // Hits a 17 x 17 box around the position, within 8 pixels on each axis; where
                    // icons overlap, the first army in the list wins.
                    if(Math.abs(x - p.x) <= ARMY_SIZE / 2 && Math.abs(y - p.y) <= ARMY_SIZE / 2)
                        {
                            mSelected = a;
                            return true;
                        }
                }

            // With nothing selected, a castle click does nothing and is left unclaimed.
            if(mSelected == null)
                return false;

            for(Enumeration e = mClient.mCastles.elements(); e.hasMoreElements();)
                {
                    Castle c = (Castle)e.nextElement();
                    if(c.GetCollage().GetRect().contains(x, y))
                        {
                            // Only the destination is set; the selection stays, so a further
                            // castle click retargets the same army.
                            mSelected.mDestination = c;
                            return true;
                        }
                }
            return false;
        }

    /**
     * src has merged into dest; a selection of src passes to dest.
     */
    public void RemoveArmy(Army src, Army dest)
        {
            if(mSelected == src)
                {
                    mSelected = dest;
                }
        }
}
