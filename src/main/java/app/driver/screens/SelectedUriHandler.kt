package app.driver.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.viewmodel.PendingDocument

/**
 * Kind 1 stores the document read from a single picked [Uri]; any other kind appends the documents
 * read from a list of picked uris to the list held in [uriState].
 */
class SelectedUriHandler(
  private val uriState: MutableState<Any?>,
  private val context: Context,
  private val kind: Int,
) : (Any?) -> Unit {
  /**
   * Without a kind, the handler works in single-document mode (kind 1).
   */
  constructor(
    context: Context,
    uriState: MutableState<Any?>,
  ) : this(uriState, context, 1)

  @Suppress("UNCHECKED_CAST")
  override operator fun invoke(input: Any?) {
    when (kind) {
      1 -> {
        // A null uri leaves the state unchanged.
        val uri = input as Uri?
        if (uri != null) {
          uriState.value = context.readPickedDocument(uri)
        }
      }
      else -> {
        // These casts check only that both values are lists, so the element types are not verified
        // here.
        val uris = input as List<Uri>
        val existing = uriState.value as List<PendingDocument>
        // Documents that read as null are dropped. New documents follow the existing ones.
        val newFiles = uris.mapNotNull { uri -> context.readPickedDocument(uri) }
        uriState.value = existing + newFiles
      }
    }
  }
}
