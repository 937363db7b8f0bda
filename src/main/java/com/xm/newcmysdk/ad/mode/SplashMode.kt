/*
 * Shows a splash ad inside a ViewGroup supplied by the caller, choosing among the configured ad
 * sources with one of four ordering modes. setView must be called before a mode method reaches a
 * usable source, because localLayout is lateinit and reading it unset throws. Each mode method
 * runs its base-class step. modeCallbackProcessing then wraps the same mode in a NextCallBack and
 * calls adSelection, which passes fusionData.adSource[index] to a connector's load() together with
 * the layout. A skipped source calls the callback at once, so selection repeats until a connector
 * takes over.
 */
package com.xm.newcmysdk.ad.mode

import android.app.Activity
import android.view.ViewGroup

import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack

class SplashMode(fusionData: FusionData) : ADModeBase(fusionData) {
    /**
     * Unlike the rewarded-video mode, nothing is loaded up front here, so each connector is loaded
     * only when it is selected.
     */
    override fun dataInit(advertisementType: String, activity: Activity, adParameterBase: AdParameterBase) {
        super.dataInit(advertisementType, activity, adParameterBase)
        if (!isInit) {
            isInit = true
        }
    }
    fun setView(localLayout: ViewGroup){
        this.localLayout = localLayout
    }
    private lateinit var localLayout:ViewGroup

    override fun priorityMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) {
        super.priorityMode(next)
        modeCallbackProcessing(PRIORITY_MODE,adCallBack,adPoint)
    }

    override fun loopMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) {
        super.loopMode(next)
        modeCallbackProcessing(LOOP_MODE,adCallBack,adPoint)
    }

    override fun randomMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) {
        super.randomMode(next)
        modeCallbackProcessing(RANDOM_MODE,adCallBack,adPoint)
    }

    override fun proportionalMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) {
        super.proportionalMode(next)
        modeCallbackProcessing(PROPORTIONAL_MODE,adCallBack,adPoint)
    }
    /**
     *  模式回调处理，start -> adSelection -> 广告供应商回调 -> 模式处理 ->start
     */
    private fun modeCallbackProcessing(mode: Int, adCallBack: ADCallBack, adPoint: String) {
        // 按当前模式继续选择下一个广告
        val nextCallBack = object : NextCallBack {
            // This keeps the loop in the mode that created it. In this method's parameters
            // adCallBack comes before adPoint, the reverse of the mode methods.
            override fun nextAD(isNext: Boolean) {
                when (mode) {
                    PRIORITY_MODE -> priorityMode(isNext, adPoint, adCallBack)
                    LOOP_MODE -> loopMode(isNext, adPoint, adCallBack)
                    RANDOM_MODE -> randomMode(isNext, adPoint, adCallBack)
                    PROPORTIONAL_MODE -> proportionalMode(isNext, adPoint, adCallBack)
                }
            }
        }
        adSelection(nextCallBack,adCallBack)
    }

    /**
     * adPoint is not passed here; each connector gets localLayout and the result of its own
     * isReplacement check instead. Only y, c, ks and sm are handled, so an "h" entry, like any
     * other key, is skipped with nextAD(true). Unlike RewardVideoMode, this path does not set
     * isPlayTimedVideo.
     */
    private fun adSelection(back: NextCallBack, adCallBack: ADCallBack){
        when (fusionData.adSource[index]) {
            "y" -> if (isGDTAD && gdtId.length > 3){
                gdtADConnector.load(
                    localLayout,
                    isReplacementGDTId(),
                    back,
                    adCallBack
                )
            }else{
                back.nextAD(true)
            }

            "c" -> if (isNAD && naId.length > 3){
                naADConnector.load(
                    localLayout,
                    isReplacementNAId(),
                    back,
                    adCallBack
                )
            }else{
                back.nextAD(true)
            }

            "ks" -> if (isKSAD && ksId.length > 3){
                ksADConnector.load(
                    localLayout,
                    isReplacementKSId(),
                    back,
                    adCallBack
                )
            }else{
                back.nextAD(true)
            }

            "sm" -> if (isSMAD && smId.length > 3){
                smADConnector.load(
                    localLayout,
                    isReplacementSMID(),
                    back,
                    adCallBack
                )
            }else{
                back.nextAD(true)
            }

            else -> back.nextAD(true)
        }
    }
}
