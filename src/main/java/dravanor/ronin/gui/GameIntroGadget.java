/*
 * Shows the intro image with a progress bar and a status line while the game loads, then starts
 * the game on a click. The gadget is its own StatusHandler: callers report progress through
 * SetPercentage and SetStatusMessage, and each call repaints. NotifyDoneLoading fills the bar,
 * changes the text and arms MouseDown, which then calls the client's NotifyStartGame.
 */
package dravanor.ronin.gui;

import dravanor.gawk.GenericGadget;
import dravanor.gawk.VariableWidthFont;
import dravanor.ronin.Client;
import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;
import dravanor.util.StatusHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;

/**
 * The intro image with a progress bar under the loads' status message. Once loading is done a
 * click starts the game.
 */
public class GameIntroGadget extends GenericGadget implements StatusHandler
{
    private Client mClient;
    private Image mImage;
    /**
     * Fraction of the bar to fill, expected between 0 and 1; Paint scales BAR_WIDTH by it, so 0.5
     * fills 150 of the 300 pixels.
     */
    private float mfPercentage;
    private String mStatus = "Loading...";
    private boolean mbDone;

    private static final int BAR_WIDTH = 300;
    private static final int BAR_HEIGHT = 20;

    public GameIntroGadget(int w, int h, Client client)
        {
            super(0, 0, w, h, 0);
            mClient = client;
            try
                {
                    mImage = ResourceManager.GetRM().GetImage("UI/Intro.gif", true);
                } catch (MalformedURLException e)
                {
                    // On a malformed URL mImage stays null; Paint then skips the picture but still
                    // draws the bar and the text.
                    ExceptionManager.HandleException(e);
                }
        }

    public StatusHandler GetStatusBar()
        {
            return this;
        }

    public void SetPercentage(float fPercentage)
        {
            mfPercentage = fPercentage;
            Repaint();
        }

    public void SetStatusMessage(String message)
        {
            mStatus = message;
            Repaint();
        }

    public void NotifyDoneLoading()
        {
            mfPercentage = 1;
            mStatus = "Loading done: click to begin";
            mbDone = true;
            Repaint();
        }

    public void Paint(Graphics g)
        {
            VariableWidthFont font = RoninFont.GetNormal();
            String status = mStatus;
            // x centres the bar, so a 640-wide gadget gives (640 - 300) / 2 = 170; y puts the
            // bar's top 60 pixels above the bottom edge.
            int x = (miWidth - BAR_WIDTH) / 2;
            int y = miHeight - 3 * BAR_HEIGHT;

            if(mImage != null)
                {
                    g.drawImage(mImage, 0, 0, miWidth, miHeight, null);
                }
            g.setColor(Color.black);
            g.fillRect(x, y, BAR_WIDTH, BAR_HEIGHT);
            g.setColor(new Color(128, 0, 0));
            g.fillRect(x, y, (int)(BAR_WIDTH * mfPercentage), BAR_HEIGHT);
            g.setColor(Color.white);
            // drawRect covers width + 1 pixels, so the - 1 keeps the white outline on the 300 x 20
            // filled area.
            g.drawRect(x, y, BAR_WIDTH - 1, BAR_HEIGHT - 1);
            font.DrawString(g, status, (miWidth - font.GetStringWidth(status)) / 2,
                            y + (BAR_HEIGHT - font.GetHeight()) / 2);
        }

    public boolean MouseDown(int x, int y)
        {
            if(mbDone)
                {
                    mClient.NotifyStartGame();
                }
            // Before loading is done the click is left unclaimed.
            return mbDone;
        }
}
