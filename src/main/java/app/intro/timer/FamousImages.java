package app.intro.timer;

import com.selvario.trot.kimheejae.R;

/**
 * One picture and one string array per saying list, in the order of array_default_famous.
 */
public final class FamousImages {
    public static final int[] imageIds = {
            R.drawable.famous_00, R.drawable.famous_01, R.drawable.famous_02, R.drawable.famous_03
    };

    public static final int[] stringArrayIds = {
            R.array.array_famous_00, R.array.array_famous_01, R.array.array_famous_02, R.array.array_famous_03
    };

    private FamousImages() {
    }
}
