/*
 * Serializes a NavigationRecordingEvent into a buffer as its timestamp long followed by its event
 * data, handing each field to its own converter and summing their sizes for allocation.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationRecordingEvent: FfiConverterRustBuffer<NavigationRecordingEvent> {
    override fun read(buf: ByteBuffer): NavigationRecordingEvent {
        // Fields must be read in the same order write puts them, timestamp first, or the buffer is
        // misparsed.
        return NavigationRecordingEvent(
            FfiConverterLong.read(buf),
            FfiConverterTypeNavigationRecordingEventData.read(buf),
        )
    }

    override fun allocationSize(value: NavigationRecordingEvent): ULong = (
            FfiConverterLong.allocationSize(value.timestamp) +
                    FfiConverterTypeNavigationRecordingEventData.allocationSize(value.eventData)
            )

    override fun write(value: NavigationRecordingEvent, buf: ByteBuffer) {
        FfiConverterLong.write(value.timestamp, buf)
        FfiConverterTypeNavigationRecordingEventData.write(value.eventData, buf)
    }
}
