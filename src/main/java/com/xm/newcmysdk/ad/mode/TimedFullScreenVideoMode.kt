/*
 * Plays a full-screen video on a repeating timer, taking sources from fusionData.adSource in one
 * of four ordering modes. setADCallBack must be called before the first dispatch, because
 * adCallBack is lateinit and passed to every connector. Each mode method runs its base step and
 * calls adSelection with a callback that re-enters the same mode. adSelection delays the first
 * showing and, while the shared isPlayTimedVideo flag is set, waits fusionData.time and retries.
 * RewardVideoMode also sets that flag. Once every source index has been found unusable,
 * adSelection stops for good.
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
 * 定时全屏视频广告调配类
 */
class TimedFullScreenVideoMode(fusionData: FusionData) : ADModeBase(fusionData) {
    private var firstTimeFullScreenVideo = true
    /**
     * The indexes in adSource of the sources skipped as unusable (switched off, an id of 3
     * characters or fewer, or unknown), each once, however often a pass revisits them.
     */
    private val errorIds = HashSet<Int>()
    private var TAG = "CMY"

    override fun dataInit(advertisementType: String, activity: Activity, adParameterBase: AdParameterBase) {
        super.dataInit(advertisementType, activity, adParameterBase)
        if (!isInit) {
            isInit = true
        }
    }

    private lateinit var adCallBack: ADCallBack
    fun setADCallBack(adCallBack: ADCallBack) {
        this.adCallBack = adCallBack
    }


    /**
     * 优先级模式
     */
    override fun priorityMode(next: Boolean) {
        super.priorityMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                priorityMode(isNext)
            }
        })
    }
    /**
     * 轮播模式
     */
    override fun loopMode(next: Boolean) {
        super.loopMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                loopMode(isNext)
            }
        })
    }

    /**
     * 随机模式
     */
    override fun randomMode(next: Boolean) {
        super.randomMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                randomMode(isNext)
            }
        })
    }
    /**
     * 权重模式
     */
    override fun proportionalMode(next: Boolean) {
        super.proportionalMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                proportionalMode(isNext)
            }
        })
    }


    /**
     * 广告选择
     */
    private fun adSelection(nextCallBack: NextCallBack) {
        // A time of 0 ends the chain completely, because nothing is rescheduled from here.
        if (fusionData.time == 0L) {
            Log.e(TAG, "time is 0，No FullScreenVideo")
            return
        }
        Log.e(TAG, "errorIds size :${errorIds.size}")
        // This counts distinct skipped indexes against the list size. Example: with 3 sources and
        // indexes 0, 1 and 2 all skipped, 3 >= 3 and it stops. An empty adSource gives 0 >= 0 and
        // stops before adSource[index] is read.
        if (errorIds.size >= fusionData.adSource.size) {
            Log.e(TAG, "All advertising parameters are not available")
            return
        }
        // The flag is cleared inside the scheduled task, so the second entry gets past this branch
        // and runs the checks above again first.
        if (firstTimeFullScreenVideo) {
            //第一次展示延30秒
            Log.e(TAG, "第一次展示定时全屏视频延时30秒")
            ThreadPoolUtil.schedule(
                {
                    firstTimeFullScreenVideo = false
                    adSelection(nextCallBack)
                }, 30L)
            return
        }
        // While another ad holds the flag, nothing is shown. The same nextCallBack is carried into
        // the retry after fusionData.time, so the mode is kept.
        if (CMYSDK.getInstance().isPlayTimedVideo) {
            Log.d(TAG, "触点广告播放中")
            ThreadPoolUtil.schedule({
                adSelection(nextCallBack)
            }, fusionData.time)
            return
        }
        // Marked before the source is dispatched; a skipped source clears it again.
        CMYSDK.getInstance().isPlayTimedVideo = true
        // Each usable source is given fusionData.time and the callbacks. A skipped source records
        // its index and clears the flag so the next pass is not postponed. It then calls
        // nextAD(true), which re-enters the mode at once.
        when (fusionData.adSource[index]) {
            "y" -> if (isGDTAD && gdtId.length > 3) {
                gdtADConnector.load(
                    fusionData.time,
                    nextCallBack,
                    adCallBack
                )
            } else {
                errorIds.add(index)
                CMYSDK.getInstance().isPlayTimedVideo = false
                nextCallBack.nextAD(true)
            }

            "h" -> if (isMTGAD && mtgId.length > 3) {
                mtgADConnector.load(
                    fusionData.time,
                    nextCallBack,
                    adCallBack
                )
            } else {
                errorIds.add(index)
                CMYSDK.getInstance().isPlayTimedVideo = false
                nextCallBack.nextAD(true)
            }

            "ks" -> if (isKSAD && ksId.length > 3){
                ksADConnector.load(
                    fusionData.time,
                    nextCallBack,
                    adCallBack
                )
            }else{
                errorIds.add(index)
                CMYSDK.getInstance().isPlayTimedVideo = false
                nextCallBack.nextAD(true)
            }

            "c" -> if (isNAD && naId.length > 3) {
                naADConnector.load(
                    fusionData.time,
                    nextCallBack,
                    adCallBack
                )
            } else {
                errorIds.add(index)
                CMYSDK.getInstance().isPlayTimedVideo = false
                nextCallBack.nextAD(true)
            }

            "sm" -> if (isSMAD && smId.length > 3) {
                smADConnector.load(
                    fusionData.time,
                    nextCallBack,
                    adCallBack
                )
            } else {
                errorIds.add(index)
                CMYSDK.getInstance().isPlayTimedVideo = false
                nextCallBack.nextAD(true)
            }
            else -> {
                errorIds.add(index)
                CMYSDK.getInstance().isPlayTimedVideo = false
                nextCallBack.nextAD(true)
            }
        }
    }
}
