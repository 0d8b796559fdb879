/*
 * Element-wise decoding contract built on kotlinx.serialization types. Each decode…Element method
 * reads the element at an index of the structure described by a SerialDescriptor. It returns that
 * element as a primitive, a string or an inline Decoder, or, given a KSerializer and a previous
 * value, as an object. decodeElementIndex and decodeCollectionSize return int answers for a
 * descriptor, endStructure takes the descriptor being finished, and getSerializersModule supplies
 * the module for serializer lookup.
 */
package app.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.modules.SerializersModule;

public interface StructuredDecoder {
   char decodeCharElement(SerialDescriptor descriptor, int index);

   void endStructure(SerialDescriptor descriptor);

   SerializersModule getSerializersModule();

   long decodeLongElement(SerialDescriptor descriptor, int index);

   Decoder decodeInlineElement(SerialDescriptor descriptor, int index);

   int decodeElementIndex(SerialDescriptor descriptor, int index);

   byte decodeByteElement(SerialDescriptor descriptor, int index);

   boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

   String decodeStringElement(SerialDescriptor descriptor, int index);

   short decodeShortElement(SerialDescriptor descriptor, int index);

   float decodeFloatElement(SerialDescriptor descriptor, int index);

   int decodeCollectionSize(SerialDescriptor descriptor);

   Object decodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object previousValue);

   double decodeDoubleElement(SerialDescriptor descriptor, int index);

   Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object previousValue);
}
