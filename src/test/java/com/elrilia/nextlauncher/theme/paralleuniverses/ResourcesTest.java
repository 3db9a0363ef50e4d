/*
 * Uses reflection over R to check that every generated resource ID maps back to its type and field
 * name and loads as its kind. Inflated layouts are kept, so every R.id can then be required to
 * occur in at least one of them. A second test checks the application icon, label and theme
 * declared in the manifest.
 */
package com.elrilia.nextlauncher.theme.paralleuniverses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyFieldOfRLoadsAsTheResourceOfItsTypeAndName() throws Exception {
        List<View> layouts = new ArrayList<>();
        // The nested classes of R are named after resource types, so their simple names double as
        // the type strings that getResourceTypeName returns.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            String kind = type.getSimpleName();
            for (Field field : type.getFields()) {
                // R fields are static, hence the null receiver.
                int id = field.getInt(null);
                assertEquals(field.getName(), kind, res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
                switch (kind) {
                    case "drawable":
                        assertNotNull(res.getDrawable(id, null));
                        break;
                    case "layout":
                        // The view is inflated with no parent and kept for the R.id check after
                        // the loop.
                        layouts.add(LayoutInflater.from(context).inflate(id, null));
                        break;
                    case "string":
                        assertNotEquals("", res.getString(id));
                        break;
                    case "raw":
                        try (InputStream in = res.openRawResource(id)) {
                            // read returns -1 on an empty stream, so this requires at least one
                            // byte.
                            assertTrue(in.read() >= 0);
                        }
                        break;
                    case "xml":
                        XmlPullParser parser = res.getXml(id);
                        // A parsed XML resource must begin the document and then open a root
                        // element.
                        assertEquals(XmlPullParser.START_DOCUMENT, parser.next());
                        assertEquals(XmlPullParser.START_TAG, parser.next());
                        break;
                    case "array":
                        for (String item : res.getStringArray(id)) {
                            // Each item must name a drawable in this package, since getIdentifier
                            // returns 0 when none matches.
                            assertNotEquals(item, 0, res.getIdentifier(item, "drawable", context.getPackageName()));
                        }
                        break;
                    case "style":
                        Resources.Theme theme = res.newTheme();
                        // Passing true lets the style's values override any already in the new
                        // theme.
                        theme.applyStyle(id, true);
                        TypedValue floating = new TypedValue();
                        assertTrue(theme.resolveAttribute(android.R.attr.windowIsFloating, floating, true));
                        // Floating must hold exactly when the style name starts with "dialog". For
                        // example, AppTheme must resolve windowIsFloating to false.
                        assertEquals(field.getName(), field.getName().startsWith("dialog"), floating.data != 0);
                        break;
                    // Other types, such as id, are checked only by the type and name assertions
                    // above.
                    default:
                        break;
                }
            }
        }
        // findViewById also searches descendants, so an ID passes if any view in any inflated
        // layout carries it.
        for (Field field : R.id.class.getFields()) {
            int id = field.getInt(null);
            assertTrue(field.getName(), layouts.stream().anyMatch(view -> view.findViewById(id) != null));
        }
    }

    @Test
    public void manifestGivesTheApplicationItsIconLabelAndTheme() {
        ApplicationInfo info = context.getApplicationInfo();
        // The manifest must point at these exact resources, so the values are compared with R
        // constants.
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals("Parallel Universes", info.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.style.AppTheme, info.theme);
    }
}
