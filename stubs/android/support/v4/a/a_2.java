// Stand-in for the support library's context helper (shortened name a_2): looks up a drawable.
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
