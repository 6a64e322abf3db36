package ms.imfusion.comm

/** One request to the server: its type, what the caller keeps with it, and once answered, the reply. */
open class MTransaction(@JvmField val requestType: Int, @JvmField val extraInfo: Any?) {
    @JvmField
    var mResponse = MResponse()
}
