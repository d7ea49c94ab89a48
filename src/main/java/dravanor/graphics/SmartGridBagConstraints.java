package dravanor.graphics;

import java.awt.GridBagConstraints;

/**
 * GridBagConstraints that place a component in one call.
 */
public class SmartGridBagConstraints extends GridBagConstraints
{
	public void Set(int x, int y)
	{
		Set(x, y, 1, 1);
	}

	public void Set(int x, int y, int iWidth, int iHeight)
	{
		gridx = x;
		gridy = y;
		gridwidth = iWidth;
		gridheight = iHeight;
	}
}
