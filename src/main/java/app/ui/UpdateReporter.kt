package app.ui

import android.content.Context
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends one update-log event to the server's /qualaza/api/update-log. The same work as the last
 * branch of app.task.BackgroundTask, which cannot be built yet; the caller can be pointed there
 * once it can.
 */
object UpdateReporter {
    fun send(context: Context, done: (() -> Unit)?, body: String) {
        try {
            // Reporting is on unless the user turned it off; a missing setting counts as on.
            if (!context.getSharedPreferences("qualaza", Context.MODE_PRIVATE).getBoolean("crashReporting", true)) {
                Log.i("QualaZaUpdate", "update-log withheld: reporting is off")
                return
            }
            // Only a base that passed the health check gets the log.
            val host = EndpointSelector.chooseTrusted()
            if (host == null) {
                Log.i("QualaZaUpdate", "update-log withheld from unverified host")
                return
            }
            var conn: HttpURLConnection? = null
            try {
                val c = URL("$host/qualaza/api/update-log").openConnection() as HttpURLConnection
                conn = c
                c.requestMethod = "POST"
                c.connectTimeout = 8000
                c.readTimeout = 8000
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                c.responseCode
                c.disconnect()
            } catch (e: Exception) {
                conn?.disconnect()
                EndpointSelector.markFailed(host)
            }
        } finally {
            // done runs on every path; its own exceptions are swallowed.
            if (done != null) {
                try {
                    done()
                } catch (ignore: Exception) {
                }
            }
        }
    }
}
