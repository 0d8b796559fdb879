/*
 * Saved state for one run of OfflineMapManager.prepareStyle: the fields hold its context,
 * iterator, region, URL, JSON, file and file name across suspension points. When the coroutine
 * resumes, invokeSuspend stores the result, sets the sign bit of label and calls prepareStyle
 * again with this frame, and prepareStyle reads the fields back from it.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import android.content.Context;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

public final class RegionDownloadState extends ContinuationImpl {
    public Context context;
    public Iterator iterator;
    public RegionSpec region;
    public String url;
    public JSONObject json;
    public File file;
    public String fileName;
    public Object result;
    public int label;

    public RegionDownloadState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells prepareStyle that it is being resumed with this frame, so the two
        // null arguments are not used.
        this.label |= Integer.MIN_VALUE;
        return OfflineMapManager.prepareStyle(null, null, this);
    }
}
