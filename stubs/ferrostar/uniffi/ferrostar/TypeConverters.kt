// Stand-in of the ferrostar core: the converters of the records and enums that the bindings'
// own converters reference but which are missing here. Records are their fields back to back;
// enums with fields are an Int tag from 1 followed by the variant's fields.
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeGeographicCoordinate : FfiConverterRustBuffer<GeographicCoordinate> {
    override fun read(buf: ByteBuffer) = GeographicCoordinate(FfiConverterDouble.read(buf), FfiConverterDouble.read(buf))
    override fun allocationSize(value: GeographicCoordinate) = 16UL
    override fun write(value: GeographicCoordinate, buf: ByteBuffer) {
        FfiConverterDouble.write(value.lat, buf)
        FfiConverterDouble.write(value.lng, buf)
    }
}

object FfiConverterTypeBoundingBox : FfiConverterRustBuffer<BoundingBox> {
    override fun read(buf: ByteBuffer) =
        BoundingBox(FfiConverterTypeGeographicCoordinate.read(buf), FfiConverterTypeGeographicCoordinate.read(buf))
    override fun allocationSize(value: BoundingBox) = 32UL
    override fun write(value: BoundingBox, buf: ByteBuffer) {
        FfiConverterTypeGeographicCoordinate.write(value.sw, buf)
        FfiConverterTypeGeographicCoordinate.write(value.ne, buf)
    }
}

object FfiConverterTypeCourseOverGround : FfiConverterRustBuffer<CourseOverGround> {
    override fun read(buf: ByteBuffer) = CourseOverGround(FfiConverterUShort.read(buf), FfiConverterOptionalUShort.read(buf))
    override fun allocationSize(value: CourseOverGround) = 2UL + FfiConverterOptionalUShort.allocationSize(value.accuracy)
    override fun write(value: CourseOverGround, buf: ByteBuffer) {
        FfiConverterUShort.write(value.degrees, buf)
        FfiConverterOptionalUShort.write(value.accuracy, buf)
    }
}

object FfiConverterTypeWaypoint : FfiConverterRustBuffer<Waypoint> {
    override fun read(buf: ByteBuffer) = Waypoint(FfiConverterTypeGeographicCoordinate.read(buf), FfiConverterTypeWaypointKind.read(buf))
    override fun allocationSize(value: Waypoint) = 16UL + 4UL
    override fun write(value: Waypoint, buf: ByteBuffer) {
        FfiConverterTypeGeographicCoordinate.write(value.coordinate, buf)
        FfiConverterTypeWaypointKind.write(value.kind, buf)
    }
}

object FfiConverterTypeVisualInstructionContent : FfiConverterRustBuffer<VisualInstructionContent> {
    override fun read(buf: ByteBuffer) = VisualInstructionContent(
        FfiConverterString.read(buf),
        FfiConverterOptionalTypeManeuverType.read(buf),
        FfiConverterOptionalTypeManeuverModifier.read(buf),
        FfiConverterOptionalUShort.read(buf),
    )

    override fun allocationSize(value: VisualInstructionContent) = (
        FfiConverterString.allocationSize(value.text)
            + FfiConverterOptionalTypeManeuverType.allocationSize(value.maneuverType)
            + FfiConverterOptionalTypeManeuverModifier.allocationSize(value.maneuverModifier)
            + FfiConverterOptionalUShort.allocationSize(value.roundaboutExitDegrees)
    )

    override fun write(value: VisualInstructionContent, buf: ByteBuffer) {
        FfiConverterString.write(value.text, buf)
        FfiConverterOptionalTypeManeuverType.write(value.maneuverType, buf)
        FfiConverterOptionalTypeManeuverModifier.write(value.maneuverModifier, buf)
        FfiConverterOptionalUShort.write(value.roundaboutExitDegrees, buf)
    }
}

object FfiConverterTypeVisualInstruction : FfiConverterRustBuffer<VisualInstruction> {
    override fun read(buf: ByteBuffer) = VisualInstruction(
        FfiConverterTypeVisualInstructionContent.read(buf),
        FfiConverterOptionalTypeVisualInstructionContent.read(buf),
        FfiConverterOptionalTypeVisualInstructionContent.read(buf),
        FfiConverterDouble.read(buf),
    )

    override fun allocationSize(value: VisualInstruction) = (
        FfiConverterTypeVisualInstructionContent.allocationSize(value.primaryContent)
            + FfiConverterOptionalTypeVisualInstructionContent.allocationSize(value.secondaryContent)
            + FfiConverterOptionalTypeVisualInstructionContent.allocationSize(value.subContent)
            + 8UL
    )

    override fun write(value: VisualInstruction, buf: ByteBuffer) {
        FfiConverterTypeVisualInstructionContent.write(value.primaryContent, buf)
        FfiConverterOptionalTypeVisualInstructionContent.write(value.secondaryContent, buf)
        FfiConverterOptionalTypeVisualInstructionContent.write(value.subContent, buf)
        FfiConverterDouble.write(value.triggerDistanceBeforeManeuver, buf)
    }
}

/**
 * This stub reads and writes only these seven fields in order; ferrostar's own Incident record
 * carries more, such as impact and times, so its buffer layout is longer.
 */
object FfiConverterTypeIncident : FfiConverterRustBuffer<Incident> {
    override fun read(buf: ByteBuffer) = Incident(
        FfiConverterString.read(buf),
        FfiConverterTypeIncidentType.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterSequenceTypeBlockedLane.read(buf),
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterULong.read(buf),
        FfiConverterOptionalULong.read(buf),
    )

    override fun allocationSize(value: Incident) = (
        FfiConverterString.allocationSize(value.id)
            + 4UL
            + FfiConverterOptionalString.allocationSize(value.description)
            + FfiConverterSequenceTypeBlockedLane.allocationSize(value.lanesBlocked)
            + FfiConverterOptionalBoolean.allocationSize(value.closed)
            + 8UL
            + FfiConverterOptionalULong.allocationSize(value.geometryIndexEnd)
    )

    override fun write(value: Incident, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterTypeIncidentType.write(value.incidentType, buf)
        FfiConverterOptionalString.write(value.description, buf)
        FfiConverterSequenceTypeBlockedLane.write(value.lanesBlocked, buf)
        FfiConverterOptionalBoolean.write(value.closed, buf)
        FfiConverterULong.write(value.geometryIndexStart, buf)
        FfiConverterOptionalULong.write(value.geometryIndexEnd, buf)
    }
}

/** Tag 1 is OffRoute, followed by its distance. */
object FfiConverterTypeDeviationKind : FfiConverterRustBuffer<DeviationKind> {
    override fun read(buf: ByteBuffer): DeviationKind = when (buf.getInt()) {
        1 -> DeviationKind.OffRoute(FfiConverterDouble.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: DeviationKind) = when (value) {
        is DeviationKind.OffRoute -> 4UL + 8UL
    }

    override fun write(value: DeviationKind, buf: ByteBuffer) {
        when (value) {
            is DeviationKind.OffRoute -> {
                buf.putInt(1)
                FfiConverterDouble.write(value.deviationFromRouteLine, buf)
            }
        }
    }
}

object FfiConverterTypeWaypointKind : UniffiEnumConverter<WaypointKind>(WaypointKind.entries.toTypedArray())
object FfiConverterTypeDrivingSide : UniffiEnumConverter<DrivingSide>(DrivingSide.entries.toTypedArray())
object FfiConverterTypeManeuverType : UniffiEnumConverter<ManeuverType>(ManeuverType.entries.toTypedArray())
object FfiConverterTypeManeuverModifier : UniffiEnumConverter<ManeuverModifier>(ManeuverModifier.entries.toTypedArray())
object FfiConverterTypeBlockedLane : UniffiEnumConverter<BlockedLane>(BlockedLane.entries.toTypedArray())
object FfiConverterTypeIncidentType : UniffiEnumConverter<IncidentType>(IncidentType.entries.toTypedArray())
object FfiConverterTypeDeviationCalculationPolicy :
    UniffiEnumConverter<DeviationCalculationPolicy>(DeviationCalculationPolicy.entries.toTypedArray())
object FfiConverterTypeValhallaRoadClass : UniffiEnumConverter<ValhallaRoadClass>(ValhallaRoadClass.entries.toTypedArray())
object FfiConverterTypeValhallaWaypointPreferredSide :
    UniffiEnumConverter<ValhallaWaypointPreferredSide>(ValhallaWaypointPreferredSide.entries.toTypedArray())

object FfiConverterOptionalTypeManeuverType : UniffiOptionalConverter<ManeuverType>(FfiConverterTypeManeuverType)
object FfiConverterOptionalTypeManeuverModifier : UniffiOptionalConverter<ManeuverModifier>(FfiConverterTypeManeuverModifier)
object FfiConverterOptionalTypeCourseOverGround : UniffiOptionalConverter<CourseOverGround>(FfiConverterTypeCourseOverGround)
object FfiConverterOptionalTypeDrivingSide : UniffiOptionalConverter<DrivingSide>(FfiConverterTypeDrivingSide)
object FfiConverterOptionalTypeSpeed : UniffiOptionalConverter<Speed>(FfiConverterTypeSpeed)
object FfiConverterOptionalTypeSpokenInstruction : UniffiOptionalConverter<SpokenInstruction>(FfiConverterTypeSpokenInstruction)
object FfiConverterOptionalTypeTripState : UniffiOptionalConverter<TripState>(FfiConverterTypeTripState)
object FfiConverterOptionalTypeUserLocation : UniffiOptionalConverter<UserLocation>(FfiConverterTypeUserLocation)
object FfiConverterOptionalTypeUtcDateTime : UniffiOptionalConverter<java.util.Date>(FfiConverterTypeUtcDateTime)

object FfiConverterSequenceTypeIncident : UniffiSequenceConverter<Incident>(FfiConverterTypeIncident)
object FfiConverterSequenceTypeRouteStep : UniffiSequenceConverter<RouteStep>(FfiConverterTypeRouteStep)
object FfiConverterSequenceTypeSpokenInstruction : UniffiSequenceConverter<SpokenInstruction>(FfiConverterTypeSpokenInstruction)
object FfiConverterSequenceTypeVisualInstruction : UniffiSequenceConverter<VisualInstruction>(FfiConverterTypeVisualInstruction)
object FfiConverterSequenceTypeWaypoint : UniffiSequenceConverter<Waypoint>(FfiConverterTypeWaypoint)
object FfiConverterSequenceTypeSerializableStepAdvanceCondition :
    UniffiSequenceConverter<SerializableStepAdvanceCondition>(FfiConverterTypeSerializableStepAdvanceCondition)
