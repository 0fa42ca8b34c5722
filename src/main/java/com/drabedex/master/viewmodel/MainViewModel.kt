/*
 * Loads couplets for a title from a bundled JSON asset and publishes them through a StateFlow that
 * starts empty.
 */
package com.drabedex.master.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.drabedex.master.model.CoupletDataModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject

class MainViewModel(application: Application) : AndroidViewModel(application) {

    val coupletDataFlow = MutableStateFlow(emptyList<CoupletDataModel>())

    /** 读取该标题的对联 */
    fun getDataByPage(title: String) {
        val json = getApplication<Application>().assets.open("couplets.json").reader().use { it.readText() }
        // A title absent from the JSON root yields an empty array, so the flow gets an empty list.
        // An entry lacking any of the three keys makes getString throw.
        val array = JSONObject(json).optJSONArray(title) ?: JSONArray()
        coupletDataFlow.value = List(array.length()) {
            array.getJSONObject(it).run {
                CoupletDataModel(getString("firstLine"), getString("secondLine"), getString("thirdLine"))
            }
        }
    }
}
