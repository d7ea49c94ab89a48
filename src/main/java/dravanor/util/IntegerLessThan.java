/*
 * Compares two Integer objects by their int values; true only when the first is strictly smaller.
 */
package dravanor.util;

public class IntegerLessThan
	implements BinaryPredicate
{
	public boolean Evaluate(Object o1,Object o2) {
		// Arguments that are not Integers fail this cast with ClassCastException.
		Integer i1=(Integer)o1,
			i2=(Integer)o2;
		if (i1.intValue()<i2.intValue()) {
			return true;
		} else {
			return false;
		}
	}
}
