package dravanor.ronin.character;

import dravanor.util.DeletionLinkedListEnumeration;
import dravanor.util.LinkedList;
import dravanor.util.LinkedListEnumeration;

import java.util.Enumeration;

public class CharacterSet extends LinkedList
{
    /**
     * The character with that ID, or null. Walks with its own enumeration: the battle thread and
     * the view look characters up at the same time.
     */
    public RoninCharacter FindCharacter(int iID)
    {
        for(Enumeration e = new LinkedListEnumeration(this); e.hasMoreElements();)
        {
            RoninCharacter character = (RoninCharacter)e.nextElement();
            if(character.GetID() == iID)
                return character;
        }
        return null;
    }

    public synchronized void RemoveDeadCharacters()
    {
        DeletionLinkedListEnumeration e = GetDeletionEnumeration();
        while(e.hasMoreElements())
        {
            if(((RoninCharacter)e.nextElement()).GetHitPoints() <= 0)
                e.DeleteCurrentElement();
        }
    }
}
