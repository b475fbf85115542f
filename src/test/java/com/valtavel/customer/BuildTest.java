/*
 * For each nested class of the cardview library's R, finds the nested class of the same name in
 * the app's R and compares every field. A missing class or field fails the test through the
 * reflection exception, and the field name labels any mismatch.
 */
package com.valtavel.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;

/** The committed androidx.cardview.R must name the ids that aapt gave the resource table (public.xml). */
public class BuildTest {
    @Test
    public void committedCardviewRMatchesResourceTable() throws Exception {
        for (Class<?> type : androidx.cardview.R.class.getClasses()) {
            Class<?> app = Class.forName("com.valtavel.customer.R$" + type.getSimpleName());
            for (Field f : type.getFields()) {
                Object mine = app.getField(f.getName()).get(null);
                // Styleable entries are int arrays and are compared by content; the other entries
                // are boxed ints compared with equals.
                if (mine instanceof int[]) {
                    assertArrayEquals(f.getName(), (int[]) f.get(null), (int[]) mine);
                } else {
                    assertEquals(f.getName(), f.get(null), mine);
                }
            }
        }
    }
}
