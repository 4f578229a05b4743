// Stand-in for the string-hiding helper, which is not part of this project: it decodes nothing and
// hands its input back as it is.
package textcodec;

public abstract class TextDecoder {
    public static String decode(String text, int flags) {
        return text;
    }
}
