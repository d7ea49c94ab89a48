/*
 * Holds a path as a vector of points plus its total cost; StackFirstHalf pushes the first half in
 * reverse, so the path's start ends on top.
 */
package dravanor.util;

import java.util.Stack;
import java.util.Vector;

public class RectGridGraphPath
{
	private Vector mPointList;	// points along the path
	private int miCost;
	
	
	public RectGridGraphPath(Vector vPointList,int iCost)
	{
		mPointList=vPointList;
		miCost=iCost;
		

	}
	public Vector GetPointList()
	{
		return mPointList;
	}
	public int GetCost()
	{
		return miCost;
	}
	
	public int GetLength()
	{
		return mPointList.size();
	}
	public void StackFirstHalf(Stack sPrecedingPoints)
	{
		int iCount;
		int iLength;
		int iStopCount;
		
		iLength= GetLength();
		
		if (iLength>0)
		{

			// Length 5 gives 3, pushing elements 2, 1, 0 with element 0 on top; length 4 also
			// pushes three elements.
			iStopCount= (iLength>>1) +1;
			
			for (iCount= iStopCount-1;iCount>=0;--iCount)
			{
				sPrecedingPoints.push(mPointList.elementAt(iCount));	
			}
		}
		
	}
}
