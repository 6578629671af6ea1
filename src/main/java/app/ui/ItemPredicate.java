/*
 * A single Function1 whose behaviour is fixed by kind, with the card and HomeView captured when it
 * is built and read on every call. Kind 0 loads the card's preview into the given ImageView at a
 * fixed width. Kind 1 submits a TaskRunner2 built from the view, the card and the given name to
 * editor.backHandler. Any other kind returns a Boolean saying whether a menu action may be offered
 * for the card. The two-argument constructor always sets kind 2, so it only builds the menu check.
 */
package app.ui;

import android.widget.ImageView;

import app.gallery.TaskRunner2;
import java.util.HashSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemPredicate implements Function1 {
    public final int kind;
    public final Card item;
    public final HomeView editor;

    public ItemPredicate(Card item, HomeView editor) {
        this.kind = 2;
        this.item = item;
        this.editor = editor;
    }

    @Override
    public final Object invoke(Object p1) {
        String key;
        int kind = this.kind;
        Object result = Unit.INSTANCE;
        HomeView editor = this.editor;
        Card item = this.item;
        switch (kind) {
            case 0:
                ImageView it;
                it = (ImageView) p1;
                int w;
                Intrinsics.checkNotNullParameter(it, "image");
                // Converts 136 dp to pixels, rounding to nearest by adding 0.5 before the cast
                // truncates; at density 2.0 this is 272.5, giving 272.
                w = (int) ((136.0F * editor.getResources().getDisplayMetrics().density) + 0.5f);
                editor.loadPreview(it, item, w);
                result = Unit.INSTANCE;
                break;
            case 1:
                String name;
                name = (String) p1;
                Intrinsics.checkNotNullParameter(name, "name");
                String finalName = name;
                HomeView homeView = editor;
                Card target = item;
                editor.backHandler.submit(new TaskRunner2(homeView, target,
                        finalName, 3));
                result = Unit.INSTANCE;
                break;
            default:
                MenuAction action;
                action = (MenuAction) p1;
                Intrinsics.checkNotNullParameter(action, "it");
                Card c = item;
                boolean allowed;
                // Only SELECT can ever be refused; every other action falls to the else branch and
                // yields true.
                if (action == MenuAction.SELECT) {
                    Intrinsics.checkNotNullParameter(c, "c");
                    // The prefix keeps packs apart from other cards in selectedKeys, so a pack and
                    // a card sharing the same id get different keys.
                    if (item.kind == ItemKind.PACK) {
                        String id2 = item.id;
                        Intrinsics.checkNotNullParameter(id2, "id");
                        key = "p:".concat(id2);
                    } else {
                        String id3 = item.id;
                        Intrinsics.checkNotNullParameter(id3, "id");
                        key = "e:".concat(id3);
                    }
                    HashSet busy = editor.selectedKeys;
                    Intrinsics.checkNotNullParameter(key, "key");
                    Intrinsics.checkNotNullParameter(busy, "busy");
                    // XOR with true negates, so SELECT is allowed only while the card's key is not
                    // already in editor.selectedKeys.
                    allowed = busy.contains(key) ^ true;
                } else {
                    allowed = true;
                }
                Boolean allowedBoxed = Boolean.valueOf(allowed);
                result = allowedBoxed;
                break;
        }
        return result;
    }

    /**
     * Same fields as the other constructor, but the caller picks kind and passes the editor first.
     */
    public ItemPredicate(HomeView editor, Card item, int kind) {
       this.kind = kind;
       this.editor = editor;
       this.item = item;
    }
}
