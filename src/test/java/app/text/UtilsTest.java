/*
 * Checks the app.text Utils helpers by comparing fixed inputs against expected outputs. It also
 * checks how CombinedContext handles equality, lookup, size, printing and key removal. Each
 * context element is a Named bound to its own key, and its toString returns the name so a whole
 * context prints as readable text.
 */
package app.text;

import android.os.RemoteException;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.BinaryWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import j.k.CombinedContext;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void helpersFollowTheirStatedRules() {
        // Each line pins one helper's result for a single set of inputs.
        assertEquals(10f, Utils.scaleOffset(5, 2, 3, 1), 0f);
        assertEquals(11, Utils.mapIndex(7, 3, 2, 1));
        assertEquals(6, Utils.lengthPlus(null, 2));
        assertEquals("a7b9", Utils.buildStringWithInts(4, "a", 7, "b", 9));

        // payload 150 (2 bytes), then its length and tag: reads tag, length, payload
        BinaryWriter writer = new BinaryWriter();
        writer.writeVarint32(150);
        Utils.writeLengthPrefix(writer, 0, 1, 2);
        assertArrayEquals(new byte[]{0x0a, 0x02, (byte) 0x96, 0x01}, writer.toByteArray());

        SparseArray<Object> sparse = new SparseArray<>();
        // The list goes under key 1 first, then each name and key pair is stored. Key 1 ends up
        // with the singleton list of p1, not the given list.
        Utils.putListAndSingletons(sparse, 1, Arrays.asList("x"), "p1", 1, "p2", 3);
        assertEquals(Collections.singletonList("p1"), sparse.get(1));
        assertEquals(Collections.singletonList("p2"), sparse.get(3));

        Throwable cause = new IllegalStateException("boom");
        RemoteException e = Utils.logAndCreateRemoteException("failed", cause);
        // The returned exception has no cause even though one is passed in.
        assertNull(e.getCause());

        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        // A new RecyclerView has neither an adapter nor a layout manager, hence both nulls in the
        // label.
        String label = Utils.appendExceptionLabel(recyclerView, new StringBuilder("label"));
        assertTrue(label, label.startsWith("label " + recyclerView) && label.contains(", adapter:null, layout:null, context:"));
    }

    /**
     * A context element stored under a caller-chosen key whose toString is its name, so a
     * CombinedContext's printed form can be compared as text.
     */
    static final class Named extends AbstractCoroutineContextElement {
        final String name;

        Named(CoroutineContext.Key<?> key, String name) {
            super(key);
            this.name = name;
        }

        @Override public String toString() {
            return name;
        }
    }

    @Test
    public void combinedContextIgnoresOrderAndRemovesByKey() {
        // Each anonymous subclass is a distinct key that matches only itself.
        CoroutineContext.Key<Named> ka = new CoroutineContext.Key<Named>() {};
        CoroutineContext.Key<Named> kb = new CoroutineContext.Key<Named>() {};
        CoroutineContext.Key<Named> kc = new CoroutineContext.Key<Named>() {};
        Named a = new Named(ka, "a"), b = new Named(kb, "b"), c = new Named(kc, "c");

        // The two contexts are nested in opposite orders, yet they must be equal and hash alike,
        // so equality goes by the elements held, not by the nesting.
        CombinedContext abc = new CombinedContext(new CombinedContext(a, b), c);
        CombinedContext cba = new CombinedContext(new CombinedContext(c, b), a);
        assertEquals(abc, cba);
        assertEquals(abc.hashCode(), cba.hashCode());
        assertEquals(3, abc.size());
        // A context missing c is not equal, even though it holds the same a and b.
        assertNotEquals(abc, new CombinedContext(a, b));
        assertSame(b, abc.get(kb));
        assertEquals("[a, b, c]", abc.toString());

        // Removing one key from three elements leaves a two-element context equal to a fresh one.
        assertEquals(new CombinedContext(a, b), abc.minusKey(kc));
        assertEquals(new CombinedContext(a, c), abc.minusKey(kb));
        // When only one element remains, minusKey returns that element itself, not a wrapper.
        assertSame(c, new CombinedContext(a, c).minusKey(ka));
        // A key no element uses returns the very same instance.
        assertSame(abc, abc.minusKey(new CoroutineContext.Key<Named>() {}));
    }
}
