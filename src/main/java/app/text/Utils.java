/*
 * Small static helpers that join strings, ints, longs, URIs and objects with StringBuilder or +,
 * fill a SparseArray, scale numbers, write a protobuf length prefix and read a binder from a
 * Parcel. The helpers share no state and depend only on their arguments, but several change a
 * builder, array, writer or parcel that the caller passes in. A capacity or length argument only
 * sizes the buffer, so it never changes the text.
 */
package app.text;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzayu;
import com.google.protobuf.BinaryWriter;

import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class Utils {

    /**
     * A null part becomes the text null, so concatStrings("a", null) gives "anull".
     */
    public static String concatStrings(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * With length 16, "id" and 7 the result is "id7".
     */
    public static String buildStringWithInt(int length, String s1, int s2) {
        return (new StringBuilder(length)).append(s1).append(s2).toString();
    }

    /**
     * The fragment is turned into text through its toString; a null fragment appears as null.
     */
    public static String concatFragment(String s1, Fragment s2, String s3) {
        return s1 + s2 + s3;

    }

    /**
     * The capacity must not be negative, since the StringBuilder constructor throws
     * NegativeArraySizeException for a negative size.
     */
    public static String buildString(int capacity, String part1, String part2) {
        return new StringBuilder(capacity)
                .append(part1)
                .append(part2)
                .toString();
    }

    public static String buildStringThree(int capacity, String part1, String part2, String part3) {
        return new StringBuilder(capacity)
                .append(part1)
                .append(part2)
                .append(part3)
                .toString();
    }

    public static String buildStringFour(int capacity, String part1, String part2, String part3, String part4) {
        return new StringBuilder(capacity)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4)
                .toString();
    }

    /**
     * Returns the builder itself, not a string, so the caller can keep appending.
     */
    public static StringBuilder newBuilderWithInt(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }


    public static String concatThree(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }

    /**
     * String.valueOf turns null into "null", so lengthPlus(null, 2) gives 6 instead of throwing;
     * lengthPlus("abc", 2) gives 5.
     */
    public static int lengthPlus(String part1, int part2) {
        return String.valueOf(part1).length() + part2;
    }

    public static String buildStringWithInts(int length, String part1, int part2, String part3, int part4) {
        return new StringBuilder(length)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4)
                .toString();
    }

    /**
     * Changes the caller's builder, and the returned text includes anything sb already held.
     */
    public static String appendIntAndString(StringBuilder sb, int i, String part2) {
        sb.append(i);
        sb.append(part2);
        return sb.toString();
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    /**
     * Appends the parser's position description, then part1, to the caller's builder.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String part1) {

        sb.append(parser.getPositionDescription());
        sb.append(part1);
        return sb.toString();
    }

    /**
     * SparseArray.put replaces an existing entry, so when keys repeat the later puts win: key3
     * over key2, and key2 over key.
     */
    public static void putListAndSingletons(SparseArray sparse, int key, List value, String part1,
                                            int key2, String part2, int key3) {
        sparse.put(key, value);
        sparse.put(key2, Collections.singletonList(part1));
        sparse.put(key3, Collections.singletonList(part2));
    }

    public static String appendTwoStrings(StringBuilder sb, String str1, String str2) {

        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Maps value linearly: value 5, start 2, scale 3 and offset 1 give 1 + (5 − 2) × 3 = 10.
     */
    public static float scaleOffset(float value, float start, float scale, float offset) {
        return offset + (value - start) * scale;
    }

    /**
     * Uses int arithmetic and multiplies before it divides: 7, 3, 2, 1 give 21 / 2 = 10, plus 1 =
     * 11. A large product can overflow, and a divisor of 0 throws ArithmeticException.
     */
    public static int mapIndex(int value, int factor, int divisor, int offset) {
        return value * factor / divisor + offset;
    }


    /**
     * The fragment's toString is appended to the caller's builder, then the whole builder is
     * logged at debug level under TAG.
     */
    public static void logFragment(StringBuilder strbuilder, Fragment fragment, String TAG){
        strbuilder.append(fragment);
        Log.d(TAG, strbuilder.toString());
    }


    public static StringBuilder newBuilderTwo(String headStr, String tailStr) {

        return new StringBuilder().append(headStr).append(tailStr);
    }

    public static StringBuilder newBuilder(String headStr) {

        return new StringBuilder().append(headStr);
    }


    /**
     * Appends the view, its adapter, layout manager and context through their toString; an unset
     * adapter or layout manager appears as null.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();

    }


    /**
     * Returns the builder, not a string, after appending the four parts in order.
     */
    public static StringBuilder newBuilderFour(int length, String s1, String s2, String s3, String s4) {
        return new StringBuilder(length)
                .append(s1)
                .append(s2)
                .append(s3).
                append(s4);
    }

    /**
     * Replaces any entry already stored at key with a Pair of s1 and s2.
     */
    public static void putPair(String s1, String s2, SparseArray sp, int key) {
        sp.put(key, new Pair<>(s1, s2));

    }

    /**
     * The length is the number of bytes written since start: with start 10 and 25 bytes written,
     * 15 is written. The length is written before the tag because protobuf's BinaryWriter fills
     * its buffer back to front, so in the output the tag comes ahead of the length.
     */
    public static void writeLengthPrefix(BinaryWriter writer, int start, int fieldNumber, int wireType) {

        int finishPos = writer.getTotalBytesWritten();
        writer.writeVarint32(finishPos - start);
        writer.writeTag(fieldNumber, wireType);
    }

    /**
     * The pairing is shifted by one: s1 goes to key2, s2 to key3, s3 to key4 and s4 to key5, each
     * wrapped in a one-element list, with later puts replacing earlier ones on a shared key.
     */
    public static void putFourSingletons(String s1, SparseArray sp, int key2, String s2, int key3,
                                         String s3, int key4,
                                         String s4, int key5) {
        sp.put(key2, Collections.singletonList(s1));
        sp.put(key3, Collections.singletonList(s2));
        sp.put(key4, Collections.singletonList(s3));
        sp.put(key5, Collections.singletonList(s4));


    }


    /**
     * Passes message and th to zzayu.zzc, then returns a new RemoteException that carries neither
     * of them; the caller must throw it.
     */
    public static RemoteException logAndCreateRemoteException(String message, Throwable th) {
        zzayu.zzc(message, th);
        return new RemoteException();
    }


    /**
     * Reads a strong binder and wraps it as an IObjectWrapper; the parcel is recycled right after,
     * so the caller must not use data again.
     */
    public static IObjectWrapper readObjectWrapper(Parcel data) {
        IObjectWrapper proxy = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        data.recycle();
        return proxy;
    }

}
