package dravanor.util;

import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;

/**
 * Polls up to SLOTS images at once, each registered with the MediaTracker under its slot index as
 * ID. Finished and abandoned records both end up in the loaded list.
 */
public class ImageLoader implements Runnable {

	protected LinkedList mLoadedImageList;
	protected LinkedList mRequestedImageList;
	protected ResourceRecord mLoadingImages[];

	// set and read by different threads
	private volatile boolean mbQuit;
	private volatile boolean mbDone;
	private boolean mbPause;
	private boolean mbQuitWhenEmpty;
	private MediaTracker mMT;
	private int miLoadingImageCount;
	private StatusHandler mStatusHandler;

	
	// number of images loaded at once
	protected static final int SLOTS=8;

	// ms. beyond which we give up on loading
	private static final int MAX_LOAD_TIME=1*60*1000;

	// number of tries before we declare loading a failure
	private static final int MAX_TRIES=3;
	
	// ms. to wait when idle
	private static final int SLEEP=100;
	
	




	public ImageLoader(boolean bQuitWhenEmpty) {
		mbQuitWhenEmpty=bQuitWhenEmpty;
		mLoadingImages=new ResourceRecord[SLOTS];
		mLoadedImageList=new LinkedList();
		mRequestedImageList=new LinkedList();
		// Starts true so ShutDown returns at once if run was never started.
		mbDone=true;
	}
	public void SetStatusHandler(StatusHandler statusHandler) {
		mStatusHandler=statusHandler;
	}
	public LinkedList GetLoadedImageList() {
		return mLoadedImageList;
	}
	/**
	 * The request list pops its newest entry first, so the latest request is started first.
	 */
	public synchronized void AddImage(ResourceRecord resourceRecord) {
		mRequestedImageList.Add(resourceRecord);
	}
	public void run() {
		int slotNumber;
		boolean bOutputMessage=true;
		
		mbDone=false;
		mMT=ResourceManager.GetRM().GetMediaTracker();
		// Runs until ShutDown sets mbQuit, or until nothing is loading or requested when
		// mbQuitWhenEmpty is set.
		while (!mbQuit) {
			for (slotNumber=0;slotNumber<SLOTS;slotNumber++) {
				CheckSlot(slotNumber);
				Thread.yield();
			}
			if (mStatusHandler!=null) {
				int iFinished=mLoadedImageList.ComputeLength();
				// Fraction of known work done: 3 loaded, 2 loading and 5 requested gives 3/10 =
				// 0.3. With no work at all, all of it is done.
				int iWork=iFinished+miLoadingImageCount+mRequestedImageList.ComputeLength();
				float progress=(iWork==0 ? 1 : (float)iFinished/iWork);
				mStatusHandler.SetPercentage(progress);
			}
			if (miLoadingImageCount==0 && mRequestedImageList.IsEmpty()) {
				if (mbQuitWhenEmpty) {
					break;
				}
				// Prints the message only once, on the first idle pass after some work.
				if (!bOutputMessage) {
					SetMessage("all resources loaded");
				}
				bOutputMessage=true;
			} else {
				bOutputMessage=false;
			}
			try {
				Thread.sleep(SLEEP);
			} catch (InterruptedException e) {
			}
		}
		mbDone=true;
	}
	/**
	 * Only this method and GrabLoadingResource change the slots, both synchronized, so a slot is
	 * never reused half-updated.
	 */
	private synchronized void CheckSlot(int slotNumber) {
		// if the slot is active, check it
		if (mLoadingImages[slotNumber]!=null) {
			// Passing true makes the tracker start loading this ID if it has not begun.
			if (mMT.checkID(slotNumber,true)) {
				// if the slot has finished loading
				// grab the resource and move it to the loaded list
				// An image that ends in an error has finished too: it leaves the slot's ID, as
				// every image that leaves the slot does, or its error would fail every later load
				// there.
				mMT.removeImage((Image)mLoadingImages[slotNumber].mResource,slotNumber);
				mLoadedImageList.Add(mLoadingImages[slotNumber]);
				mLoadingImages[slotNumber]=null;
				miLoadingImageCount--;
			} else if (mMT.isErrorID(slotNumber)
				|| ResourceManager.GetTime()-mLoadingImages[slotNumber].mlLoadingStartTime>MAX_LOAD_TIME
			) {
				// if there was an error loading the image
				// or if we've been trying to load this image for so long
				// then we start again, or if we've already tried three times,
				// abandon the load
				mLoadingImages[slotNumber].miTries++;
				// The failed image leaves the slot's ID.
				mMT.removeImage((Image)mLoadingImages[slotNumber].mResource,slotNumber);
				// After the third failure the record is handed on as if loaded; callers must check
				// its resource themselves.
				if (mLoadingImages[slotNumber].miTries==MAX_TRIES) {
					// abandon the load
					SetMessage(new StringBuffer("slot ").append(slotNumber).
						append(" error loading ").append(mLoadingImages[slotNumber].mName).
						toString());
					mLoadedImageList.Add(mLoadingImages[slotNumber]);
					mLoadingImages[slotNumber]=null;
					miLoadingImageCount--;
				} else {
					// re-start load
					try {
						mLoadingImages[slotNumber].mResource=
							ResourceManager.GetRM().CreateImage(mLoadingImages[slotNumber].mName);
						mMT.addImage((Image)mLoadingImages[slotNumber].mResource,slotNumber);
						mLoadingImages[slotNumber].mlLoadingStartTime=ResourceManager.GetTime();
					} catch (MalformedURLException e) {
						SetMessage(new StringBuffer("slot ").append(slotNumber).
							append(" URL error loading ").append(mLoadingImages[slotNumber].mName).
							toString());
						mLoadingImages[slotNumber]=null;
						miLoadingImageCount--;
						ExceptionManager.HandleException(e);
					}
				}
			}
		}
		// if the slot is inactive, activate it
		if (mLoadingImages[slotNumber]==null && !mbPause && !mRequestedImageList.IsEmpty()) {
			try {
				mLoadingImages[slotNumber]=(ResourceRecord)mRequestedImageList.Pop();
				if (mLoadingImages[slotNumber].mResource==null) {
					mLoadingImages[slotNumber].mResource=
						ResourceManager.GetRM().CreateImage(mLoadingImages[slotNumber].mName);
				}
				mMT.addImage((Image)mLoadingImages[slotNumber].mResource,slotNumber);
				mLoadingImages[slotNumber].mlLoadingStartTime=ResourceManager.GetTime();
				// Counted only after addImage succeeds, so the catch below has nothing to undo.
				miLoadingImageCount++;
				SetMessage(new StringBuffer("slot ").append(slotNumber).append(" loading ").
					append(mLoadingImages[slotNumber].mName).toString());
			} catch (MalformedURLException e) {
				SetMessage(new StringBuffer("slot ").append(slotNumber).
					append(" URL error loading ").append(mLoadingImages[slotNumber].mName).
					toString());
				ExceptionManager.HandleException(e);
				mLoadingImages[slotNumber]=null;
			}
		}
	}
	/**
	 * Busy-waits until run leaves its loop. Calling it again after the first call does nothing.
	 */
	public void ShutDown() {
		if (!mbQuit) {
			mbQuit=true;
			while (!mbDone) {
				Thread.yield();	
			}
		}
	}
	private void SetMessage(String string) {
		if (mStatusHandler!=null) {
			mStatusHandler.SetStatusMessage(string);
		}
		ResourceManager.GetPrintStream().println(string);
	}
	public synchronized void Pause() {
		mbPause=true;
	}
	public synchronized void Unpause() {
		mbPause=false;
	}
	/**
	 * Removes an in-progress record matched by name so the caller takes it over, or returns null.
	 * Its image leaves the slot's ID in the tracker.
	 */
	protected synchronized ResourceRecord GrabLoadingResource(
		ResourceRecord resourceRecord
	) {
		int slotNumber;
		
		for (slotNumber=0;slotNumber<SLOTS;slotNumber++) {
			if (mLoadingImages[slotNumber]!=null
				&& resourceRecord.mName.compareTo(mLoadingImages[slotNumber].mName)==0
			) {
				ResourceRecord result;
				
				result=mLoadingImages[slotNumber];
				mMT.removeImage((Image)result.mResource,slotNumber);
				mLoadingImages[slotNumber]=null;
				miLoadingImageCount--;
				return result;
			}
		}
		return null;
	}
}
