// Stand-in for the support library's image view (shortened name n): a plain ImageView.
package android.support.v7.widget;

import android.content.Context;
import android.widget.ImageView;

public class n extends ImageView {
    public n(Context context) {
        super(context);
    }
}
