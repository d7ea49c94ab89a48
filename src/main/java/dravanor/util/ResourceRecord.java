/*
 * Describes one image or sound by name and type, loads it through the current ResourceManager and
 * tracks progress in mbLoaded and mbError. Images load without blocking; while the size is unknown
 * the record serves as ImageObserver, and imageUpdate sets the flags later.
 */
package dravanor.util;

import java.applet.AudioClip;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.MalformedURLException;

public class ResourceRecord implements ImageObserver
{
    public String       mName;
    public Object       mResource;
    public Object       mTag;
    public int          miFlags;
    public int          miType;
    public long         mlLoadingStartTime;
    public int          miTries;
    public boolean      mbLoaded;
    public boolean      mbError;

    public static final int IMAGE               = 1;
    public static final int SOUND               = 2;

    private static final boolean    PLAY_SOUNDS         = true;

    public void Load()
    {
        if ( miType == IMAGE )
        {
            LoadImage();
        }
        else if ( miType == SOUND )
        {
            LoadSound();
        }
    }

    private void LoadImage()
    {
        Image       image;

        try
        {
            image   = ResourceManager.GetRM().GetImage( mName, false );
            mResource   = image;
            
            // A width of -1 means the size is not known yet; this record is now registered as
            // observer, and imageUpdate finishes the job.
            if ( image.getWidth( this ) == -1 )
            {
                return;
            }

            mbLoaded    = true;
        } catch ( MalformedURLException e )
        {
            ExceptionManager.HandleException( e );
        }
    }

    private void LoadSound()
    {
        try
        {
            AudioClip   sound   = ResourceManager.GetRM().GetSound( mName );

            // Loading a sound also plays it once.
            if ( PLAY_SOUNDS )
            {
                if ( sound != null )
                {
                    sound.play();
                }
            }
            
            mResource   = sound;
            mbLoaded    = true;
        } catch ( MalformedURLException e )
        {
            ExceptionManager.HandleException( e );
        }
    }

    public boolean imageUpdate( Image image, int flags, int x, int y, int dx, int dy )
    {
        // Returning false stops further updates once an error or a width arrives; true keeps them
        // coming.
        if ( ( flags & ImageObserver.ERROR ) != 0 )
        {
            mbError = true;

            return false;
        }

        if ( ( flags & ImageObserver.WIDTH ) != 0 )
        {
            mbLoaded    = true;

            return false;
        }

        return true;
    }
}
