package com.drabedex.master.model

/** 对联：上联、下联、横批 */
data class CoupletDataModel(val firstLine: String, val secondLine: String, val thirdLine: String)
