// androidx.appcompat's AppCompatTextView under its short name: a TextView.
package i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class u_2 extends TextView {
    public u_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
