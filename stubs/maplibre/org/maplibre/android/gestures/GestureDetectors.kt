// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.gestures

// The gesture detectors handed to MapLibreMap's gesture listeners. Nothing detects gestures here
// (no rendering, no touch handling), so they carry nothing.

open class MoveGestureDetector

open class RotateGestureDetector

open class StandardScaleGestureDetector

open class ShoveGestureDetector
