/*
 * Builds resource batches: each Add method appends a record with the given name and type and no
 * resource yet.
 */
package dravanor.util;

/**
 * A LinkedList where all the elements are instances of
 * ResourceRecord.
 */

public class ResourceSet extends LinkedList
{

    public void AddSound( String soundName )
    {
        ResourceRecord    rr  = new ResourceRecord();

        rr.mName    = soundName;
        rr.miType   = ResourceRecord.SOUND;
        Add( rr );
    }

    public void AddImage( String imageName )
    {
        ResourceRecord    rr  = new ResourceRecord();

        rr.mName    = imageName;
        rr.miType   = ResourceRecord.IMAGE;
        Add( rr );
    }
}
