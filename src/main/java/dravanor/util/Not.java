/*
 * Wraps a binary predicate and returns its negation for the same two arguments.
 */
package dravanor.util;

public class Not implements BinaryPredicate
{
    BinaryPredicate mBP;

	public Not(BinaryPredicate bp)
	{
		mBP = bp;
	}
	
	public boolean Evaluate(Object o1, Object o2)
	{
		if (mBP.Evaluate(o1, o2))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
