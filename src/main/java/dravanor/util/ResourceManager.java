/*
 * Abstract base for an image and sound cache keyed by lower-cased name, tag and flags; subclasses
 * supply the actual image, sound, tracker and URL access. A lookup checks the loaded list first,
 * then the pending requests and loading slots inherited from ImageLoader. A miss either starts a
 * non-blocking load or blocks on a MediaTracker until the image arrives. LoadResources loads whole
 * batches on the caller's thread and merges them into the cache, AddResources only queues them,
 * and remapped images are derived from plain ones and cached under their mapping and flags. A
 * static stack makes the current manager reachable through GetRM.
 */
package dravanor.util;

import dravanor.graphics.ImageRemapper;

import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Stack;

public abstract class ResourceManager extends ImageLoader
{
    protected   Frame       mFrame;
    /**
     * Managers pushed by PushRM; the top one is the current manager that GetRM returns.
     */
    public static Stack     mRMStack  = new Stack();

    private static final boolean    USE_CONSOLE         = false;

    /**
     * Tracker ID shared by every blocking single-image load.
     */
    private static final int        ONE_IMAGE_ID        = 10;
      
    /**
     * Milliseconds between tracker polls while blocking on an image.
     */
    private static final int        SLEEPINESS          = 100;

    /**
     * With this false, names are lower-cased before every lookup and store.
     */
    private static final boolean    CASE_SENSITIVE      = false;

    private static final boolean    PLAY_SOUNDS         = true;

    /**
     * Null means log to System.out.
     */
    private static PrintStream      smPrintStream       = null;

    public abstract MediaTracker GetMediaTracker();

    public abstract URL GetResourceBase();

    public abstract void ShowURL( URL u );

    protected abstract Image CreateImage( String imageName ) throws MalformedURLException;

    protected abstract AudioClip CreateSound( String soundName ) throws MalformedURLException;

    public ResourceManager( Frame theFrame )
    {
        super( false );

        mFrame  = theFrame;
        

        // Logs the environment each time a manager is created.
        GetPrintStream().println( "JDK11 compatibility: " + BrowserSnoop.IsJDK11Compatible() );
        GetPrintStream().println( "Browser detected: " + BrowserSnoop.GetBrowserName() );
    }

    public Frame GetFrame()
    {
        return mFrame;
    }

    public void SetFrame( Frame theFrame )
    {
        mFrame = theFrame;
    }

    private synchronized Image FindLoadedImage( String name, Object theTag, int iFlags )
    {
        return (Image)Find( mLoadedImageList, name, theTag, iFlags );
    }

    /**
     * Linear scan returning the first record whose tag is the same object (==, not equals), whose
     * name equals the lower-cased name and whose flags are equal; null when none matches.
     */
    private static Object Find( LinkedList l, String name, Object theTag, int iFlags )
    {
        ResourceRecord  rr;
        Enumeration     i;
        String          lowerName;

        lowerName = (CASE_SENSITIVE ? name : name.toLowerCase());
        
        for ( i = l.GetEnumeration() ; i.hasMoreElements() ; )
        {
            rr  = (ResourceRecord)i.nextElement();

            if ( ( theTag == rr.mTag ) && ( rr.mName.compareTo(lowerName ) == 0 ) && ( rr.miFlags == iFlags ) )
            {
                return rr.mResource;
            }
        }

        return null;
    }

    public Image GetImage( String name ) throws MalformedURLException
    {
        return GetImage( name, null );
    }

    public Image GetImage( String name, Object tag ) throws MalformedURLException
    {
        String    lowerName   = (CASE_SENSITIVE?name:name.toLowerCase());
        Image     img         = FindLoadedImage( lowerName, tag, 0 );
        
        // A miss with a tag returns null; only an untagged miss starts a load, and that load does
        // not wait.
        if ( img == null)
        {
            if ( tag == null )
            {
                return GetImage( lowerName, false );
            }
        }

        return img;
    }

    public Image GetRemappedImage( String name, IntegerMapping mapping ) throws MalformedURLException
    {
        return GetRemappedImage( name, mapping, 0 );
    }

    public synchronized Image GetRemappedImage( String name, IntegerMapping mapping, int iFlags ) throws MalformedURLException
    {
        Image           img;
        String          lowerName;

        // Without a mapping or flags the result is the plain image, loaded and waited for.
        if ( ( mapping == null ) && ( iFlags == 0 ) )
        {
            return GetImage( name, true );
        }

        lowerName   = (CASE_SENSITIVE ? name : name.toLowerCase());

        img         = FindLoadedImage( lowerName, mapping, iFlags );

        if ( img == null )
        {
            Image inputImg;
            
            // An image already remapped with this mapping and no flags only needs the flags
            // applied, so Remap gets a null mapping.
            inputImg    = FindLoadedImage( lowerName, mapping, 0 );
            
            if ( inputImg != null )
            {
                img         = ImageRemapper.Remap( inputImg, null, mFrame, iFlags );
            }
            else
            {
                // Otherwise the plain image is loaded, waiting, and both the mapping and the flags
                // are applied.
                inputImg    = GetImage( lowerName, true );
                
                img         = ImageRemapper.Remap( inputImg, mapping, mFrame, iFlags );
            }

            // Cached under the mapping and flags, so the next request with the same pair finds it
            // in the first lookup.
            AddImage( lowerName, img, mapping, iFlags );
        }
        
        return img;
    }

    /**
     * Stores with flags 0.
     */
    private void AddImage( String name, Image theImage, Object theTag )
    {
        AddImage( name, theImage, theTag, 0 );
    }

    private void AddImage( String name, Image theImage, Object theTag, int iFlags )
    {
        ResourceRecord    rr  = new ResourceRecord();

        // The stored name is lower-cased whatever CASE_SENSITIVE says.
        rr.mName        = name.toLowerCase();
        rr.mResource    = theImage;
        rr.mTag         = theTag;
        rr.miFlags      = iFlags;

        mLoadedImageList.Add( rr );
    }

    /**
     * Throws EmptyStackException when no manager has been pushed.
     */
    public static ResourceManager GetRM() throws EmptyStackException
    {
        return (ResourceManager)mRMStack.peek();
        
    }

    public static void PushRM( ResourceManager theRM )
    {
        mRMStack.push( theRM );
    }

    public static ResourceManager PopRM() throws EmptyStackException
    {
        return (ResourceManager)mRMStack.pop();
    }

    public boolean IsJDK11Compatible()
    {
        return BrowserSnoop.IsJDK11Compatible();
    }

    public static synchronized PrintStream GetPrintStream()
    {
        if ( smPrintStream == null )
        {
            return System.out;
        }
        else
        {
            return smPrintStream;
        }
    }

    public static synchronized void SetPrintStream( PrintStream ps )
    {
        smPrintStream   = ps;
    }

    public static synchronized void UseDefaultPrintStream()
    {
        smPrintStream   = null;
    }

    /**
     * Removes only the first pending request with the same name; records are compared by name
     * alone.
     */
    private synchronized void KillWaitingResource( ResourceRecord res )
    {
        DeletionLinkedListEnumeration   deletions    = mRequestedImageList.GetDeletionEnumeration();

        while ( deletions.hasMoreElements() )
        {
            ResourceRecord  r;

            r   = (ResourceRecord)deletions.nextElement();

            if ( r.mName.compareTo( res.mName ) == 0 )
            {
                deletions.DeleteCurrentElement();
                return;
            }
        }
    }

    public Image GetImage( String name, boolean bWait ) throws MalformedURLException
    {
        String    lowerName   = (CASE_SENSITIVE?name:name.toLowerCase());

            if ( bWait )
            {
                return GetImageAndWait( lowerName );
            }
            else
            {
                return GetImageNoWait( lowerName );
        }
    }

    /**
     * Returns an Image at once, possibly still loading, checking in order the loaded cache, a
     * pending request, the loading slots, and finally appending a new request to the pending list.
     */
    private synchronized Image GetImageNoWait( String name ) throws MalformedURLException
    {
        ResourceRecord    rr;
        Enumeration     i;
        Image           img = FindLoadedImage( name, null, 0 );

        if ( img != null )
        {
            return img;
        }

        for ( i = mRequestedImageList.GetEnumeration() ; i.hasMoreElements() ; )
        {
            rr  = (ResourceRecord)i.nextElement();

            if ( rr.mName.compareTo( name ) == 0 )
            {
                if ( rr.mResource == null )
                {
                    // Records queued by AddResources arrive without an image, so it is created on
                    // the first request.
                    rr.mResource = CreateImage( name );
                }

                return (Image)rr.mResource;
            }
        }

        for ( int iLoading = 0 ; iLoading < SLOTS ; iLoading++ )
        {
            if ( ( mLoadingImages[ iLoading ] != null ) && ( mLoadingImages[ iLoading ].mName.compareTo( name ) == 0 ) )
            {
                return (Image)mLoadingImages[ iLoading ].mResource;
            }
        }

        rr          = new ResourceRecord();
        rr.mName    = name;
        rr.miType   = ResourceRecord.IMAGE;

        img         = CreateImage( name );
        rr.mResource= img;

        mRequestedImageList.Add( rr );

        return img;
    }

    /**
     * Get the requested image, loading it if necessary.
     * Returns null if the image fails to load.
     */
    private synchronized Image GetImageAndWait( String name ) throws MalformedURLException
    {
        ResourceRecord    rr;
        ResourceRecord    grabbedRR;
        MediaTracker    tracker = GetMediaTracker();
        Image           newImage;
        Image           img     = FindLoadedImage( name, null, 0 );

        if ( img != null )
        {
            return img;
        }

        // Reaching here means the image was neither preloaded nor cached.
        GetPrintStream().println( "RM: warning - " + name + " not preloaded" );

        rr          = new ResourceRecord();
        rr.mName    = name;
        rr.miType   = ResourceRecord.IMAGE;

        // Drops any pending request for this name before the image is loaded here.
        KillWaitingResource( rr );

        // A non-null result hands over a record whose image is reused instead of creating a new
        // one.
        grabbedRR   = GrabLoadingResource( rr );

        if ( grabbedRR == null )
        {
            newImage    = CreateImage( name );
            rr.mResource= newImage;
            
            tracker.addImage( newImage, ONE_IMAGE_ID );
        }
        else
        {
            newImage    = (Image)grabbedRR.mResource;
            rr.mResource= newImage;
        
            tracker.addImage( newImage, ONE_IMAGE_ID );
        }

        // checkID with true also starts loading; the loop polls every SLEEPINESS ms and ignores
        // interrupts. This method holds the manager's lock throughout, so other synchronized calls
        // wait until the image finishes.
        while ( !tracker.checkID( ONE_IMAGE_ID, true ) )
        {
            try
            {
                Thread.sleep( SLEEPINESS );
            } catch ( InterruptedException e )
            {
            }
        }

        // A failed image is not cached, so a later call tries again. It leaves the tracker, or its
        // error would fail every later blocking load.
        if ( tracker.isErrorID( ONE_IMAGE_ID ) )
        {
            tracker.removeImage( newImage, ONE_IMAGE_ID );
            return null;
        }

        // Cached only on success, with a null tag and flags 0.
        mLoadedImageList.Add( rr );

        return (Image)rr.mResource;
    }

    public void LoadResources( ResourceSet theResourceSet )
    {
        LoadResources( theResourceSet,  null );
    }

    /**
     * Load all the loadable resources in theResourceSet.
     * Print out the name of each loadable resource as it is loaded.
     *
     */

    public void LoadResources( ResourceSet theResourceSet, StatusHandler statusHandler )
    {
        LinkedList      resourceList;
        ResourceRecord  rr;
        Enumeration     i;
        AudioClip       sound;
        MediaTracker    tracker = GetMediaTracker();
        ImageLoader     imageLoader;

        // A separate loader collects this batch so it can run on the calling thread.
        resourceList  = new LinkedList();
        imageLoader     = new ImageLoader( true );

        GetPrintStream().println( "RM: loading resource batch" );

        synchronized ( this )
        {
            for ( i = theResourceSet.GetEnumeration() ; i.hasMoreElements() ; )
            {
                rr  = (ResourceRecord)i.nextElement();

                // Lower-cases the caller's records in place.
                rr.mName    = (CASE_SENSITIVE?rr.mName:rr.mName.toLowerCase());

                // Sounds are collected and handled after the lock is released.
                if ( rr.miType == ResourceRecord.SOUND )
                {
                    resourceList.Add( rr );
                }
                else if ( rr.miType == ResourceRecord.IMAGE && FindLoadedImage( rr.mName, null, 0 ) == null )
                {
                    KillWaitingResource( rr );

                    ResourceRecord  newRR   = GrabLoadingResource( rr );

                    if ( newRR == null )
                    {
                        imageLoader.AddImage( rr );
                    }
                    else
                    {
                        GetPrintStream().println( "RM: grabbed " + rr.mName );
                        imageLoader.AddImage( newRR );
                    }
                }
                else
                {
                    GetPrintStream().println( "RM: found " + rr.mName );
                }
            }
        }

        for ( i = resourceList.GetEnumeration() ; i.hasMoreElements() ; )
        {
            rr  = (ResourceRecord)i.nextElement();

            // Each sound is created through GetSound and played once; a malformed URL goes to
            // ExceptionManager and the batch continues.
            if ( PLAY_SOUNDS )
            {
                GetPrintStream().println( "RM: loading " + rr.mName );
                try
                {
                    sound   = GetSound( rr.mName );
                    if ( sound != null )
                    {
                        sound.play();
                    }
                } catch ( MalformedURLException e )
                {
                    ExceptionManager.HandleException( e );
                }
            }
        }

        // Pause and Unpause bracket the batch run.
        Pause();
        
        if ( statusHandler != null )
        {
            imageLoader.SetStatusHandler( statusHandler );
        }

        // Load the queued images on this thread.
        imageLoader.run();

        Unpause();
        
        synchronized ( this )
        {
            // Results are merged into the cache under the lock, after the loading itself ran
            // without it.
            mLoadedImageList.Add( imageLoader.GetLoadedImageList() );        
        }
        
        GetPrintStream().println( "RM: finished batch" );
    }

    /**
     * Tell the resource manager to load a number of resources
     * but don't wait for them to finish.
     * REQUIRES: theResourceSet is full of ResourceRecord's.
     * Always returns immediately.
     */

    public synchronized void AddResources( ResourceSet theResourceSet )
    {
        ResourceRecord    rr;
        Enumeration     i;

        for ( i = theResourceSet.GetEnumeration() ; i.hasMoreElements() ; )
        {
            rr  = (ResourceRecord)i.nextElement();

            // Sound records are ignored; image records are queued unloaded, and GetImageNoWait
            // creates the image on first request if the record holds none.
            if ( rr.miType == ResourceRecord.IMAGE )
            {
                rr.mName    = (CASE_SENSITIVE?rr.mName:rr.mName.toLowerCase());
                mRequestedImageList.Add( rr );
            }
        }
    }

    /**
     * Return an audio clip with the name soundName.
     */

    public synchronized AudioClip GetSound( String soundName ) throws MalformedURLException
    {
        // Nothing is cached here; each call goes to CreateSound.
        return CreateSound( (CASE_SENSITIVE?soundName:soundName.toLowerCase() ) );
    }

    /**
     * Flushes every cached image after the superclass shuts down. The records stay in the list.
     * The lock is taken after the loader thread has stopped, since that thread takes it too.
     */
    public void ShutDown()
    {
        super.ShutDown();

        synchronized ( this )
        {
            for ( Enumeration e = mLoadedImageList.GetEnumeration() ; e.hasMoreElements() ; )
            {
                // Every loaded record is taken to hold an Image.
                Image   image   = (Image)( ((ResourceRecord)e.nextElement()).mResource);

                image.flush();
            }
        }
    }

    public static synchronized long GetTime()
    {
        return System.currentTimeMillis();
    }
}
