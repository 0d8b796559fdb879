/*
 * Wraps a key code as a long value object and exposes a set of named key codes as static
 * constants. When the class loads, a static initializer passes a fixed series of integers to
 * KeyMapping.toKeyCode one at a time, or five at a time through KeyCodeBatch.compute. It stores
 * selected results in the constants. Instances compare, hash and print by their value field, while
 * areEqual compares two raw longs without building objects.
 */
package app.keys;

import driver.v1.KeyCodeBatch;

import input.KeyMapping;

public final class KeyCode {
   /**
    * ZERO is an int fixed at 0, unlike the other constants, which are long results of
    * KeyMapping.toKeyCode.
    */
   public static final int ZERO;
   public static final long BACK;
   public static final long NAVIGATE_PREVIOUS;
   public static final long NAVIGATE_NEXT;
   public static final long DIRECTION_UP;
   public static final long DIRECTION_DOWN;
   public static final long DIRECTION_LEFT;
   public static final long DIRECTION_RIGHT;
   public static final long DIRECTION_CENTER;
   public static final long TAB;
   public static final long ENTER;
   public static final long ESCAPE;
   public static final long PAGE_UP;
   public static final long PAGE_DOWN;
   public static final long NUMPAD_ENTER;
   /**
    * Raw key code of this instance; equals, hashCode and toString read only this field.
    */
   public final long value;

   // Every key code is computed in this order; only some of them are kept in fields.
   static {
      ZERO = 0;
      KeyMapping.toKeyCode(0);
      KeyMapping.toKeyCode(1);
      KeyMapping.toKeyCode(2);
      KeyMapping.toKeyCode(3);
      // BACK takes the result for input 4, and the results of the four calls before it are
      // dropped. To name another code, assign the result of the existing call for that input
      // rather than adding a second call, which would change the order.
      BACK = KeyMapping.toKeyCode(4);
      KeyMapping.toKeyCode(259);
      NAVIGATE_PREVIOUS = KeyMapping.toKeyCode(260);
      NAVIGATE_NEXT = KeyMapping.toKeyCode(261);
      // KeyCodeBatch.compute takes five inputs per call and its result is not kept, so none of
      // these five inputs yields a named constant.
      KeyCodeBatch.compute(262, 263, 280, 281, 282);
      KeyMapping.toKeyCode(283);
      KeyMapping.toKeyCode(5);
      KeyMapping.toKeyCode(6);
      // The directional constants come from inputs 19 through 23 in sequence, with UP from 19 and
      // CENTER from 23.
      DIRECTION_UP = KeyMapping.toKeyCode(19);
      DIRECTION_DOWN = KeyMapping.toKeyCode(20);
      DIRECTION_LEFT = KeyMapping.toKeyCode(21);
      DIRECTION_RIGHT = KeyMapping.toKeyCode(22);
      DIRECTION_CENTER = KeyMapping.toKeyCode(23);
      KeyCodeBatch.compute(268, 269, 270, 271, 24);
      KeyCodeBatch.compute(25, 26, 27, 28, 7);
      KeyCodeBatch.compute(8, 9, 10, 11, 12);
      KeyCodeBatch.compute(13, 14, 15, 16, 81);
      KeyCodeBatch.compute(69, 17, 70, 18, 29);
      KeyCodeBatch.compute(30, 31, 32, 33, 34);
      KeyCodeBatch.compute(35, 36, 37, 38, 39);
      KeyCodeBatch.compute(40, 41, 42, 43, 44);
      KeyCodeBatch.compute(45, 46, 47, 48, 49);
      KeyCodeBatch.compute(50, 51, 52, 53, 54);
      KeyCodeBatch.compute(55, 56, 57, 58, 59);
      KeyMapping.toKeyCode(60);
      // TAB comes from input 61 and ENTER from input 66.
      TAB = KeyMapping.toKeyCode(61);
      KeyMapping.toKeyCode(62);
      KeyMapping.toKeyCode(63);
      KeyMapping.toKeyCode(64);
      KeyMapping.toKeyCode(65);
      ENTER = KeyMapping.toKeyCode(66);
      KeyMapping.toKeyCode(67);
      // Input 112 is passed before 111, so the calls do not run in numeric order; ESCAPE is taken
      // from the later call, for 111.
      KeyMapping.toKeyCode(112);
      ESCAPE = KeyMapping.toKeyCode(111);
      KeyCodeBatch.compute(113, 114, 115, 116, 117);
      KeyCodeBatch.compute(118, 119, 120, 121, 122);
      KeyCodeBatch.compute(123, 124, 277, 278, 279);
      KeyCodeBatch.compute(68, 71, 72, 76, 73);
      KeyCodeBatch.compute(74, 75, 77, 78, 79);
      KeyMapping.toKeyCode(80);
      KeyMapping.toKeyCode(82);
      KeyMapping.toKeyCode(83);
      KeyMapping.toKeyCode(84);
      // PAGE_UP and PAGE_DOWN come from inputs 92 and 93.
      PAGE_UP = KeyMapping.toKeyCode(92);
      PAGE_DOWN = KeyMapping.toKeyCode(93);
      KeyCodeBatch.compute(94, 95, 96, 97, 98);
      KeyCodeBatch.compute(99, 100, 101, 102, 103);
      KeyCodeBatch.compute(104, 105, 106, 107, 108);
      KeyCodeBatch.compute(109, 110, 188, 189, 190);
      KeyCodeBatch.compute(191, 192, 193, 194, 195);
      KeyCodeBatch.compute(196, 197, 198, 199, 200);
      KeyCodeBatch.compute(201, 202, 203, 125, 131);
      KeyCodeBatch.compute(132, 133, 134, 135, 136);
      KeyCodeBatch.compute(137, 138, 139, 140, 141);
      KeyCodeBatch.compute(142, 143, 144, 145, 146);
      KeyCodeBatch.compute(147, 148, 149, 150, 151);
      KeyCodeBatch.compute(152, 153, 154, 155, 156);
      KeyMapping.toKeyCode(157);
      KeyMapping.toKeyCode(158);
      KeyMapping.toKeyCode(159);
      // NUMPAD_ENTER comes from input 160.
      NUMPAD_ENTER = KeyMapping.toKeyCode(160);
      KeyCodeBatch.compute(161, 162, 163, 126, 127);
      KeyCodeBatch.compute(85, 86, 130, 87, 88);
      KeyCodeBatch.compute(89, 90, 128, 222, 129);
      KeyCodeBatch.compute(226, 272, 273, 274, 275);
      KeyCodeBatch.compute(91, 164, 165, 166, 167);
      KeyCodeBatch.compute(168, 169, 170, 171, 172);
      KeyCodeBatch.compute(173, 174, 175, 176, 177);
      KeyCodeBatch.compute(178, 179, 180, 181, 182);
      KeyCodeBatch.compute(183, 184, 185, 186, 187);
      KeyCodeBatch.compute(204, 205, 206, 207, 208);
      KeyCodeBatch.compute(209, 210, 211, 212, 213);
      KeyCodeBatch.compute(214, 215, 216, 217, 218);
      KeyCodeBatch.compute(219, 220, 221, 223, 224);
      KeyCodeBatch.compute(276, 225, 229, 230, 231);
      KeyCodeBatch.compute(232, 233, 234, 235, 236);
      KeyCodeBatch.compute(237, 238, 239, 240, 241);
      KeyCodeBatch.compute(242, 243, 244, 245, 246);
      KeyCodeBatch.compute(247, 248, 249, 250, 251);
      KeyCodeBatch.compute(252, 253, 254, 255, 256);
      KeyCodeBatch.compute(257, 258, 264, 265, 266);
      KeyCodeBatch.compute(267, 284, 285, 286, 287);
      KeyMapping.toKeyCode(288);
   }

   /**
    * Stores the given value as is, with no range check, so any long, including a negative one, is
    * accepted.
    */
   public KeyCode(long value) {
      this.value = value;
   }

   /**
    * Plain primitive comparison: areEqual(66, 66) is true and areEqual(66, 61) is false.
    */
   public static boolean areEqual(long first, long second) {
      boolean equal;
      if (first == second) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   /**
    * True only when other is a KeyCode with the same value; null or any other type falls through
    * to false. For example, new KeyCode(66) equals new KeyCode(66) but not the Long 66.
    */
   @Override
   public boolean equals(Object other) {
      boolean equal;
      label35: {
         if (other instanceof KeyCode) {
            long value = this.value;
            if (value == ((KeyCode)other).value) {
               break label35;
            }
         }

         equal = false;
         return equal;
      }

      equal = true;
      return equal;
   }

   /**
    * Long.hashCode folds the high and low 32 bits of value, which keeps it consistent with equals.
    */
   @Override
   public int hashCode() {
      return Long.hashCode(this.value);
   }

   /**
    * Produces text such as "Key code: 66".
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("Key code: ");
      builder.append(this.value);
      return builder.toString();
   }
}
