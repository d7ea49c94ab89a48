package dravanor.util;

/**
 * A test on an ordered pair of objects (heap orderings, comparisons).
 */
public interface BinaryPredicate {
	public boolean Evaluate(Object o1, Object o2);
}
