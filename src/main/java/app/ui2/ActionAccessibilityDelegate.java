/*
 * Exposes a supplier's items as accessibility custom actions. The first six labels are registered
 * in order against ViewHelper.actionIds, and a performed action id is mapped back to an index in a
 * freshly fetched list. This means the supplier must return items in a stable order.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ActionAccessibilityDelegate extends n1.b_2 {
	public final Function0 itemsSupplier;

	public ActionAccessibilityDelegate(Function0 itemsSupplier) {
		this.itemsSupplier = itemsSupplier;
	}

	@Override
	public final void b(View host, o1.e_2 info) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "host");
		a.onInitializeAccessibilityNodeInfo(host, info.a);
		int i = 0;
		// Exposes at most six items as custom accessibility actions
		for (Object item : b6.l_2.b1((Iterable) this.itemsSupplier.invoke(), 6)) {
			int length = i + 1;
			int[] iArr = ViewHelper.actionIds;
			if (i < 0) {
				kotlin.collections.CollectionsKt.throwIndexOverflow();
				throw null;
			}
			LabeledAction labeledAction = (LabeledAction) item;
			info.a(new o1.d_2(iArr[i], labeledAction.label));
			i = length;
		}
	}

	@Override
	public final boolean c(View host, int i, Bundle bundle) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "host");
		// The index is range-checked against the current list; ids that are unknown or past its
		// end go to the superclass.
		int i10 = b6.j_2.e0(ViewHelper.actionIds, i);
		List list = (List) this.itemsSupplier.invoke();
		if (i10 >= 0 && i10 < list.size()) {
			((LabeledAction) list.get(i10)).action.invoke();
			return true;
		}
		return super.c(host, i, bundle);
	}
}
