/*
 * Packs four activity actions into one zero-argument function, and [e] picks which one runs
 * against the owner [f]. Code 0 reports the activity fully drawn. Code 1 builds a b0_2 from the
 * activity's T, with a code-0 o_2 as its callback. Code 2 builds an m0_2 and, on API 33 and up,
 * registers it through the activity's O. Any other code fetches a c0_2 view model under a fixed
 * key.
 */
package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda
import app.author.PresetRepository
import app.capture.AppInfo
import java.net.HttpURLConnection
import java.net.URL
import app.bundle.ClassHolder
import androidx.lifecycle.viewmodel.CreationExtras

class o_2(
    @JvmField val f: androidx.lifecycle.j0_2?,
    @JvmField val e: Int,
    @JvmField val g: Any?,
    @JvmField val h: Any?,
) : Lambda<Any?>(0), Function0<Any?>, Runnable {
    constructor(f: androidx.lifecycle.j0_2, e: Int) : this(f, e, null, null)

    // The three-argument form runs as a Runnable. Code 21: the camera provider future g is done;
    // h gets whether two cameras can stream at once and the line to show (as the device report's
    // check words it). Code 22 scrolls the tab strip g so that its tab h sits in the middle.
    // Code 28 deletes the account of token h on the server (the DELETE /me that p_2 code 22
    // sends) and gives g the response code and whether the request was sent.
    constructor(g: Any?, e: Int, h: Any?) : this(null, e, g, h)

    override fun run() {
        invoke()
    }

    override fun invoke(): Any? {
        if (f == null && e == 21) {
            val consumer = h as Function2<Any?, Any?, Any?>
            try {
                val combos: List<List<*>> = ((g as java.util.concurrent.Future<*>).get() as androidx.camera.lifecycle.k_2).b()
                val pairs = combos.filter { combo -> combo.size >= 2 }
                if (pairs.isEmpty()) {
                    consumer.invoke(false, app.ui.Translations.translate("Это устройство не умеет снимать двумя камерами сразу"))
                } else {
                    consumer.invoke(true, app.ui.Translations.translate("Поддерживается: ") +
                            pairs.first().joinToString(" + ") { camera -> androidx.camera.lifecycle.i_2(24).invoke(camera) as CharSequence })
                }
            } catch (ex: Exception) {
                consumer.invoke(false, app.ui.Translations.translate("Не удалось спросить систему: ") + (ex.message ?: ""))
            }
            return Unit
        }
        if (f == null && e == 28) {
            val consumer = g as Function2<Any?, Any?, Any?>
            val token = h as String
            val base = AppInfo.current()
            // Without a configured base nothing is sent and the consumer gets -2 and false.
            if (!AppInfo.isTrusted(base)) {
                consumer.invoke(-2, false)
                return Unit
            }
            // The code stays -1 when opening or sending throws.
            var responseCode = -1
            var connection: HttpURLConnection? = null
            try {
                connection = URL("${PresetRepository.apiBase(base)}/me").openConnection() as HttpURLConnection
                connection.connectTimeout = 8000
                connection.readTimeout = 10000
                connection.requestMethod = "DELETE"
                connection.instanceFollowRedirects = false
                connection.setRequestProperty("X-QualaZa-Token", token)
                responseCode = connection.responseCode
                connection.disconnect()
                AppInfo.recordSuccess(base)
            } catch (ex: Exception) {
                connection?.disconnect()
                AppInfo.recordFailure(base)
            }
            consumer.invoke(responseCode, true)
            return Unit
        }
        if (f == null) {
            val strip = g as android.widget.HorizontalScrollView
            val tab = h as android.view.View
            strip.smoothScrollTo(tab.width / 2 + tab.left - strip.width / 2, 0)
            return Unit
        }
        val owner = this.f!!
        return when (e) {
            0 -> {
                (owner as q_2).reportFullyDrawn()
                Unit
            }
            1 -> {
                val activity = owner as q_2
                b0_2(activity.T, o_2(activity, 0))
            }
            2 -> {
                val activity = owner as q_2
                val callback = d_2(activity, 1)
                val result = m0_2(callback)
                if (Build.VERSION.SDK_INT >= 33) {
                    // Registration has to happen on the main looper, so a call from another thread
                    // posts a code-0 p_2 that makes the same O.a(h_2(...)) call later; the m0_2 is
                    // returned before that posted step has run.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post(p_2(activity, 0, result))
                    }
                    else {
                        activity.O.a(h_2(result, activity))
                    }
                }
                result
            }
            else -> {
                val list = ArrayList<ClassHolder>()
                val c = androidx.lifecycle.c0_2::class.java
                list.add(ClassHolder(c))
                val initializers = list.toTypedArray()
                val factory = androidx.fragment.app.s_2(*initializers)
                // Extras come from a() when the owner is an f_2, otherwise from
                // CreationExtras.Empty.
                androidx.lifecycle.h0_2(
                    owner.b(),
                    factory,
                    if (owner is androidx.lifecycle.f_2) owner.a() else CreationExtras.Empty,
                ).f(
                    androidx.lifecycle.c0_2::class.java,
                    "androidx.lifecycle.internal.SavedStateHandlesVM",
                ) as androidx.lifecycle.c0_2
            }
        }
    }
}
