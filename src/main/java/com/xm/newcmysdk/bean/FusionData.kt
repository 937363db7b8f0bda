package com.xm.newcmysdk.bean

/**
 * One ad type's settings: its sources in order, its strategy (ADModeBase's *_MODE), the time of
 * its timed ads in seconds (0: off), the weights of the proportional strategy, and the sources
 * that are switched on.
 */
class FusionData(
    val adSource: List<String>,
    val time: Long,
    val mode: Int,
    val weights: List<Int>,
    val enabled: List<String>
)
