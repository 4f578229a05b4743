/*
 * Forwards both arguments to StringDecoder.decode and returns its result unchanged.
 */
package app.codec;

public abstract class StringCodec {
    public static String decodeAndCombine(final String f, final String s) {
        return strings.StringDecoder.decode(f, s);
    }
}
