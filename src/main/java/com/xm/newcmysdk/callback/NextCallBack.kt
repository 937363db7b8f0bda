package com.xm.newcmysdk.callback

/** Hands a mode on: nextAD(true) after a skipped or failed source, nextAD(false) for the next round. */
interface NextCallBack {
    fun nextAD(isNext: Boolean)
}
