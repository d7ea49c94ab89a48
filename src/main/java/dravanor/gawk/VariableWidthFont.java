package dravanor.gawk;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * An AWT font with its metrics, drawn from the top of the line rather than the baseline.
 */
public class VariableWidthFont
{
    private Font mFont;
    private FontMetrics mMetrics;

    public VariableWidthFont(Font font)
    {
        mFont = font;
        mMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
    }

    public int GetHeight()
    {
        return mMetrics.getHeight();
    }

    public int GetStringWidth(String s)
    {
        return mMetrics.stringWidth(s);
    }

    public void DrawString(Graphics g, String s, int x, int yTop)
    {
        g.setFont(mFont);
        g.drawString(s, x, yTop + mMetrics.getAscent());
    }
}
