/*
 * Models a response with a code, a count and a list of DataBean records, all fields defaulting to
 * zero or empty.
 */
package com.obnedor.nei.com.Moldle

import java.io.Serializable

class DailyModle : Serializable {

    var code: Int = 0
    var count: Int = 0
    var data: ArrayList<DataBean>? = ArrayList()

    /**
     * Being inner, each DataBean holds its enclosing DailyModle, which Java serialization writes
     * along with it.
     */
    inner class DataBean : Serializable {


        var id: String = ""
        var userId: String = ""
        var name: String = ""
        var processId: String = ""
        var logDate: String = ""
        var processName: String = ""
        var attendanceId: String = ""
        var detail: String = ""
        var createTime: String = ""
        var searchDate: String = ""
        var companyId: String = ""
        var workTitle: String = ""
        var updateTime: String = ""
    }
}
