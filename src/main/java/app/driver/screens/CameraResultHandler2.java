package app.driver.screens;

import material.SnackbarHostState;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import concurrency.CoroutineBuilders;
import concurrency.CoroutineScope;
import core.Unit;
import functions.ContentFunction;
import runtime.MutableState;

/**
 * Handles a camera result, where the argument is a Boolean success flag. On success, the photo at
 * the stored URI is decoded into bitmapState.
 */
public final class CameraResultHandler2 implements ContentFunction {
    public final MutableState photoUriState;
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState bitmapState;
    public final SnackbarHostState snackbarState;

    public CameraResultHandler2(MutableState mutableState, Context context, CoroutineScope coroutineScope, MutableState mutableState2, SnackbarHostState snackbarHostState) {
        this.photoUriState = mutableState;
        this.context = context;
        this.scope = coroutineScope;
        this.bitmapState = mutableState2;
        this.snackbarState = snackbarHostState;
    }

    @Override // functions.ContentFunction
    public final Object invoke(Object obj) {
        Context context = this.context;
        CoroutineScope coroutineScope = this.scope;
        MutableState mutableState = this.bitmapState;
        SnackbarHostState snackbarHostState = this.snackbarState;
         boolean booleanValue = ((Boolean) obj).booleanValue();
        MutableState mutableState2 = this.photoUriState;
        // Decoding is attempted only when the capture succeeded and a URI was stored.
        if (booleanValue) {
            Uri uri = (Uri) mutableState2.getValue();
            if (uri != null) {
                try {
                    Bitmap decodeOrientedBitmap = AccountScreensKt.decodeOrientedBitmap(context, uri);
                    // A null decode shows the generic photo error. A thrown exception is logged
                    // with its stack trace and shows the read-failure message instead.
                    if (decodeOrientedBitmap != null) {
                        mutableState.setValue(decodeOrientedBitmap);
                    } else {
                        CoroutineBuilders.launch(coroutineScope, null, null, new ShowPhotoErrorJob(snackbarHostState, null), 3);
                    }
                } catch (Exception e) {
                    Log.e("AccountScreen", "Camera photo read failed: " + e.getMessage(), e);
                    CoroutineBuilders.launch(coroutineScope, null, null, new ShowPhotoReadFailureJob(snackbarHostState, e, null), 3);
                }
            }
        }
        // The pending URI is cleared on every path, including failure, so a later result cannot
        // decode a stale photo.
        mutableState2.setValue(null);
        return Unit.instance;
    }
}
