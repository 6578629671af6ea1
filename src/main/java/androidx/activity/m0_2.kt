/* activity's OnBackPressedDispatcher under its short name (o_2 code 2 builds it). */
package androidx.activity

typealias m0_2 = OnBackPressedDispatcher
