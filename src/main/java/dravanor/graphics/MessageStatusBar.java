/*
 * A canvas of fixed preferred size that shows progress and a message as a StatusHandler. Each
 * setter stores its value and asks for a repaint, and paint redraws the background, bar, outline
 * and text from the stored values.
 */
package dravanor.graphics;

import dravanor.util.StatusHandler;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A bar filled to the last percentage (0..1) with the last status message over it.
 */
public class MessageStatusBar extends Canvas implements StatusHandler
{
	private float mfPercentage;
	private String mMessage = "";
	private int miWidth;
	private int miHeight;

	private static final Color BAR_COLOR = new Color(90, 110, 220);

	public MessageStatusBar(int iWidth, int iHeight)
	{
		miWidth = iWidth;
		miHeight = iHeight;
		resize(iWidth, iHeight);
	}

	public void SetPercentage(float fPercentage)
	{
		mfPercentage = fPercentage;
		repaint();
	}

	public void SetStatusMessage(String sMessage)
	{
		mMessage = sMessage;
		repaint();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(miWidth, miHeight);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{
		Dimension d = size();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(BAR_COLOR);
		// The bar is that fraction of the current width: 0.25 on a 200 px canvas fills 50 px.
		g.fillRect(0, 0, (int)(d.width * mfPercentage), d.height);
		g.setColor(getForeground());
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		FontMetrics fm = g.getFontMetrics();
		// The baseline that centres the text: height 20, ascent 12 and descent 3 give (20+12-3)/2
		// = 14.
		g.drawString(mMessage, 4, (d.height + fm.getAscent() - fm.getDescent()) / 2);
	}
}
