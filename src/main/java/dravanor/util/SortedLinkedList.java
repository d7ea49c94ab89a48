/*
 * Keeps elements ordered by inserting each new one in place after a linear scan from the head.
 */
package dravanor.util;

/**
 * A LinkedList that keeps all Objects inserted into it
 * ordered by the given BinaryPredicate.
 */

public class SortedLinkedList extends LinkedList
{
    BinaryPredicate mLessThan;

    public SortedLinkedList( BinaryPredicate lessThan, boolean bAscending )
    {
        super();

        if ( bAscending )
        {
            mLessThan   = lessThan;
        }
        else
        {
            mLessThan   = new Not( lessThan );
        }
    }

    /**
     * Scans past every element the new one is not less than, so in ascending order equal elements
     * keep insertion order; adding 5 to 3, 5, 7 places it between the old 5 and 7.
     */
    public void Add( Object theObject )
    {
        LinkedListRecord    previousLink    = null;
        LinkedListRecord    curLink         = mFirstLink;
        
        while ( ( curLink != null ) && !( mLessThan.Evaluate( theObject, curLink.mObject ) ) )
        {
            previousLink    = curLink;
            curLink         = curLink.mNext;
        }

        LinkedListRecord    newRecord   = LinkedList.AllocateLink( theObject, curLink );
    
        if ( previousLink == null )
        {
            mFirstLink  = newRecord;
        }
        else
        {
            previousLink.mNext  = newRecord;
        }
    }
}
