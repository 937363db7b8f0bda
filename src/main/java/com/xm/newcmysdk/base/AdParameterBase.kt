package com.xm.newcmysdk.base

/** The ad ids of one ad type, one per source. */
class AdParameterBase {
    var gdtId = ""
    var mtgId = ""
    var ksId = ""
    var smId = ""
    var naId = ""

    fun setNAAdParameter(id: String) = apply { naId = id }

    fun setGDTAdParameter(id: String) = apply { gdtId = id }
}
