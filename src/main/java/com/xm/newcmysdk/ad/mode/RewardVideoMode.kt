/*
 * Picks and plays a rewarded video for an ad point by walking the configured ad sources in one of
 * four ordering modes. dataInit runs once and calls load() on the MTG and KS connectors. Each mode
 * method runs its base-class step and then hands off to modeCallbackProcessing. That method builds
 * a NextCallBack that re-enters the same mode, so a skipped or finished source leads to another
 * selection. adSelection reads fusionData.adSource at the current index and dispatches to the
 * matching connector. It also sets the shared isPlayTimedVideo flag, which
 * TimedFullScreenVideoMode checks before it plays.
 */
package com.xm.newcmysdk.ad.mode

import android.app.Activity

import com.xm.newcmysdk.CMYSDK
import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack

/**
 * 激励视频广告模式
 */
class RewardVideoMode(fusionData: FusionData) : ADModeBase(fusionData) {
    private var TAG = "CMY"

    /**
     * Base-class setup runs on every call, but the loads below happen only on the first call,
     * guarded by isInit. Only MTG and KS are loaded here, which matches adSelection calling show()
     * for those two and load() for the others.
     */
    override fun dataInit(advertisementType: String, activity: Activity, adParameterBase: AdParameterBase) {
        super.dataInit(advertisementType, activity, adParameterBase)
        if (!isInit) {
            isInit = true
            if (isMTGAD && mtgId.length > 3){
                mtgADConnector.load()
            }
            if (isKSAD && ksId.length > 3){
                ksADConnector.load()
            }
        }
    }

    /**
     * Each mode override passes its own constant on, so a retry stays in the mode it started in.
     */
    override fun priorityMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) {
        super.priorityMode(next)
        modeCallbackProcessing(PRIORITY_MODE, adPoint, adCallBack)
    }

    override fun loopMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) {
        super.loopMode(next)
        modeCallbackProcessing(LOOP_MODE, adPoint, adCallBack)

    }

    override fun randomMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) {
        super.randomMode(next)
        modeCallbackProcessing(RANDOM_MODE, adPoint, adCallBack)
    }

    override fun proportionalMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) {
        super.proportionalMode(next)
        modeCallbackProcessing(PROPORTIONAL_MODE, adPoint, adCallBack)
    }

    /**
     * 模式回调处理，start -> adSelection -> 广告供应商回调 -> 模式处理 ->start
     */
    private fun modeCallbackProcessing(mode: Int, adPoint: String, adCallBack: ADCallBack) {
        // 按当前模式继续选择下一个广告
        val nextCallBack = object : NextCallBack {
            // A connector or adSelection calls this, and isNext is forwarded to the mode method,
            // which runs its base step and selects again.
            override fun nextAD(isNext: Boolean) {
                when (mode) {
                    PRIORITY_MODE -> priorityMode(isNext, adPoint, adCallBack)
                    LOOP_MODE -> loopMode(isNext, adPoint, adCallBack)
                    RANDOM_MODE -> randomMode(isNext, adPoint, adCallBack)
                    PROPORTIONAL_MODE -> proportionalMode(isNext, adPoint, adCallBack)
                }
            }
        }
        adSelection(adPoint, nextCallBack, adCallBack)
    }

    /**
     * 广告选择
     */
    private fun adSelection(adPoint: String, back: NextCallBack, adCallBack: ADCallBack) {
        CMYSDK.getInstance().isPlayTimedVideo = true
        // An unknown key, a switched-off source or an id of 3 characters or fewer calls
        // nextAD(true) at once. Example: with adSource ["x","y"] and index 0, "x" reaches else and
        // re-enters the mode with true. The next pass then reads whatever index the base step
        // leaves.
        when (fusionData.adSource[index]) {
            "y" -> if (isGDTAD && gdtId.length > 3) {
                gdtADConnector.load(adPoint, back, adCallBack)
            }else{
                back.nextAD(true)
            }
            "h" -> if (isMTGAD && mtgId.length > 3) {
                mtgADConnector.show(adPoint, back, adCallBack)
            }else{
                back.nextAD(true)
            }
            "sm" ->if (isSMAD && smId.length > 3) {
                smADConnector.load(adPoint, back, adCallBack)
            }else{
                back.nextAD(true)
            }
            "c" ->if (isNAD && naId.length > 3) {
                naADConnector.load(adPoint, back, adCallBack)
            }else{
                back.nextAD(true)
            }
            "ks" ->if (isKSAD && ksId.length > 3) {
                ksADConnector.show(adPoint, back, adCallBack)
            }else{
                back.nextAD(true)
            }
            else -> back.nextAD(true)
        }
    }
}
