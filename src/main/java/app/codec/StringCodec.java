package app.codec;

public abstract class StringCodec {
    private static final cipher.Combiner helper = new cipher.Combiner();

    public static String decodeAndCombine(final String f, final String s) {
        return helper.combine(encoding.Decoder.decode(f, 0), encoding.Decoder.decode(s, 0));
    }
}
