package ms.imfusion.comm

/**
 * A server reply as the screens read it: "error_code" (the HTTP status), "error" (the server's message) or "data"
 * (what it sent), and the error's text.
 */
class MResponse {
    @JvmField
    var response: HashMap<String, Any>? = null

    @JvmField
    var errorString: String? = null
}
