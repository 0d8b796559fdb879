/*
 * Turns the boolean result of a camera capture into a bitmap held in Compose state. On success it
 * reads the URI from photoUriState, decodes it through AccountScreensKt.decodeOrientedBitmap and
 * stores the result in bitmapState. If decoding returns null or throws, it launches a coroutine on
 * the captured scope to show a snackbar. On every path that returns normally, photoUriState is set
 * to null before the method returns.
 */
package app.driver.screens;

import androidx.compose.material3.SnackbarHostState;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CameraResultHandler2 implements Function1<Object, Object> {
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
         // The argument is the capture result flag. A false value, or a null pending URI, skips
         // decoding, but both still reach the reset of the pending URI below.
         boolean booleanValue = ((Boolean) obj).booleanValue();
        MutableState mutableState2 = this.photoUriState;
        if (booleanValue) {
            Uri uri = (Uri) mutableState2.getValue();
            if (uri != null) {
                try {
                    Bitmap decodeOrientedBitmap = AccountScreensKt.decodeOrientedBitmap(context, uri);
                    // A null bitmap is handled as a soft failure with its own snackbar job. This
                    // is kept apart from a thrown exception, which goes to a different job.
                    if (decodeOrientedBitmap != null) {
                        mutableState.setValue(decodeOrientedBitmap);
                    } else {
                        // The snackbar is shown from a launched coroutine, so this handler returns
                        // without waiting for the message to appear.
                        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ShowPhotoErrorJobKt.showPhotoErrorJob(snackbarHostState, (Continuation) c));
                    }
                } catch (Exception e) {
                    // The failure is logged with its exception before the snackbar job is
                    // launched. The same exception is handed to that job.
                    Log.e("AccountScreen", "Camera photo read failed: " + e.getMessage(), e);
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ShowPhotoReadFailureJobKt.showPhotoReadFailureJob(snackbarHostState, e, (Continuation) c));
                }
            }
        }
        // Clearing the URI after every outcome means a later capture result cannot decode a URI
        // left over from an earlier attempt.
        mutableState2.setValue(null);
        return Unit.INSTANCE;
    }
}
