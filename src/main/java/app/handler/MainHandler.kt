/*
 * Creates Handlers whose messages are asynchronous, so synchronization barriers on the looper do
 * not hold them back. On API 28 and up it calls the public static Handler.createAsync by
 * reflection. Below that it uses the hidden three-argument constructor with the async flag set to
 * true. The companion also keeps a volatile Choreographer slot.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainHandler {

    companion object {

        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * Runs once, when the companion is first initialized, wrapping a main-looper handler in a
         * MainDispatcher; that instance is not stored anywhere.
         */
        init {
            // Failures while building the main-thread instance are ignored.
            runCatching {
                MainDispatcher(createHandler(Looper.getMainLooper()), false)
            }.getOrNull()
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                method.invoke(null, looper) as Handler
            } else try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Without the async constructor a plain Handler is used.
                Handler(looper)
            }
        }
    }
}
