/*
 * Comparator whose rule depends on kind, with operand as shared context: a list of Float values, a
 * target Rational, or an object whose list supplies a reference order.
 */
package app.ui;

import android.util.Rational;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// kind 0 — по значениям списка Float с данными индексами, 1 — по близости соотношения
// к заданному (ближе — раньше), иначе — по наименьшему индексу элементов в списке.
public final class OrderComparator implements Comparator {
  public final int kind;
  public final Object operand;

  public OrderComparator(int kind, Object operand) {
    this.kind = kind;
    this.operand = operand;
  }

  @Override
  public final int compare(Object a, Object b) {
    switch (kind) {
      case 0: {
        int indexA = ((Number) a).intValue();
        int indexB = ((Number) b).intValue();
        ArrayList<Float> createdOrder = (ArrayList<Float>) operand;
        // a and b are used as indices into the list, so each must be in range or get throws
        // IndexOutOfBoundsException.
        return u.h_2.b(createdOrder.get(indexA), createdOrder.get(indexB));
      }
      case 1: {
        Rational lhsVal = (Rational) operand;
        Rational screenA = (Rational) a;
        Rational screenB = (Rational) b;
        float ratioA = screenA.floatValue();
        float lhsFloat = lhsVal.floatValue();
        // The score is the smaller ratio divided by the larger, which lies in (0, 1] for positive
        // ratios; for example, target 16/9 (about 1.778) against candidate 4/3 (about 1.333)
        // scores 0.75.
        float tempA = ratioA > lhsFloat ? lhsFloat / ratioA : ratioA / lhsFloat;
        float ratioB = screenB.floatValue();
        float tempB = ratioB > lhsFloat ? lhsFloat / ratioB : ratioB / lhsFloat;
        // The arguments are swapped so that a higher score sorts first.
        return Float.compare(tempB, tempA);
      }
      default: {
        List graphOrder = ((v.f0_2) operand).i;
        var minRoot1Candidates = ((v.c0_2) a).l;
        Iterator it1 = minRoot1Candidates.iterator();
        // An element list with nothing in it has no minimum, so it throws NoSuchElementException;
        // the same holds for b below.
        if (!it1.hasNext()) {
          throw new NoSuchElementException();
        }
        // Each side's key is the smallest position of its elements in graphOrder. An element
        // absent from graphOrder gets -1 from indexOf, which is lower than any real position.
        Integer min1 = graphOrder.indexOf((r.b0_2) it1.next());
        while (it1.hasNext()) {
          Integer next1 = graphOrder.indexOf((r.b0_2) it1.next());
          if (((Comparable) min1).compareTo(next1) > 0) {
            min1 = next1;
          }
        }
        var minRoot2Candidates = ((v.c0_2) b).l;
        Iterator it2 = minRoot2Candidates.iterator();
        if (!it2.hasNext()) {
          throw new NoSuchElementException();
        }
        Integer min2 = graphOrder.indexOf((r.b0_2) it2.next());
        while (it2.hasNext()) {
          Integer next2 = graphOrder.indexOf((r.b0_2) it2.next());
          if (((Comparable) min2).compareTo(next2) > 0) {
            min2 = next2;
          }
        }
        return u.h_2.b(min1, min2);
      }
    }
  }
}
