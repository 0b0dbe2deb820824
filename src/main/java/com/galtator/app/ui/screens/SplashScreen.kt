/*
 * Plays a timed splash intro and then calls onFinished. The logo scales in with a glow and a light
 * sweep, the title swings in with a 3D turn, a bloom and a small bounce, the subtitle slides in,
 * and a divider draws itself out from the centre. One LaunchedEffect starts three delayed groups
 * of Animatables inside coroutineScope, which waits for every child, so the callback runs only
 * after the longest animation ends. Animatable values are read only inside graphicsLayer, Canvas
 * and drawWithContent lambdas, so each frame updates layers and drawing without recomposing; every
 * helper clamps its progress lambda to 0..1.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorMark
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

import kotlin.math.PI
import kotlin.math.sin

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both control-point y values lie within 0..1, so the curve never overshoots; x1 is 0.16 and y1 is
 * 0.84, so the value climbs steeply early and then settles slowly. It is shared by the logo scale,
 * title scale, divider reveal and the last title-impact keyframe.
 */
internal val PremiumArrivalEasing = CubicBezierEasing(0.16f, 0.84f, 0.24f, 1.00f)

@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // The effect is keyed on Unit and never restarts, so the callback is read through this state
    // to invoke whatever onFinished the latest composition passed.
    val currentOnFinished by rememberUpdatedState(onFinished)
    val density = LocalDensity.current
    // Slide distances and layer depth are converted to pixels because graphicsLayer translation
    // takes pixel values.
    val titleTravel = with(density) { 92.dp.toPx() }
    val subtitleTravel = with(density) { 34.dp.toPx() }
    val titleDepth = with(density) { 28.dp.toPx() }
    // Starting values set the first frame. The logo starts at 18% scale, the title 92dp to the
    // left, turned 56 degrees, at 0.92 scale and invisible, and the subtitle 34dp to the right and
    // invisible.
    val logoScale = remember { Animatable(0.18f) }
    val logoGlow = remember { Animatable(0.06f) }
    val logoEnergy = remember { Animatable(0f) }
    val logoLight = remember { Animatable(0f) }
    val titleProgress = remember { Animatable(0f) }
    // Keyed on the pixel travel, so a density change builds a fresh Animatable at the new starting
    // offset.
    val titleX = remember(titleTravel) { Animatable(-titleTravel) }
    val titleRotation = remember { Animatable(56f) }
    val titleScale = remember { Animatable(0.92f) }
    val titleImpact = remember { Animatable(1f) }
    val dropBloom = remember { Animatable(0f) }
    val titleLight = remember { Animatable(0f) }
    val subtitleAlpha = remember { Animatable(0f) }
    val subtitleX = remember(subtitleTravel) { Animatable(subtitleTravel) }
    val dividerProgress = remember { Animatable(0f) }
    val dividerArrival = remember { Animatable(0f) }

    LaunchedEffect(Unit) {
        // coroutineScope suspends until all nested launches finish, which is what holds
        // currentOnFinished back until the sequence is over.
        coroutineScope {
            launch {
                // Delays inside this group count from 140 ms. Scale runs 140–1040 ms, glow
                // 320–1370 ms, light sweep 760–1520 ms and energy 140–900 ms.
                delay(140)
                launch {
                    logoScale.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(900, easing = PremiumArrivalEasing),
                    )
                }
                launch {
                    delay(180)
                    logoGlow.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(1050, easing = LinearOutSlowInEasing),
                    )
                }
                launch {
                    delay(620)
                    logoLight.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(760, easing = FastOutSlowInEasing),
                    )
                    // At 1 the sweep already draws nothing. Snapping to 0 leaves it at the other
                    // resting end, where it also draws nothing and uses Auto compositing.
                    logoLight.snapTo(0f)
                }
                // Energy feeds LogoAtmosphere as an extra 0.22 on top of glow, which brightens the
                // halo early while glow is still low.
                launch {
                    logoEnergy.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(760, easing = FastOutSlowInEasing),
                    )
                }
            }

            launch {
                // Title group starts at 500 ms. Alpha and slide end at 1380 ms, rotation at 1360
                // ms and scale at 1400 ms.
                delay(500)
                launch {
                    titleProgress.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(880, easing = FastOutLinearInEasing),
                    )
                }
                launch {
                    titleX.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(880, easing = FastOutLinearInEasing),
                    )
                }
                launch {
                    titleRotation.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(860, easing = CubicBezierEasing(0.08f, 0.82f, 0.18f, 1f)),
                    )
                }
                launch {
                    titleScale.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(900, easing = PremiumArrivalEasing),
                    )
                }
                launch {
                    // Starts at 1012 ms, near the end of the slide-in. The keyframes lift the
                    // value to 1 by 150 ms and bring it back to 0 by 520 ms. CinematicTitleBloom
                    // draws nothing at exactly 0 or 1, so the bloom is visible only while this
                    // pulse runs.
                    delay(512)
                    dropBloom.animateTo(
                        targetValue = 1f,
                        animationSpec = keyframes {
                            durationMillis = 520
                            0f at 0 using LinearOutSlowInEasing
                            1f at 150 using FastOutSlowInEasing
                            0f at 520
                        },
                    )
                }
                launch {
                    // Runs 1058–1358 ms, while titleScale is already close to 1. The value goes 1
                    // → 1.023 → 0.988 → 1 and is multiplied into the title scale, giving a short
                    // bump and rebound that ends exactly at 1.
                    delay(558)
                    titleImpact.animateTo(
                        targetValue = 1f,
                        animationSpec = keyframes {
                            durationMillis = 300
                            1f at 0
                            1.023f at 100 using FastOutSlowInEasing
                            0.988f at 185 using CubicBezierEasing(0.16f, 0.84f, 0.24f, 1f)
                            1f at 300 using PremiumArrivalEasing
                        },
                    )
                }
                launch {
                    // Runs 1062–1842 ms, the last animation to end, so onFinished fires at about
                    // 1842 ms after the effect starts.
                    delay(562)
                    titleLight.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(780, easing = FastOutSlowInEasing),
                    )
                    titleLight.snapTo(0f)
                }
                launch {
                    // Subtitle fade and slide both run 690–1450 ms in step, so it reaches full
                    // opacity as it lands at offset 0.
                    delay(190)
                    subtitleAlpha.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(760, easing = FastOutSlowInEasing),
                    )
                }
                launch {
                    delay(190)
                    subtitleX.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(760, easing = FastOutSlowInEasing),
                    )
                }
            }

            launch {
                // Divider group starts at 930 ms. The line grows 930–1490 ms, and the centre bloom
                // starts 410 ms later and runs 1340–1720 ms.
                delay(930)
                launch {
                    dividerProgress.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(560, easing = PremiumArrivalEasing),
                    )
                }
                launch {
                    delay(410)
                    dividerArrival.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(380, easing = LinearOutSlowInEasing),
                    )
                }
            }
        }
        // Reached only when every child completes. If the composable leaves composition first, the
        // effect is cancelled, coroutineScope throws, and this line never runs.
        currentOnFinished()
    }

    GaltaTorBackground {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 28.dp, vertical = 36.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier.size(width = 230.dp, height = 220.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Glow and energy are summed and then clamped. For example, glow 0.9 with
                    // energy 1 gives 1.12, which becomes 1.
                    LogoAtmosphere(progress = {
                        (logoGlow.value + logoEnergy.value * 0.22f).coerceIn(0f, 1f)
                    })

                    Box(
                        modifier = Modifier.graphicsLayer {
                            scaleX = logoScale.value
                            scaleY = logoScale.value
                            // Opacity follows scale linearly: 0.18 gives 0.32 + 0.1224 = 0.4424,
                            // and 1 gives full opacity. The mark is partly visible from the first
                            // frame.
                            alpha = 0.32f + logoScale.value * 0.68f
                            transformOrigin = TransformOrigin.Center
                        },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The sweep modifier sits inside the scaled layer, so the light band
                        // scales with the mark.
                        GaltaTorMark(
                            size = 150.dp,
                            modifier = Modifier.metallicLightSweep(
                                progress = { logoLight.value },
                                intensity = 0.90f,
                            ),
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .wrapContentWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Drawn before the title inside the same Box, so the bloom sits behind the
                    // text and fills the 50dp-high slot.
                    CinematicTitleBloom(
                        progress = { dropBloom.value },
                        modifier = Modifier.matchParentSize(),
                    )
                    GaltaTorText(
                        text = "GALTATOR",
                        color = GaltaTorColors.Gold300,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily.Serif,
                        letterSpacing = 2.2.sp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium.copy(
                            shadow = Shadow(
                                color = GaltaTorColors.Gold400.copy(alpha = 0.30f),
                                blurRadius = 18f,
                            ),
                        ),
                        modifier = Modifier
                            .wrapContentWidth()
                            .graphicsLayer {
                                translationX = titleX.value
                                // rotationY turns the text about its vertical axis from 56 to 0
                                // degrees. cameraDistance below sets how strong the perspective
                                // looks during the turn.
                                rotationY = titleRotation.value
                                // Entrance scale and impact are multiplied. For example, 1 × 1.023
                                // gives 1.023 at the bump peak, and 1 × 0.988 gives 0.988 at the
                                // dip.
                                val impactScale = titleScale.value * titleImpact.value
                                scaleX = impactScale
                                scaleY = impactScale
                                // Opacity uses the FastOutLinearIn progress, so the title stays
                                // faint early in the slide and comes up quickly near the end.
                                alpha = titleProgress.value
                                cameraDistance = titleDepth
                                transformOrigin = TransformOrigin.Center
                            }
                            .metallicLightSweep(
                                progress = { titleLight.value },
                                intensity = 1.28f,
                            ),
                    )
                }

                Spacer(Modifier.height(3.dp))
                // Only translation and alpha are animated. The text slides from subtitleTravel
                // pixels right to 0 while fading in.
                GaltaTorText(
                    text = "\u062f\u0641\u062a\u0631 \u062f\u06cc\u062c\u06cc\u062a\u0627\u0644 \u0648\u06a9\u0627\u0644\u062a",
                    color = GaltaTorColors.Gold400.copy(alpha = 0.96f),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 18.sp,
                        lineHeight = 26.sp,
                        shadow = Shadow(
                            color = GaltaTorColors.Gold500.copy(alpha = 0.16f),
                            blurRadius = 12f,
                        ),
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            translationX = subtitleX.value
                            alpha = subtitleAlpha.value
                        },
                )

                Spacer(Modifier.height(9.dp))
                // Progress and arrival are passed as lambdas, so the divider reads them during
                // drawing only.
                PremiumSignatureDivider(
                    progress = { dividerProgress.value },
                    arrival = { dividerArrival.value },
                )
            }

            // Aligned to the bottom of the padded outer Box, outside the centred Column, and not
            // animated.
            GaltaTorText(
                text = "اطلاعات شما امن و محفوظ است",
                color = GaltaTorColors.Gold400.copy(alpha = 0.70f),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    shadow = Shadow(
                        color = GaltaTorColors.Gold500.copy(alpha = 0.08f),
                        blurRadius = 6f,
                    ),
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Draws a soft halo centred at 47% of the height, three thin concentric rings and a flat glow oval
 * near the bottom. Every alpha is multiplied by reveal, so nothing shows at 0.
 */
@Composable
private fun LogoAtmosphere(progress: () -> Float) {
    Canvas(Modifier.fillMaxSize()) {
        val reveal = progress().coerceIn(0f, 1f)
        val center = Offset(size.width * 0.5f, size.height * 0.47f)
        val radius = size.minDimension * 0.45f
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(
                    Color.White.copy(alpha = reveal * 0.045f),
                    GaltaTorColors.Gold300.copy(alpha = reveal * 0.14f),
                    GaltaTorColors.Gold500.copy(alpha = reveal * 0.055f),
                    Color.Transparent,
                ),
                center = center,
                radius = radius,
            ),
            center = center,
            radius = radius,
        )

        // Rings step outward 22dp apart while their opacity drops. Index 0 is at 78dp with 0.075,
        // index 1 at 100dp with 0.058, and index 2 at 122dp with 0.041, each times reveal.
        repeat(3) { index ->
            drawCircle(
                color = GaltaTorColors.Gold400.copy(alpha = reveal * (0.075f - index * 0.017f)),
                radius = (78f + index * 22f).dp.toPx(),
                center = center,
                style = Stroke(width = 0.65.dp.toPx()),
            )
        }

        // The oval is 128dp wide and 20dp tall, centred at 88% of the height. Its gradient is a
        // circle with a 64dp radius, so the oval's short height shows only the bright inner 10dp
        // of that fade above and below the centre.
        val cast = Offset(center.x, size.height * 0.88f)
        val castWidth = 128.dp.toPx()
        val castHeight = 20.dp.toPx()
        val castRadius = castWidth * 0.5f
        drawOval(
            brush = Brush.radialGradient(
                colors = listOf(
                    Color.White.copy(alpha = reveal * 0.32f),
                    GaltaTorColors.Gold300.copy(alpha = reveal * 0.25f),
                    GaltaTorColors.Gold500.copy(alpha = reveal * 0.07f),
                    Color.Transparent,
                ),
                center = cast,
                radius = castRadius,
            ),
            topLeft = Offset(cast.x - castRadius, cast.y - castHeight * 0.5f),
            size = Size(castWidth, castHeight),
        )
    }
}

/**
 * Draws a pulsing oval and core glow behind the title. It draws nothing when progress is exactly 0
 * or 1.
 */
@Composable
private fun CinematicTitleBloom(modifier: Modifier = Modifier, progress: () -> Float) {
    Canvas(modifier) {
        val value = progress().coerceIn(0f, 1f)
        if (value <= 0f || value >= 1f) return@Canvas
        // The pulse follows sin(πv), peaking at v = 0.5. At that point the oval is 62% of the
        // width and 35dp tall, and the core alpha is 0.34.
        val pulse = sin(value * PI).toFloat().coerceAtLeast(0f)
        val center = Offset(size.width * 0.5f, size.height * 0.5f)
        // Width keeps growing from 48% to 76% as v rises, while height and brightness follow the
        // pulse, so the glow widens as it fades.
        val width = size.width * (0.48f + value * 0.28f)
        val height = 18.dp.toPx() + 17.dp.toPx() * pulse
        val coreAlpha = pulse * 0.34f
        drawOval(
            brush = Brush.radialGradient(
                colors = listOf(
                    Color.White.copy(alpha = pulse * 0.30f),
                    GaltaTorColors.Gold300.copy(alpha = coreAlpha),
                    GaltaTorColors.Gold500.copy(alpha = pulse * 0.12f),
                    Color.Transparent,
                ),
                center = center,
                radius = width * 0.5f,
            ),
            topLeft = Offset(center.x - width * 0.5f, center.y - height * 0.5f),
            size = Size(width, height),
        )
        // A fixed 19dp core glow sits over the oval's centre, sharing coreAlpha so both fade
        // together.
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(
                    Color.White.copy(alpha = coreAlpha),
                    GaltaTorColors.Gold300.copy(alpha = pulse * 0.18f),
                    Color.Transparent,
                ),
                center = center,
                radius = 19.dp.toPx(),
            ),
            center = center,
            radius = 19.dp.toPx(),
        )
    }
}

/**
 * Draws a line that grows outward from the centre, then a diamond and a glow once the line is past
 * 52% revealed.
 */
@Composable
private fun PremiumSignatureDivider(progress: () -> Float, arrival: () -> Float) {
    Canvas(Modifier.size(width = 178.dp, height = 18.dp)) {
        val reveal = progress().coerceIn(0f, 1f)
        val bloom = arrival().coerceIn(0f, 1f)
        val center = Offset(size.width * 0.5f, size.height * 0.5f)
        // At full reveal the line spans 86% of the 178dp width. At 0 it has zero length, though
        // its alpha already starts at 0.26.
        val half = size.width * 0.43f * reveal
        val alpha = 0.26f + reveal * 0.46f
        drawLine(
            brush = Brush.horizontalGradient(
                colors = listOf(
                    Color.Transparent,
                    GaltaTorColors.Gold500.copy(alpha = alpha),
                    GaltaTorColors.Gold300.copy(alpha = alpha),
                    GaltaTorColors.Gold500.copy(alpha = alpha),
                    Color.Transparent,
                ),
                startX = center.x - half,
                endX = center.x + half,
            ),
            start = Offset(center.x - half, center.y),
            end = Offset(center.x + half, center.y),
            strokeWidth = 1.dp.toPx(),
        )

        // The diamond fades in over reveal 0.52..1. For example, reveal 0.76 gives (0.24 / 0.48) =
        // 0.5 opacity.
        if (reveal > 0.52f) {
            val diamondAlpha = ((reveal - 0.52f) / 0.48f).coerceIn(0f, 1f)
            val diamond = 4.2f.dp.toPx()
            val path = Path().apply {
                moveTo(center.x, center.y - diamond)
                lineTo(center.x + diamond, center.y)
                lineTo(center.x, center.y + diamond)
                lineTo(center.x - diamond, center.y)
                close()
            }
            drawPath(path, GaltaTorColors.Gold300.copy(alpha = diamondAlpha))

            // The glow depends on arrival, but it sits inside the reveal gate, so it can appear
            // only after the line passes 52%.
            val bloomRadius = 15.dp.toPx()
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color.White.copy(alpha = bloom * 0.30f),
                        GaltaTorColors.Gold300.copy(alpha = bloom * 0.22f),
                        Color.Transparent,
                    ),
                    center = center,
                    radius = bloomRadius,
                ),
                center = center,
                radius = bloomRadius,
            )
        }
    }
}

/**
 * Adds diagonal light bands that cross the content from fully off the left edge to fully off the
 * right as progress goes from 0 to 1. SrcAtop keeps the bands only where the content already drew
 * pixels. Both the layer setup and the draw step read the same progress lambda.
 */
private fun Modifier.metallicLightSweep(
    progress: () -> Float,
    intensity: Float,
): Modifier = this.graphicsLayer {
    // Offscreen while sweeping so the SrcAtop bands only tint the drawn content.
    val value = progress().coerceIn(0f, 1f)
    // Outside the open range there is no SrcAtop drawing, so the layer falls back to Auto
    // compositing.
    compositingStrategy = if (value > 0f && value < 1f) {
        CompositingStrategy.Offscreen
    } else {
        CompositingStrategy.Auto
    }
}.drawWithContent {
    drawContent()
    val value = progress().coerceIn(0f, 1f)
    if (value <= 0f || value >= 1f) return@drawWithContent

    val bandWidth = size.width * 0.22f
    val coreWidth = size.width * 0.065f
    // The band centre moves from -bandWidth to width + bandWidth. For example, with width 200,
    // bandWidth is 44, and travel goes from -44 through 100 at value 0.5 to 244.
    val travel = -bandWidth + (size.width + bandWidth * 2f) * value
    // Scales each stop by intensity and caps it. For example, 0.54 × 1.28 gives 0.691, and 0.99 ×
    // 1.28 is capped at 1.
    fun alpha(strength: Float): Float = (strength * intensity).coerceIn(0f, 1f)

    // The gradient runs from lower left to upper right, so the band is slanted. Beyond its start
    // and end points the brush clamps to its transparent end colours, which leaves the rest of the
    // content untouched.
    drawRect(
        brush = Brush.linearGradient(
            colors = listOf(
                Color.Transparent,
                GaltaTorColors.Gold500.copy(alpha = alpha(0.07f)),
                GaltaTorColors.Gold300.copy(alpha = alpha(0.38f)),
                Color.White.copy(alpha = alpha(0.54f)),
                GaltaTorColors.Gold300.copy(alpha = alpha(0.38f)),
                GaltaTorColors.Gold500.copy(alpha = alpha(0.06f)),
                Color.Transparent,
            ),
            start = Offset(travel - bandWidth, size.height),
            end = Offset(travel + bandWidth, 0f),
        ),
        blendMode = BlendMode.SrcAtop,
    )
    // A narrower core band of ±coreWidth (6.5% of the width) is drawn on top at the same travel.
    // Its near-white middle gives the sweep a bright centre.
    drawRect(
        brush = Brush.linearGradient(
            colors = listOf(
                Color.Transparent,
                Color.White.copy(alpha = alpha(0.24f)),
                Color.White.copy(alpha = alpha(0.99f)),
                GaltaTorColors.Gold300.copy(alpha = alpha(0.64f)),
                Color.Transparent,
            ),
            start = Offset(travel - coreWidth, size.height),
            end = Offset(travel + coreWidth, 0f),
        ),
        blendMode = BlendMode.SrcAtop,
    )
}
