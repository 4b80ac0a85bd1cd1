/*
 * Holds one shared, mutable list of ID strings, filled once when the class loads.
 */
package app.config2;

import java.util.ArrayList;
import java.util.Arrays;

public class IdWhitelist {
    public static final ArrayList<String> ids = new ArrayList<>(Arrays.asList(new String[]{"26521748", "26521750",
            "26521749", "26521749"}));
}
