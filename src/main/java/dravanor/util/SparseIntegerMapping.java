/*
 * Maps integer keys to values through a linear list of key/value pairs stored as Points, x holding
 * the key and y the value.
 */
package dravanor.util;

import java.awt.Point;
import java.util.NoSuchElementException;
import java.util.Vector;

public class SparseIntegerMapping implements IntegerMapping
{
    private Vector  mMapping;

    public SparseIntegerMapping()
    {
        mMapping    = new Vector();
    }

    public void AddMapping( int iKey, int iVal )
    {
        mMapping.addElement( new Point( iKey, iVal ) );
    }

    /**
     * When a key was added twice the first pair wins; an unmapped key maps to itself: after
     * AddMapping(3, 7), key 3 gives 7 and key 4 gives 4.
     */
    public int GetMapping( int iKey )
    {
        Point   p;

        for ( int i = 0 ; i < mMapping.size() ; i++ )
        {
            p   = (Point)mMapping.elementAt( i );

            if ( p.x == iKey )
            {
                return p.y;
            }
        }

        return iKey;
    }

    /**
     * Same scan, but an unmapped key throws NoSuchElementException.
     */
    public int GetMappingEx( int iKey ) throws NoSuchElementException
    {
        Point   p;

        for ( int i = 0 ; i < mMapping.size() ; i++ )
        {
            p   = (Point)mMapping.elementAt( i );

            if ( p.x == iKey )
            {
                return p.y;
            }
        }

        throw new NoSuchElementException();
    }
}
