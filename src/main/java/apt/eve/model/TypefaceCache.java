/*
 * Creates each asset typeface once and returns the same Typeface for later requests with that
 * name. The table's lock is held through the whole check-and-create step, so two threads never
 * both create the same one.
 */
package apt.eve.model;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

	private static final Hashtable typefaces = new Hashtable();

	public static Typeface getTypeface(Context context, String name) {
		synchronized (typefaces) {
			// Hashtable rejects null keys, so a null name throws NullPointerException here.
			if (!typefaces.containsKey(name)) {
				Typeface t = Typeface.createFromAsset(context.getAssets(),
						name);
				typefaces.put(name, t);
			}
			return (Typeface) typefaces.get(name);
		}
	}

}
