/*
 * AWT canvas that shows a root gadget with a stack of dialog gadgets drawn over it, the last
 * pushed on top. paint draws the whole scene into an offscreen image sized to the canvas and
 * copies it out in one step. A daemon thread asks for a repaint every REPAINT_MS, so gadget
 * changes show up without explicit calls. Input goes only to the topmost dialog, or to the root
 * when none is up, with coordinates made relative to that gadget's rect.
 */
package dravanor.gawk;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The Canvas the gadgets live on: the root gadget with a stack of dialogs above it, painted
 * through an offscreen image and again every REPAINT_MS. Mouse and keys go to the top dialog, else
 * the root.
 */
public class GuiCanvas extends Canvas implements Runnable
{
    private Gadget mRoot;
    private Vector mDialogs = new Vector();
    private Image mOffscreen;

    private static final int REPAINT_MS = 100;

    public GuiCanvas(Gadget root)
    {
        SetRootGadget(root);
        Thread t = new Thread(this);
        // Daemon, so this endless loop doesn't keep the VM running on its own.
        t.setDaemon(true);
        t.start();
    }

    public void run()
    {
        for(;;)
        {
            try
            {
                // An interrupt only cuts the wait short; the loop carries on.
                Thread.sleep(REPAINT_MS);
            }
            catch(InterruptedException e)
            {
            }
            repaint();
        }
    }

    public void SetRootGadget(Gadget root)
    {
        mRoot = root;
        root.SetGuiCanvas(this);
        repaint();
    }

    public void PushDialogBox(Gadget g, boolean bCenter)
    {
        // Centres against the canvas's current size: a 100x50 dialog on a 400x300 canvas goes to
        // (150,125). The cast means a centred dialog must be a GenericGadget.
        if(bCenter)
        {
            Rectangle r = g.GetRect();
            Dimension d = size();
            ((GenericGadget)g).SetPosition((d.width - r.width) / 2, (d.height - r.height) / 2);
        }
        g.SetGuiCanvas(this);
        mDialogs.addElement(g);
        repaint();
    }

    public void PopDialogBox(Gadget g)
    {
        mDialogs.removeElement(g);
        repaint();
    }

    /**
     * Paints at once on the caller's thread.
     */
    public void Update()
    {
        // getGraphics gives null while the canvas isn't displayable, and then nothing is painted.
        Graphics g = getGraphics();
        if(g != null)
        {
            paint(g);
            g.dispose();
        }
    }

    /**
     * Locked on mDialogs, as Vector's own methods are, so the emptiness check and the read see the
     * same list.
     */
    private Gadget GetTarget()
    {
        synchronized(mDialogs)
        {
            if(mDialogs.isEmpty())
                return mRoot;
            return (Gadget)mDialogs.lastElement();
        }
    }

    /**
     * Skips AWT's default clearing before paint, since the offscreen image covers every pixel
     * anyway.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * Synchronized because Update and AWT can both paint, and both use the one offscreen image.
     */
    public synchronized void paint(Graphics g)
    {
        Dimension d = size();
        // A canvas not laid out yet has no area to paint.
        if(d.width <= 0 || d.height <= 0)
            return;
        // The offscreen image is rebuilt only when the canvas size changes.
        if(mOffscreen == null || mOffscreen.getWidth(null) != d.width
           || mOffscreen.getHeight(null) != d.height)
            mOffscreen = createImage(d.width, d.height);

        Graphics og = mOffscreen.getGraphics();
        og.setColor(Color.black);
        // Black shows wherever neither the root nor a dialog paints.
        og.fillRect(0, 0, d.width, d.height);
        PaintGadget(og, mRoot);

        Object[] dialogs;
        // Copied under the lock so a push or pop during painting doesn't disturb the walk.
        synchronized(mDialogs)
        {
            dialogs = new Object[mDialogs.size()];
            mDialogs.copyInto(dialogs);
        }
        for(int i = 0; i < dialogs.length; i++)
            PaintGadget(og, (Gadget)dialogs[i]);
        og.dispose();

        g.drawImage(mOffscreen, 0, 0, null);
    }

    /**
     * Paints the gadget at its rect, in its own coordinates.
     */
    public static void PaintGadget(Graphics g, Gadget gadget)
    {
        Rectangle r = gadget.GetRect();
        // create moves the origin to the rect's corner and clips to its size, so a gadget draws
        // from (0,0) and can't reach outside its rect.
        Graphics cg = g.create(r.x, r.y, r.width, r.height);
        gadget.Paint(cg);
        cg.dispose();
    }

    public Dimension preferredSize()
    {
        Rectangle r = mRoot.GetRect();
        return new Dimension(r.width, r.height);
    }

    public boolean isFocusTraversable()
    {
        return true;
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        Gadget g = GetTarget();
        Rectangle r = g.GetRect();
        // Taking focus on click lets later key presses reach keyDown.
        requestFocus();
        return g.MouseDown(x - r.x, y - r.y);
    }

    public boolean mouseMove(Event evt, int x, int y)
    {
        Gadget g = GetTarget();
        Rectangle r = g.GetRect();
        return g.MouseMove(x - r.x, y - r.y);
    }

    public boolean mouseDrag(Event evt, int x, int y)
    {
        // Drags are handled as plain moves, so rollovers track the pointer while a button is held.
        return mouseMove(evt, x, y);
    }

    public boolean keyDown(Event evt, int key)
    {
        return GetTarget().KeyDown(key);
    }
}
