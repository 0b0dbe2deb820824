/*
 * Defines a magnifying-glass vector icon that the lazy delegate builds on first access and then
 * reuses as the same ImageVector. Its four stroke-only paths draw, in order, an outer lens ring, a
 * thinner partial inner ring, a thick diagonal handle and a short highlight curve inside a 24-unit
 * viewport.
 */
package com.galtator.app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The 28dp default size against a 24-unit viewport scales every coordinate by 28/24, so a 1-unit
 * stroke renders about 1.17dp wide.
 */
val GaltaTorSearchIcon: ImageVector by lazy {
    ImageVector.Builder(
        name = "GaltaTorSearchIcon",
        defaultWidth = 28.dp,
        defaultHeight = 28.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.55f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            pathFillType = PathFillType.NonZero,
        ) {
            // Circle centred at (9.30, 9.35) with radius 6.6, built from four cubic quarters; each
            // control point sits 3.65 from the centre, about 0.55 of the radius, which keeps the
            // curves close to a true arc.
            moveTo(15.90f, 9.35f)
            curveTo(15.90f, 13.0f, 12.95f, 15.95f, 9.30f, 15.95f)
            curveTo(5.65f, 15.95f, 2.70f, 13.0f, 2.70f, 9.35f)
            curveTo(2.70f, 5.70f, 5.65f, 2.75f, 9.30f, 2.75f)
            curveTo(12.95f, 2.75f, 15.90f, 5.70f, 15.90f, 9.35f)
            close()
        }
        path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.05f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            pathFillType = PathFillType.NonZero,
        ) {
            // Radius 4.35 about the same centre, running right, bottom and left and stopping at
            // the top without close(), so the upper-right quarter stays open.
            moveTo(13.65f, 9.35f)
            curveTo(13.65f, 11.75f, 11.70f, 13.70f, 9.30f, 13.70f)
            curveTo(6.90f, 13.70f, 4.95f, 11.75f, 4.95f, 9.35f)
            curveTo(4.95f, 6.95f, 6.90f, 5.0f, 9.30f, 5.0f)
        }
        path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.75f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            pathFillType = PathFillType.NonZero,
        ) {
            // Equal 6.95 steps in x and y make the handle run at exactly 45 degrees down-right,
            // starting about 6.7 from the centre, just outside the ring.
            moveTo(14.05f, 14.10f)
            lineTo(21.0f, 21.05f)
        }
        path(
            fill = null,
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 0.9f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Miter,
            pathFillType = PathFillType.NonZero,
        ) {
            moveTo(6.10f, 6.25f)
            curveTo(6.85f, 5.55f, 7.85f, 5.15f, 8.85f, 5.05f)
        }
    }.build()
}
