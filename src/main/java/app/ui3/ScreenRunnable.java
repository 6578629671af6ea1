/*
 * Runs one of two scroll actions on its form: indexes 0, 1 and 2 call scrollFocusIntoView on the
 * owner, and any other index passes it to the static BaseFormView.scrollIntoView.
 */
package app.ui3;

/** Выполняет действие формы, выбранное индексом. */
public final class ScreenRunnable implements Runnable {
    public final int index;
    public final BaseFormView owner;

    public ScreenRunnable(BaseFormView owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0 -> owner.scrollFocusIntoView();
            case 1 -> owner.scrollFocusIntoView();
            case 2 -> owner.scrollFocusIntoView();
            default -> BaseFormView.scrollAfterInsets(owner);
        }
    }
}
