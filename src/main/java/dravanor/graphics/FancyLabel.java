package dravanor.graphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Lightweight label: draws its text in the foreground colour with no background, so the
 * wallpaper behind it shows.
 */
public class FancyLabel extends Component
{
	private String mText;

	public FancyLabel(String sText)
	{
		mText = sText;
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(fm.stringWidth(mText), fm.getHeight());
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{
		g.setColor(getForeground());
		g.drawString(mText, 0, g.getFontMetrics().getAscent());
	}
}
