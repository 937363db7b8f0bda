/*
 * Requests timed native ads. Each of the four selection modes runs its base step, then calls
 * adSelection with a callback that re-enters that same mode, so skipping a source leads straight
 * into the next attempt. adSelection reads the source name at index. It hands a usable source to
 * the matching connector, or records an unusable one in errorIds and moves on. CMYSDK's
 * isLoadingNative flag lets only one native load run at a time, and while it is set the attempt is
 * retried after fusionData.time. Because adCallBack is lateinit, setADCallBack must be called
 * before a usable source is reached.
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
 * 广告模判层 定时原生
 */
class TimedNativeMode(fusionData: FusionData) : ADModeBase(fusionData) {
    /**
     * The indexes in adSource of the sources skipped as unusable (switched off, an id of three
     * characters or fewer, or unknown), each once. Once all are in, adSelection stops requesting
     * for good.
     */
    private val errorIds = HashSet<Int>()//统计广告位异常的个数 用于超出所有广告的时候返回
    private var TAG = "CMY_TimedNativeMode"
    private lateinit var adCallBack: ADCallBack
    /**
     * Stored by dataInit. It is passed to every connector load and used to run deferred retries on
     * the UI thread; while it is null, a deferred retry is dropped because the safe call skips
     * runOnUiThread.
     */
    private var activity: Activity? = null
    override fun dataInit(
        advertisementType: String,
        activity: Activity,
        adParameterBase: AdParameterBase
    ) {
        super.dataInit(advertisementType, activity, adParameterBase)
        this.activity = activity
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
     * The base step runs before adSelection reads index. nextAD(isNext) re-enters this method, so
     * a chain of skips stays in priority mode; the other three modes work the same way.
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
    internal fun adSelection(back: NextCallBack) {
        // A time of 0 switches timed native ads off. It is checked first, so nothing is scheduled
        // and errorIds is not even logged.
        if (fusionData.time == 0L) {
            Log.e(TAG, "time is 0，No Native")
            return
        }
        Log.e(TAG, "errorIds size :${errorIds.size}")
        //当检测到所有广告位都有问题的时候不进行广告请求
        if (errorIds.size >= fusionData.adSource.size) {
            Log.e(TAG, "All advertising parameters are not available")
            return
        }
        //判断loaing状态
        if (CMYSDK.getInstance().isLoadingNative) {
            Log.d(TAG, "触点信息流广告loading")
            ThreadPoolUtil.schedule({
                activity?.runOnUiThread {
                    adSelection(back)
                }
            }, fusionData.time)
            return
        }
        // The flag is set before dispatch so that a concurrent call defers. Every skip branch
        // clears it before nextAD; otherwise the re-entered adSelection would find it set and only
        // reschedule.
        CMYSDK.getInstance().isLoadingNative = true
        Log.e(TAG, "开始执行:广告源：" + fusionData.adSource[index] + ",定时时间：" + fusionData.time)
        when (fusionData.adSource[index]) {
            "c"-> {
                //判断广告位id长度
                if (isNAD() && naId.length > 3) {//长度是否符合要求
                    // On this path the flag stays set, and this method does not clear it.
                    naADConnector.load(activity, fusionData.time, back, adCallBack)
                } else {//不符合要求
                    errorIds.add(index)//统计有问题的广告位id
                    CMYSDK.getInstance().isLoadingNative = false
                    back.nextAD(true)
                }
            }
            "y" -> {
                if (isGDTAD() && gdtId.length > 3) {
                    gdtADConnector.load(activity, fusionData.time, back, adCallBack)
                } else {//不符合要求
                    errorIds.add(index)//统计有问题的广告位id
                    CMYSDK.getInstance().isLoadingNative = false
                    back.nextAD(true)
                }
            }
            "ks"->{
                if (isKSAD() && ksId.length > 3) {
                    ksADConnector.load(activity, fusionData.time, back, adCallBack)
                } else {//不符合要求
                    errorIds.add(index)//统计有问题的广告位id
                    CMYSDK.getInstance().isLoadingNative = false
                    back.nextAD(true)
                }
            }
            else -> {
                errorIds.add(index)
                CMYSDK.getInstance().isLoadingNative = false
                back.nextAD(true)
            }
        }
    }
}
