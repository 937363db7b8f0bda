/*
 * Requests timed reward videos in the same shape as the native mode. Each selection mode runs its
 * base step, then adSelection takes the source at index and either loads it through the matching
 * connector or records it in errorIds and moves on through nextAD(true), which re-enters the same
 * mode. Unlike the native mode, no activity is kept, five source names are accepted, and CMYSDK's
 * play-timed-video flag serves as the one-at-a-time guard. Because adCallBack is lateinit,
 * setADCallBack has to be called before a usable source is loaded.
 */
package com.xm.newcmysdk.ad.mode

import android.app.Activity

import com.xm.newcmysdk.CMYSDK
import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack
import com.xm.newcmysdk.utils.ThreadPoolUtil
import com.xm.smallprograminterface.Log

/**
 * 广告模判层 定时视频
 */
class TimedRewardVideoMode(fusionData: FusionData) : ADModeBase(fusionData) {

    /**
     * The indexes in adSource of the sources skipped as unusable (switched off, an id of three
     * characters or fewer, or unknown), each once. Once all are in, no timed video is requested
     * again.
     */
    private val errorIds = HashSet<Int>()//统计广告位异常的个数 用于超出所有广告的时候返回
    private var TAG = "CMY"
    private lateinit var adCallBack: ADCallBack

    /**
     * The activity is not stored here, because the connectors are loaded without one.
     */
    override fun dataInit(
        advertisementType: String,
        activity: Activity,
        adParameterBase: AdParameterBase
    ) {
        super.dataInit(advertisementType, activity, adParameterBase)
        //初始化广告位
        if (!isInit) {
            isInit = true
        }
    }

    /**
     * 定时广告回调
     */
    fun setADCallBack(adCallBack: ADCallBack) {
        this.adCallBack = adCallBack
    }

    /**
     * The base step runs before index is read, and nextAD re-enters this same method, so a chain
     * of skipped sources stays in the mode that started it.
     */
    override fun priorityMode(next: Boolean) {
        super.priorityMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                priorityMode(isNext)
            }
        })
    }

    override fun loopMode(next: Boolean) {
        super.loopMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                loopMode(isNext)
            }
        })
    }

    override fun randomMode(next: Boolean) {
        super.randomMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                randomMode(isNext)
            }
        })
    }

    override fun proportionalMode(next: Boolean) {
        super.proportionalMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                proportionalMode(isNext)
            }
        })
    }

    /**
     * 定时广告逻辑
     */
    private fun adSelection(nextCallBack: NextCallBack) {
        // A time of 0 switches timed videos off. It is checked before the errorIds log and before
        // any scheduling.
        if (fusionData.time == 0L) {
            Log.e(TAG, "time is 0，No RewardVideo")
            return
        }
        Log.e(TAG, "errorIds size :${errorIds.size}")
        //当检测到所有广告位都有问题的时候不进行广告请求
        if (errorIds.size >= fusionData.adSource.size) {
            Log.e(TAG, "All advertising parameters are not available")
            return
        }
        // While a timed video plays, this call is retried after fusionData.time. The scheduled
        // task calls adSelection directly, without posting to the UI thread.
        if (CMYSDK.getInstance().isPlayTimedVideo) {
            Log.d(TAG, "触点广告播放中")
            ThreadPoolUtil.schedule({
                adSelection(nextCallBack)
            }, fusionData.time)
            return
        }
        // The flag is claimed before dispatch. Each skip branch clears it before nextAD(true);
        // otherwise the re-entered call would find it set and only reschedule instead of trying
        // the next source.
        CMYSDK.getInstance().setPlayTimedVideo(true)
        // Unusable sources, unknown names included, are skipped and kept in errorIds.
        when (fusionData.adSource[index]) {
            "h" -> {
                // A source that is off counts as unusable as much as one with a short id.
                if (!isMTGAD() || mtgId.length <= 3) {
                    errorIds.add(index)//统计有问题的广告位id
                    CMYSDK.getInstance().setPlayTimedVideo(false)
                    nextCallBack.nextAD(true)
                } else {
                    // The connector receives fusionData.time, this mode's nextCallBack and
                    // adCallBack. On this path the flag stays set, and this method does not clear
                    // it.
                    mtgADConnector.load(fusionData.time, nextCallBack, adCallBack)
                }
            }
            "y" -> {
                if (!isGDTAD() || gdtId.length <= 3) {
                    errorIds.add(index)//统计有问题的广告位id
                    CMYSDK.getInstance().setPlayTimedVideo(false)
                    nextCallBack.nextAD(true)
                } else {
                    gdtADConnector.load(fusionData.time, nextCallBack, adCallBack)
                }
            }
            "ks" -> {
                if (!isKSAD() || ksId.length <= 3) {
                    errorIds.add(index)//统计有问题的广告位id
                    CMYSDK.getInstance().setPlayTimedVideo(false)
                    nextCallBack.nextAD(true)
                } else {
                    ksADConnector.load(fusionData.time, nextCallBack, adCallBack)
                }
            }
            "sm" -> {
                if (!isSMAD() || smId.length <= 3) {
                    errorIds.add(index)//统计有问题的广告位id
                    CMYSDK.getInstance().setPlayTimedVideo(false)
                    nextCallBack.nextAD(true)
                } else {
                    smADConnector.load(fusionData.time, nextCallBack, adCallBack)
                }
            }
            "c" -> {
                if (!isNAD() || naId.length <= 3) {
                    errorIds.add(index)//统计有问题的广告位id
                    CMYSDK.getInstance().setPlayTimedVideo(false)
                    nextCallBack.nextAD(true)
                } else {
                    naADConnector.load(fusionData.time, nextCallBack, adCallBack)
                }
            }
            else -> {
                errorIds.add(index)
                CMYSDK.getInstance().setPlayTimedVideo(false)
                nextCallBack.nextAD(true)
            }
        }
    }
}
