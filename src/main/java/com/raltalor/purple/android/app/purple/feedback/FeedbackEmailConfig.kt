package com.raltalor.purple.android.app.purple.feedback

import org.json.JSONObject

/**
 * The feedback e-mail's settings: the addresses the mail goes to.
 */
class FeedbackEmailConfig(val recipients: List<String>) {

    companion object {

        /**
         * Reads a config such as {"recipients": ["feedback@example.org"]}. Invalid JSON throws, and
         * the callers fall back to the bundled config.
         */
        fun parse(content: String): FeedbackEmailConfig {
            val array = JSONObject(content).getJSONArray("recipients")
            return FeedbackEmailConfig((0 until array.length()).map { array.getString(it) })
        }
    }
}
