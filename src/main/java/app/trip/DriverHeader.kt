/*
 * A composable that draws a horizontally centred header. Its first row holds two bold 42 sp words
 * in the title font: the first in the fixed headerColor and the second in the theme's
 * titleColor(). Below the row sits a small letter-spaced subtitle in subtitleColor().
 */
package app.trip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.subtitleColor
import app.theme.titleColor
import app.theme.titleFontFamily

/**
 * Fixed ARGB colour used only for the first header word.
 */
val headerColor = Color(0xFF8B5CF6)
@Composable
fun driverHeader(modifier: Modifier) = Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
          Row(verticalAlignment = Alignment.CenterVertically) {
            // Negative letter spacing of -1 sp tightens the large title glyphs.
            Text("Nova", color = headerColor, fontSize = 42.sp, fontWeight = FontWeight.Bold, fontFamily = titleFontFamily, letterSpacing = (-1).sp)
            Spacer(Modifier.height(10.dp))
            Text("Transit", color = titleColor(), fontSize = 42.sp, fontWeight = FontWeight.Bold, fontFamily = titleFontFamily, letterSpacing = (-1).sp)
          }
          // Spaces inside the string and 4 sp letter spacing together widen the subtitle.
          Text("D R I V E R", modifier = Modifier.padding(top = 4.dp), color = subtitleColor(), fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 4.sp)
        }
