/* activity's FullyDrawnReporter under its short name: runs [report] on [executor] once the activity is fully drawn. */
package androidx.activity

import java.util.concurrent.Executor

class b0_2(executor: Executor, report: Function0<Any?>) {
    @JvmField val a = FullyDrawnReporter(executor) { report() }
}
