/*
 * Decodes each input separately through TextDecoder, then merges both results with one shared
 * static KeyMixer.
 */
package strings;

public abstract class StringDecoder {
    private static final mixer.KeyMixer engine = new mixer.KeyMixer();

    public static String decode(final String f, final String s) {
        return engine.mix(textcodec.TextDecoder.decode(f, 0), textcodec.TextDecoder.decode(s, 0));
    }
}
