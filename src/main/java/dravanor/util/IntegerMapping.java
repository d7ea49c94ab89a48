package dravanor.util;

import java.util.NoSuchElementException;

/** Used to define a mapping between integers.
  */
public interface IntegerMapping {

	/**	Returns some knd of mapping. If the input integer
		is out of rane for the mapping, the highest or lowest
		value available is returned.
		@return mapped value
	  */
	int GetMapping(int iInIndex);
	/** Returns some knd of mapping. If the input integer
		is out of rane for the mapping, a NoSuchElementException
		is thrown.
		@return mapped value
	  */
	int GetMappingEx(int iInIndex)
		throws NoSuchElementException;

}
