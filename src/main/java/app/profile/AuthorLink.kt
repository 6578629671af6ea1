/*
 * The author line of a preset page: a tap opens that author's page (AuthorView) on the page's
 * stack. Your own presets, and presets with no known author, keep a plain line.
 */
package app.profile

import android.widget.TextView
import app.author.AuthorView
import app.pack.Page

fun bindAuthor(page: Page, view: TextView, authorId: String, authorName: String, created: Boolean) {
    if (created || authorId.isBlank()) {
        view.setOnClickListener(null)
        view.isClickable = false
        return
    }
    view.setOnClickListener { page.pages.pushPage(AuthorView(page.pages, authorId, authorName, null), false, true) }
}
