/* A Runnable picked by kind: 1 runs the activity a's own back handling (the fallback of the back dispatcher o_2 code 2 builds). */
package androidx.activity

class d_2(@JvmField val a: Any?, @JvmField val b: Int) : Runnable {
    override fun run() {
        when (b) {
            1 -> (a as android.app.Activity).onBackPressed()
        }
    }
}
