/*
 * Runs one of several numbered jobs chosen by `kind`, with three untyped argument slots whose
 * meaning depends on that kind. `run` casts each slot to the type its branch expects, so a caller
 * must pair a kind with matching arguments or the cast throws. Some branches block on HTTP,
 * content queries or bitmap decoding, so those must run off the main thread. They return results
 * to the UI thread through `Handler`, `runOnUiThread` or a status callback. Kind 10 starts a
 * thread that runs kind 11, and several branches share `EndpointSelector` host bookkeeping, the
 * private preferences file and `MainActivity` fields.
 */
package app.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.camera.lifecycle.k_2
import androidx.core.content.FileProvider
import androidx.lifecycle.u_2
import androidx.lifecycle.v_2

import app.client.ClientConfig
import app.client.PersistTask
import app.task.f_2

import com.qualaza.app.MainActivity

import app.ui.AuthService
import app.ui.BooleanUiRunnable
import app.ui.EffectGraph
import app.ui.HomeView
import app.ui.EndpointSelector
import app.ui.JsBridge
import app.ui.MainActivityRunnable
import app.ui.MainActivityTask
import app.camera.ResultHandler
import app.ui.SettingsView
import app.ui.Translations
import app.ui.UpdateInfo
import app.ui.UpdateInstaller

import e0.b0_2
import e0.p_2

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Logger

import app.camera.internal.j_2
import s.r_2

import o0.m_2

import org.json.JSONArray
import org.json.JSONObject

import r.g1_2

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import y.y_2

/**
 * The three slots are stored exactly as passed and read only by `run`. Any `kind` other than 0
 * through 19, negatives included, falls to the `else` branch.
 */
class BackgroundTask(
	@JvmField val arg1: Any?,
	@JvmField val arg2: Any?,
	@JvmField val arg3: Any?,
	@JvmField val kind: Int
) : Runnable {
	/**
	 * Keeps camera, config and callback in slots one to three, so the object is meant for kind 3
	 * or 4.
	 */
	constructor(camera: p_2, owner: j_2, config: g1_2, callback: Any?, kind: Int) : this(
		camera, config, callback, kind
	)

	/**
	 * The third parameter is dropped, so `arg3` here receives the fourth argument.
	 */
	constructor(arg1: Any?, arg2: Any?, skipped: Any?, arg3: Any?, kind: Int) : this(
		arg1, arg2, arg3, kind
	)

	/**
	 * Fixes `kind` to 6, so `run` takes the branch that matches these argument types.
	 */
	constructor(processor: o0.d_2, surface: y_2, completer: v0.i_2) : this(
		processor, surface, completer, 6
	)

	/**
	 * Fixes `kind` to 8, the branch that reads `p0.e_2` and its field `a`.
	 */
	constructor(processor: p0.e_2, surface: y_2, completer: v0.i_2) : this(
		processor, surface, completer, 8
	)

	@Override
	override fun run() {
		// Each branch re-reads the slots with its own casts, and a wrong pairing fails here with
		// `ClassCastException` rather than at construction.
		when (kind) {
			0 -> {
				val scheduler: ClientConfig = arg1 as ClientConfig
				val transportContext: TransportContext = arg2 as TransportContext
				val backendName = transportContext.backendName

				val event: EventInternal = arg3 as EventInternal
				val logger: Logger =
					ClientConfig.LOGGER
				try {
					// The backend is looked up by the context's name, and nothing is persisted
					// when the lookup finds nothing.
					val backend: TransportBackend? =
						scheduler.endpoint.get(backendName)
					if (backend == null) {
						val str = ("Transport backend '" +
								backendName) +
								"' is not registered"
						logger.warning(str)
						IllegalArgumentException(
							str
						)
					} else {
						// The backend decorates the event before it is persisted, and the critical
						// section receives that decorated copy.
						val decorated: EventInternal =
							backend.decorate(
								event
							)
						val executor: SynchronizationGuard =
							scheduler.callbacks
						executor.runCriticalSection(
							PersistTask(
								scheduler,
								transportContext,
								decorated,
								0
							)
						)
					}
				} catch (ex: Exception) {
					// Any failure in the lookup, decoration or critical section ends here as a log
					// line, and nothing is rethrown.
					logger.warning(("Error scheduling event " + (ex.message)))
				}
			}

			1 -> {
				val error: Throwable? = arg1 as Throwable?
				val target: e0.a_2 = arg2 as e0.a_2
				// This cast runs before the error check, so `arg3` must be a non-null list even
				// when an error is passed.
				val result: List<*> = arg3 as List<*>
				// A non-null error takes precedence, and the list goes to `R` only when no error
				// was given.
				if (error != null) {
					target.b.Q(error)
				} else {
					target.b.R(result)
				}

			}

			2 -> {
				val entries: ArrayList<*> = arg1 as ArrayList<*>
				val observer: v_2<Any?> = arg2 as v_2<Any?>
				val tag: String? = arg3 as String?

				try {
					var match: b0_2? = null
					for (next in entries) {
						// The first entry whose `g()` equals `tag` wins, and a null tag matches an
						// entry whose `g()` is null. An element that is not `b0_2` throws an
						// uncaught `ClassCastException`.
						if ((next as b0_2).g() == tag) {
							match = next
							break
						}
					}

					if (match != null) {
						val liveData: u_2<*>? = match.K()
						if (liveData != null) {
							// The observer is passed to `j` only when both a match and its `K()`
							// result exist.
							liveData.j(observer)
						}
					}
				} catch (ex: IllegalArgumentException) {
				}

			}

			3 -> {
				val camera: p_2 = arg1 as p_2
				val config: g1_2 = arg2 as g1_2
				val callback: j.u_2 = arg3 as j.u_2

				camera.b(j_2.c(config), callback)
			}

			4 -> {
				val camera: p_2 = arg1 as p_2
				val config: g1_2 = arg2 as g1_2
				val callback: a0.a_2 = arg3 as a0.a_2

				camera.c(j_2.c(config), callback)
			}

			5 -> {
				val processor: o0.d_2 = arg1 as o0.d_2
				val onTrue: Runnable = arg2 as Runnable
				val onFalse: Runnable = arg3 as Runnable

				if (processor.j) {
					onTrue.run()
				} else {
					onFalse.run()
				}
			}

			6 -> {
				val processor: o0.d_2 = arg1 as o0.d_2

				val surface: y_2 = arg2 as y_2

				val completer: v0.i_2 = arg3 as v0.i_2

				try {
					// `completer.a(null)` runs only if `e` returns normally. A `RuntimeException`
					// goes to `completer.c` instead, and checked failures are not caught here.
					processor.a_3.e(surface)
					completer.a(null)
				} catch (ex: RuntimeException) {
					completer.c(ex)
				}

			}

			7 -> {
				(arg1 as f_2).c(
					arg2 as m_2,
					arg3 as Map.Entry<*, *>
				)
			}

			8 -> {
				val processor: p0.e_2 = arg1 as p0.e_2
				val surface: y_2 = arg2 as y_2
				val completer: v0.i_2 = arg3 as v0.i_2

				try {
					// Follows the same completion order as kind 6, but reads field `a` of a
					// `p0.e_2`.
					processor.a.e(surface)
					completer.a(null)
				} catch (ex: RuntimeException) {
					completer.c(ex)
				}
			}

			9 -> {
				val processor: p0.e_2 = arg1 as p0.e_2
				val onTrue: Runnable = arg2 as Runnable
				val onFalse: Runnable = arg3 as Runnable
				// Exactly one of the two runnables runs, on the current thread.
				if (processor.f) {
					onTrue.run()
				} else {
					onFalse.run()
				}
			}

			10 -> {
				// Collect the camera combinations that can stream at once and
				// put them into the report.
				val providerFuture: j0.b_2<*> = arg1 as j0.b_2<*>

				val report: JSONObject = arg2 as JSONObject

				val status: ResultHandler = arg3 as ResultHandler

				var summary: String
				try {
					// `get()` blocks until the future completes, so this branch must not run on
					// the main thread.
					val combos: List<List<*>> = (providerFuture.get() as k_2).b()

					val all: JSONArray = JSONArray()
					for (combo in combos) all.put(
						combo.joinToString("+", transform = { androidx.camera.lifecycle.i_2(23).invoke(it) as CharSequence })
					)
					report.put("concurrent", all)
					report.put("concurrentCount", combos.size)
					// Single-camera entries are excluded. For example, `[[A],[A,B],[C]]` gives
					// `concurrentCount` 3 and `concurrentPairs` 1, and the summary names the A and
					// B pair.
					val interesting: List<List<*>> = combos.filter { combo -> combo.size >= 2 }
					report.put("concurrentPairs", interesting.size)

					summary = if (interesting.isEmpty()) {
						Translations.translate("Это устройство не умеет снимать двумя камерами сразу")
					} else {
						Translations.translate("Поддерживается: ") +
								interesting.first().joinToString(
									" + ",
									transform = { androidx.camera.lifecycle.i_2(24).invoke(it) as CharSequence }
								)
					}
				} catch (ex: Exception) {
					// On failure the report may already hold keys written before the throw, and
					// the error text is added beside them.
					report.put("concurrentError", ex.message ?: ex.toString())
					summary = Translations.translate("Не удалось спросить систему: ") + (ex.message ?: "")
				}

				// The status callback runs on this thread, so it must tolerate being called from a
				// background thread.
				status.invoke((summary + "\n") + Translations.translate("отправляю отчёт…"))

				// Off this thread from here: the POST blocks.
				Thread(
					BackgroundTask(report, status, summary, 11)
				).start()
			}

			11 -> {
				// Send the concurrent-stream report; held unless the host is verified.
				val report: JSONObject = arg1 as JSONObject

				val status: ResultHandler = arg2 as ResultHandler

				val summary: String = arg3 as String

				val body: String = report.toString()
				// With no verified host nothing is sent and `ok` is false, but the main-thread
				// result is still posted.
				val host: String? = EndpointSelector.chooseTrusted()
				val ok: Boolean = run {
					if (host == null) {
						Log.i(
							"QualaZa",
							"camera report held: no verified host"
						)
						return@run false
					}
					var conn: HttpURLConnection? = null
					try {
						val c: HttpURLConnection = URL(
									host +
										"/qualaza/api/camera-report"
								)
							.openConnection() as HttpURLConnection
						conn = c
						c.requestMethod =
							"POST"
						c.connectTimeout =
							8000
						c.readTimeout =
							8000
						c.doOutput =
							true
						c.setRequestProperty("Content-Type", "application/json")
						c.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
						// Reading the response code completes the exchange. Any received status
						// counts the host as used, but only 2xx gives `ok`, so a 404 marks the
						// host used and still returns false.
						val code: Int = c.responseCode
						c.disconnect()
						EndpointSelector.markUsed(host)
						code in 200..299
					} catch (ex: Exception) {
						conn?.disconnect()
						// Only an exception marks the host failed, and the connection opened
						// before the failure is closed first.
						EndpointSelector.markFailed(host)
						false
					}
				}
				// The outcome always goes back to the main looper, so `MainActivityTask` can touch
				// views.
				Handler(
					Looper.getMainLooper()
				).post(MainActivityTask(status, summary, ok, 0))
			}

			12 -> {
				(arg1 as HomeView)
					.setItems(arg2 as List<String>, arg3 as String?, true)
			}

			13 -> {
				val bridge: JsBridge = arg1 as JsBridge
				val movieId: String = arg2 as String
				val graph: EffectGraph = arg3 as EffectGraph

				// The graph is registered under the movie id, and the name taken from the current
				// `graphName` is recorded under the same id. The editor then points at this id and
				// the pending movie node is cleared.
				bridge.activity.definitions.put(movieId, graph)
				val mainActivity: MainActivity = bridge.activity
				mainActivity.nodeNames.put(movieId, mainActivity.graphName)
				bridge.activity.editorNodeId = movieId
				bridge.activity.pendingMovieNode = null
			}

			14 -> {
				val bridge: JsBridge = arg1 as JsBridge
				val oldId: String = arg2 as String
				val newId: String = arg3 as String
				val prefs: SharedPreferences = bridge.activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE)
				// The trailing colon keeps ids that merely start with `oldId` out. With old id
				// `a`, the key `movie:a:title` becomes `movie:b:title`, but `movie:ab:title` is
				// untouched.
				val oldPrefix: String = "movie:" + oldId + ":"
				// Move every key stored under the old movie id to the new one.
				val moved: List<String> =
					prefs.all.keys.filter { it.startsWith(oldPrefix) }
				if (!moved.isEmpty()) {
					val edit: SharedPreferences.Editor = prefs.edit()
					for (oldKey: String in moved) {
						prefs.getString(oldKey, null)?.let {
							edit.putString(
								"movie:" + newId + ":" + oldKey.substring(
									oldPrefix.length
								), it
							)
						}
						// The old key is removed even when it held no string, so such entries are
						// dropped rather than moved.
						edit.remove(oldKey)
					}

					// All moves go through one editor, and `apply` writes them asynchronously.
					edit.apply()
				}
			}

			15 -> {
				val activity: MainActivity = arg1 as MainActivity
				val movieId: String = arg2 as String
				val file: String = arg3 as String
				// Both values are turned into script literals before being spliced into the call
				// string.
				val p1: String = AuthService.jsString(movieId)
				val q1: String = AuthService.jsString(file)

				// The window.QualaZaEditor guard makes this a no-op while the editor page is not
				// loaded.
				activity.webView.evaluateJavascript(
					((("window.QualaZaEditor && QualaZaEditor.onMovieFile(" +
							p1 + ",") + q1) + ")"),
					null
				)
			}

			16 -> {
				val view: View = arg1 as SettingsView
				val host: String = arg2 as String
				val label: TextView = arg3 as TextView

				// `ok` stays false on any non-200 status, parse error or network failure, and all
				// exceptions are swallowed.
				var ok = false
				var conn: HttpURLConnection? = null
				try {
					conn = URL(
							host + "/qualaza/api/health"
						).openConnection() as HttpURLConnection
					conn.setConnectTimeout(5000)
					conn.setReadTimeout(5000)
					conn.setRequestMethod("GET")
					// Redirects are not followed, so a 3xx reply counts as unhealthy.
					conn.setInstanceFollowRedirects(false)
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						val result: String = BufferedReader(
								InputStreamReader(conn.getInputStream(), Charsets.UTF_8), 8192
							)
							.use { it.readText() }

						// Leading and trailing whitespace and a byte-order mark are removed, or
						// `JSONObject` would reject the body. The check passes only when `service`
						// equals the expected name.
						val json = JSONObject(
							result.trim().removePrefix("\uFEFF")
						)
						ok = "qualaza-api" == json.optString("service")
					}
				} catch (ignore: Exception) {
				} finally {
					try {
						conn?.disconnect()
					} catch (ignore: Exception) {
					}
				}

				(view.context as? Activity)?.runOnUiThread(BooleanUiRunnable(label, ok, 4))
			}

			17 -> {
				val activity: MainActivity = arg1 as MainActivity
				val uri: Uri = arg2 as Uri
				val name: String = arg3 as String
				var storeMs = 0L
				try {
					val cur: Cursor? = activity.contentResolver.query(
						uri,
						arrayOf("duration"), null, null, null
					)
					if (cur != null) {
						storeMs = cur.use {
							// A missing row or a null column yields 0, not an error.
							if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L
						}
					}
				} catch (ex: Exception) {
					Log.w("QualaZaShare", "store duration failed: $ex")
				}

				var metaMs = 0L
				try {
					val retriever = MediaMetadataRetriever()
					try {
						retriever.setDataSource(activity, uri)
						retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
							?.let { metaMs = it.toLongOrNull() ?: 0L }
					} finally {
						try {
							// The retriever is released even when reading fails, and an error from
							// `release` is ignored.
							retriever.release()
						} catch (ignore: Exception) {
						}
					}
				} catch (ex: Exception) {
					Log.w("QualaZaShare", "meta duration failed: $ex")
				}

				// Either source may fail and leave 0, so the larger value wins. For example, store
				// 0 and meta 12345 give 12345 ms.
				val ms = maxOf(storeMs, metaMs)
				Log.i(
					"QualaZaShare",
					"duration store=$storeMs meta=$metaMs -> $ms ms for $uri"
				)
				// The final duration, the activity, the uri and the name are handed to `r_2` on
				// the UI thread.
				activity.runOnUiThread(
					r_2(
						ms,
						activity,
						uri,
						name
					)
				)
			}

			18 -> {
				val activity: MainActivity = arg1 as MainActivity
				val uri: Uri = arg2 as Uri
				val texture: SurfaceTexture = arg3 as SurfaceTexture

				try {
					val t0: Long = SystemClock.uptimeMillis()
					val bmp: Bitmap? = AuthService.decodeBitmap(
						activity.contentResolver, uri
					)
					if (bmp == null) {
						Log.w(
							"QualaZaShare",
							"picture not decoded: $uri"
						)
					} else {
						Log.i(
							"QualaZaShare",
							(("picture " +
									bmp.width +
									"x" +
									bmp.height +
									" in " +
									(SystemClock.uptimeMillis() -
											t0)) +
									" ms")
						)
						// Draw only while this picture is still the open one.
						if (activity.pickedUri == uri) {
							// Any video player is released and cleared before the picture takes
							// over the preview.
							activity.videoPlayer?.release()
							activity.videoPlayer = null
							activity.renderer.previewWidth = bmp.width
							activity.renderer.previewHeight = bmp.height
							// The buffer size is set before the `Surface` is created, so the
							// locked canvas matches the bitmap. Locking with `null` covers the
							// whole surface.
							texture.setDefaultBufferSize(
								bmp.width,
								bmp.height
							)
							val s: Surface =
								Surface(texture)
							try {
								val canvas: Canvas =
									s.lockCanvas(
										null
									)
								canvas.drawBitmap(
									bmp,
									0f,
									0f,
									null
								)
								s.unlockCanvasAndPost(
									canvas
								)
							} finally {
								// The surface wrapper is released even if drawing throws.
								s.release()
							}
							// Mark it shown only if it is still the open picture.
							if (activity.pickedUri == uri) {
								// The second check covers the open picture changing while this
								// thread drew. The renderer's reset task is queued only for a
								// picture that is still current.
								activity.renderer.mediaShown = true
								activity.renderer.pendingTasks.add(activity.renderer.resetTask)
							}
						}
					}
				} catch (ex: Exception) {
					Log.w(
						"QualaZaShare",
						"picture not shown: $uri",
						ex
					)
					// Every decode or draw failure is reported back on the UI thread.
					activity.runOnUiThread(MainActivityRunnable(activity, 14))
				}

			}

			19 -> {
				val activity: Activity = arg1 as Activity
				val apk: File = arg2 as File
				val info: UpdateInfo = arg3 as UpdateInfo
				// An unreadable archive yields null, and null never equals the app's own package,
				// so it is rejected like a foreign package.
				val pkg: String? = try {
					activity.packageManager.getPackageArchiveInfo(
						apk.absolutePath,
						0
					)?.packageName
				} catch (ignore: Exception) {
					null
				}
				if (pkg != activity.packageName) {
					UpdateInstaller.postReport(
						activity, info, "install", "wrong-package", pkg ?: "unreadable"
					)
					// The rejected file is deleted after the report is posted.
					apk.delete()
					Toast.makeText(
						activity,
						Translations.translate("Файл обновления не от Acme."),
						Toast.LENGTH_LONG
					).show()
				} else {
					try {
						val uri: Uri = FileProvider.getUriForFile(
							activity,
							activity.packageName + ".fileprovider",
							apk
						)
						val intent: Intent = Intent(
							Intent.ACTION_VIEW
						)
						intent.setDataAndType(
							uri,
							"application/vnd.android.package-archive"
						)
						// The read grant lets the installer open the file-provider URI, and
						// `FLAG_ACTIVITY_NEW_TASK` opens the installer in a task of its own.
						intent.addFlags(
							Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
						)
						activity.startActivity(intent)
					} catch (ex: Exception) {
						Log.w(
							"QualaZaUpdate",
							"hand-off failed: $ex"
						)
						Toast.makeText(
							activity,
							Translations.translate("Не удалось открыть окно установки."),
							Toast.LENGTH_LONG
						).show()
					}
				}
			}

			else -> {
				val context: Context = arg1 as Context
				val done: (() -> Unit)? = arg2 as (() -> Unit)?
				val body: String? = arg3 as String?
				try {
					// A missing preference counts as enabled, so reporting stays on until it is
					// turned off.
					if (!context.getSharedPreferences("qualaza", Context.MODE_PRIVATE)
							.getBoolean("crashReporting", true)
					) {
						Log.i(
							"QualaZaUpdate",
							"update-log withheld: reporting is off"
						)
					} else {
						val host: String? = EndpointSelector.chooseTrusted()
						var conn: HttpURLConnection? = null
						if (host == null) {
							Log.i(
								"QualaZaUpdate",
								"update-log withheld from unverified host"
							)
						} else try {
							val c = (URL(host + "/qualaza/api/update-log")
								.openConnection() as HttpURLConnection)
							conn = c
							c.requestMethod = "POST"
							c.connectTimeout = 8000
							c.readTimeout = 8000
							c.doOutput = true
							c.setRequestProperty("Content-Type", "application/json")
							c.outputStream.use { it.write(body!!.toByteArray(Charsets.UTF_8)) }
							// The status code is read only to finish the exchange, and any status
							// marks the host used.
							c.responseCode
							c.disconnect()
							EndpointSelector.markUsed(host)
						} catch (ex: Exception) {
							conn?.disconnect()
							// A failed send marks the host failed, and no error escapes this
							// block.
							EndpointSelector.markFailed(host)
						}
					}
				} finally {
					// `done` runs in every outcome, including reporting off, no host and a failed
					// send, and exceptions thrown by it are ignored.
					if (done != null) {
						try {
							done()
						} catch (ignore: Exception) {
						}
					}
				}
			}
		}
	}
}
