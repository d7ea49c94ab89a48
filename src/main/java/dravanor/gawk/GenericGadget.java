/*
 * Base gadget holding position, size, id and parent, with empty paint and input hooks for
 * subclasses. Listeners are kept with a bit mask each, and SendEvent calls those whose mask shares
 * a bit with the event type. GetGuiCanvas climbs through parent collages to the top gadget, whose
 * canvas was set directly, and Repaint uses that.
 */
package dravanor.gawk;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A rectangle with an id and listeners. The hooks do nothing until a subclass fills them in.
 */
public class GenericGadget implements Gadget
{
    protected int miX;
    protected int miY;
    protected int miWidth;
    protected int miHeight;
    protected int miID;
    /**
     * Set by Collage.AddGadget; while it is set, this gadget's own mGuiCanvas is not consulted.
     */
    protected Collage mParent;

    private GuiCanvas mGuiCanvas;
    // Listeners and their masks, side by side
    private Vector mListeners = new Vector();
    private Vector mMasks = new Vector();

    public GenericGadget(int x, int y, int w, int h, int id)
    {
        miX = x;
        miY = y;
        miWidth = w;
        miHeight = h;
        miID = id;
    }

    public Rectangle GetRect()
    {
        // A new Rectangle each call, so callers may change it without moving the gadget.
        return new Rectangle(miX, miY, miWidth, miHeight);
    }

    public void SetPosition(int x, int y)
    {
        miX = x;
        miY = y;
    }

    public void SetSize(int w, int h)
    {
        miWidth = w;
        miHeight = h;
    }

    public void SetGuiCanvas(GuiCanvas c)
    {
        mGuiCanvas = c;
    }

    public GuiCanvas GetGuiCanvas()
    {
        if(mParent != null)
            return mParent.GetGuiCanvas();
        return mGuiCanvas;
    }

    public synchronized void AddListener(GuiEventListener l, int iMask)
    {
        mListeners.addElement(l);
        mMasks.addElement(new Integer(iMask));
    }

    protected void SendEvent(GuiEvent e)
    {
        for(int i = 0; i < mListeners.size(); i++)
        {
            // A mask of 128 or of all bits passes a BUTTON_PRESS (128); a mask of 1 does not.
            if((((Integer)mMasks.elementAt(i)).intValue() & e.GetType()) != 0)
                ((GuiEventListener)mListeners.elementAt(i)).HearEvent(this, e);
        }
    }

    public void Repaint()
    {
        GuiCanvas c = GetGuiCanvas();
        // Null until this gadget or an ancestor is put on a canvas, and then nothing is repainted.
        if(c != null)
            c.repaint();
    }

    public void Paint(Graphics g)
    {
    }

    public boolean MouseDown(int x, int y)
    {
        return false;
    }

    public boolean MouseMove(int x, int y)
    {
        return false;
    }

    public boolean KeyDown(int key)
    {
        return false;
    }
}
