/*
 * Groups child gadgets into one gadget whose size grows to reach the far edge of each child added.
 * Paint layers the wallpaper, then the children in the order added, then the border, all over the
 * full size. Mouse and key events go to children with coordinates shifted into each child's own.
 * Each walk works on a snapshot of the child list.
 */
package dravanor.gawk;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A gadget made of gadgets. It grows to hold each child, paints wallpaper, children in the order
 * added and border, and hands events to its children in their own coordinates.
 */
public class Collage extends GenericGadget
{
    private Vector mGadgets = new Vector();
    private BorderScheme mBorder;
    private WallpaperScheme mWallpaper;

    public Collage(int x, int y, int id)
    {
        super(x, y, 0, 0, id);
    }

    public void AddGadget(GenericGadget g)
    {
        Rectangle r = g.GetRect();

        // With mParent set, the child's GetGuiCanvas and Repaint go through this collage.
        g.mParent = this;
        mGadgets.addElement(g);
        // Size only grows: a child at x=10 with width 50 makes the width at least 60, and removing
        // children never shrinks it.
        if(r.x + r.width > miWidth)
            miWidth = r.x + r.width;
        if(r.y + r.height > miHeight)
            miHeight = r.y + r.height;
    }

    public void RemoveGadget(GenericGadget g)
    {
        mGadgets.removeElement(g);
    }

    public void RemoveAllGadgets()
    {
        mGadgets.removeAllElements();
    }

    /**
     * No flags are defined; iFlags is ignored.
     */
    public void AddBorderAndWallpaper(BorderScheme b, WallpaperScheme w, int iFlags)
    {
        mBorder = b;
        mWallpaper = w;
    }

    /**
     * A copy, so another thread may add or remove children during a walk.
     */
    private GenericGadget[] GetGadgets()
    {
        synchronized(mGadgets)
        {
            GenericGadget[] a = new GenericGadget[mGadgets.size()];
            mGadgets.copyInto(a);
            return a;
        }
    }

    public void Paint(Graphics g)
    {
        GenericGadget[] a = GetGadgets();

        if(mWallpaper != null)
            mWallpaper.Paint(g, 0, 0, miWidth, miHeight);
        for(int i = 0; i < a.length; i++)
            GuiCanvas.PaintGadget(g, a[i]);
        if(mBorder != null)
            mBorder.Paint(g, 0, 0, miWidth, miHeight);
    }

    public boolean MouseDown(int x, int y)
    {
        GenericGadget[] a = GetGadgets();

        // Last to first, so the child painted on top is tried first; only the first child whose
        // rect holds the point gets the click, even if it returns false.
        for(int i = a.length - 1; i >= 0; i--)
        {
            Rectangle r = a[i].GetRect();
            if(r.contains(x, y))
                return a[i].MouseDown(x - r.x, y - r.y);
        }
        return false;
    }

    public boolean MouseMove(int x, int y)
    {
        GenericGadget[] a = GetGadgets();
        boolean bTaken = false;

        // Every child sees the move, even with coordinates outside its rect, so each can notice
        // the pointer leaving it.
        for(int i = 0; i < a.length; i++)
        {
            Rectangle r = a[i].GetRect();
            if(a[i].MouseMove(x - r.x, y - r.y))
                bTaken = true;
        }
        return bTaken;
    }

    public boolean KeyDown(int key)
    {
        GenericGadget[] a = GetGadgets();

        // Topmost child first; stops at the first child that takes the key.
        for(int i = a.length - 1; i >= 0; i--)
        {
            if(a[i].KeyDown(key))
                return true;
        }
        return false;
    }
}
