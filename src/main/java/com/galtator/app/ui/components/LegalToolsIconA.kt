/*
 * Defines a lazily built icon of a tall rounded panel that holds an upper framed window with a
 * balance-scale figure and a grid of six dots below it. The paths draw in order, so the filled pan
 * triangles land over the beam strokes.
 */
package com.galtator.app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val LegalToolsIconA: ImageVector by lazy {
    ImageVector.Builder(
        name = "LegalToolsIconA",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.6f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ) {
            // The outer panel spans x 5.2–18.8 and y 2.2–21.8. Each quadTo uses the corner point
            // as its control with 3.2-unit legs, so the rounded corners are parabolic rather than
            // circular arcs.
            moveTo(8.4f, 2.2f)
            lineTo(15.6f, 2.2f)
            quadTo(18.8f, 2.2f, 18.8f, 5.4f)
            lineTo(18.8f, 18.6f)
            quadTo(18.8f, 21.8f, 15.6f, 21.8f)
            lineTo(8.4f, 21.8f)
            quadTo(5.2f, 21.8f, 5.2f, 18.6f)
            lineTo(5.2f, 5.4f)
            quadTo(5.2f, 2.2f, 8.4f, 2.2f)
            close()
        }
        path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.3f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ) {
            // The inner window spans 7.4–16.6 by 4.6–10.4 with 1.4-unit corners, centred on x = 12
            // like the outer panel.
            moveTo(8.8f, 4.6f)
            lineTo(15.2f, 4.6f)
            quadTo(16.6f, 4.6f, 16.6f, 6.0f)
            lineTo(16.6f, 9.0f)
            quadTo(16.6f, 10.4f, 15.2f, 10.4f)
            lineTo(8.8f, 10.4f)
            quadTo(7.4f, 10.4f, 7.4f, 9.0f)
            lineTo(7.4f, 6.0f)
            quadTo(7.4f, 4.6f, 8.8f, 4.6f)
            close()
        }
        path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.1f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ) {
            // Three separate subpaths: an upright at x = 12 from y 6.1 to 9.1, a beam from 9.3 to
            // 14.7 at y = 6.7, and a base from 10.5 to 13.5 at the upright's foot.
            moveTo(12f, 6.1f)
            lineTo(12f, 9.1f)
            moveTo(9.3f, 6.7f)
            lineTo(14.7f, 6.7f)
            moveTo(10.5f, 9.1f)
            lineTo(13.5f, 9.1f)
        }
        path(
            fill = SolidColor(Color.Black),
            stroke = null,
        ) {
            // Each triangle is 1.4 wide and points down to y = 8.7. Their apexes at x = 9.3 and
            // 14.7 line up under the beam's two ends.
            moveTo(8.6f, 7.4f)
            lineTo(10f, 7.4f)
            lineTo(9.3f, 8.7f)
            close()
            moveTo(14f, 7.4f)
            lineTo(15.4f, 7.4f)
            lineTo(14.7f, 8.7f)
            close()
        }
        path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ) {
            // A 0.8-unit dash with a 2-unit round-capped stroke renders as a 2.8 by 2 pill, so the
            // six read as dots in two rows at y = 14 and 18, centred on x = 8.5, 12 and 15.5.
            moveTo(8.1f, 14f)
            lineTo(8.9f, 14f)
            moveTo(11.6f, 14f)
            lineTo(12.4f, 14f)
            moveTo(15.1f, 14f)
            lineTo(15.9f, 14f)
            moveTo(8.1f, 18f)
            lineTo(8.9f, 18f)
            moveTo(11.6f, 18f)
            lineTo(12.4f, 18f)
            moveTo(15.1f, 18f)
            lineTo(15.9f, 18f)
        }
    }.build()
}
